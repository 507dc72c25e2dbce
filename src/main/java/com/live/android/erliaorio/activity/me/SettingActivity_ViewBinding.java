/*
 * Assigns fifteen required views of SettingActivity's layout to its fields and clears them on
 * unbind. No click handling is wired here. SettingActivity.initViews registers itself as listener
 * on these views after ButterKnife.bind returns, so the fields are already set by then.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Every lookup is required: a missing id, or a view of a class other than the field's, throws
   * with the quoted text naming the field. So activity_setting must contain all these ids,
   * including contact_us_ll, which SettingActivity then hides.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // leftImg is cast to ImageButton, so left_img in the layout must be that class or a subclass
    // of it.
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.accountSafeTv = Utils.findRequiredViewAsType(source, R.id.account_safe_tv, "field 'accountSafeTv'", TextView.class);
    target.accountSafeLl = Utils.findRequiredViewAsType(source, R.id.account_safe_ll, "field 'accountSafeLl'", LinearLayout.class);
    target.feedBackLl = Utils.findRequiredViewAsType(source, R.id.feed_back_ll, "field 'feedBackLl'", LinearLayout.class);
    target.aboutLl = Utils.findRequiredViewAsType(source, R.id.about_ll, "field 'aboutLl'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", TextView.class);
    target.blackLl = Utils.findRequiredViewAsType(source, R.id.black_ll, "field 'blackLl'", LinearLayout.class);
    target.llHelpCenter = Utils.findRequiredViewAsType(source, R.id.ll_help_center, "field 'llHelpCenter'", LinearLayout.class);
    target.llLogoff = Utils.findRequiredViewAsType(source, R.id.ll_logoff, "field 'llLogoff'", LinearLayout.class);
    target.llContactUs = Utils.findRequiredViewAsType(source, R.id.contact_us_ll, "field 'llContactUs'", LinearLayout.class);
    target.message_notify_ll = Utils.findRequiredViewAsType(source, R.id.message_notify_ll, "field 'message_notify_ll'", LinearLayout.class);
    target.wecahtLl = Utils.findRequiredViewAsType(source, R.id.wecaht_ll, "field 'wecahtLl'", LinearLayout.class);
    target.llMoneySetting = Utils.findRequiredViewAsType(source, R.id.ll_money_setting, "field 'llMoneySetting'", LinearLayout.class);
    target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty_setting, "field 'llBeauty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // unbind can run once; a second call finds target null and throws. It only nulls fields, so
    // the listeners the activity set stay on the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImg = null;
    target.titleTv = null;
    target.accountSafeTv = null;
    target.accountSafeLl = null;
    target.feedBackLl = null;
    target.aboutLl = null;
    target.logoutBtn = null;
    target.blackLl = null;
    target.llHelpCenter = null;
    target.llLogoff = null;
    target.llContactUs = null;
    target.message_notify_ll = null;
    target.wecahtLl = null;
    target.llMoneySetting = null;
    target.llBeauty = null;
  }
}
