/*
 * Replaces the default rendering of information-notification messages with centred rows without
 * portrait or name prefix. newView inflates a row holding two alternative panels, a tips panel
 * with one text and a watch panel with tips text, an action button and a status label, and keeps
 * their views in a ViewHolder tag. bindView picks the panel and text from the content's extra
 * string and, for extras starting with "2", from the UIMessage's own extra and the stored gender.
 * Presses post MessageEvent objects on the default EventBus, and the decline press also saves "4"
 * as the message's extra.
 */
package com.live.android.erliaorio.im.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.message.InformationNotificationMessage;

import org.greenrobot.eventbus.EventBus;

@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true,
        showSummaryWithName = false, showProgress = false, showWarning = false)
public class SystemTipsMessageItemProvider extends InfoNotificationMsgItemProvider {
    /**
     * 绑定视图
     *
     * @param v       ：根视图
     * @param content ：消息内容
     */
    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        // The holder comes from newView, so every row this provider binds must have been created
        // there.
        ViewHolder holder = (ViewHolder) v.getTag();
        // Rows are recycled, so a decline listener left from another message is cleared before any
        // branch runs; only the pending-watch branch sets it again.
        holder.watchStatus.setOnClickListener(null);
        // A null or empty extra skips all panel switching and only sets the tips text.
        if (content != null && content.getExtra() != null && !TextUtils.isEmpty(content.getExtra())) {
            if (content.getExtra().equals("1")) {
                holder.layoutTips.setVisibility(View.VISIBLE);
                holder.layoutWatch.setVisibility(View.GONE);
                // Only messages longer than four characters get the link; for a 10-character
                // message the span covers indices 6 to 10, the last four characters, and shorter
                // messages are shown plain.
                if (content.getMessage().length() > 4) {
                    SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(content.getMessage());
                    // The press only posts event code 53 and changes nothing in the row.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(53);
                            EventBus.getDefault().post(event);

                        }
                    };

                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                    textSpanBuilder.setSpan(clickableSpan, content.getMessage().length() - 4, content.getMessage()
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The same four characters are drawn in a fixed colour, marking the pressable
                    // part.
                    textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5B9DFF")),
                            content.getMessage().length() - 4, content.getMessage().length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpan.
                    holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.textView.setText(textSpanBuilder);
                } else {
                    holder.textView.setText(content.getMessage());
                }
            } else if (content.getExtra().equals("2") || content.getExtra().startsWith("2")) {

                holder.watchTips.setText(content.getMessage());
                // A non-empty UIMessage extra records the final answer: "3" shows the accepted
                // label and "4" the declined label, both with the button hidden.
                if (!TextUtils.isEmpty(message.getExtra())) {
                    if (message.getExtra().equals("3")) {
                        holder.layoutTips.setVisibility(View.GONE);
                        holder.layoutWatch.setVisibility(View.VISIBLE);
                        holder.watchStatus.setText("已守护");
                        holder.watchButton.setVisibility(View.GONE);

                    } else if (message.getExtra().equals("4")) {
                        holder.layoutTips.setVisibility(View.GONE);
                        holder.layoutWatch.setVisibility(View.VISIBLE);
                        holder.watchStatus.setText("已拒绝");
                        holder.watchButton.setVisibility(View.GONE);

                    }
                } else {
                    // With no answer yet, users whose stored gender is 1, or who have no stored
                    // gender since the default is 1, get the accept button and decline label;
                    // everyone else sees only a waiting label.
                    if (UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance()
                            .getApplicationContext(), "gender", 1) == 1) {
                        holder.layoutTips.setVisibility(View.GONE);
                        holder.layoutWatch.setVisibility(View.VISIBLE);
                        holder.watchButton.setVisibility(View.VISIBLE);
                        // Accepting posts code 54 with the message id as the object and the
                        // notification content as the data, and changes nothing in the row itself.
                        holder.watchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MessageEvent event = new MessageEvent();
                                event.setMessageEventCode(54);
                                event.setMessageEventObject(message.getMessageId());
                                event.setMessageEventData(content);
                                EventBus.getDefault().post(event);

                            }
                        });
                        holder.watchStatus.setText("暂不守护");
                        // Declining updates the row at once, posts code 55 with the message id and
                        // stores "4" as the message's extra, so later binds show the declined
                        // state.
                        holder.watchStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The in-memory content extra is changed as well, so a rebind of
                                // this same object takes the "4" branch.
                                content.setExtra("4");
                                holder.watchStatus.setText("已拒绝");
                                holder.watchButton.setVisibility(View.GONE);
                                MessageEvent event = new MessageEvent();
                                event.setMessageEventCode(55);
                                event.setMessageEventObject(message.getMessageId());
                                EventBus.getDefault().post(event);
                                RongIMClient.getInstance().setMessageExtra(message.getMessageId(), "4", null);

                            }
                        });
                    } else {
                        holder.layoutTips.setVisibility(View.GONE);
                        holder.layoutWatch.setVisibility(View.VISIBLE);
                        holder.watchButton.setVisibility(View.GONE);
                        holder.watchStatus.setText("等待守护");
                    }


                }
            } else if (content.getExtra().equals("3")) {
                holder.watchTips.setText(content.getMessage());
                holder.layoutTips.setVisibility(View.GONE);
                holder.layoutWatch.setVisibility(View.VISIBLE);
                holder.watchButton.setVisibility(View.GONE);
                holder.watchStatus.setText("已守护");
            } else if (content.getExtra().equals("4")) {
                holder.watchTips.setText(content.getMessage());
                holder.layoutTips.setVisibility(View.GONE);
                holder.layoutWatch.setVisibility(View.VISIBLE);
                holder.watchButton.setVisibility(View.GONE);
                holder.watchStatus.setText("已拒绝");
            } else if (content.getExtra().equals("5")) {

                holder.layoutTips.setVisibility(View.VISIBLE);
                holder.layoutWatch.setVisibility(View.GONE);
                if (content.getMessage().length() > 4) {
                    SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(content.getMessage());
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance()
                                    .getApplicationContext(), "gender", 1) == 1) {
                                MessageEvent event = new MessageEvent();
                                event.setMessageEventCode(47);
                                EventBus.getDefault().post(event);
                            } else {
                                MessageEvent event = new MessageEvent();
                                event.setMessageEventCode(56);
                                EventBus.getDefault().post(event);

                            }

                        }
                    };

                    textSpanBuilder.setSpan(clickableSpan, content.getMessage().length() - 4, content.getMessage()
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5B9DFF")),
                            content.getMessage().length() - 4, content.getMessage().length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.textView.setText(textSpanBuilder);
                } else {
                    holder.textView.setText(content.getMessage());
                }
            } else if (content.getExtra().equals("8")) {
                holder.layoutTips.setVisibility(View.VISIBLE);
                holder.layoutWatch.setVisibility(View.GONE);
                holder.textView.setText(content.getMessage());
            } else if (content.getExtra().equals("6")) {
                holder.layoutTips.setVisibility(View.VISIBLE);
                holder.layoutWatch.setVisibility(View.GONE);
                holder.textView.setText(content.getMessage());
            } else if (content.getExtra().equals("7")) {

                holder.layoutTips.setVisibility(View.VISIBLE);
                holder.layoutWatch.setVisibility(View.GONE);
                if (content.getMessage().length() > 4) {
                    SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder(content.getMessage());
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                            MessageEvent event = new MessageEvent();
                            event.setMessageEventCode(53);
                            EventBus.getDefault().post(event);

                        }
                    };

                    textSpanBuilder.setSpan(clickableSpan, content.getMessage().length() - 4, content.getMessage()
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5B9DFF")),
                            content.getMessage().length() - 4, content.getMessage().length(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.textView.setText(textSpanBuilder);
                } else {
                    holder.textView.setText(content.getMessage());
                }
            }


        } else {
            // Only the tips text is set; panel visibility is left as it was.
            holder.textView.setText(content.getMessage());
        }
    }

    /**
     * 生成会话列表的消息缩略内容
     *
     * @return 一段文本
     */
    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage data) {
        // Delegates to the parent, so list previews are the same as the library default.
        return super.getContentSummary(context, data);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so layout params on the XML root are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();

        holder.textView = (TextView) view.findViewById(R.id.rc_msg);

        holder.layoutTips = (RelativeLayout) view.findViewById(R.id.layout_tips);
        holder.layoutWatch = (LinearLayout) view.findViewById(R.id.layout_watch);
        holder.watchButton = (TextView) view.findViewById(R.id.tv_watch);
        holder.watchStatus = (TextView) view.findViewById(R.id.tv_watch_status);
        holder.watchTips = (TextView) view.findViewById(R.id.tv_watch_tips);


        view.setTag(holder);
        return view;
    }

    /**
     * Caches the six views found in newView so bindView avoids repeated lookups; layoutTips and
     * layoutWatch are alternatives, one shown and one gone.
     */
    private static class ViewHolder {
        TextView textView;
        RelativeLayout layoutTips;
        LinearLayout layoutWatch;
        TextView watchTips;
        TextView watchButton;
        TextView watchStatus;

    }
}
