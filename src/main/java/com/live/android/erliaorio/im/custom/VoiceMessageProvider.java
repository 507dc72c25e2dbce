/*
 * Renders VoiceCustomMessage items in the chat list and offers a long-press menu for them. newView
 * inflates the row and stores a ViewHolder in its tag. bindView picks the left or right bubble and
 * icon by message direction and shows the duration. The menu maps the chosen index to an action.
 */
package com.live.android.erliaorio.im.custom;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

//不包含显示提示语
@ProviderTag(messageContent = VoiceCustomMessage.class, showReadState = true)
public class VoiceMessageProvider extends IContainerItemProvider.MessageProvider<VoiceCustomMessage> {
    /**
     * Both background images are set on every call, because rows are reused across sent and
     * received messages.
     */
    @Override
    public void bindView(View v, int position, VoiceCustomMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubbleLayout.setBackgroundResource(R.drawable.bg_chat_right);
            holder.voiceIcon.setBackgroundResource(R.drawable.icon_right_voice_3);
        } else {
            holder.bubbleLayout.setBackgroundResource(R.drawable.bg_chat_left);
            holder.voiceIcon.setBackgroundResource(R.drawable.icon_left_voice_3);
        }

        // The duration is shown as a number followed by a fixed suffix, so 5 becomes the text "5
        // “".
        holder.durationText.setText(content.getDuration() + " “");
    }

    /**
     * The summary is the bare number, so 12 becomes "12".
     */
    @Override
    public Spannable getContentSummary(VoiceCustomMessage data) {
        return new SpannableString(data.getDuration() + "");
    }

    @Override
    public void onItemClick(View view, int position, VoiceCustomMessage content, UIMessage message) {
    }


    /**
     * bindView depends on the holder being stored in the tag here.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_voice, null);

        ViewHolder holder = new ViewHolder();
        holder.bubbleLayout = (LinearLayout) view.findViewById(R.id.layout_bg);
        holder.durationText = (TextView) view.findViewById(R.id.voice_time_tv);
        holder.voiceIcon = (ImageView) view.findViewById(R.id.voice_img);

        view.setTag(holder);
        return view;
    }

    private static class ViewHolder {
        LinearLayout bubbleLayout;
        TextView durationText;
        ImageView voiceIcon;
    }

    /**
     * The menu always has exactly two entries; voice messages get no recall option.
     */
    @Override
    public void onItemLongClick(final View view, int position, final VoiceCustomMessage content, final UIMessage message) {
        String[] items = {view.getContext().getResources().getString(R.string.rc_dialog_item_message_copy),
                view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)};

        // The listener receives the label's position; index 1 deletes the message by id with no
        // result callback.
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ClipboardManager copy = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                } else if (which == 1) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessage().getMessageId()}, null);
                }
            }
        }).show();
    }
}
