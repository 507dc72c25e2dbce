/*
 * Lets the user adjust beauty effects and save them. onCreate builds a BeautyControlView, gives it
 * a new FURenderer as its control listener, and appends it below the inflated layout's own
 * content. Saving persists the panel's values, clears its three change flags and closes; closing
 * with close_img writes nothing.
 */
package com.live.android.erliaorio.activity.me.work;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.faceunity.FURenderer;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.face.BeautyControlView;

/**
 * Beauty settings for calls: the beauty panel drives a renderer while the user adjusts it, and
 * save writes the values to beauty_config, where the call screen's panel reads them.
 */
public class BeautySettingActivity extends BaseActivity {

    private BeautyControlView beautyControlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_setting);
        ButterKnife.bind(this);
        applyStatusBar(true);
        beautyControlView = new BeautyControlView(this);
        beautyControlView.setOnFUControlListener(new FURenderer(this));
        // The panel goes into the first child of the content view, so that child must be a
        // ViewGroup; the LinearLayout params expect it to be a LinearLayout.
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        root.addView(beautyControlView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panel's onResume is forwarded on every return to the screen, not only after
        // creation.
        beautyControlView.onResume();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_img:
                finish();
                break;
            case R.id.save_btn:
                beautyControlView.setSharePrefrenceForBeauty();
                // The flags are reset after the write, so the saved values are no longer marked as
                // changed.
                beautyControlView.beautySeekBarChange = false;
                beautyControlView.beautySelectChange = false;
                beautyControlView.beautyStyleChange = false;
                showToast("保存成功");
                finish();
                break;
        }
    }
}
