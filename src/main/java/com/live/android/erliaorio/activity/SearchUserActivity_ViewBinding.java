/*
 * Binds SearchUserActivity's views and click handlers in the ButterKnife manner. The constructor
 * looks up each view by id under the given source root, stores it in the activity's fields, and
 * wires three clickable views to the activity's onViewClick. Those three views are also kept here
 * so that unbind can detach their listeners. unbind may run at most once after construction: it
 * clears every field it set and removes the listeners.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view also fills llContent.
   */
  private View contentView;

  private View titleRightView;

  private View leftImgView;

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content_ll, "field 'llContent' and method 'onViewClick'");
    target.llContent = Utils.castView(view, R.id.content_ll, "field 'llContent'", LinearLayout.class);
    contentView = view;
    // The debouncing listener drops a second click that arrives before the first is handled. All
    // three listeners pass the clicked view to the same onViewClick, so that method has to tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.gender_age_img = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'gender_age_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onViewClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind finds target already null here and throws, instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.llContent = null;
    target.tvNoData = null;
    target.gender_age_img = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    contentView.setOnClickListener(null);
    contentView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
