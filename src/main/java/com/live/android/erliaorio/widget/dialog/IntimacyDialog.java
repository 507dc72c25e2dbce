/*
 * Shows an intimacy notice through the BaseNiceDialog library. Callers build it with get, fill the
 * hint and value with the chained setters, then call show. convertView writes the stored strings
 * into the layout and makes the confirm button dismiss. show is overridden so the same instance
 * can be shown again.
 */
package com.live.android.erliaorio.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/**
 * 亲密度弹框
 * */
public class IntimacyDialog extends BaseNiceDialog {

    private String text;
    private String intimacy;
    private LinearLayout llContainer;

    public static IntimacyDialog get() {
        return new IntimacyDialog();
    }

    /**
     * The setters only store the strings; the strings reach the views in convertView, so the
     * setters must be called before show.
     */
    public IntimacyDialog setText(String str){
        text= str;
        return this;
    }
    public IntimacyDialog setIntimacyValue(String str){
        intimacy = str;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width 270 is handed to the library's setWidth before the dialog's views are built.
        setWidth(270);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_intimacy;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // A null or empty string leaves the layout's own text in place.
        if(!TextUtils.isEmpty(text)){
            ((TextView) holder.getView(R.id.tv_intimacy_hint)).setText(text);
        }
        if(!TextUtils.isEmpty(intimacy)){
            ((TextView) holder.getView(R.id.tv_intimacy_value)).setText(intimacy);
        }
        holder.getView(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        // Kept for setUserVisibleHint, which clicks it when the dialog becomes visible. Before
        // convertView runs the field is null, and the click is skipped.
        llContainer = (LinearLayout) holder.getView(R.id.ll_container);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(llContainer!=null){
                llContainer.performClick();
            }
        }
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        // If the dialog is already added, the old instance is removed in its own committed
        // transaction before a new transaction adds it back, instead of adding an attached
        // fragment twice. The tag is the current time in milliseconds, so each show gets a
        // different tag. Both commits allow state loss, so they do not throw after the activity
        // has saved its state.
        FragmentTransaction ft = manager.beginTransaction();
        if (this.isAdded()) {
            ft.remove(this).commitAllowingStateLoss();
            ft = manager.beginTransaction();
        }
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        ft.commitAllowingStateLoss();
        return this;
    }

}
