/*
 * Connects UserGiftListActivity's title, list and refresh layout to the views with those ids, and
 * makes a click on left_img call onViewClicked. The constructor fills the fields. unbind nulls
 * them, removes the listener and throws if it runs a second time.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class UserGiftListActivity_ViewBinding implements Unbinder {
  private UserGiftListActivity target;

  private View viewLeftImg;

  public UserGiftListActivity_ViewBinding(final UserGiftListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // left_img binds only a click method and no field, so the view is kept in viewLeftImg only so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserGiftListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rv = null;
    target.swipeRefreshLayout = null;

    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
  }
}
