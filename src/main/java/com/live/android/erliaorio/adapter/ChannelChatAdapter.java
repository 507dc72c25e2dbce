/*
 * Shows a channel's system messages in a RecyclerView and picks a layout from each message's type:
 * 1 is a normal line, 2 is a gift line, and any other value is a text block. All three pass the
 * content through setHtmlContent, which parses HTML, loads images through URLImageParser and swaps
 * each ImageSpan for a StickerSpan. Text messages also get colours and a click handler that
 * follows in-app jump links. The list belongs to the caller and grows through addMessage, which
 * redraws every row.
 */
package com.live.android.erliaorio.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.ChannelMsgEntity;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.JumpActivityUtils;
import com.live.android.erliaorio.utils.StickerSpan;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.utils.URLImageParser;

import java.util.List;

public class ChannelChatAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    private BaseActivity activity;

    /**
     * getItemCount treats a null list as empty.
     */
    private List<ChannelMsgEntity> messages;

    public ChannelChatAdapter(BaseActivity activity, List<ChannelMsgEntity> messages) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns the message's own type.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.item_channel_sys_normal, parent, false);
            return new NormalViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.item_channel_sys_gift, parent, false);
            return  new GiftViewHolder(itemView);
        } else  {
            // Every type other than 1 and 2, including 0, falls back to the text layout.
            View itemView = inflater.inflate(R.layout.item_channel_sys_text, parent, false);
            return new TextViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelMsgEntity msg = messages.get(position);
        msg.getUser();
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            setHtmlContent( msg.getContent(), normalHolder.tvSysNormal);
        } else if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;
            setHtmlContent(msg.getContent(),  giftViewHolder.tvSysGift);
        } else if (holder instanceof  TextViewHolder) {
            final String jumpUrl = msg.getJumpUrl();
            TextViewHolder textHolder = (TextViewHolder) holder;
            msg.getTitle();
            // The title is hidden for every text message, though it is still given a colour below.
            textHolder.tvSysMsgTitle.setVisibility(View.GONE);
            setHtmlContent(msg.getContent(),   textHolder.tvSysMsgContent);
            long bodyColor = msg.getBodyColor();
            // A body colour of 0 means none was given, so the content falls back to
            // check_state_green.
            if (bodyColor != 0){
                CommTool.setTextColor(bodyColor, textHolder.tvSysMsgContent);
            }else {
                textHolder.tvSysMsgContent.setTextColor(activity.getResources().getColor(R.color.check_state_green));
            }
            if (msg.getTitleColor() != 0){
                CommTool.setTextColor(bodyColor, textHolder.tvSysMsgTitle);
            }
            else {
                textHolder.tvSysMsgTitle.setTextColor(activity.getResources().getColor(R.color.check_state_green));
            }

            // The listener is replaced on each bind, and jumpUrl is captured when the row is
            // bound.
            textHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isNoEmpty(jumpUrl) && jumpUrl.startsWith("hualove://")) {
                        new JumpActivityUtils(activity).jumpToOtherActivity(msg.getJumpUrl());
                    }
                }
            });
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_sys_msg_title)
        TextView tvSysMsgTitle;
        @BindView(R.id.tv_sys_msg_content)
        TextView tvSysMsgContent;

        private View rootView;

        TextViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept as the click target.
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    class NormalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_sys_normal)
        TextView tvSysNormal;

        private View rootView;

        NormalViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    class GiftViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_sys_gift)
        TextView tvSysGift;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        private View rootView;

        GiftViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The message type decides the layout, so it must line up with the branches in
        // onCreateViewHolder.
        return  messages.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }



    public void addMessage(ChannelMsgEntity message) {
        // Appends to the caller's list and redraws all rows rather than only the new one.
        messages.add(message);
        notifyDataSetChanged();
    }

    // 加载网络图片
    private void setHtmlContent(String source, TextView textView) {
        try {
            // Null content is parsed as an empty string. The image getter reloads the whole list
            // once an image finishes loading, so rows redraw with the loaded picture.
            Spanned sp = Html.fromHtml(source == null ? "" : source,
                    new URLImageParser(textView, activity, new URLImageParser.LoadSuccessListener() {
                        @Override
                        public void loadSuccess() {
                            notifyDataSetChanged();
                        }
                    }), null);
            // Spans can be swapped only when the result is mutable; any other Spanned is shown as
            // it is.
            if (sp instanceof SpannableStringBuilder) {
                int length = sp.length();
                ImageSpan[] spans = sp.getSpans(0, length, ImageSpan.class);
                for (ImageSpan imageSpan : spans) {
                    // Each StickerSpan covers the same range and drawable as the ImageSpan it
                    // replaces, and the old span is removed afterwards so only one remains.
                    int spanStart = sp.getSpanStart(imageSpan);
                    int spanEnd = sp.getSpanEnd(imageSpan);
                    Drawable drawable = imageSpan.getDrawable();
                    StickerSpan newSpan = new StickerSpan(drawable, 1);
                    ((SpannableStringBuilder) sp).setSpan(newSpan, spanStart, spanEnd,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) sp).removeSpan(imageSpan);
                }
            }
            textView.setText(sp);
            // Vertical centring lines the stickers up with the surrounding text.
            textView.setGravity(Gravity.CENTER_VERTICAL);
        } catch (Exception e) {
        }
    }

}
