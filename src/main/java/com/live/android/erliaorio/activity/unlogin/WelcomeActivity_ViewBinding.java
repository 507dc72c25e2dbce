/*
 * Binds WelcomeActivity's animation, avatar and welcome text views from the layout by ID, and
 * clears those fields again in unbind. It attaches no listeners.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.DraweeView;
import com.live.android.erliaorio.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Each lookup throws IllegalStateException if the ID is missing or the view is not of the given
   * type.
   */
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View view) {
    this.target = target;

    target.animationView = Utils.findRequiredViewAsType(view, R.id.animation_view, "field 'animationView'", DraweeView.class);
    target.headImg = Utils.findRequiredViewAsType(view, R.id.head_img, "field 'headImg'", ImageView.class);
    target.welcome_tv = Utils.findRequiredViewAsType(view, R.id.welcome_tv, "field 'welcome_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Throws on a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.headImg = null;
    target.welcome_tv = null;
  }
}
