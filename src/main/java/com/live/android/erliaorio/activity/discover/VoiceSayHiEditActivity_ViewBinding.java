/*
 * Connects VoiceSayHiEditActivity's annotated view fields to views in the given source, and sends
 * clicks on the send and back views to onViewClick; unbind undoes both. Every lookup throws if the
 * layout lacks the id or holds a view of another type.
 */
package com.live.android.erliaorio.activity.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class VoiceSayHiEditActivity_ViewBinding implements Unbinder {
  private VoiceSayHiEditActivity target;

  /**
   * These views carry click listeners and are kept so that unbind can detach them.
   */
  private View tvSendView;
  private View leftImgView;

  public VoiceSayHiEditActivity_ViewBinding(final VoiceSayHiEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.flInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'flInput'", FrameLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // tv_send is both a field and a click target, so it is looked up once, cast to TextView and
    // given the listener. left_img only gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // ButterKnife's debouncing listener forwards the click to onViewClick, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClick'");
    leftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceSayHiEditActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled and the listeners detached, so that neither the views nor this binding
    // keep the activity reachable.
    target.titleTv = null;
    target.recyclerView = null;
    target.flInput = null;
    target.etName = null;
    target.tvSend = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    leftImgView.setOnClickListener(null);
    leftImgView = null;
  }
}
