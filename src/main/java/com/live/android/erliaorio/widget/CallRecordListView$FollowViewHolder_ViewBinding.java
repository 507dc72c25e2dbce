/*
 * Looks up the five views of a call-record row by id and stores them in the matching
 * FollowViewHolder fields so onBindViewHolder can fill them; unbind later drops those references
 * and may run only once per binding.
 */
package com.live.android.erliaorio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class CallRecordListView$FollowViewHolder_ViewBinding implements Unbinder {
  private CallRecordListView.FollowViewHolder target;

  public CallRecordListView$FollowViewHolder_ViewBinding(CallRecordListView.FollowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type inside source; the quoted field name goes
    // into the error ButterKnife raises when it is missing or of another type.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CallRecordListView.FollowViewHolder target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.nameTv = null;
    target.time_tv = null;
    target.content_tv = null;
    target.content_ll = null;
  }
}
