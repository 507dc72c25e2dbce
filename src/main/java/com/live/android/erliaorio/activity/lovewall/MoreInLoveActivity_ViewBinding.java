/*
 * Connects MoreInLoveActivity's list, title and empty-panel fields to views in its layout, and
 * routes clicks on the back image to onViewClick. The click goes through a
 * DebouncingOnClickListener. The back image is kept so that unbind can remove its listener after
 * nulling the fields; unbind throws if called a second time.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MoreInLoveActivity_ViewBinding implements Unbinder {
  private MoreInLoveActivity target;

  private View viewLeftImg;

  public MoreInLoveActivity_ViewBinding(final MoreInLoveActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'llEmpty'", LinearLayout.class);
    // Only a listener is attached here. The back image has no field in the activity, so
    // viewLeftImg holds it instead.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreInLoveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.llEmpty = null;

    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
