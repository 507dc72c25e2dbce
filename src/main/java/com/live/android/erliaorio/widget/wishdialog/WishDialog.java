/*
 * Shows a bottom-anchored dialog that pages ChoiceWishBean items six at a time through a ViewPager
 * of three-column grids, with a count stepper limited to 1–2 and a commit button. Selection is
 * shared through the MapUtil singleton's mHashMap: setData and dismiss clear it, refreshView puts
 * the first item into it, and onUpdate sets the commit button's image by whether it is empty. Call
 * setData and setMakeWishOnClickListener before show, since show rebuilds the pages from the
 * current list.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.ChoiceWishBean;
import com.live.android.erliaorio.utils.MapUtil;
import com.live.android.erliaorio.widget.PageControl;

import java.util.ArrayList;
import java.util.List;

public class WishDialog extends Dialog implements View.OnClickListener, PageControl.OnPageControlListener, WishAdapter.UpDateListener {

    private Context mContext;
    private List<WishAdapter> mWishAdapters = new ArrayList<>();
    /**
     * Wish count shown in tvNum; onClick keeps it between 1 and 2.
     */
    private int num = 1;
    private AppCompatImageView ivReduce, ivAdd;
    private AppCompatTextView tvNum, tvCommit;
    private final int pageSize = 6; //每一页显示的个数
    /**
     * Page count, set by refreshView as the item count divided by six, rounded up.
     */
    private int size; //总页数
    /**
     * Page views handed to WishPageAdapter; refreshView clears and refills this same list, then
     * notifies the adapter.
     */
    private List<View> mViews = new ArrayList<>();
    private List<ChoiceWishBean> dataList = new ArrayList<>();
    private LinearLayout llTip;
    private PageControl pageControl; //底部指示位置View
    private ViewPager viewpager;
    private WishPageAdapter mWishPageAdapter;

    private MakeWishOnClickListener mMakeWishOnClickListener;

    private boolean isInit = false;

    public WishDialog(Context context) {
        super(context, R.style.MyWeChatDialogStyle);
        this.mContext = context;
    }

    /**
     * Clears the shared selection map and keeps the given list by reference, so later changes to
     * it show on the next refresh.
     */
    public WishDialog setData(List<ChoiceWishBean> dataList) {
        this.dataList.clear();
        MapUtil.getInstance().mHashMap.clear();
        this.dataList = dataList;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent because initParmas makes it the window's content
        // view.
        ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_wish, null);
        initParmas(mViewGroup);
        initView(mViewGroup);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Views and listeners are bound here once, so refreshView can rely on llTip and
     * mWishPageAdapter existing.
     */
    private void initView(View view) {

        view.findViewById(R.id.iv_back).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.tv_tip).setOnClickListener(v -> {
            FunctionalTipDialog functionalTipDialog = new FunctionalTipDialog(mContext);
            functionalTipDialog.show();
        });

        viewpager = view.findViewById(R.id.viewpager);
        tvCommit = view.findViewById(R.id.tv_commit);
        llTip = view.findViewById(R.id.tip);
        ivReduce = view.findViewById(R.id.tv_reduce);
        ivAdd = view.findViewById(R.id.tv_add);
        tvNum = view.findViewById(R.id.tv_num);
        mWishPageAdapter = new WishPageAdapter(mViews);
        viewpager.setAdapter(mWishPageAdapter);
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewpager.setOnPageChangeListener(pageChangeListener);

        tvCommit.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_make_wish_yes));
        ivAdd.setOnClickListener(this);
        ivReduce.setOnClickListener(this);

        // Commit does nothing while nothing is selected. It dismisses only when a listener is set,
        // and passes the count as text, e.g. "2".
        tvCommit.setOnClickListener(v -> {
            if (MapUtil.getInstance().mHashMap.isEmpty())
                return;
            if (mMakeWishOnClickListener != null) {
                mMakeWishOnClickListener.onMakeWish(tvNum.getText().toString());
                dismiss();
            }
        });
    }

    /**
     * Makes the window full width and wrap-content tall, pins it to the bottom with a fade
     * animation, and removes decor padding so the content reaches the screen edges.
     */
    private void initParmas(View view) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            getWindow().setContentView(view);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.animation_fade;
            //设置弹出窗口和其他view分割的灰色区域大小
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }

    }

    @Override
    public void onClick(View v) {
        // The add button at 2 and the reduce button at 1 leave num unchanged and only refresh the
        // icons. For example, starting at 1, add gives 2, a second add still gives 2, and reduce
        // gives 1 again.
        switch (v.getId()) {
            case R.id.tv_add:
                if (num == 2) {
                    ivAdd.setImageResource(R.mipmap.icon_cant_wish_add);
                } else {
                    num += 1;
                    ivAdd.setImageResource(R.mipmap.icon_cant_wish_add);
                    ivReduce.setImageResource(R.mipmap.icon_wish_reduce);
                }
                tvNum.setText(String.valueOf(num));
                break;

            case R.id.tv_reduce:
                if (num == 1) {
                    ivReduce.setImageResource(R.mipmap.icon_wish_cant_reduce);
                    ivAdd.setImageResource(R.mipmap.icon_wish_can_add);
                } else {
                    num -= 1;
                    ivReduce.setImageResource(R.mipmap.icon_wish_reduce);
                    ivAdd.setImageResource(R.mipmap.icon_wish_can_add);
                }
                tvNum.setText(String.valueOf(num));
                break;
        }
    }

    @Override
    public void onUpdate() {
        if (MapUtil.getInstance().mHashMap.isEmpty()) {
            tvCommit.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_make_wish_no));
        } else {
            tvCommit.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_make_wish_yes));
        }
    }

    @Override
    public void onPageControl(Object o) {

    }

    public interface MakeWishOnClickListener {
        void onMakeWish(String num);
    }

    @Override
    public void show() {
        // The context must be an AppCompatActivity. Showing is skipped while it is finishing or
        // destroyed.
        if (!((AppCompatActivity) mContext).isFinishing() &&
                !((AppCompatActivity) mContext).isDestroyed()) {
            super.show();
            // Runs after super.show because the first show triggers onCreate, which creates the
            // views that refreshView fills.
            refreshView();
        }
    }

    /**
     * Rebuilds every page from dataList. With no items, no pages or indicator are added and the
     * pager is left empty.
     */
    private void refreshView() {
        mViews.clear();
        mWishAdapters.clear();
        llTip.removeAllViews();
        if (dataList != null && dataList.size() != 0) {
            // For 14 items, 14 % 6 is 2, so size is 14 / 6 + 1, which is 3.
            size = dataList.size() % 6 == 0 ? dataList.size() / 6 : dataList.size() / 6 + 1;
            // The dot indicator appears only with more than one page. It is built once with the
            // page count of the first refresh and then reused.
            if (size > 1) {
                if (pageControl == null) {
                    pageControl = new PageControl(mContext, size, Color.WHITE, 3);
                    pageControl.setOnPageControlListener(this);
                }
                llTip.addView(pageControl);
            }

            for (int i = 0; i < size; i++) {
                int startIndex = i * pageSize;
                int endIndex = startIndex + pageSize;
                // Clamps the last page. With 14 items, page 2 covers indices 12 to 17, and
                // endIndex drops from 18 to 14, leaving two items.
                if (endIndex > dataList.size()) {
                    endIndex = dataList.size();
                }

                List<ChoiceWishBean> lists = new ArrayList<>();
                for (int k = startIndex; k < endIndex; k++) {
                    // The first item of the first page starts selected and goes into the shared
                    // map under its id as a string, so commit is possible right away.
                    if (i == 0 && k == 0) {
                        dataList.get(k).setClick(true);
                        MapUtil.getInstance().mHashMap.put(String.valueOf(dataList.get(k).getId()), dataList.get(k));
                    }
                    lists.add(dataList.get(k));
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.include_wish_gridview, null);
                RecyclerView gridView = view.findViewById(R.id.wish_rv);
                WishAdapter wishAdapter = new WishAdapter(mContext, lists);
                wishAdapter.setUpDateListener(this);
                // Each page is a three-column grid, so six items fill two rows.
                gridView.setLayoutManager(new GridLayoutManager(mContext, 3));
                gridView.setAdapter(wishAdapter);
                mWishAdapters.add(wishAdapter);
                mViews.add(view);
            }
        }
        mWishPageAdapter.notifyDataSetChanged();
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Moves the indicator and redraws the newly shown page's grid so it reflects
            // selections made on other pages.
            pageControl.moveToPosition(position);
            mWishAdapters.get(position).notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }
    }

    public WishDialog setMakeWishOnClickListener(MakeWishOnClickListener makeWishOnClickListener) {
        this.mMakeWishOnClickListener = makeWishOnClickListener;
        return this;
    }

    /**
     * Clears the shared selection and drops the listener, so a reused dialog needs
     * setMakeWishOnClickListener again before commit can report anything.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        MapUtil.getInstance().mHashMap.clear();
        mMakeWishOnClickListener = null;
    }
}
