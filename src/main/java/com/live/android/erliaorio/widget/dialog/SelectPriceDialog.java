/*
 * Bottom-sheet price picker. A WheelView shows the level strings of a list of WorkStationPriceInfo
 * entries, cyclic with five visible rows. The constructor inflates the layout and makes cancel
 * dismiss the dialog. showPriceDialog then swaps in the price list, rebuilds the wheel adapter,
 * preselects the entry matching the target price, and styles the window full width at the bottom
 * before showing it. The caller's confirm listener reads the choice back through getCurrentPrice
 * or getResult, which both use the wheel's current position against the list from the latest
 * showPriceDialog. The ResponseListener callbacks have empty bodies.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.WorkStationPriceInfo;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.widget.pickerview.adapter.ListWheelAdapter;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择价格的Dialog
 */
@SuppressLint("InflateParams")
public class SelectPriceDialog extends Dialog implements ResponseListener {

	/**
	 * Root of the inflated layout; it becomes the window content in showPriceDialog, not in the
	 * constructor.
	 */
	private View mViewGroup = null;

	private WheelView wheelView;

	/**
	 * Display strings, index-aligned with prices; buildList replaces this list.
	 */
	private List<String> contents = new ArrayList<String>();

	/**
	 * Starts empty, so the wheel built in the constructor has no items until showPriceDialog
	 * supplies a list.
	 */
	private List<WorkStationPriceInfo> prices = new ArrayList<WorkStationPriceInfo>();

	private TextView sure_tv;

	/**
	 * 构造函数
	 */
	public SelectPriceDialog(BaseActivity context) {
		super(context, R.style.MyDialogStyle);
		this.mViewGroup = LayoutInflater.from(context).inflate(
				R.layout.include_select_price, null);
		this.wheelView = (WheelView) this.mViewGroup
				.findViewById(R.id.wheel_view_1);
		this.mViewGroup.findViewById(R.id.cancel_tv).setOnClickListener(
				dismissClickListener);

		this.sure_tv = (TextView) this.mViewGroup.findViewById(R.id.sure_tv);

		this.setCanceledOnTouchOutside(true);
		// Runs on the empty starting list so the wheel already has an adapter before any show
		// call.
		buildList();
		// The text size is 14sp converted to pixels for this screen and written straight into the
		// wheel's field.
		wheelView.TEXT_SIZE = DisplayUtils.sp2px(context, 14);
	}

	private void buildList() {
		// A fresh list on each build, so the adapter from an earlier build keeps its own list.
		contents = new ArrayList<String>();
		for (WorkStationPriceInfo info : prices) {
			// A null level string becomes an empty entry, so wheel positions still line up with
			// indexes into prices.
			contents.add(info.getLevelStr() == null ? "" : info.getLevelStr());
		}
		this.wheelView.setAdapter(new ListWheelAdapter<String>(contents,
				contents.size()));
		this.wheelView.setCyclic(true);
		this.wheelView.setVisibleItems(5);
	}

	public String getResult() {
		// Label at the wheel's current position, the same position getCurrentPrice uses.
		return this.wheelView.getTextItem(this.wheelView.getCurrentItem());
	}

	private View.OnClickListener dismissClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SelectPriceDialog.this.dismiss();
		}
	};

	public void showPriceDialog(int targetPrice,
			List<WorkStationPriceInfo> prices,
			android.view.View.OnClickListener clickListener) {
		// Replaced before buildList so the wheel, getCurrentPrice and getCurrentIndex all work
		// from the same list.
		this.prices = prices;
		buildList();

		sure_tv.setOnClickListener(clickListener);
		// With no price equal to targetPrice, position 2 is used when the list has more than three
		// entries; otherwise position 0 is used.
		int targetIndex = getCurrentIndex(2, targetPrice);
		wheelView.setCurrentItem(targetIndex);

		Window window = this.getWindow(); //得到窗口对象
		// Content is set on each show, after the list has been rebuilt.
		window.setContentView(mViewGroup);
		WindowManager.LayoutParams params = window.getAttributes(); //得到懂屏幕布局参数对象
		params.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置高度
		params.gravity = Gravity.BOTTOM;  //将窗口放在指定位置
		params.windowAnimations = R.style.AnimationBottom;  //添加动画
		// Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);  //去掉边框
		window.setAttributes(params);

		show();

	}

	public int getCurrentPrice() {
		try {
			// Any failure gives -1 instead of throwing, such as a current position with no
			// matching entry in prices.
			return prices.get(wheelView.getCurrentItem()).getPrice();
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Finds the last entry whose price equals target and returns its position.
	 * With no match it returns i if i is below size - 1, else 0.
	 * Example with 4 prices: no match gives 2, a match at 3 gives 3.
	 */
	private int getCurrentIndex(int i, int target) {
		int size = prices.size();
		int index = -1;
		for (int j = 0; j < size; j++) {
			if (prices.get(j).getPrice() == target) {
				index = j;
			}
		}
		if (index == -1) {
			if (i < prices.size() - 1) {
				return i;
			}
			return 0;
		} else if (index < prices.size()) {
			return index;
		}
		return 0;

	}

	@Override
	public void handleErrorInfo(String error_code, Object paramObject1,
			int requestTag, int paramInt2, int paramInt3, int paramInt4) {

	}

	@Override
	public void handleResult(Object paramObject1, Object paramObject2,
			Object paramObject3, Object paramObject4, int paramInt1,
			int paramInt2, int paramInt3, int requestTag) {
	}

	public void logOutError(Object paramObject1, Object paramObject2,
			Object paramObject3) {

	}

}
