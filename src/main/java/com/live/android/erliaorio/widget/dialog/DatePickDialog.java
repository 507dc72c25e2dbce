/*
 * Bottom-anchored birthday picker. The constructor inflates the layout, hands it to a
 * TimeWheelMain and seeds the wheels from a "year-month-day" string. showDateDialog then attaches
 * the confirm handler, sizes the window and shows it. The result getters only forward to
 * TimeWheelMain, so they reflect the wheels at the moment they are called. The cancel button and
 * touches outside the dialog dismiss it.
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
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.pickerview.TimeWheelMain;

@SuppressLint("InflateParams")
public class DatePickDialog extends Dialog {

    private BaseActivity context;

    private TextView cancelTv; //取消
    private TextView sureTv; //确定

    private TimeWheelMain timeWheelMain;
    private TextView age, constellation;

    /**
     * Kept until showDateDialog sets it as the window content, so nothing is displayed before that
     * call.
     */
    private View mViewGroup = null;

    private View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickDialog.this.dismiss();
        }
    };


    public DatePickDialog(BaseActivity context, String birthday) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        mViewGroup = LayoutInflater.from(context).inflate(R.layout.pop_select_birthday, null);

        cancelTv = mViewGroup.findViewById(R.id.cancel_tv);
        sureTv = mViewGroup.findViewById(R.id.sure_tv);
        age = mViewGroup.findViewById(R.id.age);
        constellation = mViewGroup.findViewById(R.id.constellation);

        cancelTv.setOnClickListener(dismissClickListener);
        setCanceledOnTouchOutside(true);

        timeWheelMain = new TimeWheelMain(mViewGroup, context);
        timeWheelMain.setConstellation(constellation);

        int[] times = new int[3];

        // The string is split on '-' and read as year, month and day. If a part is missing or not
        // a number, the date falls back to 1990-01-01. The month is made zero-based for the
        // picker, so "1995-07-20" becomes (1995, 6, 20).
        if (!StringUtils.isBlank(birthday)) {
            try {
                String[] birthdayStrArray = birthday.split("-");
                times[0] = Integer.parseInt(birthdayStrArray[0]);
                times[1] = Integer.parseInt(birthdayStrArray[1]);
                times[2] = Integer.parseInt(birthdayStrArray[2]);
            } catch (Exception e) {
                CommTool.getErrorStack(e, -1);
                times[0] = 1990;
                times[1] = 1;
                times[2] = 1;
            }
            timeWheelMain.initDateTimePicker(times[0], times[1] - 1, times[2]);
        } else {
            // Blank input gets the same 1990-01-01 default, passed directly with month 0.
            timeWheelMain.initDateTimePicker(1990, 0, 1);
        }
    }

    public void resetSureTv(String str) {
        sureTv.setText(str);
    }

    public String getResult() {
        return timeWheelMain.getResultString();
    }

    public String getBirthday() {
        return timeWheelMain.getBirthday();
    }

    public int getStarSign() {
        return timeWheelMain.getStarInt();
    }

    public int getAge() {
        return timeWheelMain.getAge();
    }

    /**
     * month must be zero-based here, as in the constructor's own calls.
     */
    public void initDateTimePicker(int year, int month, int day) {
        timeWheelMain.initDateTimePicker(year, month, day);
    }

    public void showDateDialog(View.OnClickListener okListener) {
        // Replaces any earlier confirm handler. The dialog does not dismiss itself on confirm, so
        // okListener must do that if needed.
        sureTv.setOnClickListener(okListener);

        Window window = this.getWindow();
        window.setContentView(mViewGroup);
        WindowManager.LayoutParams lp = window.getAttributes();

        // The window spans the full width at content height, sits at the bottom with the
        // AnimationBottom style, and has its decor padding cleared so it reaches the screen edges.
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationBottom;
        window.getDecorView().setPadding(0, 0, 0, 0);


        window.setAttributes(lp);


        show();
    }
}
