/*
 * Draws the gift message in the RongCloud chat list, with read state shown. newView inflates the
 * row and keeps its views in a GiftViewHolder on the view tag. bindView reads that holder back,
 * picks a right or left bubble by message direction, and fills the gift name and icon from the
 * message. getContentSummary gives the conversation-list preview, while taps and long presses do
 * nothing.
 */
package com.live.android.erliaorio.im.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义礼物消息在聊天界面上的展示
 */
@ProviderTag(messageContent = GifCustomMessage.class, showReadState = true)
public class GiftMessageProvider extends IContainerItemProvider.MessageProvider<GifCustomMessage> {
    @Override
    public void bindView(View v, int position, final GifCustomMessage content, UIMessage message) {
        // The tag comes from newView, so this view must have been created there.
        GiftViewHolder holder = (GiftViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {

            holder.giftLayout.setBackgroundResource(R.drawable.bg_chat_gift_right);
            // Sent gifts hide the tip text.
            holder.sendTipText.setVisibility(View.GONE);

        } else {

            holder.giftLayout.setBackgroundResource(R.drawable.bg_chat_gift_left);
            // Gender is read from stored user info, defaulting to 1; both branches leave the tip
            // hidden.
            if (UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance().getApplicationContext(), "gender", 1) == 1) {
                holder.sendTipText.setVisibility(View.GONE);
                holder.sendTipText.setText(Html.fromHtml("<span>" + "她主动赠送礼物示好，" + "礼物已自动转换为钻石发放到账户，" + "钻石可用于回礼呢~~" + "<span style=\"color:red;\">" + "去回礼>>" + "</span>" + "</span>"));
                holder.sendTipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageEvent messageEvent = new MessageEvent();
                        // A tap on the tip posts event code 46 to the default EventBus.
                        messageEvent.setMessageEventCode(46);
                        EventBus.getDefault().post(messageEvent);
                    }
                });

            } else {
                holder.sendTipText.setVisibility(View.GONE);
            }


        }
        holder.nameText.setText(content.getName());
        // Glide loads the icon url into the image asynchronously and shows the placeholder
        // drawable while it loads.
        Glide.with(ErliaoApplication.getInstance().getApplicationContext()).load(content.getIcon())
                .placeholder(R.drawable.btn_male_sele)
                .into(holder.iconImage);
    }

    @Override
    public Spannable getContentSummary(GifCustomMessage data) {
        // For example, a gift named X gives the preview "送出X", and a null name gives "送出null"
        // through Java string concatenation.
        return new SpannableString("送出" + data.getName());
    }

    @Override
    public void onItemClick(View view, int position, GifCustomMessage content, UIMessage message) {



    }

    @Override
    public View newView(Context context, ViewGroup group) {

        // The row is inflated without a parent, so the container's layout params are not applied
        // to its root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_gift, null);
        GiftViewHolder holder = new GiftViewHolder();
        holder.nameText = (TextView) view.findViewById(R.id.gift_name_tv);
        holder.sendTipText = (TextView) view.findViewById(R.id.tv_gift_send_tip);
        holder.iconImage = (ImageView) view.findViewById(R.id.gift_img);
        holder.giftLayout = (LinearLayout) view.findViewById(R.id.gift_ll);
        view.setTag(holder);

        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, GifCustomMessage content, UIMessage message) {

    }

    /**
     * Holds the row views found once in newView, so bindView can reuse them.
     */
    private static class GiftViewHolder {
        TextView nameText;
        TextView sendTipText;
        ImageView iconImage;
        LinearLayout giftLayout;
    }
}
