/*
 * Binds FemaleDiscoverFragment's refresh layout, user list and search text view from the source
 * view, and routes debounced clicks on tv_search and edit_img to onViewClick. edit_img gets only a
 * listener and is not stored in any field. unbind nulls the fields and removes both listeners, and
 * throws if it is called a second time.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ab.lib.widget.recyclerview.LoadMoreRecyclerView;
import com.live.android.erliaorio.R;

public class FemaleDiscoverFragment_ViewBinding implements Unbinder {
  private FemaleDiscoverFragment target;

  /**
   * Kept so unbind can remove the listener after the fragment's field is nulled.
   */
  private View tvSearchView;

  private View editImgView;

  public FemaleDiscoverFragment_ViewBinding(final FemaleDiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvUser'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The description names only the method because edit_img fills no field in the fragment.
    view = Utils.findRequiredView(source, R.id.edit_img, "method 'onViewClick'");
    editImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    FemaleDiscoverFragment target = this.target;
    // Prevents a second unbind from touching a fragment that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvUser = null;
    target.tvSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    editImgView.setOnClickListener(null);
    editImgView = null;
  }
}
