/*
 * Binds CallFinishUserActivity's view fields and click handlers to views found under a given root
 * view, and undoes that. The constructor looks up each id, casts the view to the field's type and
 * stores it in the activity. Eight views (five stars, recharge, back and commit) also get a
 * debounced listener that forwards to onViewClicked, and they are kept here so unbind can detach
 * them. unbind clears both the fields and the listeners and can succeed only once per binding.
 */
package com.live.android.erliaorio.activity.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class CallFinishUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private CallFinishUserActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners; btn_back and commit_btn have no
   * activity field of their own.
   */
  private View viewStarImg1;

  private View viewStarImg2;

  private View viewStarImg3;

  private View viewStarImg4;

  private View viewStarImg5;

  private View viewIvRecharge;

  private View viewBtnBack;

  private View viewCommitBtn;

  public CallFinishUserActivity_ViewBinding(final CallFinishUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    // Looked up first as a plain View and then cast, because the same view serves both the
    // starImg1 field and the click handler.
    view = Utils.findRequiredView(source, R.id.star_img1, "field 'starImg1' and method 'onViewClicked'");
    target.starImg1 = Utils.castView(view, R.id.star_img1, "field 'starImg1'", ImageView.class);
    viewStarImg1 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img2, "field 'starImg2' and method 'onViewClicked'");
    target.starImg2 = Utils.castView(view, R.id.star_img2, "field 'starImg2'", ImageView.class);
    viewStarImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img3, "field 'starImg3' and method 'onViewClicked'");
    target.starImg3 = Utils.castView(view, R.id.star_img3, "field 'starImg3'", ImageView.class);
    viewStarImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img4, "field 'starImg4' and method 'onViewClicked'");
    target.starImg4 = Utils.castView(view, R.id.star_img4, "field 'starImg4'", ImageView.class);
    viewStarImg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_img5, "field 'starImg5' and method 'onViewClicked'");
    target.starImg5 = Utils.castView(view, R.id.star_img5, "field 'starImg5'", ImageView.class);
    viewStarImg5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.midLl = Utils.findRequiredViewAsType(source, R.id.mid_ll, "field 'midLl'", LinearLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.star_comment_ll = Utils.findRequiredViewAsType(source, R.id.star_comment_ll, "field 'star_comment_ll'", LinearLayout.class);
    target.decTv = Utils.findRequiredViewAsType(source, R.id.dec_tv, "field 'decTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'ivRecharge' and method 'onViewClicked'");
    target.ivRecharge = Utils.castView(view, R.id.iv_recharge, "field 'ivRecharge'", ImageView.class);
    viewIvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tips_tv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tips_tv'", TextView.class);
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    // btn_back only has a click handler, so it is stored here but never written to the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onViewClicked'");
    viewCommitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallFinishUserActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity after this call.
    this.target = null;

    // Fields are nulled so the activity stops holding its views; any later access to them in the
    // activity sees null.
    target.timeTv = null;
    target.topLl = null;
    target.headImg = null;
    target.nameTv = null;
    target.commentLl = null;
    target.starImg1 = null;
    target.starImg2 = null;
    target.starImg3 = null;
    target.starImg4 = null;
    target.starImg5 = null;
    target.midLl = null;
    target.scoreTv = null;
    target.rv = null;
    target.bottomLl = null;
    target.star_comment_ll = null;
    target.decTv = null;
    target.ivRecharge = null;
    target.tips_tv = null;
    target.layout_tips = null;

    // Listeners are removed from the stored views before the references are dropped, so those
    // views no longer call into the activity.
    viewStarImg1.setOnClickListener(null);
    viewStarImg1 = null;
    viewStarImg2.setOnClickListener(null);
    viewStarImg2 = null;
    viewStarImg3.setOnClickListener(null);
    viewStarImg3 = null;
    viewStarImg4.setOnClickListener(null);
    viewStarImg4 = null;
    viewStarImg5.setOnClickListener(null);
    viewStarImg5 = null;
    viewIvRecharge.setOnClickListener(null);
    viewIvRecharge = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewCommitBtn.setOnClickListener(null);
    viewCommitBtn = null;
  }
}
