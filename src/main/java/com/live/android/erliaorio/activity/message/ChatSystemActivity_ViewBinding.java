/*
 * Connects ChatSystemActivity to its layout. The constructor looks up three views by id and writes
 * them into the activity's fields, then wires the back image so a click calls onViewClicked
 * through a debouncing listener. unbind undoes both and may run only once.
 */
package com.live.android.erliaorio.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class ChatSystemActivity_ViewBinding implements Unbinder {
  private ChatSystemActivity activity;

  private View backView;

  public ChatSystemActivity_ViewBinding(final ChatSystemActivity target, View source) {
    this.activity = target;

    // Each findRequired call throws if the id is absent or the view has another type, and names
    // the field in the message.
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    activity.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSystemActivity activity = this.activity;
    // A second unbind throws, because the first one set activity to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleTv = null;
    activity.messageRv = null;
    activity.swipeRefreshLayout = null;

    // Detaching the listener drops its captured reference to target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
