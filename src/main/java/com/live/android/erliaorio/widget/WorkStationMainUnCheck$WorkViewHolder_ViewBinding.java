/*
 * Butter Knife binding that fills the three view fields of a
 * WorkStationMainUnCheck.WorkViewHolder. The constructor looks each one up in the given item view
 * by id and type, and unbind() later clears them.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class WorkStationMainUnCheck$WorkViewHolder_ViewBinding implements Unbinder {
  private WorkStationMainUnCheck.WorkViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the source view or has the wrong type, so
   * a layout mismatch shows up when the holder is created.
   */
  public WorkStationMainUnCheck$WorkViewHolder_ViewBinding(WorkStationMainUnCheck.WorkViewHolder target,
      View source) {
    this.target = target;

    target.workStationTv = Utils.findRequiredViewAsType(source, R.id.work_station_tv, "field 'workStationTv'", TextView.class);
    target.workStationStateTv = Utils.findRequiredViewAsType(source, R.id.work_station_state_tv, "field 'workStationStateTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkStationMainUnCheck.WorkViewHolder target = this.target;
    // A second call to unbind() throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workStationTv = null;
    target.workStationStateTv = null;
    target.contentLl = null;
  }
}
