/*
 * Lets the user pick one wish item from a three-column grid, choose a count from 1 up to a
 * per-item limit, and pass the choice to a listener. The adapter reports each pick through
 * onChoice. It resets the count to 1, sets the limit to the item's max minus its current number,
 * and shows count times price. The reduce and add buttons move the count within those bounds, and
 * changeText refreshes the count and the total. On commit, the first list entry flagged as clicked
 * and the count text go to the listener, and the dialog closes.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.ChoiceWishAdapter;
import com.live.android.erliaorio.bean.ChoiceWishBean;

import java.util.ArrayList;
import java.util.List;

public class TaWishDialog extends Dialog implements ChoiceWishAdapter.ChoiceListener {
    private Context mContext;
    private ChoiceWishAdapter mChoiceWishAdapter;
    /**
     * Starts empty so the adapter built in onCreate always gets a list. setData replaces it with
     * the caller's list and must run before the first show, because onCreate reads the list then.
     */
    private List<ChoiceWishBean> mChoiceWishBeans = new ArrayList<>();
    private AppCompatTextView tvCommit, tvNum, tvTip, tvValue;
    private AppCompatImageView ivReduce, ivAdd;
    /**
     * num is the chosen count and minNum its floor of 1. maxNum stays 0 until onChoice sets it, so
     * the add button does nothing before an item is picked.
     */
    private int num = 1, minNum = 1, maxNum;

    /**
     * Returns this so the call can be chained with show.
     */
    public TaWishDialog setData(List<ChoiceWishBean> beans) {
        mChoiceWishBeans = beans;
        return this;
    }

    public TaWishDialog(@NonNull Context context) {
        super(context, R.style.MyWeChatDialogStyle);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_ta_wish);
        RecyclerView rv = findViewById(R.id.rv);
        mChoiceWishAdapter = new ChoiceWishAdapter(mContext, mChoiceWishBeans);
        // In single-choice mode with this dialog as listener, the adapter reports the picked item
        // through onChoice.
        mChoiceWishAdapter.setSingleChoice(true);
        mChoiceWishAdapter.setChooserListener(this);
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(mChoiceWishAdapter);
        tvCommit = findViewById(R.id.tv_commit);
        ivReduce = findViewById(R.id.tv_reduce);
        ivAdd = findViewById(R.id.tv_add);
        tvNum = findViewById(R.id.tv_num);
        tvTip = findViewById(R.id.tv_tip);
        tvValue = findViewById(R.id.tv_value);
        initEvent();
        initParams();
    }

    private void initParams() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.windowAnimations = R.style.AnimationBottom; //进出场动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
    }

    /**
     * The item last reported by onChoice. It is null until a pick, and while it is null changeText
     * updates only the count.
     */
    private ChoiceWishBean mChoiceWishBean;

    @Override
    public void onChoice(ChoiceWishBean bean) {
        mChoiceWishBean = bean;
        num = 1;
        // Example: a max of 10 with 3 already taken gives maxNum 7, so the count can range from 1
        // to 7.
        maxNum = mChoiceWishBean.getMaxNum() - mChoiceWishBean.getCurrentNum();
        tvNum.setText(String.valueOf(num));
        tvCommit.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_make_wish_yes));
        // With num reset to 1 this shows the single price, e.g. a price of 20 shows 20.
        tvValue.setText(String.valueOf(num * bean.getPaygiftPrice()));

        // When more than one unit is allowed, reduce shows as disabled and add as enabled.
        // Otherwise only the add icon changes, and the reduce icon keeps its earlier image.
        if (num < maxNum) {
            ivReduce.setImageResource(R.mipmap.icon_wish_cant_reduce);
            ivAdd.setImageResource(R.mipmap.icon_wish_can_add);
        } else {
            ivAdd.setImageResource(R.mipmap.icon_cant_wish_add);
        }
    }

    @Override
    public void onAdd() {

    }

    /**
     * The count arrives as the text shown in tvNum, not as a number.
     */
    public interface TaWishOnClickListener {
        void onTashWish(ChoiceWishBean bean, String num);
    }

    private TaWishOnClickListener mTaWishOnClickListener;

    public void setTaWishOnClickListener(TaWishOnClickListener listener) {
        mTaWishOnClickListener = listener;
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            dismiss();
        });

        tvCommit.setOnClickListener((v) -> {
            if (null != mTaWishOnClickListener) {
                ChoiceWishBean bean = null;
                // The bean sent comes from the list's click flags, not from mChoiceWishBean. If no
                // entry is flagged, the tap is ignored and the dialog stays open.
                for (int i = 0; i < mChoiceWishBeans.size(); i++) {
                    if (mChoiceWishBeans.get(i).isClick()) {
                        bean = mChoiceWishBeans.get(i);
                        break;
                    }
                }
                if (null == bean) return;
                mTaWishOnClickListener.onTashWish(bean, tvNum.getText().toString());
                dismiss();
            }
        });
        ivReduce.setOnClickListener((v) -> {
            // At the floor of 1 nothing changes, including the icons.
            if (num == minNum) return;
            num--;
            ivReduce.setImageResource(R.mipmap.icon_wish_reduce);
            ivAdd.setImageResource(R.mipmap.icon_wish_can_add);
            changeText();
        });
        ivAdd.setOnClickListener((v) -> {
            // Example: with maxNum 7, six taps take the count from 1 to 7, and any further tap
            // returns here.
            if (num >= maxNum) return;
            num++;
            ivAdd.setImageResource(R.mipmap.icon_wish_can_add);
            ivReduce.setImageResource(R.mipmap.icon_wish_reduce);
            changeText();
        });
        tvTip.setOnClickListener((v) -> {
            // The tip dialog opens on top without closing this one.
            FunctionalTipDialog dialog = new FunctionalTipDialog(mContext);
            dialog.show();
        });
    }


    private void changeText() {
        tvNum.setText(String.valueOf(num));
        if (null != mChoiceWishBean) {
            tvValue.setText(String.valueOf(num * mChoiceWishBean.getPaygiftPrice()));
        }
    }

    @Override
    public void show() {
        // The cast requires the context to be an AppCompatActivity. While it is finishing, nothing
        // is shown and refreshView is skipped.
        if (((AppCompatActivity) mContext).isFinishing()) return;
        super.show();
        // This runs after super.show because the first show triggers onCreate, which creates the
        // adapter and views that refreshView uses.
        refreshView();
    }

    private void refreshView() {
        // If an item is already selected its price times the current count is shown and the early
        // return keeps num and the list as they were.
        if (mChoiceWishBeans.size() > 0) {
            for (int i = 0; i < mChoiceWishBeans.size(); i++) {
                if (mChoiceWishBeans.get(i).isClick()) {
                    tvValue.setText(String.valueOf(num * mChoiceWishBeans.get(i).getPaygiftPrice()));
                    return;
                }
            }
        }
        //默认数量设为1
        num = 1;
        // Reached when the list is empty or nothing is flagged. The total text is left as it was,
        // and the grid is redrawn from the current flags.
        tvNum.setText(String.valueOf(num));
        mChoiceWishAdapter.notifyDataSetChanged();
    }
}
