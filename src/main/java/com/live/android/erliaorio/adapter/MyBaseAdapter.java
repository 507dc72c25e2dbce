/*
 * Base RecyclerView adapter that holds three optional item callbacks and offers setters for the
 * click and long-click ones. Its defaults create no holder, bind nothing and report zero items, so
 * a subclass has to override all three methods to show any rows.
 */
package com.live.android.erliaorio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class MyBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public OnItemClickListener onItemClickListener;
  public OnItemLongClickListener onItemLongClickListener;
  public OnItemListener itemListener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Returning null causes no trouble while getItemCount returns 0, because RecyclerView then
    // never requests a holder.
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
    this.onItemLongClickListener = onItemLongClickListener;
  }

  @Override
  public int getItemCount() {
    return 0;
  }

  public interface OnItemClickListener {

    void onItemClick(int item, Object object);
  }

  public interface OnItemListener {

    void onItemEvent(int item, Object object);
  }

  public interface OnItemLongClickListener {

    public void onItemLongClick(int item, Object object);
  }
}
