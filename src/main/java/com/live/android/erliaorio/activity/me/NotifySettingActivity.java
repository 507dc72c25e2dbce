/*
 * Lets the user turn message sound and vibration on or off with two switches. Both switches start
 * from the UserStateManager singleton: its tabIndex field drives sound and its count field drives
 * vibration, and any non-zero value means on. Every toggle calls saveNotifySettings with the full
 * pair. That method sends both flags to the server, writes them back into the same two fields and
 * applies them to the IM layer.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.click.UserStateManager;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.http.handler.GreetRequest;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.widget.SlideSwitch;

import java.util.HashMap;

public class NotifySettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_img)
    ImageButton leftImg;
    @BindView(R.id.voice_ss)
    SlideSwitch voice_ss;
    @BindView(R.id.vibrate_ss)
    SlideSwitch vibrate_ss;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        // Binding comes before initViews and the switch setup, since both use the bound fields.
        ButterKnife.bind(this);
        applyStatusBar(true);
        initViews();
        if (null != UserStateManager.getInstance()) {
            // 0 means off and any other value means on, so a stored 2 would also show the switch
            // as on.
            voice_ss.setState(UserStateManager.getInstance().getTabIndex() == 0 ? false : true);
            vibrate_ss.setState(UserStateManager.getInstance().getCount() == 0 ? false : true);
        }
        voice_ss.setSlideListener(new SlideSwitch .SlideListener() {
            @Override
            public void open() {
                // The other switch's current state is read so each save carries both settings; for
                // example, turning sound on while vibration is off sends voice 1, vibrate 0.
                saveNotifySettings(1, vibrate_ss.getState() ? 1 : 0);
            }

            @Override
            public void close() {
                saveNotifySettings(0, vibrate_ss.getState() ? 1 : 0);
            }
        });
        vibrate_ss.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                saveNotifySettings(voice_ss.getState() ? 1 : 0, 1);
            }

            @Override
            public void close() {
                saveNotifySettings(voice_ss.getState() ? 1 : 0, 0);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("消息通知");
        leftImg.setOnClickListener(this);
    }

    private void saveNotifySettings(int voice, int vibrate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", getUserId2());
        map.put("loginKey", getLoginKey());
        map.put("informVoice", voice);
        map.put("informShake", vibrate);
        // 2078 is the request code this request carries; nothing in this class handles its reply.
        GreetRequest request = new GreetRequest(ApiUrls.updateNewMsgInformUrl, 2078);
        request.sendRequest(map, 0, null);
        if (null != UserStateManager.getInstance()) {
            // The local fields are updated right after the request is sent, without waiting for
            // the server's answer, so they reflect the switches even if the request fails.
            UserStateManager.getInstance().setTabIndex(voice );
            UserStateManager.getInstance().setCount(vibrate);
        }
        IMUtil.setIMVoiceAndVibrate( voice, vibrate);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // Only leftImg is registered with this listener, so any click here closes the screen.
        finish();
    }
}
