/*
 * Shows a non-cancelable guide dialog that pages through images in a ViewPager with a PageControl
 * dot row. ImageUtil loads each image from one of the given strings. Buttons open AuthActivity,
 * log out to LoginGuideActivity, or switch gender. The constructor inflates the layout and wires
 * the default listeners; showDialogComm rebuilds the pages and indicator on every call, then
 * installs the content view and shows the window. Call setUserBaseInfo before the operation button
 * is tapped, because its default listener passes that field. showDialogCommFromCall swaps in
 * caller listeners for the close and operation buttons before showing.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.AuthActivity;
import com.live.android.erliaorio.activity.unlogin.LoginGuideActivity;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.click.ClientParams;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.widget.PageControl;

import java.util.ArrayList;
import java.util.List;

public class AuthGuideDialog extends Dialog implements PageControl.OnPageControlListener{

    private ViewPager viewPager;
    private ImageButton close_img;
    private LinearLayout pageControlView;
    private TextView operation_btn,btnExit,llChangeGender;
    private LayoutInflater inflater; // 动态布局
    private Context mContext; //上下文
    private ViewGroup mViewGroup;
    private PageControl pageControl;//页面控制布局
    /**
     * Same list instance the adapter holds, so clearing and refilling it in showDialogComm changes
     * what the pager shows once notifyDataSetChanged runs.
     */
    private List<View> viewList = new ArrayList<>();
    private UserBaseInfo userBaseInfo;
    private GuidePagerAdapter adapter;
    private ImageView iv_send;

    public AuthGuideDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the window size is set explicitly with setLayout when the
        // dialog is shown.
        mViewGroup = (ViewGroup)inflater.inflate(R.layout.include_auth_guide_dialog, null);
        viewPager = mViewGroup.findViewById(R.id.viewPager);
        close_img = mViewGroup.findViewById(R.id.close_img);
        pageControlView = mViewGroup.findViewById(R.id.myPageControlView);
        operation_btn = mViewGroup.findViewById(R.id.operation_btn);
        btnExit = mViewGroup.findViewById(R.id.btn_exit);
        llChangeGender = mViewGroup.findViewById(R.id.ll_change_gender);
        // dismissClickListener is already assigned here because instance field initializers run
        // before the constructor body.
        close_img.setOnClickListener(dismissClickListener);
        iv_send = mViewGroup.findViewById(R.id.iv_send);
        // The award badge is made visible only when a config exists and its award switch equals 1;
        // otherwise it keeps the layout's visibility.
        if (null != SystemConfigHolder.getConfig() && SystemConfigHolder.getConfig().getCertifyAwardSwitch() == 1) {
            iv_send.setVisibility(View.VISIBLE);
        }
        // Back presses and outside touches are ignored, so the close button's listener is the only
        // dismiss path set up here.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        operation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AuthActivity.class);
                // Passes whatever setUserBaseInfo last stored, or null if it was never called.
                intent.putExtra("userInfo",userBaseInfo);
                mContext.startActivity(intent);
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs in this order: application logout, client cache clear, IM logout,
                // then the ACTION_FINISH_ACTIVITY broadcast, and only after that is the login
                // guide started.
                ErliaoApplication.getInstance().logout(true);
                ClientParams.clearCache();
                //退出互动IM
                IMUtil.imLogout();
                Intent finalIntent = new Intent(AppConstants.ACTION_FINISH_ACTIVITY);
                ErliaoApplication.getInstance().sendBroadcast(finalIntent);

                Intent intent = new Intent(mContext, LoginGuideActivity.class);
                if (mContext != null) {
                    mContext.startActivity(intent);
                } else {
                    // With no context the login guide cannot be started, so a re-open prompt goes
                    // to handleScheme and the process exits.
                    ErliaoApplication.getInstance().handleScheme("请重新打开app");
                    System.exit(0);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the selected page; pageControl already exists because
                // pages are only added in showDialogComm, which creates it first.
                pageControl.moveToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        llChangeGender.setVisibility(View.VISIBLE);
        llChangeGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectGenderActivity.class);
                // Passes the user info stored in UserInfoSharedPreference rather than
                // userBaseInfo, then finishes the host, so mContext must be an Activity here or
                // the cast fails.
                intent.putExtra("userInfo", UserInfoSharedPreference.getUserDetailInfo(mContext));
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }

    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Each call replaces the indicator and the page views. Example: three strings give three pages
     * and a three-dot PageControl; one string gives one page and hides the indicator row; an empty
     * list gives no pages.
     */
    public void showDialogComm(List<String> imgRes) {
        int size=imgRes.size();
        pageControlView.removeAllViews();
        pageControl = new PageControl(mContext,imgRes.size(), Color.WHITE, 0);
        pageControl.setOnPageControlListener(this);
        pageControlView.addView(pageControl);
        viewList.clear();
        viewList.removeAll(viewList);
        for (int i=0;i<size;i++){
            View view = View.inflate(mContext, R.layout.auth_guide_item,null);
            ImageView img = view.findViewById(R.id.img);
            ImageUtil.setImageNoPlaceholder(ErliaoApplication.getInstance(),imgRes.get(i),img);
            viewList.add(view);
        }
        if (viewList.size()==1){
            pageControlView.setVisibility(View.GONE);
        }
        // The adapter is created once over viewList; later calls only notify it, and
        // getItemPosition's POSITION_NONE makes the pager drop and rebuild every page.
        if (null==adapter){
            adapter= new GuidePagerAdapter(viewList);
            viewPager.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0);

        Window window = this.getWindow();
        // Without a window the pages are built but nothing is shown.
        if (window == null) {
            return;
        }
        window.setContentView(mViewGroup);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.animation_fade;
        // Removes decor padding so the content reaches the window edges, then applies the fade
        // animation.
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(lp);
        show();
    }

    public void setUserBaseInfo(UserBaseInfo info){
        userBaseInfo=info;
    }

    public void showDialogCommFromCall(List<String> imgRes, View.OnClickListener operationListener,View.OnClickListener cancleListener) {
        close_img.setOnClickListener(cancleListener);
        operation_btn.setOnClickListener(operationListener);
        showDialogComm(imgRes);
    }

    @Override
    public void onPageControl(Object pageString) {

    }


    class GuidePagerAdapter extends PagerAdapter {
        private List<View> views;


        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page matches only when the view is exactly the object instantiateItem returned.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view from the list instead of inflating one; destroyItem removes
            // it from the container before the page is rebuilt.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild after notifyDataSetChanged, which
            // is needed because showDialogComm replaces the view objects in the list.
            return PagerAdapter.POSITION_NONE;
        }


    }
}
