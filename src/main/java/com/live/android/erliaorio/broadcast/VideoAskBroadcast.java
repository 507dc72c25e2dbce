/*
 * Receives a call broadcast and opens a call screen, passing the call signal info and call type
 * through. callType 0 goes to CallMainActivity and any other value to VoiceMainActivity. It
 * launches through a PendingIntent and falls back to startActivity if sending fails.
 */
package com.live.android.erliaorio.broadcast;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.live.android.erliaorio.activity.call.CallMainActivity;
import com.live.android.erliaorio.activity.voice.VoiceMainActivity;
import com.live.android.erliaorio.bean.CallSignalMessageInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;

public class VideoAskBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras()!=null){
            if(intent.getExtras().get("callSignalMessageInfo")!=null){
                // A missing callType reads as -1 and stops here; e.g. 0 opens CallMainActivity, 1
                // opens VoiceMainActivity.
                int callType = intent.getIntExtra("callType",-1);
                if (callType==-1){
                    return;
                }
                CallSignalMessageInfo callSignalMessageInfo = (CallSignalMessageInfo) intent.getExtras().get("callSignalMessageInfo");
                Class<?> openActivity;
                if (callType == 0){
                    openActivity = CallMainActivity.class;
                }else {
                    openActivity = VoiceMainActivity.class;
                }

                Intent resultIntent = new Intent(context, openActivity);
                // NEW_TASK is needed because the start comes from a receiver's Context, not an
                // Activity; REORDER_TO_FRONT brings a running instance of the screen forward
                // instead of stacking another.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                resultIntent.putExtra("callSignalMessageInfo",callSignalMessageInfo);
                resultIntent.putExtra("fromAsk",false);
                resultIntent.putExtra("callType",callType);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
                // screen, replacing its extras with this call's data.
                PendingIntent notifyIntent = PendingIntent
                        .getActivity(context, 0, resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    notifyIntent.send();
                } catch (Exception e){
                    //没成功的话直接起
                    context.startActivity(resultIntent);
                    LogDataUtils.printlnData(CommTool.getErrorStack(e,-1));
                }
            }
        }
    }

}
