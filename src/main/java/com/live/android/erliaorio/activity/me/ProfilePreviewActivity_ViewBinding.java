/*
 * Connects ProfilePreviewActivity's views to its fields and its click handler. The constructor
 * looks up each required view by id under source, casts it into the matching field on the target,
 * and attaches debouncing click listeners to the avatar and the content area; both listeners
 * forward to target.onClick. unbind may run once after construction: it nulls the target's view
 * fields and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfilePreviewActivity_ViewBinding implements Unbinder {
  private ProfilePreviewActivity target;

  /**
   * Kept so unbind can remove the avatar's listener; the same view is also stored in
   * target.civAvatar.
   */
  private View avatarClickView;

  private View contentClickView;

  public ProfilePreviewActivity_ViewBinding(ProfilePreviewActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvUsername'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvAbout'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.voiceFl = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'voiceFl'", LinearLayout.class);
    // rl_content only gets a listener and is not stored on the target, so contentClickView is the
    // only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    contentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProfilePreviewActivity target = this.target;
    // this.target is cleared just below, so any later unbind fails here instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.ivUserImg = null;
    target.tvUsername = null;
    target.tvAbout = null;
    target.tvLocation = null;
    target.tvAge = null;
    target.ivStatus = null;
    target.ivPlay = null;
    target.voiceFl = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
