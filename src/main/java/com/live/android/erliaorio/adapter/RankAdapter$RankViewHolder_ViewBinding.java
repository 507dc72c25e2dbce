/*
 * Connects a RankAdapter.RankViewHolder to its row views. The constructor looks up five views by
 * id in the given source view and stores each one, cast to its type, in the holder's fields;
 * unbind later sets them to null. Utils.findRequiredViewAsType fails when an id is absent, so the
 * item layout must contain all five ids.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class RankAdapter$RankViewHolder_ViewBinding implements Unbinder {
  private RankAdapter.RankViewHolder target;

  public RankAdapter$RankViewHolder_ViewBinding(RankAdapter.RankViewHolder target, View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.cirAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'cirAvatar'", ImageView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
  }

  @Override
  public void unbind() {
    RankAdapter.RankViewHolder target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.cirAvatar = null;
    target.tvIncome = null;
    target.tvName = null;
    target.tvAge = null;
  }
}
