// Stand-in for Rong IM (io.rong.imkit.widget.provider.VoiceMessageItemProvider): the default view of VoiceMessage; a tap plays it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
    private static MediaPlayer player;

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad * 3, pad / 2);
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        TextView view = (TextView) v;
        boolean unheard = message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && !message.getMessage().getReceivedStatus().isListened();
        view.setText("\u266A " + content.getDuration() + "\u2033" + (unheard ? " \u2022" : ""));
        view.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND
                ? Color.parseColor("#C8E6FF") : Color.WHITE);
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return new SpannableString("[语音]");
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        if (player != null) {
            player.release();
            player = null;
        }
        if (content.getUri() == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(view.getContext(), content.getUri());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("VoiceMessageItemProvider", "cannot play: " + e);
        }
        Message.ReceivedStatus status = message.getMessage().getReceivedStatus();
        if (!status.isListened()) {
            status.setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), status, null);
        }
    }
}
