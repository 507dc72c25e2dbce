/*
 * Shows a splash screen with the stored avatar, a welcome line that depends on gender, and an
 * autoplaying animation, then opens MainActivity and finishes. onCreate queues message 2 two
 * seconds ahead. Messages 1602 and 100000 go through checkWaitAndProceed, which leaves early only
 * once two seconds have passed since startTime. Message 2 leads straight to goToMain. The back key
 * is swallowed, so the splash cannot be dismissed.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.animation_view)
    DraweeView animationView;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.welcome_tv)
    TextView welcome_tv;

    /**
     * Replaced by the list carried in a 1602 message; the cast from msg.obj is unchecked.
     */
    private List<UserBaseInfo> userList = new ArrayList<>();

    /**
     * Set in scheduleGoToMain and read by checkWaitAndProceed to measure how long the splash has
     * been on screen.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // initHandler runs before scheduleGoToMain, which posts to handler.
        initHandler();
        initViews();
        scheduleGoToMain();
    }

    private void scheduleGoToMain() {
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(2, 2 * 1000);
    }


    @Override
    public void initViews() {
        super.initViews();
        updateViews();
    }

    /**
     * Example: a 1602 message 500 ms after start gives 500 < 2000, so message 2 is queued for the
     * 2500 ms mark. A message at 2300 ms calls goToMain at once.
     */
    private void checkWaitAndProceed() {
        if(Math.abs(System.currentTimeMillis() - startTime)<2 * 1000){
            handler.sendEmptyMessageDelayed(2, 2 * 1000);
        }else{
            goToMain();
        }
    }

    private void goToMain(){
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        intent.putExtra("from", "login");
        startActivity(intent);
        // finish takes the splash off the back stack, so it is not left beneath MainActivity.
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Returning false for a back-key press without calling super keeps the activity from
            // handling it, so back does nothing on this screen.
            if (event.getAction()==KeyEvent.ACTION_DOWN&&event.getKeyCode()==KeyEvent.KEYCODE_BACK){
               return false;
            }else {
                return super.dispatchKeyEvent(event);
            }
        }catch (Exception e){
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 1602) {
            userList = (List<UserBaseInfo>) msg.obj;
            checkWaitAndProceed();
        } else if(msg.what == 100000){
            checkWaitAndProceed();
        }else if(msg.what == 2){
            goToMain();
        }

    }

    private void updateViews() {
        // Gender 1, which is also the default when none is stored, picks the first welcome line;
        // any other value picks the second.
        int gender = UserInfoSharedPreference.getUserInfoInt(this, "gender", 1);
        String welcome = gender == 1 ? "正在为你推荐在线女神" : "正在将你推荐给帅哥";
        welcome_tv.setText(welcome);

        ImageUtil.setCircleImage(UserInfoSharedPreference.getUserInfoString(this, "head", ""), headImg);
        Uri uri = Uri.parse("asset:///welcome_animation.webp");
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        animationView.setController(draweeController);
    }

}
