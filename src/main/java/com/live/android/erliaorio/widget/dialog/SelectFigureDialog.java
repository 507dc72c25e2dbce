/*
 * Shows a dialog with three non-cyclic wheels for choosing a bust letter, a waist style and a hip
 * style, each preselected from the caller's current values. showDateDialog installs the caller's
 * confirm listener, sets each wheel's starting item, applies the window layout and shows the
 * dialog. The getters then read the wheels' current items, either one at a time or joined together
 * by getResult.
 */
package com.live.android.erliaorio.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.pickerview.adapter.ArrayWheelAdapter;
import com.live.android.erliaorio.widget.pickerview.view.WheelView;

@SuppressLint("InflateParams")
public class SelectFigureDialog extends Dialog {
    private View mViewGroup = null;

    private BaseActivity context;
    private TextView sureTv;
    private TextView cancelTv;

    /**
     * Wheel 1 reads from this list, wheel 2 from the next and wheel 3 from the last; getBust,
     * getWaist and getHip follow that order.
     */
    private String figure_list_1[] = {"A", "B", "C", "D", "E", "F"};
    private String figure_list_2[] = {"小蛮腰", "杨柳腰", "水蛇腰", "S型腰", "玉环腰"};
    private String figure_list_3[] = {"小翘臀", "紧致臀", "健美臀", "丰满臀", "大翘臀"};

    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private WheelView wheelView1;
    private WheelView wheelView2;
    private WheelView wheelView3;


    public SelectFigureDialog(BaseActivity paramContext) {
        super(paramContext, R.style.MyDialogStyle);
        this.context = paramContext;
        mViewGroup = LayoutInflater.from(paramContext).inflate(R.layout.include_select_figure, null);
        wheelView1 = (WheelView) mViewGroup.findViewById(R.id.wheel_view_1);
        wheelView2 = (WheelView) mViewGroup.findViewById(R.id.wheel_view_2);
        wheelView3 = (WheelView) mViewGroup.findViewById(R.id.wheel_view_3);
        cancelTv = (TextView) mViewGroup.findViewById(R.id.cancel_tv);
        sureTv = (TextView) mViewGroup.findViewById(R.id.sure_tv);
        cancelTv.setOnClickListener(dismissClickListener);
        setCanceledOnTouchOutside(true);
        wheelView1.setAdapter(new ArrayWheelAdapter<String>(figure_list_1,5));
        wheelView1.setCyclic(false);
        wheelView1.setVisibleItems(5);

        wheelView2.setAdapter(new ArrayWheelAdapter<String>(figure_list_2,5));
        wheelView2.setCyclic(false);
        wheelView2.setVisibleItems(5);

        wheelView3.setAdapter(new ArrayWheelAdapter<String>(figure_list_3,5));
        wheelView3.setCyclic(false);
        wheelView3.setVisibleItems(5);

        // A 14sp size converted to pixels for this screen is written straight into each wheel's
        // TEXT_SIZE field.
        int textSize = DisplayUtils.sp2px(context, 14.0F);
        wheelView1.TEXT_SIZE = textSize;
        wheelView2.TEXT_SIZE=textSize;
        wheelView3.TEXT_SIZE=textSize;
    }


    /**
     * Returns the index of currentData in data, or defaultIndex when currentData is blank or not
     * found. For example, "C" in figure_list_1 gives 2 and "G" gives the default. The loop has no
     * break, so with duplicate entries the last match would win.
     */
    private int getCurrentIndex(String data[],int defaultIndex,String currentData){
        if(StringUtils.isBlank(currentData))return defaultIndex;
        int position=-1;
        for (int i = 0,length=data.length; i < length; i++) {
            if(data[i].equals(currentData)){
                position=i;
            }
        }
        if(position!=-1)return position;
        else return defaultIndex;
    }

    /**
     * Joins the three current items with single spaces; with every wheel at index 2 the result is
     * "C 水蛇腰 健美臀".
     */
    public String getResult() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(wheelView1.getTextItem(wheelView1.getCurrentItem())).append(" ");
        stringBuffer.append(wheelView2.getTextItem(wheelView2.getCurrentItem())).append(" ");
        stringBuffer.append(wheelView3.getTextItem(wheelView3.getCurrentItem()));
        return stringBuffer.toString();
    }

    public String getBust() {
        return wheelView1.getTextItem(wheelView1.getCurrentItem());
    }

    public String getHip() {
        return wheelView3.getTextItem(wheelView3.getCurrentItem());
    }

    public String getWaist() {
        return wheelView2.getTextItem(wheelView2.getCurrentItem());
    }

    public void showDateDialog(View.OnClickListener listener, String bust, String waist, String hip) {
        // The confirm listener is replaced on each call, and this class does not dismiss on
        // confirm, while cancel only dismisses.
        sureTv.setOnClickListener(listener);
        // Each wheel falls back to index 2, its third entry, when the given value is blank or not
        // in its list.
        wheelView1.setCurrentItem(getCurrentIndex(figure_list_1,2,bust));
        wheelView2.setCurrentItem(getCurrentIndex(figure_list_2,2,waist));
        wheelView3.setCurrentItem(getCurrentIndex(figure_list_3,2,hip));
        Window localWindow = getWindow();
        localWindow.setContentView(mViewGroup);
        android.view.WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Full width, wrapped height, no decor padding and a bottom animation style are applied
        // before show().
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.gravity = 80;
        localLayoutParams.windowAnimations = R.style.AnimationBottom;
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        localWindow.setAttributes(localLayoutParams);
        show();
    }


}
