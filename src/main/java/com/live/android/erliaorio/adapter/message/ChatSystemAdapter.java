/*
 * Shows a list of IM messages as notice rows in a RecyclerView, one list_item_chat_system row per
 * Message. The constructor fixes the avatar choice through messageType and precomputes image
 * layout params from the screen width; updateMessages swaps in a new list and redraws everything.
 * onBindViewHolder shows a time header at gaps between messages and reads each message as a
 * TextMessage. When a message's extra holds JSON, it appends a coloured tappable button that opens
 * a private conversation. Long presses on either row layout are forwarded, with position and
 * message, to the inherited onItemLongClickListener.
 */
package com.live.android.erliaorio.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.MyBaseAdapter;
import com.live.android.erliaorio.bean.SysTemNoticeBean;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.ResourceUtils;
import com.live.android.erliaorio.utils.TimeUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatSystemAdapter extends MyBaseAdapter{
    private Context context;
    /**
     * Held by reference and not copied; the constructor and updateMessages replace it.
     */
    private List<Message> messages = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * 3002 selects ic_message_head_system as the avatar; any other value selects
     * img_xiaomishu_nor_new.
     */
    private int messageType;
    private final List<String> menuItems = Arrays.asList("查看用户", "查看动态");
    /**
     * Built once and applied to every row's systemPicImg.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public ChatSystemAdapter(Context context,List<Message> messages,int widthPixels,int messageType) {
        this.context = context;
        this.messages = messages;
        this.messageType = messageType;
        //图片间的间距
        itemLayoutParams = new LinearLayout.LayoutParams(widthPixels - DisplayUtils.dip2px(context,48),(widthPixels - DisplayUtils.dip2px(context,48))*10/32);
        itemLayoutParams.setMargins(DisplayUtils.dip2px(context, 12), DisplayUtils.dip2px(context, 12),DisplayUtils.dip2px(context, 12),
                DisplayUtils.dip2px(context, 12));
    }

    /**
     * Replaces the list reference and redraws all rows, so no per-item change is signalled.
     */
    public void updateMessages(List<Message> messages){
        this.messages = messages;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_chat_system, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Message message = messages.get(position);
        final  ViewHolder viewHolder = (ViewHolder) holder;
        if(messageType == 3002){
            viewHolder.headImage.setImageResource(R.drawable.ic_message_head_system);
        }else {
            viewHolder.headImage.setImageResource(R.drawable.img_xiaomishu_nor_new);
        }
        // Position 0 always shows the time and short-circuits, so messages.get(-1) is never
        // called; later rows ask TimeUtils.checkTimeSecond about the gap to the previous message,
        // using a 300 second (5*60) threshold.
        if(position == 0 || TimeUtils.checkTimeSecond(message.getSentTime(),messages.get(position-1).getSentTime(),5 * 60)){
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            viewHolder.timeTv.setText(TimeUtils.dateLongToStringFormat(message.getSentTime(),"MM-dd HH:mm"));
        }else{
            viewHolder.timeTv.setVisibility(View.GONE);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // Captures the final position and message; returning false leaves the long press
        // unconsumed.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(position,message);
                }
                return false;
            }
        };
        // All rows share itemLayoutParams, so a change to it affects every bound image.
        viewHolder.systemPicImg.setLayoutParams(itemLayoutParams);
        viewHolder.llCommMessage.setOnClickListener(onClickListener);
        viewHolder.llSystemMessage.setOnClickListener(onClickListener);
        viewHolder.llSystemMessage.setOnLongClickListener(longClickListener);
        viewHolder.llCommMessage.setOnLongClickListener(longClickListener);
        // Every row shows the common layout and hides the system layout, whatever the message
        // type.
        viewHolder.llCommMessage.setVisibility(View.VISIBLE);
        viewHolder.llSystemMessage.setVisibility(View.GONE);
        // Each message's content must be a TextMessage, or this cast throws ClassCastException.
        TextMessage temp = (TextMessage) message.getContent();
        if (null != temp.getContent()) {
            LogDataUtils.log("getExtra=="+temp.getExtra());
            // Only a non-empty extra is parsed as a SysTemNoticeBean; otherwise the content is
            // shown as is.
            if(!TextUtils.isEmpty(temp.getExtra())){
                //按钮
                final SysTemNoticeBean bean = gson.fromJson(temp.getExtra(), SysTemNoticeBean.class);
                ClickableSpan methodClickable = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //跳转到聊天
                        IMUtil.startConversation(context, Conversation.ConversationType.PRIVATE,String.valueOf(bean.getJumpUrl().getUid()),bean.getJumpUrl().getName(),null);
                    }
                };
                // The button label follows the content; with content "Hi " and button "Open", the
                // text is 7 chars long and both spans cover 3 to 7.
                SpannableStringBuilder sp = new SpannableStringBuilder(temp.getContent() + bean.getButton());
                sp.setSpan(methodClickable, sp.length()- bean.getButton().length(),  sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_agree)), sp.length()- bean.getButton().length(),  sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色
                viewHolder.msgTextTv.setText(sp);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                viewHolder.msgTextTv.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                viewHolder.msgTextTv.setText(temp.getContent());
            }
        }else{
            // Reset to empty so a recycled row does not keep a previous message's text.
            viewHolder.msgTextTv.setText("");
        }

            // clickTv and lineView are hidden on every row.
            viewHolder.clickTv.setVisibility(View.GONE);
            viewHolder.lineView.setVisibility(View.GONE);
        // Only the last row shows topView.
        if(position == messages.size() -1){
            viewHolder.topView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.topView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The fields carry no access modifier, so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.head_image)
        ImageView headImage;
        @BindView(R.id.msg_text_tv)
        TextView msgTextTv;
        @BindView(R.id.line_view)
        View lineView;
        @BindView(R.id.click_tv)
        TextView clickTv;
        @BindView(R.id.ll_comm_message)
        LinearLayout llCommMessage;
        @BindView(R.id.system_title_tv)
        TextView systemTitleTv;
        @BindView(R.id.system_time_tv)
        TextView systemTimeTv;
        @BindView(R.id.system_pic_img)
        ImageView systemPicImg;
        @BindView(R.id.system_content_tv)
        TextView systemContentTv;
        @BindView(R.id.system_line_view)
        View systemLineView;
        @BindView(R.id.system_click_tv)
        TextView systemClickTv;
        @BindView(R.id.ll_system_message)
        LinearLayout llSystemMessage;
        @BindView(R.id.top_view)
        View topView;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
