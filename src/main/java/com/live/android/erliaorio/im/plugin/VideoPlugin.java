/*
 * Supplies a chat-input extension button with a call title. Tapping it only posts an EventBus
 * event with code 43 and leaves the call handling to whichever subscriber listens for that code.
 */
package com.live.android.erliaorio.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class VideoPlugin implements IPluginModule {

    public SendGiftDialog sendGiftDialog;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_liwu_nor);
    }

    @Override
    public String obtainTitle(Context context) {
        return "通话";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The event carries only its code and no data, so the click uses neither the fragment nor
        // the extension passed in.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessageEventCode(43);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
