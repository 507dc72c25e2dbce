/*
 * Builds a fixed-size dialog whose ViewPager holds daily pages, with two tab images above it.
 * convertView finds the views, links tab clicks and page changes to the tabs' image levels, then
 * sends request 2056 for the sign-in task list. The httpMsg callback fills the pager adapter. A
 * non-empty list gives a sign-in page followed by a daily-job page. An empty list gives only the
 * daily-job page and hides the sign-in tab. The close button and the daily-job fragment's task
 * action both dismiss the dialog.
 */
package com.live.android.erliaorio.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.AFragmentPagerAdapter;
import com.live.android.erliaorio.fragment.daily.MaleDailyJobFragment;
import com.live.android.erliaorio.fragment.daily.MaleSignInFragment;
import com.live.android.erliaorio.int_.callback.MainThreadListener;
import com.live.android.erliaorio.http.handler.SignInTaskHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.List;

public class MaleDailyDialog extends BaseNiceDialog {
    public static MaleDailyDialog get() {
        return new MaleDailyDialog();
    }

    /**
     * Tab images. The tab whose page is shown gets image level 2 and the other gets level 1, as
     * set in onPageSelected.
     */
    private ImageView ivSignIn, ivDailyJob;
    private ViewPager mPager;

    @Override
    public int intLayoutId() {
        return R.layout.dialog_male_daily;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed size passed to BaseNiceDialog before the view is built.
        setWidth(290);
        setHeight(446);
    }

    /**
     * Created in convertView before the request is sent, so the httpMsg callback always has an
     * adapter to add pages to.
     */
    private AFragmentPagerAdapter<Fragment> mPagerAdapter;

    private void requestGetDailyList() {
        // The id 2056 given here is the only one onSuccess acts on; results for any other id fall
        // to the default branch and are ignored.
        new SignInTaskHandler(httpMsg, ApiUrls.newSignInTaskListUrl, 2056).sendEmpty();
    }

    private MainThreadListener httpMsg = new MainThreadListener() {

        @Override
        public void onSuccess(int requestId, Object result, MainThreadListener.ResultInfo info) {
            switch (requestId) {
                case 2056:
                    List<?> tasks = (List<?>) result;
                    // A null or empty list means there are no sign-in tasks, so the else branch
                    // builds the job-only pager.
                    if (tasks != null && tasks.size() > 0) {
                        // Resets the tabs to the page-0 state, because setting the adapter below
                        // shows page 0, the sign-in page.
                        ivDailyJob.setImageLevel(1);
                        ivSignIn.setImageLevel(2);
                        MaleSignInFragment task1 = new MaleSignInFragment();
                        mPagerAdapter.addFragment(task1);
                        MaleDailyJobFragment dailyJobFragment = new MaleDailyJobFragment();
                        dailyJobFragment.setTaskListener(new MaleDailyJobFragment.TaskListener() {
                            @Override
                            public void onTaskAction() {
                                dismiss();
                            }
                        });
                        ivSignIn.setVisibility(View.VISIBLE);
                        mPagerAdapter.addFragment(dailyJobFragment);
                        mPagerAdapter.notifyDataSetChanged();
                        // The adapter is set only after both pages are added, so the pager opens
                        // with two pages, sign-in at 0 and daily job at 1.
                        mPager.setAdapter(mPagerAdapter);
                    } else {
                        MaleDailyJobFragment dailyJobFragment = new MaleDailyJobFragment();
                        dailyJobFragment.setTaskListener(new MaleDailyJobFragment.TaskListener() {
                            @Override
                            public void onTaskAction() {
                                dismiss();
                            }
                        });
                        mPagerAdapter.addFragment(dailyJobFragment);
                        mPager.setAdapter(mPagerAdapter);
                        ivSignIn.setVisibility(View.GONE);
                        // If the adapter holds two pages after this add, page 0 is removed,
                        // leaving the daily-job page alone at position 0.
                        if (mPagerAdapter.getCount() == 2) {
                            mPagerAdapter.removeFragment(0);
                            mPagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                default:
                    break;
            }

        }

        @Override
        public void onFailure(int reqId, String message, int reqType) {

        }

    };

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // dialog fragment.
        mPagerAdapter = new AFragmentPagerAdapter<Fragment>(getChildFragmentManager());
        ivSignIn = holder.getView(R.id.iv_sign_in);
        // Initial levels match page 0 being shown.
        ivSignIn.setImageLevel(2);
        ivDailyJob = holder.getView(R.id.iv_daily_job);
        ivDailyJob.setImageLevel(1);
        mPager = holder.getView(R.id.pager);
        holder.getView(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the daily-job page when both pages are present. Any other position
                // gives the sign-in tab level 2.
                if (position == 1) {
                    ivSignIn.setImageLevel(1);
                    ivDailyJob.setImageLevel(2);
                } else {
                    ivSignIn.setImageLevel(2);
                    ivDailyJob.setImageLevel(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(0);
            }
        });
        ivDailyJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(1);
            }
        });
        // Sent last, after the adapter, pager and tab fields are all set, because the callback
        // reads every one of them.
        requestGetDailyList();
    }
}
