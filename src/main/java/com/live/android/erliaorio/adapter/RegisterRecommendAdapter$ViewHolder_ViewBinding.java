/*
 * Connects a RegisterRecommendAdapter.ViewHolder to its row. The constructor finds the head image,
 * tick image and name text by id in the source view and stores them in the holder, failing if any
 * id is missing from the layout. unbind clears the three fields and drops the holder.
 */
package com.live.android.erliaorio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class RegisterRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RegisterRecommendAdapter.ViewHolder target;

  public RegisterRecommendAdapter$ViewHolder_ViewBinding(RegisterRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.tickImg = Utils.findRequiredViewAsType(source, R.id.tick_img, "field 'tickImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterRecommendAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.tickImg = null;
    target.nameTv = null;
  }
}
