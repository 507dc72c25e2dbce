/*
 * Supplies a chat-input extension button with a gift icon and a gift title. Tapping it opens a
 * gift-sending dialog for the stored user id. Once a gift is sent, it posts an EventBus event
 * carrying the gift and closes the dialog.
 */
package com.live.android.erliaorio.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class GiftPlugin implements IPluginModule {

    /**
     * Holds the dialog from the latest click so the success callback can dismiss it; each click
     * replaces it.
     */
    public SendGiftDialog sendGiftDialog;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_liwu_nor);
    }

    @Override
    public String obtainTitle(Context context) {
        return "礼物";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The stored uid is a long cast down to int; a missing entry reads as 0, and then the
        // click does nothing.
        int uid = (int) UserInfoSharedPreference.getUserInfoLong(currentFragment.getContext(), "uid", 0L);
        if (uid == 0) {
            return;
        }
        sendGiftDialog = new SendGiftDialog(currentFragment.getActivity(), uid, new SendGiftDialog.SendGiftListener() {
            @Override
            public void sendSuccess(GiftInfo giftInfo, int sendNum, int totalNum) {
                MessageEvent messageEvent = new MessageEvent();
                // Code 42 marks this event as carrying the sent GiftInfo, so subscribers tell it
                // apart by this code.
                messageEvent.setMessageEventCode(42);
                messageEvent.setMessageEventData(giftInfo);
                EventBus.getDefault().post(messageEvent);
                sendGiftDialog.dismiss();
            }
        }, -1L, null);

        sendGiftDialog.showSendGiftDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
