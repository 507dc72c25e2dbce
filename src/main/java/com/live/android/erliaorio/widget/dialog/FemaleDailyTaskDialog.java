/*
 * Shows one image loaded from a URL in a dialog dimmed at 0.7. The dialog closes when the image is
 * tapped, on the back key or on an outside touch. setUrl and setContext must be called before the
 * view is built, because convertView passes both to Glide.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class FemaleDailyTaskDialog extends BaseNiceDialog {
    private Context context;
    private String url;

    public static FemaleDailyTaskDialog get() {
        return new FemaleDailyTaskDialog();
    }

    public FemaleDailyTaskDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public FemaleDailyTaskDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOutCancel(true);
        setCancelable(true);
        setDimAmount(0.7f);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_female_daily_task;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        View view = holder.getView(R.id.iv_task_list);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The view that takes the click is looked up again and cast, so the layout's iv_task_list
        // must be an ImageView. Glide is bound to the context given through setContext rather than
        // the dialog's own.
        Glide.with(context).load(url).into(((ImageView) holder.getView(R.id.iv_task_list)));
    }
}
