/*
 * Emoji picker panel that shows a ViewPager of 7-column grids, 27 icon ids per page, with a dot
 * indicator below it. init(...) must run first: it inflates the layout, finds the pager and the
 * indicator container, hooks the page listener and then calls setEmojiFace, which builds the
 * pages. Taps in a grid go to the EmojiSettingCallback passed to init, either as a face index
 * counted across all pages or as a delete request. Swiping the pager moves the indicator through
 * the shared pageControl field.
 */
package com.live.android.erliaorio.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.message.FaceAdapter;
import com.live.android.erliaorio.utils.FaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情控件
 */

public class ScrollFaceOperationChat extends LinearLayout implements
		PageControl.OnPageControlListener {


	private ViewPager myImageScrollView = null;
	private PageControl pageControl;

	private LinearLayout pageControlView = null;

	private List<View> emojifaceViews;
	private EmojiPagerAdapter adapter;

	private Activity activity;

	private int screen_width;

	/**
	 * Receives face selections and delete taps; it is set by init and used by every grid click
	 * listener.
	 */
	EmojiSettingCallback   callback;
	/**
	 * Set true once init has inflated the layout; callers can check it to avoid inflating a second
	 * time.
	 */
	private boolean init =false;

	public ScrollFaceOperationChat(Context context, AttributeSet as) {
		super(context, as);
		this.context = context;
		faceUtil = new FaceUtil(context);
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * screen_width is stored before setEmojiFace runs because each page's FaceAdapter receives it.
	 */
	public void init(Activity activity, int screen_width, EmojiSettingCallback callback) {
		this.screen_width = screen_width;
		this.activity = activity;
		this.callback=callback;
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.include_chat_bottom_face, this);
		myImageScrollView = (ViewPager) findViewById(R.id.myImageScrollView);
		pageControlView = (LinearLayout) findViewById(R.id.myPageControlView);
		myImageScrollView.addOnPageChangeListener(new EmojiPageChangeListener());
		init =true;
		setEmojiFace();
	}

	public boolean isInit() {
		return init;
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	/**
	 * 表情页改监听器
	 */
	private final class EmojiPageChangeListener implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * pageControl is created in setEmojiFace, which init calls before the pager can report a
		 * selection.
		 */
		public void onPageSelected(int arg0) {
			pageControl.moveToPosition(arg0);
		}

	}

	/**
	 * 设置表情
	 */
	public void setEmojiFace() {
		// 存放表情view
		emojifaceViews = new ArrayList<View>();
		// 每页27个表情
		int pageCount = FaceUtil.sIconIds.length % 27 == 0 ? FaceUtil.sIconIds.length / 27
				: FaceUtil.sIconIds.length / 27 + 1;

		// The page count is the ceiling of the id count divided by 27; e.g. 60 ids give 2 full
		// pages plus 6 left over, so 3 pages. The indicator gets one dot per page, and any earlier
		// indicator is replaced because its container is emptied first.
		pageControl = new PageControl(context, pageCount,
				-1, 2);
		pageControl.setOnPageControlListener(this);
		pageControlView.removeAllViews();
		pageControlView.addView(pageControl);

		for (int i = 0; i < pageCount; i++) {
			List<Integer> emojiFaces = new ArrayList<Integer>();
			int start = i * 27;
			int end = start + 27;
			// The last page is cut off at the end of the array, so in that example it holds ids 54
			// to 59.
			if (end > FaceUtil.sIconIds.length)
				end = FaceUtil.sIconIds.length;
			for (int j = start; j < end; j++) {
				emojiFaces.add(FaceUtil.sIconIds[j]);
			}

			View view = LayoutInflater.from(context).inflate(
					R.layout.include_face_gridview, null);
			MyGridView emojiGridView = (MyGridView) view
					.findViewById(R.id.message_face_bar_gv_emotes);
			FaceAdapter adaper = new FaceAdapter(emojiFaces, context,screen_width);

			emojiGridView.setAdapter(adaper);

			emojiGridView.setNumColumns(7);
			// Each page gets its own listener carrying its item count and its page number i, so a
			// tap can be mapped back to a global index.
			emojiGridView.setOnItemClickListener(getOnItemClickListener(adaper.getCount(),2,i));

			emojifaceViews.add(view);
		}

		// A fresh adapter over the new page list replaces any previous one, so calling
		// setEmojiFace again rebuilds every page and returns to page 0.
		adapter = new EmojiPagerAdapter(emojifaceViews);
		myImageScrollView.setAdapter(adapter);
		myImageScrollView.setCurrentItem(0);

	}
	/**
	 * flag is not read by the returned listener.
	 */
	public AdapterView.OnItemClickListener getOnItemClickListener(final int count,
													  final int flag, final int i) {

		return new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 每页最后一项为删除按钮
				if (position == count - 1) {
					// The item at position count - 1, where count is that page adapter's
					// getCount(), is treated as the delete key.
					callback.deleteFaceImage();
				} else {
					// Other positions become a global index; e.g. position 3 on page 1 gives 27 *
					// 1 + 3 = 30. The second argument is always 1.
					callback.setFace(27 * i + position,1);
				}
			}
		};

	}
	/**
	 * Pager adapter over a fixed list of prebuilt page views. Pages are added to and removed from
	 * the pager on request, and the object returned for a position is the view itself, which is
	 * what isViewFromObject compares.
	 */
	class EmojiPagerAdapter extends PagerAdapter {
		private List<View> pageViews = null;

		public EmojiPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));

		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {

			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	public void onPageControl(Object arg0) {

	}

	/**
	 * Needs init to have run, because the pager is looked up there, and needs this view to already
	 * have layout params.
	 */
	public void setHeight(int height) {
		this.getLayoutParams().height = height;
		this.myImageScrollView.getLayoutParams().height = height;
	}
	public void setWidth(int width) {
		this.getLayoutParams().width = width;
		this.myImageScrollView.getLayoutParams().width = width;
	}


	/**
	 * Set in the constructor; context is used when building the indicator, the grids and their
	 * adapters.
	 */
	private Context context;
	private FaceUtil faceUtil;
	private LayoutInflater layoutInflater;
	
	/**
	 * 表情选择回调
	 */
	public interface EmojiSettingCallback {
		public void setFace(int resourceid,int type);
		public void deleteFaceImage();
	}

}
