/*
 * Looks up views by id inside a source view, assigns them to a DiscoverFragment's fields, and
 * gives four of those views debouncing click listeners that all call the fragment's onViewClicked.
 * The constructor does all of the binding in one pass. unbind undoes it by nulling the fragment's
 * fields and removing the listeners. The four private View fields keep the clickable views so
 * unbind can still reach them after the fragment's own fields are cleared. unbind works only once,
 * and a second call throws IllegalStateException.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null here marks the binding as already cleared.
   */
  private DiscoverFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View editView;

  private View questionView;

  private View tipView;

  private View tipLlView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each view that both fills a field and receives a click listener.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error.
    target.fillView = Utils.findRequiredView(source, R.id.fill_view, "field 'fillView'");
    target.heartImg1 = Utils.findRequiredViewAsType(source, R.id.heart_img1, "field 'heartImg1'", ImageView.class);
    target.heartImg2 = Utils.findRequiredViewAsType(source, R.id.heart_img2, "field 'heartImg2'", ImageView.class);
    target.heartImg3 = Utils.findRequiredViewAsType(source, R.id.heart_img3, "field 'heartImg3'", ImageView.class);
    target.heartImg4 = Utils.findRequiredViewAsType(source, R.id.heart_img4, "field 'heartImg4'", ImageView.class);
    target.heartImg5 = Utils.findRequiredViewAsType(source, R.id.heart_img5, "field 'heartImg5'", ImageView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.limitTimeTv = Utils.findRequiredViewAsType(source, R.id.limit_time_tv, "field 'limitTimeTv'", TextView.class);
    // The description names both the field and the handler method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.edit_img, "field 'editImg' and method 'onViewClicked'");
    // castView checks the found view against TextView and fails with this description on a
    // mismatch.
    target.editImg = Utils.castView(view, R.id.edit_img, "field 'editImg'", TextView.class);
    editView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // rapid double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All four listeners call the same method, so the fragment has to tell the views apart by
        // id.
        target.onViewClicked(view);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.addCountTv = Utils.findRequiredViewAsType(source, R.id.add_count_tv, "field 'addCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_img, "field 'questionImg' and method 'onViewClicked'");
    target.questionImg = Utils.castView(view, R.id.question_img, "field 'questionImg'", ImageView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_tv, "field 'tipTv' and method 'onViewClicked'");
    target.tipTv = Utils.castView(view, R.id.tip_tv, "field 'tipTv'", TextView.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_ll, "field 'tipLl' and method 'onViewClicked'");
    target.tipLl = Utils.castView(view, R.id.tip_ll, "field 'tipLl'", FrameLayout.class);
    tipLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views that belong to a destroyed
    // layout.
    target.fillView = null;
    target.heartImg1 = null;
    target.heartImg2 = null;
    target.heartImg3 = null;
    target.heartImg4 = null;
    target.heartImg5 = null;
    target.countTv = null;
    target.limitTimeTv = null;
    target.editImg = null;
    target.rv = null;
    target.swipeRefreshLayout = null;
    target.addCountTv = null;
    target.questionImg = null;
    target.tipTv = null;
    target.tipLl = null;

    // Each anonymous listener captures target, so removing the listeners breaks the link from the
    // views back to the fragment.
    editView.setOnClickListener(null);
    editView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    tipLlView.setOnClickListener(null);
    tipLlView = null;
  }
}
