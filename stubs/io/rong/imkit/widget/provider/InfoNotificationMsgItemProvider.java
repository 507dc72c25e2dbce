// Stand-in for Rong IM (io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider): the centred notice line of InformationNotificationMessage.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true,
        showProgress = false, showSummaryWithName = false)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        return view;
    }

    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        if (v instanceof TextView && content != null) {
            ((TextView) v).setText(content.getMessage());
        }
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage data) {
        return data == null || data.getMessage() == null ? null : new SpannableString(data.getMessage());
    }

    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }
}
