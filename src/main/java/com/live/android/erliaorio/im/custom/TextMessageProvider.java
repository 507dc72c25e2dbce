/*
 * Renders TextCustomMessage items in the chat list and handles their long-press menu. newView
 * inflates the row and stores a ViewHolder in the view's tag. bindView runs for each message shown
 * in the row and shows either the sent or the received text bubble. It adds a warning tip when the
 * message is marked sensitive and the app config holds a tip text. onItemLongClick offers copy and
 * delete, plus recall for recent own messages, and maps the chosen index back to an action.
 */
package com.live.android.erliaorio.im.custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.FaceUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

//包含显示提示语
@ProviderTag(messageContent = TextCustomMessage.class, showReadState = true)
public class TextMessageProvider extends IContainerItemProvider.MessageProvider<TextCustomMessage> {
    /**
     * Rows are reused, so every branch sets the visibility of all four text views; skipping one
     * would leave a bubble or tip from the previous message. The tip appears only when the config
     * exists, its foul hint text is non-null and isSensitive is 1. For example, isSensitive 1 with
     * no hint text shows the bubble alone.
     */
    @Override
    public void bindView(View v, int position, TextCustomMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if (SystemConfigHolder.getConfig() != null &&
                    SystemConfigHolder.getConfig().getFoulHintGrayBar() != null &&
                    content.getIsSensitive() == 1) {
                //本方消息 是敏感词，则显示提示语
                holder.sendText.setVisibility(View.VISIBLE);
                holder.receiveText.setVisibility(View.GONE);
                holder.sendTipText.setVisibility(View.VISIBLE);
                holder.receiveTipText.setVisibility(View.GONE);
                holder.sendTipText.setText(SystemConfigHolder.getConfig().getFoulHintGrayBar());
            } else {
                //本方消息 不是敏感词 不显示提示语
                holder.sendText.setVisibility(View.VISIBLE);
                holder.receiveText.setVisibility(View.GONE);
                holder.sendTipText.setVisibility(View.GONE);
                holder.receiveTipText.setVisibility(View.GONE);
            }
            // Smiley spans are added to the raw content before it is shown. The received branch
            // below does the same with the left bubble.
            holder.sendText.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            FaceUtil faceUtil = new FaceUtil(ErliaoApplication.getInstance());
            holder.sendText.setText(faceUtil.addSmileySpans(content.getContent()));
        } else {
            if (SystemConfigHolder.getConfig() != null &&
                    SystemConfigHolder.getConfig().getFoulHintGrayBar() != null &&
                    content.getIsSensitive() == 1) {
                //对方消息 是敏感词 则显示提示语
                holder.sendText.setVisibility(View.GONE);
                holder.receiveText.setVisibility(View.VISIBLE);
                holder.sendTipText.setVisibility(View.GONE);
                holder.receiveTipText.setVisibility(View.VISIBLE);
                holder.receiveTipText.setText(SystemConfigHolder.getConfig().getFoulHintGrayBar());
            } else {
                //对方消息 不是敏感词 不显示提示语
                holder.sendText.setVisibility(View.GONE);
                holder.receiveText.setVisibility(View.VISIBLE);
                holder.sendTipText.setVisibility(View.GONE);
                holder.receiveTipText.setVisibility(View.GONE);
            }
            holder.receiveText.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            FaceUtil faceUtil = new FaceUtil(ErliaoApplication.getInstance());
            holder.receiveText.setText(faceUtil.addSmileySpans(content.getContent()));
        }
    }

    /**
     * The summary is the raw content, without smiley spans.
     */
    @Override
    public Spannable getContentSummary(TextCustomMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextCustomMessage content, UIMessage message) {
    }

    /**
     * The holder must be attached to the tag here, because bindView casts getTag back to a
     * ViewHolder.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_text, null);

        ViewHolder holder = new ViewHolder();
        holder.sendText = (TextView) view.findViewById(R.id.msg_text_tv);
        holder.receiveText = (TextView) view.findViewById(R.id.msg_text_tv2);
        holder.sendTipText = (TextView) view.findViewById(R.id.tv_send_tip);
        holder.receiveTipText = (TextView) view.findViewById(R.id.tv_send_tip2);
        view.setTag(holder);
        return view;
    }

    /**
     * Send and receive views live in one layout; bindView shows one pair and hides the other.
     */
    private static class ViewHolder {
        TextView sendText;
        TextView sendTipText;

        TextView receiveText;
        TextView receiveTipText;
    }

    /**
     * Builds the menu labels for this message; their positions are the indices passed to the click
     * listener below.
     */
    @Override
    public void onItemLongClick(final View view, int position, final TextCustomMessage content, final UIMessage message) {
        String[] items;

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // The age in milliseconds is divided by 60000 with integer division, so the cutoff is
            // just under three minutes. For example, 170000 ms gives 2 and offers recall, while
            // 180000 ms gives 3 and does not.
            if (message.getMessageDirection() == Message.MessageDirection.SEND && (System.currentTimeMillis() - message.getSentTime()) / (60 * 1000) <= 2) {
                items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy)
                        , view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)
                        , view.getContext().getResources().getString(R.string.rc_dialog_item_message_recall)};
            } else {
                items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy)
                        , view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
            }
        } else {
            items = new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy)
                    , view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};
        }

        // Index 0 copies, 1 deletes and 2 recalls. Index 2 exists only in the three-item menu for
        // recent own messages.
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content.getContent());
                } else if (which == 1) {
                    // Deletes by message id with no result callback, so nothing is reported here
                    // on failure.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessage().getMessageId()}, null);
                } else if (which == 2) {
                    // The second argument is a fixed notice text sent along with the recall.
                    RongIM.getInstance().recallMessage(message.getMessage(), "对方撤回一条消息");
                }
            }
        }).show();
    }
}
