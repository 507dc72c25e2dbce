/*
 * Connects a ReportDialog.ReportViewHolder to its row view: the constructor finds the type label,
 * selection image and row container by id and stores them in the holder, and unbind clears them
 * again.
 */
package com.live.android.erliaorio.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ReportDialog$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportDialog.ReportViewHolder target;

  public ReportDialog$ReportViewHolder_ViewBinding(ReportDialog.ReportViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the quoted
    // field in the message.
    target.reportTypeTv = Utils.findRequiredViewAsType(source, R.id.report_type_tv, "field 'reportTypeTv'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportDialog.ReportViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTypeTv = null;
    target.selectedImg = null;
    target.content_ll = null;
  }
}
