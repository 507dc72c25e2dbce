/*
 * Bottom-sheet dialog that lets the user pick one string from a wheel picker. The list comes
 * either from buildList, which fills it by type code (heights, income bands, two status options or
 * fee options), or from the caller through the second constructor. That list is handed to the
 * wheel's adapter at construction. Each show method sets the confirm listener and title, moves the
 * wheel to an index derived from the current value, lays the window out at the bottom and shows
 * it. getResult then reads the wheel's current text.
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
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.pickerview.adapter.ListWheelAdapter;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class CommSelectDialog extends Dialog {
    private BaseActivity context;
    private WheelView wheelView;
    private TextView cancelTv;
    private TextView sureTv;
    private TextView title_tv;
    private List<String> contents;
    private View mViewGroup = null;
    /**
     * Also decides that the wheel wraps around only for 0. buildList knows 0, 1 and 3 to 6, and
     * any other value leaves the list empty.
     */
    private int type;// 0 身高  1 收入

    public CommSelectDialog(BaseActivity context, int type) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.type = type;

        mViewGroup = LayoutInflater.from(context).inflate(R.layout.include_select_comm, null);
        wheelView = (WheelView) mViewGroup.findViewById(R.id.wheel_view_1);
        cancelTv = (TextView) mViewGroup.findViewById(R.id.cancel_tv);
        sureTv = (TextView) mViewGroup.findViewById(R.id.sure_tv);
        title_tv = (TextView) mViewGroup.findViewById(R.id.title_tv);

        // dismissClickListener is a field initializer, assigned after super() returns and before
        // this body runs, so it is already non-null here.
        cancelTv.setOnClickListener(dismissClickListener);
        this.setCanceledOnTouchOutside(true);

        // buildList must run first because the adapter is built from contents and its size.
        buildList();
        wheelView.setAdapter(new ListWheelAdapter<String>(contents, contents.size()));
        // Only the 111-entry height list wraps, so scrolling past 250cm continues at 140cm.
        wheelView.setCyclic((type == 0));
        wheelView.setVisibleItems(5);
        wheelView.TEXT_SIZE = DisplayUtils.sp2px(context, 14);
    }

    //自定义内容类型
    public CommSelectDialog(BaseActivity context, int type, List<String> contents) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.type = type;

        mViewGroup = LayoutInflater.from(context).inflate(R.layout.include_select_comm, null);
        wheelView = (WheelView) mViewGroup.findViewById(R.id.wheel_view_1);
        cancelTv = (TextView) mViewGroup.findViewById(R.id.cancel_tv);
        sureTv = (TextView) mViewGroup.findViewById(R.id.sure_tv);
        title_tv = (TextView) mViewGroup.findViewById(R.id.title_tv);

        cancelTv.setOnClickListener(dismissClickListener);
        this.setCanceledOnTouchOutside(true);

        // The caller's list is used as given. Here type only controls whether the wheel wraps,
        // until showChargeFeeDialog rebuilds contents from type.
        this.contents = contents;
        wheelView.setAdapter(new ListWheelAdapter<String>(this.contents, this.contents.size()));
        wheelView.setCyclic((type == 0));
        wheelView.setVisibleItems(5);
        wheelView.TEXT_SIZE = DisplayUtils.sp2px(context, 14);
    }

    private void buildList() {
        this.contents = new ArrayList<String>();
        if (type == 0) {
            // Bounds 140 inclusive to 251 exclusive give 111 entries, 140cm to 250cm, so an
            // entry's index is the height minus 140.
            for (int i = 140; i < 251; i++) {
                this.contents.add(i + "cm");
            }
        } else if (type == 1) {
            this.contents.add("3000及以下");
            this.contents.add("5000");
            this.contents.add("6000");
            this.contents.add("7000");
            this.contents.add("8000");
            this.contents.add("9000");
            this.contents.add("10000及以上");
        } else if (type == 3) {
            this.contents.add("单身");
            this.contents.add("离异");
        } else if (type == 4) {
            this.contents.add("免费");
            this.contents.add("1");
            this.contents.add("2");
        } else if (type == 5) {
            this.contents.add("免费");
            this.contents.add("10");
            this.contents.add("20");
            this.contents.add("30");
        } else if (type == 6) {
            this.contents.add("免费");
            this.contents.add("10");
            this.contents.add("20");
            this.contents.add("30");
            this.contents.add("40");
        }
    }

    /**
     * Returns the text of the item the wheel currently shows, so it reflects any scrolling since
     * the dialog opened.
     */
    public String getResult() {
        return wheelView.getTextItem(wheelView.getCurrentItem());
    }

    public void showHeightDialog(View.OnClickListener listener, String curRes) {
        sureTv.setOnClickListener(listener);
        title_tv.setText("身高");

        int select = 0;
        // Accepts values like "175cm" or "175". Trimming and dropping the unit must leave a
        // numeric string; otherwise select stays 0.
        if (!StringUtils.isBlank(curRes) && StringUtils.isNumeric(curRes.trim().replace("cm", ""))) {
            try {
                select = Integer.valueOf(curRes.trim().replace("cm", ""));
            } catch (Exception e) {
                //异常时直接默认170
                select = 0;
            }
        }

        // Values outside 140 to 250 fall back to 170, including the 0 left by blank or unparsable
        // input. For example, "300cm" becomes 170 and then index 30, while "175cm" gives index 35.
        if (select < 140 || select > 250) {
            select = 170;
        }

        wheelView.setCurrentItem(select - 140);

        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        // Zeroing the decor view padding lets the full-width sheet reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    /**
     * 服务收费
     */
    public void showChargeFeeDialog(View.OnClickListener listener, String title, String curRes) {
        sureTv.setOnClickListener(listener);
        title_tv.setText(title);
        // Rebuilds contents from type, so indexOf searches the fee list for type 4, 5 or 6. The
        // wheel's adapter still holds the list it was given in the constructor.
        buildList();
        // indexOf needs an exact match such as "10" or "免费" and gives -1 when curRes is null or
        // absent. That -1 is passed straight to setCurrentItem.
        wheelView.setCurrentItem(contents.indexOf(curRes));

        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    public void showIncomeDialog(View.OnClickListener listener, String curRes) {
        sureTv.setOnClickListener(listener);
        title_tv.setText("收入");
        // For the type-1 list, index 2 is "6000". So "8000" selects index 4, while a blank or
        // unlisted value such as "4000" selects 6000.
        wheelView.setCurrentItem(getCurrentIndex(2, curRes));

        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    public void showEmotionDialog(View.OnClickListener listener, String curRes) {
        sureTv.setOnClickListener(listener);
        title_tv.setText("情感");
        wheelView.setCurrentItem(getCurrentIndex(2, curRes));

        Window window = getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);

        show();
    }

    /**
     * Returns defaultIndex for blank input or when nothing matches. The scan has no early exit, so
     * with duplicate entries the last match wins; matching is exact and case-sensitive.
     */
    private int getCurrentIndex(int defaultIndex, String curRes) {
        if (StringUtils.isBlank(curRes)) {
            return defaultIndex;
        }

        int res = -1;

        int len = contents.size();
        for (int i = 0; i < len; i++) {
            String value = contents.get(i);
            if (value.equals(curRes)) {
                res = i;
            }
        }

        if (res != -1) {
            return res;
        }

        return defaultIndex;
    }

    //取消
    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

}
