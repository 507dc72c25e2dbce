/*
 * Bottom-anchored dialog that pages between three views: two gift-sending panels and a
 * treasure-box panel, under a tab strip whose colors follow the selected page. The builder-style
 * setters store the recipient id, call id, activity and listeners. They must be called before the
 * dialog builds its view, because convertView creates the gift panels from those fields at that
 * moment. convertView fills mViews, hands them to DialogPagerAdapter and links the pager to the
 * tab strip, and currentIndex is shared between the page listener and the tab listener to pick
 * colors. Treasure-box events and the rule panel's close button are forwarded to DialogListener.
 */
package com.live.android.erliaorio.widget.dialog;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.impl.OnPageChangeListenerAdapter;
import com.live.android.erliaorio.widget.ScrollSendGiftView;
import com.live.android.erliaorio.widget.TreasureBoxView;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftBottomSheetDialog extends BaseNiceDialog implements ResponseListener {
    /**
     * Pages in pager order: index 0 and 1 are ScrollSendGiftView panels and index 2 is the
     * TreasureBoxView, matching titles by position.
     */
    private List<View> mViews = new ArrayList<>();
    private String[] titles = new String[]{"礼物", "背包", "宝箱"};
    /**
     * toUid 收礼人id
     */
    private long toUid;
    /**
     * 数据回传接口
     */
    private SendGiftDialog.SendGiftListener sendGiftListener;
    /**
     * 数据回传接口
     */
    private DialogListener mDialogListener;
    private ViewPager pager;
    private XTabLayout tabLayout;
    /**
     * Last selected page index, written by onPageSelected and read by onTabSelected to choose
     * colors; 2 means the treasure-box page.
     */
    private int currentIndex = 0;
    /**
     * Stays -1 unless setCallId is called, and is passed unchanged to each gift panel.
     */
    private long callId = -1;
    private ScrollSendGiftView.CallRechargeListener callRechargeListener;

    private TreasureBoxView mTreasureBoxView;//宝箱显示view
    private BaseActivity activity;
    private ImageView ivBg;
    private LinearLayout llRule;

    /**
     * Returns a fresh instance for chained setter calls; nothing is built until the dialog creates
     * its view.
     */
    public static GiftBottomSheetDialog get() {
        return new GiftBottomSheetDialog();
    }

    //收礼人id
    public GiftBottomSheetDialog setToUid(long toUid) {
        this.toUid = toUid;
        return this;
    }

    public GiftBottomSheetDialog setCallId(long callId) {
        this.callId = callId;
        return this;
    }

    public GiftBottomSheetDialog setActivity(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    //回调监听
    public GiftBottomSheetDialog setSendGiftListener(SendGiftDialog.SendGiftListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
        return this;
    }

    //回调监听
    public GiftBottomSheetDialog setDialogListener(DialogListener listener) {
        this.mDialogListener = listener;
        return this;
    }

    //回调监听
    public GiftBottomSheetDialog setCallRechargeListener(ScrollSendGiftView.CallRechargeListener callRechargeListener) {
        this.callRechargeListener = callRechargeListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_gift_bottom_sheet;
    }

    /**
     * Runs when the dialog view is created; the two createItemView calls read activity, toUid,
     * callId and the listeners right here, so setters called afterwards do not reach the panels.
     */
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        setGravity(Gravity.BOTTOM);
        tabLayout = (XTabLayout) holder.getView(R.id.tablayout);
        pager = (ViewPager) holder.getView(R.id.pager);
        ivBg = holder.getView(R.id.iv_bg);
        llRule = holder.getView(R.id.ll_rule);
        mViews.add(createItemView());
        mViews.add(createItemView());
        mTreasureBoxView = new TreasureBoxView(getContext());
        mViews.add(mTreasureBoxView);


        // Rule requests open the sliding rule panel inside this dialog, while key-purchase
        // requests are passed on only if a DialogListener was set.
        mTreasureBoxView.setOnRuleListener(new TreasureBoxView.onRuleListener() {
            @Override
            public void onShowRuleBox() {
                showBoxRuleView();
            }

            @Override
            public void onShowBuyKeyDialog() {
                if (mDialogListener != null) {
                    mDialogListener.onShowBuyKeyDialog();
                }
            }

            @Override
            public void onShowBuySecretKeyDialog() {
                if (mDialogListener != null) {
                    mDialogListener.onShowBuySecretKeyDialog();
                }
            }
        });

        pager.setAdapter(new DialogPagerAdapter());
        // Adds one tab per title so that getTabAt(0), (1) and (2) have entries before the
        // listeners below touch them.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }

        pager.setAdapter(new DialogPagerAdapter());
        pager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                currentIndex = i;
                // Any failure while recoloring, such as a missing tab, is swallowed so the page
                // change itself still completes.
                try {
                    // On the treasure-box page the first two tabs turn white, the third #FFD300,
                    // and the background image ivBg is shown; on other pages all three are greyed,
                    // the selected one is set to #FF4956 and ivBg is hidden.
                    if (currentIndex == 2) {
                        tabLayout.getTabAt(0).do__5.do__5.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(1).do__5.do__5.setTextColor(Color.parseColor("#ffffff"));
                        tabLayout.getTabAt(2).do__5.do__5.setTextColor(Color.parseColor("#FFD300"));
                        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFD300"));
                        ivBg.setVisibility(View.VISIBLE);
                    } else {
                        tabLayout.getTabAt(0).do__5.do__5.setTextColor(Color.parseColor("#999999"));
                        tabLayout.getTabAt(1).do__5.do__5.setTextColor(Color.parseColor("#999999"));
                        tabLayout.getTabAt(2).do__5.do__5.setTextColor(Color.parseColor("#999999"));

                        tabLayout.getTabAt(i).do__5.do__5.setTextColor(Color.parseColor("#FF4956"));
                        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF4956"));
                        ivBg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                super.onPageScrolled(i, v, i1);
            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    // Decides by currentIndex from the last page change, not by the tab passed in:
                    // selecting a tab while on page 2 colors that tab #FFD300, otherwise tab 2 is
                    // set back to grey.
                    if (currentIndex == 2) {
                        tab.do__5.do__5.setTextColor(Color.parseColor("#FFD300"));
                    } else {
                        tabLayout.getTabAt(2).do__5.do__5.setTextColor(Color.parseColor("#999999"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Starts on page 0 because currentIndex is still 0 at this point.
        pager.setCurrentItem(currentIndex);
        tabLayout.setupWithViewPager(pager);
        // Titles are applied after setupWithViewPager so the tabs show titles[i] in pager order.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }

        // Closing the rule panel slides it down and then asks the listener to show the buy-key
        // dialog.
        holder.getView(R.id.iv_hide_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBoxRuleView();
                if (mDialogListener != null) {
                    mDialogListener.onShowBuyKeyDialog();
                }
            }
        });

    }

    /**
     * Makes the rule panel visible before starting the slide-up animation so it is drawn while it
     * animates.
     */
    private void showBoxRuleView() {
        llRule.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        llRule.startAnimation(bottomUp);
    }

    /**
     * The panel stays visible during the slide-down and is set to GONE only in onAnimationEnd;
     * hiding it first would cut the animation short.
     */
    private void hideBoxRuleView() {
        Animation bottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
        llRule.startAnimation(bottomDown);
        bottomDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llRule.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Each panel gets its own instance built with the current recipient and call ids; a click on
     * the panel itself dismisses the whole dialog.
     */
    private ScrollSendGiftView createItemView() {
        ScrollSendGiftView sendGiftView = new ScrollSendGiftView(activity, toUid, callId);
        sendGiftView.setSendGiftListener(sendGiftListener);
        sendGiftView.setCallRechargeListener(callRechargeListener);
        sendGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return sendGiftView;
    }

    public interface SendGiftListener {
        void sendSuccess(GiftInfo giftInfo, int sendCount, int giftStar);
    }

    /**
     * Serves the prebuilt views in mViews instead of inflating per position, so a page keeps its
     * state when scrolled away and back.
     */
    class DialogPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        /**
         * Removes the view from the pager but keeps it in mViews, so instantiateItem can add the
         * same view back later.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

        /**
         * The view itself is returned as the page key, which is why isViewFromObject compares the
         * two by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * mViews and titles both hold three entries, so each pager position has a matching title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void handleResult(Object o, Object o1, Object o2, Object o3, int what, int arg1, int arg2, int arg3) {

    }

    @Override
    public void handleErrorInfo(String s, Object o, int arg1, int arg2, int arg3, int arg4) {

    }

    public void logOutError(Object o, Object o1, Object o2) {

    }

    /**
     * 数据回传接口
     */
    public interface DialogListener {
        /**
         * 显示购买钥匙弹框
         */
        void onShowBuyKeyDialog();

        /**
         * 显示购买密钥弹框
         */
        void onShowBuySecretKeyDialog();
    }
}
