/*
 * Binds a WatchHolder's six view fields by looking up their layout IDs in the item view and
 * casting each view to the field's type. unbind sets the same fields back to null. The target
 * field works as the release marker, so a second unbind throws IllegalStateException.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyWatchAdapter$WatchHolder_ViewBinding implements Unbinder {
    private MyWatchAdapter.WatchHolder target;

    /**
     * If an ID is missing or a view has the wrong type, ButterKnife fails here with the quoted
     * field description, so the row layout must provide all six views.
     */
    public MyWatchAdapter$WatchHolder_ViewBinding(MyWatchAdapter.WatchHolder target, View source) {
        this.target = target;
        target.circleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'circleAvatar'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvContent'", TextView.class);
        target.tv_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy, "field 'tv_intimacy'", TextView.class);
        target.ivGreet = Utils.findRequiredViewAsType(source, R.id.iv_greet, "field 'ivGreet'", ImageView.class);
        target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyWatchAdapter.WatchHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleAvatar = null;
        target.tvUserName = null;
        target.tvContent = null;
        target.tv_intimacy = null;
        target.ivGreet = null;
        target.iv_online = null;
    }
}
