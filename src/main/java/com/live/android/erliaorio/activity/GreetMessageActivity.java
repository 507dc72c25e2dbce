/*
 * Lets the user edit greetings on two swipeable tabs, voice and text, in a ViewPager linked to a
 * TabLayout. start() passes a "TYPE" extra that onCreate turns into the page shown first. The back
 * button in the title bar closes the screen.
 */
package com.live.android.erliaorio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.AFragmentPagerAdapter;
import com.live.android.erliaorio.fragment.TextGreetFragment;
import com.live.android.erliaorio.fragment.VoiceGreetFragment;

public class GreetMessageActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    private int initialTab;
    private AFragmentPagerAdapter<Fragment> pagerAdapter;
    private VoiceGreetFragment voiceFragment;
    private TextGreetFragment textFragment;

    /**
     * The type is one-based: 1 opens the voice tab and 2 the text tab. A value of 0 or less leaves
     * the first tab selected.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GreetMessageActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_message);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        tvTitle.setText("打招呼编辑");
        // When the extra is missing, initialTab stays 0 and the first tab is shown.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("TYPE"))
            initialTab = getIntent().getExtras().getInt("TYPE");
        pagerAdapter = new AFragmentPagerAdapter<>(this);
        // The order in which pages are added sets their indexes: voice is 0 and text is 1. The
        // TYPE value minus one indexes this order, so TYPE 2 gives index 1, the text tab.
        pagerAdapter.addFragmentWithTitle(voiceFragment = new VoiceGreetFragment(), "语音打招呼");
        pagerAdapter.addFragmentWithTitle(textFragment = new TextGreetFragment(), "常用语");
        pager.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(pager);
        if (initialTab > 0)
            pager.setCurrentItem(initialTab - 1);
    }

    /**
     * Wired through the generated binding's debounced listener.
     */
    @OnClick({R.id.left_img})
    public void onViewClick(View view) {
        if (view.getId() == R.id.left_img) {
            finish();
        }
    }

}
