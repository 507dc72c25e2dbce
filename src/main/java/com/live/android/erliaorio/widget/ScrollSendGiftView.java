/*
 * A gift-sending panel that fetches the gift list, lays gifts out as pages of eight in a
 * ViewPager, and sends the selected gift as either a paid gift or a free pack gift. Every network
 * callback (handleResult, handleErrorInfo) is turned into a Message and posted to GiftHandler,
 * which forwards it to handleMessage; Message.what carries the request code (1700 list, 1800 paid
 * send, 2066 pack send, 100000 error). The list response drives setContent, which builds the pages
 * and preselects the first gift. GiftListAdapter reports taps through operation(), which updates
 * the selected gift that showGiftDialog later sends.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.adapter.GiftListAdapter;
import com.live.android.erliaorio.net.ForwardResponseHandler;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.dialog.CommDialog;
import com.live.android.erliaorio.widget.dialog.SendGiftDialog;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ScrollSendGiftView extends LinearLayout implements
		View.OnClickListener, GiftListAdapter.GiftOperationListener,
		ResponseListener, PageControl.OnPageControlListener {
	/**
	 * Shares the Message.what space with the request codes, so no request may use code 1.
	 */
	private static final int GIFT_HIDE_DEC = 1;
	/**
	 * Gifts per grid page. Regular gifts are padded to a multiple of this so pack gifts always
	 * start on a fresh page.
	 */
	private final int pageSize = 8;
	/**
	 * -1 means no call is active. Any other value switches to the call send URL and adds a callId
	 * parameter to every request.
	 */
	private long callId = -1;
	/**
	 * Bundle key for the callback's extra: the pack gift list for 1700 and the sent GiftInfo for
	 * 2066.
	 */
	public String CALLBACK_DATA1 = "call_back_data1";
	public String CALLBACK_DATA2 = "call_back_data2";
	/**
	 * The handler holds this view only weakly, so queued messages don't keep the view alive.
	 */
	private final GiftHandler handler = new GiftHandler(this);
	private TextView diamond_tv, gift_dec_tv1, gift_dec_tv2;
	private ImageButton recharge_tv;
	private TextView send_tv;
	private ViewPager viewPager = null; // viewpager对象
	private LinearLayout pageControlView = null;
	private CommDialog commDialog;
	private GiftInfo giftInfo;
	private long toUid;
	private FragmentActivity context;
	private List<GiftInfo> giftInfoList;
	private GiftPagerAdapter adapter;
	private List<GiftInfo> packInfoList;
	/**
	 * Page index of the currently selected gift. operation() compares it with the tapped page to
	 * clear stale selections on other pages.
	 */
	private int currentPage;
	private boolean init=false;
	private LayoutInflater layoutInflater;
	private PageControl pageControl;
	/**
	 * Number of grid pages built by setContent. The optional empty placeholder page is not
	 * counted.
	 */
	private int size;
	/**
	 * One adapter per grid page, in page order. The empty placeholder page has no adapter.
	 */
	private List<GiftListAdapter> giftAdapters;
	private TextView tvIntimacyValue;
	/**
	 * Multiplied by a gift's price to show the intimacy gain. It is 0 when the list response
	 * carried no rate.
	 */
	private float intimacyRate;
	private boolean isMale;
	private TextView tvGift;
	private TextView tvFreeGift;
	/**
	 * Set only in setContent, for non-male users with a non-empty pack list, and never reset here.
	 */
	private boolean hasPackGift;
	private View divider;

	public CallRechargeListener getCallRechargeListener() {
		return callRechargeListener;
	}

	public void setCallRechargeListener(CallRechargeListener callRechargeListener) {
		this.callRechargeListener = callRechargeListener;
	}

	public void setSendGiftListener(SendGiftDialog.SendGiftListener sendGiftListener) {
		this.sendGiftListener = sendGiftListener;
	}

	private CallRechargeListener callRechargeListener;
	private SendGiftDialog.SendGiftListener sendGiftListener;


	public ScrollSendGiftView(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#000000"));
		isMale = isMale();
	}


	/**
	 * Fields are assigned before init() because init inflates with layoutInflater and isMale()
	 * reads preferences through context.
	 */
	public ScrollSendGiftView(FragmentActivity context, long toUid, long callId) {
		super(context);
		this.context = context;
		this.toUid = toUid;
		this.callId = callId;
		layoutInflater = LayoutInflater.from(context);
		isMale = isMale();
		init();
	}

	/**
	 * The response comes back through handleResult with type 1700 and ends in the 1700 case of
	 * handleMessage, which calls setContent.
	 */
	public void getGiftList() {
		ApiResponseHandler request = new ApiResponseHandler(this,
				ApiUrls.giftListUrl, 1700);
		HashMap<String, Object> params = new HashMap<>();
		params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
		if (callId != -1) {
			params.put("callId", callId);
		}
		params.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
		params.put("tid", toUid);
		request.sendRequest(params, 0, null);
	}

	public void init() {
		layoutInflater.inflate(R.layout.include_view_sendgift_pop, this);
		// A no-op listener makes this container clickable, so taps on the panel are consumed
		// instead of passing to views behind it.
		findViewById(R.id.ll).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//什么也不做
			}
		});
		tvIntimacyValue = (TextView) findViewById(R.id.tv_intimacy);
		gift_dec_tv1 = (TextView) findViewById(R.id.gift_dec_tv1);
		gift_dec_tv2 = (TextView) findViewById(R.id.gift_dec_tv2);
		viewPager = (ViewPager) findViewById(R.id.view_paper);
		pageControlView = (LinearLayout) findViewById(R.id.myPageControlView);
		tvGift = (TextView) findViewById(R.id.tv_gift);
		tvFreeGift = (TextView) findViewById(R.id.tv_free_gift);
		divider = findViewById(R.id.divider);
		diamond_tv = (TextView) findViewById(R.id.diamond_tv);
		recharge_tv = (ImageButton) findViewById(R.id.recharge_tv);
		send_tv = (TextView) findViewById(R.id.send_tv);
		PageChangeListener pageChangeListener = new PageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);
		recharge_tv.setOnClickListener(this);
		send_tv.setOnClickListener(this);
		init = true;
		// The free-gift tab and divider appear only for non-male users, matching setContent, which
		// appends pack gifts only for them.
		if (isMale) {
			tvFreeGift.setVisibility(GONE);
			divider.setVisibility(GONE);
		} else {
			tvFreeGift.setVisibility(VISIBLE);
			divider.setVisibility(VISIBLE);
		}
		// Jumps to the last pager item. That is either the empty placeholder page or the last
		// pack-gift page.
		tvFreeGift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (viewPager != null && adapter != null) {
					viewPager.setCurrentItem(adapter.getCount() - 1);
				}
			}
		});

		tvGift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (viewPager != null) {
					viewPager.setCurrentItem(0);
				}
			}
		});
	}

	public void setBalance(int balance) {
		diamond_tv.setText(balance + "");
	}

	/**
	 * Enabled only once a gift is selected, so showGiftDialog is never reached with nothing to
	 * send.
	 */
	public void setSendButtonEnable() {
		if (giftInfo != null) {
			send_tv.setEnabled(true);
		} else {
			send_tv.setEnabled(false);
		}
	}

	public void setInit(boolean init) {
		this.init = init;
	}

	public boolean isInit() {
		return init;
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Recolours the two tabs so the one matching the visible page is highlighted. With no pack
		 * gifts, positions at or past size are the placeholder page; for example, 10 gifts pad to
		 * 16, so size is 2 and page 2 highlights the free tab. Otherwise only the page's first
		 * gift is checked: type 0 counts as a regular page.
		 */
		@Override
		public void onPageSelected(int position) {
			if (pageControl != null) {
				pageControl.moveToPosition(position);
			}
			if (!isMale) {
				if (packInfoList.isEmpty()) {
					if (position >= size) {
						tvFreeGift.setTextColor(Color.parseColor("#FF4956"));
						tvGift.setTextColor(Color.parseColor("#555555"));
					} else {
						tvFreeGift.setTextColor(Color.parseColor("#555555"));
						tvGift.setTextColor(Color.parseColor("#FF4956"));
					}
				} else {
					if (giftAdapters.get(position).getGifts().size() > 0) {
						for (GiftInfo giftInfo : giftAdapters.get(position).getGifts()) {
							if (giftInfo.getType() == 0) {
								tvFreeGift.setTextColor(Color.parseColor("#555555"));
								tvGift.setTextColor(Color.parseColor("#FF4956"));
							} else {
								tvFreeGift.setTextColor(Color.parseColor("#FF4956"));
								tvGift.setTextColor(Color.parseColor("#555555"));
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * The passed list itself receives the padding and the pack gifts, so the caller's list is
	 * changed. The pack GiftInfo objects get their prices zeroed.
	 */
	public void setContent(List<GiftInfo> list, List<GiftInfo> packList, int currentPage, int selectedPosition) {
		if (list == null) {
			return;
		}
		packInfoList = packList;
		giftInfoList = list;
		this.currentPage = currentPage;
		int f = 0;
		// Example: 13 gifts give m = 5, so 3 blank GiftInfo entries are added and the regular
		// gifts fill exactly 2 pages.
		int m = list.size() % pageSize;
		if (m != 0) {
			for (int i = 0; i < pageSize - m; i++) {
				GiftInfo info = new GiftInfo();
				giftInfoList.add(info);
			}
		}
		if (!isMale) {
			if (packList != null && packList.size() > 0) {
				hasPackGift = true;
				for (GiftInfo info : packList) {
					// A zero price is what showGiftDialog uses to route a gift to sendPackGift
					// instead of sendGift.
					info.setPriceStr("");
					info.setPrice(0);
				}
				giftInfoList.addAll(packList);
			}
		}
		List<View> pagerViews = new ArrayList<>();
		// Ceiling division: 16 padded regular gifts plus 3 pack gifts give 19 entries, so 3 pages,
		// the last holding 3.
		size = giftInfoList.size() % pageSize == 0 ? giftInfoList.size() / pageSize : giftInfoList.size() / pageSize + 1;
		pageControlView.removeAllViews();
		giftAdapters = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			List<GiftInfo> slist = new ArrayList<>();
			f = i * pageSize;
			int endCount = i * pageSize + pageSize;
			if (endCount > giftInfoList.size()) {
				endCount = giftInfoList.size();
			}
			// Each page gets its own slice list, but the GiftInfo objects are shared with
			// giftInfoList. Count changes made in handleMessage are therefore visible to the page
			// adapters.
			for (int k = f; k < endCount; k++) {
				slist.add(giftInfoList.get(k));
			}
			View pageView = LayoutInflater.from(context).inflate(R.layout.include_gift_gridview, null);
			MyGridView gv = (MyGridView) pageView.findViewById(R.id.mygridview);
			GiftListAdapter adapter = new GiftListAdapter(context, slist, this, i);
			// selectedPosition must lie inside this page's slice, or slist.get throws. The list
			// response passes 0 and 0, which selects the first gift of page 0.
			if (currentPage == i) {
				adapter.setSelectedPosition(selectedPosition);
				giftInfo = slist.get(selectedPosition);
				showGiftDec();
			}
			giftAdapters.add(adapter);
			gv.setAdapter(adapter);
			// 免费礼物为空
			if (i == size - 1 && packList.isEmpty() && !isMale) {
				pagerViews.add(pageView);
				pagerViews.add(LayoutInflater.from(getContext()).inflate(R.layout.item_send_gift_empty, null));
			} else {
				pagerViews.add(pageView);
			}
		}
		// The page indicator is only created when there is more than one grid page. With a single
		// page pageControl stays null, which onPageSelected guards against. Its count adds
		// 1 to match the extra empty page.
		if (size > 1) {
			if (isMale) pageControl = new PageControl(context, size, -1, 3);
			else {
				if (packList.isEmpty())
					pageControl = new PageControl(context, size + 1, -1, 3);
				else
					pageControl = new PageControl(context, size, -1, 3);
			}
			pageControl.setOnPageControlListener(this);
			pageControlView.addView(pageControl);
		}
		//每个页面的Gridview
		adapter = new GiftPagerAdapter(pagerViews);
		viewPager.setAdapter(adapter);
		// Opens on the first pack page. With 2 regular pages and 2 pack pages, the count is 4 and
		// packNum() is 2, so item 2 is shown. With zero or one pack page, the last item is shown.
		if (hasPackGift) {
			if (packNum() > 1) {
				viewPager.setCurrentItem(adapter.getCount() - packNum());
			} else {
				viewPager.setCurrentItem(adapter.getCount() - 1);
			}
		} else {
			viewPager.setCurrentItem(currentPage);
		}

	}

	// counts the pages whose first gift is a pack gift
	private int packNum() {
		// Only grid pages have adapters, so the placeholder page never adds to the count.
		int packNum = 0;
		for (int i = 0; i < giftAdapters.size(); i++) {
			for (GiftInfo info : giftAdapters.get(i).getGifts()) {
				if (info.getType() != 0) {
					packNum++;
				}
				break;
			}
		}
		Log.e("TAG", "packNum: " + packNum);
		return packNum;
	}

	/**
	 * Serves the prebuilt page views. Each view is its own key object, which is why
	 * isViewFromObject compares identity. saveState returns null, so nothing about the pages is
	 * restored.
	 */
	class GiftPagerAdapter extends PagerAdapter {
		private List<View> views = null;

		public GiftPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}


		@Override
		public void finishUpdate(View arg0) {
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


	@Override
	public void onPageControl(Object object) {
	}

	/**
	 * Called only through GiftHandler. For codes 1800 and 1700, arg1 (handleResult's requestType
	 * argument) is treated as the user's diamond balance, stored under "jewel" and displayed.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1800:
				int remainingJewel = msg.arg1;
				UserInfoSharedPreference.saveUserInfoInt(context, "jewel", remainingJewel);
				setBalance(remainingJewel);
				int num = msg.getData().getInt("intData");
				int code = msg.arg2;
				ErliaoApplication.getInstance().handleScheme(
						"赠送成功");

				GiftInfo info = (GiftInfo) msg.obj;
				if (sendGiftListener != null) {
					sendGiftListener.sendSuccess(info, num, code);
				}
				break;
			// Pack send succeeded. Every list entry with the sent gift's code loses one from its
			// count, never going below 0. The last grid page's adapter is then notified so the
			// count is redrawn.
			case 2066:
				ErliaoApplication.getInstance().handleScheme(
						"赠送成功");

				GiftInfo packInfo = (GiftInfo) msg.getData().getSerializable(CALLBACK_DATA1);
				if (sendGiftListener != null) sendGiftListener.sendSuccess(packInfo, msg.getData().getInt("intData"), msg.arg2);
				for (int i = 0; i < giftInfoList.size(); i++) {
					GiftInfo giftInfo = giftInfoList.get(i);
					if (giftInfo.getGiftCode() == packInfo.getGiftCode()) {
						if (giftInfo.getNum() > 0) {
							int number = giftInfo.getNum() - 1;
							giftInfoList.get(i).setNum(number);
						}
					}
				}
				if (giftAdapters.get(giftAdapters.size() - 1) != null) {
					giftAdapters.get(giftAdapters.size() - 1).notifyDataSetChanged();
				}
				break;
			case 100000:
				// Codes 600 and 601 mean the balance is too low, so the user is offered a recharge
				// dialog. Any other error is shown as a message. Here arg2 carries the server's
				// result code (handleErrorInfo's third argument, named type) and arg1 the request code.
				if (msg.arg2 == 600 || msg.arg2 == 601) {
					// The dialog is created on first need and reused. rechargeClickListener
					// dismisses it before navigating.
					if (commDialog == null)
						commDialog = new CommDialog(context);
					commDialog.showDialogComm(rechargeClickListener, "余额不足是否前往充值", null, "取消", "充值",
							null, false);
				} else {
					ErliaoApplication.getInstance().handleScheme(String.valueOf(msg.obj));
				}

				break;
			// Posted 5 seconds after showGiftDec displays a description.
			case GIFT_HIDE_DEC:
				gift_dec_tv1.setVisibility(GONE);
				gift_dec_tv2.setVisibility(GONE);
				break;
			// setContent is skipped when no list arrived, but the rate and balance are still
			// applied. Bundle.getFloat yields 0 if handleResult put no rate.
			case 1700:
				if (msg.obj != null) {
					setContent((List) msg.obj, (List) msg.getData().getSerializable(CALLBACK_DATA1), 0, 0);
				}
				intimacyRate = msg.getData().getFloat(CALLBACK_DATA2);
				UserInfoSharedPreference.saveUserInfoInt(context, "jewel", msg.arg1);
				setBalance(msg.arg1);
				setSendButtonEnable();
				break;
			case 2064:
				List<GiftInfo> response = (List<GiftInfo>) msg.obj;
				giftInfoList.addAll(response);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * When the config provides a reminder text, the user confirms in a dialog first. Its confirm
	 * button applies the same routing as the else branch. Price 0 marks a pack gift: a count of 0
	 * shows the message that today's free gifts are used up and sends nothing; otherwise
	 * sendPackGift runs, and any priced gift goes to sendGift.
	 */
	private void showGiftDialog() {
		if (SystemConfigHolder.getConfig() != null &&
				SystemConfigHolder.getConfig().getSendGiftRemind() != null) {
			String remindText = SystemConfigHolder.getConfig().getSendGiftRemind();
			NiceDialog.init()
					.setLayoutId(R.layout.dialog_send_gift_warning)
					.setConvertListener(new ViewConvertListener() {
						@Override
						protected void convertView(ViewHolder holder, final BaseNiceDialog dialog1) {
							TextView tvRemind = (TextView) holder.getView(R.id.tv_tip);
							tvRemind.setText(remindText);
							holder.getView(R.id.tv_choose_pic).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
									if (giftInfo != null) {
										if (giftInfo.getPrice() == 0) {
											if (giftInfo.getNum() == 0) {
												ErliaoApplication.getInstance().handleScheme("今日份免费礼物已经送完，明天再来领取哦~~");
												return;
											}
											sendPackGift();
										} else {
											sendGift();
										}
									}
								}
							});
							holder.getView(R.id.tv_close_pic).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog1.dismiss();
								}
							});
						}
					})
					.setWidth(320)
					.show(context.getSupportFragmentManager());
		} else {
			if (giftInfo != null) {
				if (giftInfo.getPrice() == 0) {
					if (giftInfo.getNum() == 0) {
						ErliaoApplication.getInstance().handleScheme("今日份免费礼物已经送完，明天再来领取哦~~");
						return;
					}
					sendPackGift();
				} else {
					sendGift();
				}
			}
		}
	}

	public void judgeGiftList() {
		getGiftList();
	}

	/**
	 * Needs init() to have run and layout params to already be set on both this view and the
	 * pager.
	 */
	public void setHeight(int height) {
		this.getLayoutParams().height = height;
		viewPager.getLayoutParams().height = height;
	}

	public void setWidth(int width) {
		this.getLayoutParams().width = width;
		viewPager.getLayoutParams().width = width;
	}

	private static class GiftHandler extends Handler {
		private WeakReference<ScrollSendGiftView> viewRef;

		public GiftHandler(ScrollSendGiftView v) {
			viewRef = new WeakReference<>(v);
		}

		/**
		 * Messages are dropped once the view is collected, or when context is null or its activity
		 * is finishing. A view built with the Context-only constructor therefore never handles
		 * any.
		 */
		@Override
		public void handleMessage(Message msg) {
			ScrollSendGiftView v = viewRef.get();
			if (null == v)
				return;
			if (v.context == null || v.context.isFinishing()) {
				return;
			}
			v.handleMessage(msg);
		}
	}

	/**
	 * Sends one unit of the selected gift with request code 1800. The GiftInfo passed as extra
	 * lets the success path report which gift was sent. Callers must ensure giftInfo is non-null.
	 */
	private void sendGift() {
		ApiResponseHandler request = new ApiResponseHandler(this,
				callId == -1 ? ApiUrls.giftSendUrl : ApiUrls.callGiftSendUrl, 1800);
		HashMap<String, Object> params = new HashMap<>();
		params.put("fromUid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
		params.put("loginKey", UserInfoSharedPreference.getUserInfoString(context, "loginKey", ""));
		params.put("giftCode", giftInfo.getGiftCode());
		params.put("giftNum", 1);
		params.put("uid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
		params.put("toUid", toUid);
		if (callId != -1) {
			params.put("callId", callId);
		}
		request.sendRequest(params, 1, giftInfo);
	}

	/**
	 * The GiftInfo set as extra returns as CALLBACK_DATA1 in the 2066 case, which uses its gift
	 * code to decrement the matching counts.
	 */
	private void sendPackGift() {
		ForwardResponseHandler request = new ForwardResponseHandler(this,
				ApiUrls.backpackSendUrl, 2066);
		request.addParam("fromUid", UserInfoSharedPreference.getUserInfoLong(context, "uid", 0));
		request.addParam("toUid", toUid);
		request.addParam("giftCode", giftInfo.getGiftCode());
		request.addParam("giftNum", 1);
		if (callId != -1) {
			request.addParam("callId", callId);
		}
		request.setExtra(giftInfo);
		request.setRequestType(1);
		request.sendEmpty();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// A host-supplied CallRechargeListener takes precedence. Otherwise the recharge screen
			// is opened directly.
			case R.id.recharge_tv:
				if (callRechargeListener != null) {
					callRechargeListener.toToRecharge();
				} else {
					Intent intent = new Intent(context, RechargeMainActivity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.send_tv:
				showGiftDialog();
				break;
		}
	}

	private View.OnClickListener rechargeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			commDialog.dismiss();
			if (callRechargeListener != null) {
				callRechargeListener.toToRecharge();
			} else {
				Intent intent = new Intent(context, RechargeMainActivity.class);
				context.startActivity(intent);
			}
		}
	};

	/**
	 * Both views are hidden and any pending hide is cancelled first. Quick reselection therefore
	 * restarts the 5-second timer instead of an older timer hiding the new text early. One
	 * description goes to the first view; two go to the second view, joined by a newline. A blank
	 * first description shows nothing, even if the second one is set.
	 */
	private void showGiftDec() {
		String dec1 = "", dec2 = "";
		if (giftInfo != null) {
			dec1 = giftInfo.getGiftDesc1();
			dec2 = giftInfo.getGiftDesc2();
		}
		gift_dec_tv1.setVisibility(GONE);
		gift_dec_tv2.setVisibility(GONE);
		handler.removeMessages(GIFT_HIDE_DEC);
		if (!StringUtils.isBlank(dec1)) {
			if (StringUtils.isBlank(dec2)) {
				gift_dec_tv2.setVisibility(GONE);
				gift_dec_tv1.setVisibility(VISIBLE);
				gift_dec_tv1.setText(dec1);
			} else {
				gift_dec_tv1.setVisibility(GONE);
				gift_dec_tv2.setVisibility(VISIBLE);
				gift_dec_tv2.setText(dec1 + "\n" + dec2);
			}
			handler.sendEmptyMessageDelayed(GIFT_HIDE_DEC, 5000);
		}
	}

	@Override
	public void operation(int position, Object obj, int currentPage) {
		this.giftInfo = (GiftInfo) obj;
		setSendButtonEnable();
		showGiftDec();
		calculIntimacy(giftInfo);
		if (this.currentPage != currentPage) {
			for (int i = 0; i < giftAdapters.size(); i++) {
				if (i != currentPage) {
					giftAdapters.get(i).setSelectedPosition(-1);
					giftAdapters.get(i).notifyDataSetChanged();
				}
			}
			this.currentPage = currentPage;
		}
	}


	@Override
	public void handleResult(Object result, Object extra, Object extra2, Object extra3, int type, int requestType, int code, int intData) {
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = result;
		msg.arg2 = code;
		msg.arg1 = requestType;
		msg.getData().putInt("intData", intData);
		if (extra != null) {
			msg.getData().putSerializable(CALLBACK_DATA1, (Serializable) extra);
		}
		if (msg.what == 1700 && extra2 != null) {
			msg.getData().putFloat(CALLBACK_DATA2, (Float) extra2);
		}
		handler.sendMessage(msg);
	}

	@Override
	public void handleErrorInfo(String errorInfo, Object extra, int type, int code, int intData1, int intData2) {
		Message msg = new Message();
		msg.what = 100000;
		msg.obj = errorInfo;
		msg.arg1 = code;
		msg.arg2 = type;
		handler.sendMessage(msg);
	}

	public void logOutError(Object result, Object extra, Object extra2) {
	}

	/**
	 * Males see price times rate with two decimals unless the config sets the intimacy option to
	 * 0. For example, price 10 and rate 0.5 show "+5.00 °C". A missing config also takes the
	 * formula branch. Other users always get the generic text.
	 */
	private void calculIntimacy(GiftInfo giftInfo) {
		if (isMale) {
			if (SystemConfigHolder.getConfig() != null &&
					SystemConfigHolder.getConfig().getSendGiftAddIntimacy() == 0) {
				tvIntimacyValue.setText("送礼物有利于增加对方好感");
			} else {
				tvIntimacyValue.setText(String.format(Locale.getDefault(),"增加亲密度+%.2f °C",giftInfo.getPrice() * intimacyRate));
			}
		} else {
			tvIntimacyValue.setText("送礼物有利于增加对方好感");
		}
	}

	private boolean isMale() {
		// A missing gender preference defaults to 1 and so counts as male.
		int userSex = UserInfoSharedPreference.getUserInfoInt(context, "gender", 1);
		return userSex == 1;
	}

	/**
	 * Lets the host replace the default recharge navigation, for the recharge button and the
	 * low-balance dialog.
	 */
	public interface CallRechargeListener {
		void toToRecharge();
	}
}
