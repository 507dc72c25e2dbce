/*
 * Connects MaleDiscoverFragment's annotated fields and its onViewClick handler to the views of an
 * inflated layout, and undoes that link. The constructor looks up each required view by id, stores
 * it in the fragment's field, and gives five views a debouncing click listener that forwards the
 * clicked view to onViewClick. The clickable views are also kept here so unbind can detach their
 * listeners. unbind may run only once, because it clears target and a second call throws.
 */
package com.live.android.erliaorio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleDiscoverFragment_ViewBinding implements Unbinder {
  private MaleDiscoverFragment target;

  private View viewEditImg;

  private View viewSearch;

  private View viewFlMatch;

  private View viewVideoMatch;

  private View viewVoiceMatch;

  /**
   * Each description string, such as "field 'tvSearch' and method 'onViewClick'", names the member
   * that needs the view and appears in the error when that id is missing from source.
   */
  public MaleDiscoverFragment_ViewBinding(final MaleDiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvUser'", RecyclerView.class);
    target.tvRandomNumVideo = Utils.findRequiredViewAsType(source, R.id.tv_random_num_video, "field 'tvRandomNumVideo'", TextView.class);
    target.tvRandomNumVoice = Utils.findRequiredViewAsType(source, R.id.tv_random_num_voice, "field 'tvRandomNumVoice'", TextView.class);
    target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_img, "field 'tvEditImg' and method 'onViewClick'");
    target.tvEditImg = Utils.castView(view, R.id.edit_img, "field 'tvEditImg'", TextView.class);
    viewEditImg = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // matches or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // fl_match, voice_match and video_match are bound only for clicks and have no fragment field;
    // onViewClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.fl_match, "method 'onViewClick'");
    viewFlMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_match, "method 'onViewClick'");
    viewVoiceMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_match, "method 'onViewClick'");
    viewVideoMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaleDiscoverFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvUser = null;
    target.tvRandomNumVideo = null;
    target.tvRandomNumVoice = null;
    target.llMatch = null;
    target.tvEditImg = null;
    target.tvSearch = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    viewEditImg.setOnClickListener(null);
    viewEditImg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFlMatch.setOnClickListener(null);
    viewFlMatch = null;
    viewVoiceMatch.setOnClickListener(null);
    viewVoiceMatch = null;
    viewVideoMatch.setOnClickListener(null);
    viewVideoMatch = null;
  }
}
