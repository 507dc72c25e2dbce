/*
 * Binds and releases the views of one HotViewHolder. The constructor looks up each of the twelve
 * child views in the inflated item by id, checks its class, and stores it on the holder. unbind
 * sets the same fields back to null. ButterKnife.bind on the holder creates this object, and
 * unbind is allowed to run once.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class HomeNewView$HotViewHolder_ViewBinding implements Unbinder {
  private HomeNewView.HotViewHolder target;

  public HomeNewView$HotViewHolder_ViewBinding(HomeNewView.HotViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class. A layout change that drops or retypes one of these views therefore fails when the
    // holder is built, not later when it is bound.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.genderAgeTv = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'genderAgeTv'", TextView.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", RelativeLayout.class);
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    target.tvVoiceSecond = Utils.findRequiredViewAsType(source, R.id.tv_voice_second, "field 'tvVoiceSecond'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.flVoiceLength = Utils.findRequiredViewAsType(source, R.id.fl_voice_length, "field 'flVoiceLength'", FrameLayout.class);
    target.tvVoiceLength = Utils.findRequiredViewAsType(source, R.id.tv_voice_length, "field 'tvVoiceLength'", TextView.class);
    target.ivRealMan = Utils.findRequiredViewAsType(source, R.id.iv_real_man, "field 'ivRealMan'", FrameLayout.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewView.HotViewHolder target = this.target;
    // A second unbind throws instead of quietly succeeding. Clearing target on the first call is
    // what makes this check fire on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.genderAgeTv = null;
    target.contentFl = null;
    target.statusImg = null;
    target.llVoice = null;
    target.tvVoiceSecond = null;
    target.tvLocation = null;
    target.flVoiceLength = null;
    target.tvVoiceLength = null;
    target.ivRealMan = null;
    target.ivLabel = null;
  }
}
