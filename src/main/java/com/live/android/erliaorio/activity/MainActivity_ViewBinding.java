/*
 * Binds the main screen's bottom navigation, pager and floating chat frame to its fields, and
 * routes taps on the chat frame to onViewClick. unbind nulls all three fields and removes that
 * listener, and calling it twice throws.
 */
package com.live.android.erliaorio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.MoveFrameLayout;
import com.live.android.erliaorio.widget.nav.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View flChatView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'bottomNav'", BottomNavigationViewEx.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_chat, "field 'flChat' and method 'onViewClick'");
    // castView throws IllegalStateException naming flChat if the view with that ID is not a
    // MoveFrameLayout. The uncast reference is kept in flChatView for unbind.
    target.flChat = Utils.castView(view, R.id.fl_chat, "field 'flChat'", MoveFrameLayout.class);
    flChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNav = null;
    target.pager = null;
    target.flChat = null;

    flChatView.setOnClickListener(null);
    flChatView = null;
  }
}
