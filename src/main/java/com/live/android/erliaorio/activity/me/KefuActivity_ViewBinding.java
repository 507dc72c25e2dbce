/*
 * Wires KefuActivity's views and click handlers to the layout the activity supplies; this is the
 * binding ButterKnife.bind creates for it. The constructor fills titleTv, iv_link_kefu and
 * listview and routes clicks on iv_link_kefu and left_img to onViewClick, and unbind undoes all of
 * it once.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class KefuActivity_ViewBinding implements Unbinder {
  private KefuActivity target;

  private View linkKefuView;

  private View leftImgView;

  public KefuActivity_ViewBinding(final KefuActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout without iv_link_kefu cannot bind.
    view = Utils.findRequiredView(source, R.id.iv_link_kefu, "field 'iv_link_kefu' and method 'onViewClick'");
    target.iv_link_kefu = Utils.castView(view, R.id.iv_link_kefu, "field 'iv_link_kefu'", ImageView.class);
    linkKefuView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    // left_img has no field in the activity; only its view is kept here so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    KefuActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.iv_link_kefu = null;
    target.listview = null;

    linkKefuView.setOnClickListener(null);
    linkKefuView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
