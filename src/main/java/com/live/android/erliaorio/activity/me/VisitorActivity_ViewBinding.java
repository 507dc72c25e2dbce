/*
 * Binds the pager and tab layout of VisitorActivity by id, and clears them in unbind(). Both
 * lookups are required, so a missing or mistyped view throws at bind time.
 */
package com.live.android.erliaorio.activity.me;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.live.android.erliaorio.R;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind() throws here, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabLayout = null;
  }
}
