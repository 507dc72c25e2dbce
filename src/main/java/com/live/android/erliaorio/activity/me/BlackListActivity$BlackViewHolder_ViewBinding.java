/*
 * Finds the four required views of one blacklist row (avatar, name, about text and remove button)
 * by resource id and stores them on the row holder. unbind later clears those references. A view
 * that is missing or of the wrong type makes the lookup fail, with a message that names the field.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class BlackListActivity$BlackViewHolder_ViewBinding implements Unbinder {
    private BlackListActivity.BlackViewHolder target;

    public BlackListActivity$BlackViewHolder_ViewBinding(BlackListActivity.BlackViewHolder target, View source) {
        this.target = target;

        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.aboutTv = Utils.findRequiredViewAsType(source, R.id.about_tv, "field 'aboutTv'", TextView.class);
        target.blackTv = Utils.findRequiredViewAsType(source, R.id.black_tv, "field 'blackTv'", TextView.class);
    }

    @Override
    public void unbind() {
        BlackListActivity.BlackViewHolder target = this.target;
        // A binding can be cleared only once. The target reference is nulled first, so a second
        // unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headImg = null;
        target.nameTv = null;
        target.aboutTv = null;
        target.blackTv = null;
    }
}
