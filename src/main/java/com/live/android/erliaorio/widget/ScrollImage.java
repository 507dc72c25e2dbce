/*
 * Banner carousel: setImageList turns a list of BannerInfo into image pages in a ViewPager, and
 * pads lists of two or more with a copy of the last item at the front and a copy of the first item
 * at the end so paging wraps around. The page listener jumps silently from those copies to the
 * real pages they mirror and keeps the dot indicator and the position counter what in step.
 * start(...) runs a CountDownTimer that advances one page each time it finishes and then restarts
 * itself, until stopCount cancels it. Tapping an image opens the banner's jump URL through
 * JumpActivityUtils.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 滚动广告位
 * 
 */

public class ScrollImage extends RelativeLayout implements
		PageControl.OnPageControlListener {
	
	/** 图片滚屏 */
	private ViewPager viewPager = null;
	private BannerPagerAdapter adapter;

	/** 存放page控件的布局 */
	private LinearLayout pageControlView = null;

	/** 自动滚动 */
	boolean isScrolling;

	/**
	 * Cleared while the user drags the pager and set again when the pager settles or goes idle;
	 * the timer turns a page only while this is true.
	 */
	private boolean isContinue = true;
	


	private PageControl pageControl;

	private List<BannerInfo> list = new ArrayList<>();

	private Context context;
	/**
	 * Current pager index as seen by the timer; onPageSelected updates it for real pages, and each
	 * timer finish advances it by one.
	 */
	private AtomicInteger what = new AtomicInteger(0);// 页面顺序id
	private List<View> advPics = new ArrayList<View>();
	/**
	 * Length of list including the two wrap copies; e.g. 3 banners give 5.
	 */
	private int size;//banner长度
	CountDownTimer mTimer;
	private JumpActivityUtils jumpActivityUtils;

	int height;

	/**
	 * Chooses the smaller image corner radius (4 instead of 8) and adds bottom padding to the
	 * indicator; set it before setImageList, because the radius is applied when the images load.
	 */
	private boolean fromCall;


	public List<BannerInfo> getList() {
		return list;
	}

	public void setList(List<BannerInfo> list) {
		this.list = list;
	}

	public void setFromCall(boolean fromCall) {
		this.fromCall = fromCall;
		if (null!=pageControlView){
			pageControlView.setPadding(0,0,0, DisplayUtils.dip2px(context,4));
		}
	}

	public ScrollImage(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.scroll_image, this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageControlView = (LinearLayout) findViewById(R.id.myPageControlView);
		viewPager.setOnPageChangeListener(new BannerPageChangeListener());
	}

	/**
	 * 设置banner列表，多张时首尾各加一个副本以便循环滚动
	 */

	public void setImageList(final List<BannerInfo> bannerInfos) {
		//无图直接隐藏
		if (bannerInfos.size()==0){
			setVisibility(GONE);
		}else {
			setVisibility(VISIBLE);
		}
		// 创建实例
		pageControlView.removeAllViews();
		// 清空原先的
		list.clear();
		if (null!=list){
			list.removeAll(list);
		}
		// With banners A, B, C the list becomes C, A, B, C, A, and the indicator still gets 3
		// dots, one per real banner. A single banner gets no copies and no indicator, and an empty
		// input hides the view and leaves no pages.
		if (bannerInfos.size()>1){
			//循环滚动
			BannerInfo bannerInfo = bannerInfos.get(bannerInfos.size() - 1);//创建一个最后一个的副本
			list.add(bannerInfo);
			list.addAll(bannerInfos);
			BannerInfo banner = bannerInfos.get(0);//创建第一个的副本
			list.add(banner);
			// 底部滚点
			pageControl = new PageControl(context, bannerInfos.size(),
					-1, 0);
			pageControl.setOnPageControlListener(this);
			pageControlView.addView(pageControl);
		}else {
			//显示一张
			list.addAll(bannerInfos);
		}
		size = list.size();
		// 清空原先的
		advPics.clear();
		if (null!=advPics){
			advPics.removeAll(advPics);
		}
		//添加图片
		for (int i = 0;i<size;i++){
			// Each page is a RelativeLayout wrapping a center-cropped ImageView that fills it. The
			// click listener captures this page's banner, so the two copies open the same links as
			// the banners they mirror.
			final BannerInfo banner = list.get(i);
			RelativeLayout layout = new RelativeLayout(getContext());
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			//imageview的点击
			View.OnClickListener click = getLinkClickListener(banner);
			imageView.setOnClickListener(click);
			layout.addView(imageView);
			advPics.add(layout);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(lp);
			ImageUtil.setImageWithRadiusNoDefault(ErliaoApplication.getInstance(), list.get(i).getImgUrl(),
					imageView, fromCall ?4:8, R.drawable.comm_head_squre);

		}
		// 适配器
		if (adapter==null){
			// advPics is cleared and refilled in place, and the existing adapter holds that same
			// list, so notifyDataSetChanged is enough here.
			adapter = new BannerPagerAdapter(advPics);
			viewPager.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}

		// Index 1 is the first real banner, e.g. A in C, A, B, C, A.
		if (size>1)
			// 从下标为1开始
			viewPager.setCurrentItem(1);
	}

	private View.OnClickListener getLinkClickListener(BannerInfo banner){
		return new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (jumpActivityUtils==null){
					jumpActivityUtils=new JumpActivityUtils(context);
				}
				jumpActivityUtils.jumpToOtherActivity(banner.getJumpUrl());
			}
		};
	}

	/**
	 * add通过外部来设置默认的图片
	 */
	public void addStartView(View imageView) {
		viewPager.addView(imageView);
	}

	/**
	 * 滚动线程结束后可以调用。
	 */
	public void stopCount() {
		// After this the timer stays stopped until start is called again.
		try {
			if (null != mTimer) {
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 开启定时器 millisInFuture--延时总长度
	 */
	public void start(int millisInFuture) {
		// Any running timer is cancelled first, so only one countdown drives the pager.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// With a 1000 ms tick, onTick only marks the countdown as running; the page turns in
		// onFinish, once per millisInFuture.
		mTimer = new CountDownTimer(millisInFuture, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				isScrolling = true;
			}

			@Override
			public void onFinish() {
				isScrolling = false;

				if (isContinue) {
					what.incrementAndGet();
					// The index wraps by subtracting size. With the copies in place and size 5,
					// moving from 3 to 4 shows the copy of A, and onPageSelected then jumps to 1
					// and sets what to 1.
					if (what.get() > size-1) {
						what.getAndAdd(-size);
					}
					viewPager.setCurrentItem(what.get());
				}
				// Restarting from onFinish is what makes the countdown repeat.
				mTimer.start();
			}
		}.start();
	}

	/**
	 * ScrollImage里自定义的pagerAdapter
	 * 
	 * 
	 */

	class BannerPagerAdapter extends PagerAdapter {

		/**
		 * This is the same list object as advPics, so changes made in setImageList appear here.
		 */
		private List<View> pageViews;

		public BannerPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public int getCount() {

			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			view.addView(pageViews.get(position));

			return pageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as changed, so notifyDataSetChanged removes and re-adds all
			// pages.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * 轮滚页监听
	 * 
	 * 
	 */
	private final class BannerPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

			// 0, 1 and 2 are ViewPager's idle, dragging and settling states.
			switch (arg0) {

				case 0:
					isContinue = true;
					break;
				case 1:
					isContinue = false;
					break;
				case 2:
					isContinue = true;
					// If a swipe settles during a countdown, the timer restarts, so the next
					// automatic turn comes a full interval after the user's swipe.
					if (isScrolling) {
						if (null != mTimer) {
							mTimer.cancel();
							mTimer.start();

						}
					}
					break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Landing on index 0 (the copy of the last banner) jumps without animation to
			// list.size() - 2, the real last banner. Landing past list.size() - 2 (the copy of the
			// first banner) jumps to 1. E.g. with C, A, B, C, A, index 0 goes to 3 and index 4
			// goes to 1.
			if (list.size()>1){
				if(position<1){ //首位之前，跳转到末尾（N）
					viewPager.setCurrentItem(list.size()-2, false);
				}else if(position>list.size()-2){ //末位之后，跳转到首位（1）
					viewPager.setCurrentItem(1, false); //false:不显示跳转过程的动画
				}else {
					// Real pages record their index and move the indicator to one less, because
					// pager index 1 is dot 0.
					what.getAndSet(position);
					pageControl.moveToPosition(position-1);
				}
			}else {
				what.getAndSet(position);
				pageControl.moveToPosition(position);
			}


		}
	}

	public void onPageControl(Object o) {

	}

	public void setHeight(int height) {

	}

	public void setWidth(int width) {

	}

}
