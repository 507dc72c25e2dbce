/*
 * Draws the call-record message in the RongCloud chat list, with read state shown. newView
 * inflates the row and stores a CallViewHolder in the view tag, and bindView reads that holder
 * back to fill the row. The sender sees fromContent in a right bubble and the receiver sees
 * toContent in a left bubble, with emoji turned into spans. When the stored gender is 2, the row
 * also shows the call score. getContentSummary gives the conversation-list preview, a tap posts an
 * EventBus event, and a long press offers to delete the message.
 */
package com.live.android.erliaorio.im.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.FaceUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 定义通话记录聊天
 *
 */
@ProviderTag(messageContent = CallCustomMessage.class, showReadState = true)
public class CallMessageProvider extends IContainerItemProvider.MessageProvider<CallCustomMessage> {
    @Override
    public void bindView(View v, int position, CallCustomMessage content, UIMessage message) {
        // The tag is set in newView, so views passed here must come from newView.
        CallViewHolder holder = (CallViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {

            holder.contentText.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            holder.contentText.setText(new FaceUtil(ErliaoApplication.getInstance()).addSmileySpans(content.getFromContent()));

            // Gender is read from stored user info, defaulting to 1, and the score row is handled
            // only for the value 2.
            if (UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance().getApplicationContext(), "gender", 1) == 2) {
                // A null, empty or "0" score hides the row; for example, score "15" shows "+15魅力".
                if (TextUtils.isEmpty(content.getScore()) || content.getScore().equals("0")) {
                    holder.scoreLayout.setVisibility(View.GONE);
                } else {
                    holder.scoreLayout.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("+" + content.getScore() + "魅力");
                }
            }

        } else {
            holder.contentText.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            holder.contentText.setText(new FaceUtil(ErliaoApplication.getInstance()).addSmileySpans(content.getToContent()));

            if (UserInfoSharedPreference.getUserInfoInt(ErliaoApplication.getInstance().getApplicationContext(), "gender", 1) == 2) {
                if (TextUtils.isEmpty(content.getScore()) || content.getScore().equals("0")) {
                    holder.scoreLayout.setVisibility(View.GONE);
                } else {
                    holder.scoreLayout.setVisibility(View.VISIBLE);
                    holder.scoreText.setText("+" + content.getScore() + "魅力");
                }
            }
        }
    }

    @Override
    public Spannable getContentSummary(CallCustomMessage data) {
        // Picks the side by matching fromUid with the stored uid (default 0L). If this user placed
        // the call the preview is fromContent, otherwise toContent, and a null text falls back to
        // a generic call-record notice.
        if (data.getFromUid() == UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(), "uid", 0L)) {
            if (data.getFromContent() == null) {
                return new SpannableString("你有一条通话记录");
            } else {
                return new SpannableString(data.getFromContent());
            }
        } else {
            if (data.getToContent() == null) {
                return new SpannableString("你有一条通话记录");
            } else {
                return new SpannableString(data.getToContent());
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, CallCustomMessage content, UIMessage message) {
        MessageEvent messageEvent = new MessageEvent();
        // Posts event code 47 to the default EventBus, where a subscriber for that code handles
        // the tap.
        messageEvent.setMessageEventCode(47);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        // The row is inflated without a parent, so the list container's layout params are not
        // applied to its root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_call, null);
        CallViewHolder holder = new CallViewHolder();
        holder.contentText = (TextView) view.findViewById(R.id.call_text_tv);
        holder.scoreLayout = (LinearLayout) view.findViewById(R.id.layout_score);
        holder.scoreText = (TextView) view.findViewById(R.id.call_score_tv);
        view.setTag(holder);

        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, CallCustomMessage content, UIMessage message) {

        // There is only one option, the delete label, so the clicked index is not checked.
        String[] items = new String[1];
        items[0] = view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete);
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                int[] messageIds = new int[1];
                // Deletes just this message by its local message id; no callback is passed, so
                // success or failure is not reported here.
                messageIds[0] = message.getMessage().getMessageId();
                RongIM.getInstance().deleteMessages(messageIds, (RongIMClient.ResultCallback) null);
            }
        }).show();
    }

    /**
     * Caches the row's views so bindView avoids repeated findViewById calls.
     */
    private static class CallViewHolder {
        TextView contentText;

        TextView scoreText;
        LinearLayout scoreLayout;
    }
}
