/*
 * ButterKnife-style binder for TextConfigDialog.DailyTaskViewHolder. The constructor finds tv_desc
 * in the item view and stores it in the holder's tvdesc field; the lookup fails if that view is
 * missing or is not a TextView. unbind clears that field and its own target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.live.android.erliaorio.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class TextConfigDialog$DailyTaskViewHolder_ViewBinding implements Unbinder {
    private TextConfigDialog.DailyTaskViewHolder target;

    public TextConfigDialog$DailyTaskViewHolder_ViewBinding(TextConfigDialog.DailyTaskViewHolder target,
                                                            View source) {
        this.target = target;

        target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvdesc'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TextConfigDialog.DailyTaskViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so that any later unbind hits the check above.
        this.target = null;

        target.tvdesc = null;
    }
}
