/*
 * Fills the three view fields of a SelectJobTypeActivity row holder from its item view and clears
 * them again in unbind. Each view is looked up by id and cast. There are no click bindings here,
 * because the adapter sets the row listener itself.
 */
package com.live.android.erliaorio.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class SelectJobTypeActivity$JobViewHolder_ViewBinding implements Unbinder {
  private SelectJobTypeActivity.JobViewHolder target;

  public SelectJobTypeActivity$JobViewHolder_ViewBinding(SelectJobTypeActivity.JobViewHolder target,
      View source) {
    this.target = target;

    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectJobTypeActivity.JobViewHolder target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jobTv = null;
    target.selectedImg = null;
    target.contentLl = null;
  }
}
