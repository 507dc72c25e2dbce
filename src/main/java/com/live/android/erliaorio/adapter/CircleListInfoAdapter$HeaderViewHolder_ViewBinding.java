/*
 * Binds the three header views of CircleListInfoAdapter.HeaderViewHolder from the header layout
 * and releases them on unbind. It follows the same one-shot pattern as the post row binding: every
 * lookup is required and a second unbind throws.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class CircleListInfoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CircleListInfoAdapter.HeaderViewHolder viewHolder;

  public CircleListInfoAdapter$HeaderViewHolder_ViewBinding(
      CircleListInfoAdapter.HeaderViewHolder target, View source) {
    this.viewHolder = target;

    target.rlSendSns = Utils.findRequiredViewAsType(source, R.id.rl_send_sns, "field 'rlSendSns'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivSendSns = Utils.findRequiredViewAsType(source, R.id.iv_send_sns, "field 'ivSendSns'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleListInfoAdapter.HeaderViewHolder target = viewHolder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a repeated call fails at the
    // check above.
    viewHolder = null;

    target.rlSendSns = null;
    target.llEmpty = null;
    target.ivSendSns = null;
  }
}
