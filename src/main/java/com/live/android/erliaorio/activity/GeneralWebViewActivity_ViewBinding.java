/*
 * Butter Knife binding for GeneralWebViewActivity. The constructor finds each required view by id
 * and assigns it to the matching field. unbind clears the target reference and all five fields.
 */
package com.live.android.erliaorio.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class GeneralWebViewActivity_ViewBinding implements Unbinder {
  private GeneralWebViewActivity target;

  /**
   * findRequiredViewAsType throws if a view is missing or has the wrong type. The quoted field
   * name appears in that error.
   */
  public GeneralWebViewActivity_ViewBinding(GeneralWebViewActivity target, View source) {
    this.target = target;

    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refreshImg = Utils.findRequiredViewAsType(source, R.id.refresh_img, "field 'refreshImg'", ImageButton.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageButton.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GeneralWebViewActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImg = null;
    target.titleTv = null;
    target.refreshImg = null;
    target.rightImg = null;
    target.webView = null;
  }
}
