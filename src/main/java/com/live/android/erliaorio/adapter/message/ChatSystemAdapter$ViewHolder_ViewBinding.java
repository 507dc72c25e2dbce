/*
 * Fills the package-private fields of ChatSystemAdapter.ViewHolder from an item view and clears
 * them on unbind(). The constructor stores the holder and resolves fourteen ids with lookups that
 * throw when an id is missing or has another class. unbind() works only once: it nulls target
 * first, so a repeat call throws IllegalStateException.
 */
package com.live.android.erliaorio.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChatSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Points at the nested holder; because both classes share a package, this class can write the
   * holder's fields even though they have no public modifier.
   */
  private ChatSystemAdapter.ViewHolder target;

  public ChatSystemAdapter$ViewHolder_ViewBinding(ChatSystemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names differ from ids here (timeTv for time_tv); the quoted text names the field, so
    // errors point at it.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.msgTextTv = Utils.findRequiredViewAsType(source, R.id.msg_text_tv, "field 'msgTextTv'", TextView.class);
    // lineView, systemLineView and topView are declared as View, so they use the untyped lookup.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.clickTv = Utils.findRequiredViewAsType(source, R.id.click_tv, "field 'clickTv'", TextView.class);
    target.llCommMessage = Utils.findRequiredViewAsType(source, R.id.ll_comm_message, "field 'llCommMessage'", LinearLayout.class);
    target.systemTitleTv = Utils.findRequiredViewAsType(source, R.id.system_title_tv, "field 'systemTitleTv'", TextView.class);
    target.systemTimeTv = Utils.findRequiredViewAsType(source, R.id.system_time_tv, "field 'systemTimeTv'", TextView.class);
    target.systemPicImg = Utils.findRequiredViewAsType(source, R.id.system_pic_img, "field 'systemPicImg'", ImageView.class);
    target.systemContentTv = Utils.findRequiredViewAsType(source, R.id.system_content_tv, "field 'systemContentTv'", TextView.class);
    target.systemLineView = Utils.findRequiredView(source, R.id.system_line_view, "field 'systemLineView'");
    target.systemClickTv = Utils.findRequiredViewAsType(source, R.id.system_click_tv, "field 'systemClickTv'", TextView.class);
    target.llSystemMessage = Utils.findRequiredViewAsType(source, R.id.ll_system_message, "field 'llSystemMessage'", LinearLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
  }

  @Override
  public void unbind() {
    ChatSystemAdapter.ViewHolder target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is dropped so the holder no longer retains the row's views.
    target.timeTv = null;
    target.headImage = null;
    target.msgTextTv = null;
    target.lineView = null;
    target.clickTv = null;
    target.llCommMessage = null;
    target.systemTitleTv = null;
    target.systemTimeTv = null;
    target.systemPicImg = null;
    target.systemContentTv = null;
    target.systemLineView = null;
    target.systemClickTv = null;
    target.llSystemMessage = null;
    target.topView = null;
  }
}
