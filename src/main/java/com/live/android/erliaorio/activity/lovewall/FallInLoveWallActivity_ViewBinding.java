/*
 * Wires FallInLoveWallActivity's ten annotated view fields to the layout and hooks three click
 * targets to onViewClick. Two of those targets, the tip icon and the More text, are also fields;
 * the close icon only gets a listener. Every lookup throws if the layout lacks the id or holds a
 * view of another type. unbind nulls every field and removes the three listeners, and calling it a
 * second time throws.
 */
package com.live.android.erliaorio.activity.lovewall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FallInLoveWallActivity_ViewBinding implements Unbinder {
  private FallInLoveWallActivity target;

  /**
   * Views that received listeners, held so that unbind can detach them.
   */
  private View upWallView;
  private View moreView;
  private View finishView;

  public FallInLoveWallActivity_ViewBinding(final FallInLoveWallActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Looked up once for both roles, cast to ImageView for the field and then given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_up_wall_tip, "field 'ivUpWall' and method 'onViewClick'");
    target.ivUpWall = Utils.castView(view, R.id.iv_up_wall_tip, "field 'ivUpWall'", ImageView.class);
    upWallView = view;
    // ButterKnife's debouncing listener forwards to onViewClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.rlLoveWall = Utils.findRequiredViewAsType(source, R.id.rl_love_wall, "field 'rlLoveWall'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Header views for the top gift. The sender name id here is tv_sender_name, unlike
    // tv_send_name in the row layout.
    target.ivGiftImg = Utils.findRequiredViewAsType(source, R.id.iv_gift_img, "field 'ivGiftImg'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.civSender = Utils.findRequiredViewAsType(source, R.id.civ_sender, "field 'civSender'", CircleImageView.class);
    target.civGetter = Utils.findRequiredViewAsType(source, R.id.civ_getter, "field 'civGetter'", CircleImageView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
    target.tvGetterName = Utils.findRequiredViewAsType(source, R.id.tv_getter_name, "field 'tvGetterName'", TextView.class);
    // iv_finish has no field; it only gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    FallInLoveWallActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivUpWall = null;
    target.rlLoveWall = null;
    target.tvMore = null;
    target.ivGiftImg = null;
    target.tvGiftName = null;
    target.civSender = null;
    target.civGetter = null;
    target.tvSenderName = null;
    target.tvGetterName = null;

    // Each listener holds the activity, so it is removed before the view reference is dropped.
    upWallView.setOnClickListener(null);
    upWallView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
