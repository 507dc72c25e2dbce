/*
 * Generic RecyclerView adapter base keeping a list of items plus a LongSparseArray of fixed header
 * views, with the headers counted ahead of the items in getItemCount. Items are added in bulk with
 * appendItems, which records where the batch starts and how many it holds. notifyAppended then
 * announces that range, so the two must be called in that order. addItem inserts and notifies in
 * one step.
 */
package com.ab.lib.widget.recyclerview.adapter;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int insertStart;
    private int insertCount;
    private List<T> items =new ArrayList<>();
    private final LongSparseArray<View> fixedViews = new LongSparseArray<>();



    public boolean isHeaderPosition(int position) {
        // Headers take positions 0 to getHeaderCount() - 1; with 2 headers, positions 0 and 1 are
        // header rows.
        return position < getHeaderCount();
    }

    public boolean isHeaderViewType(int viewType) {
        return fixedViews.get(viewType) != null;
    }

    public View getHeaderView(int index) {
        return fixedViews.get(index);
    }

    public int getHeaderCount() {
        return fixedViews.size();
    }

    @Override
    public int getItemCount() {
        return items.size()+getHeaderCount();
    }

    public void clear() {
        items.clear();
    }
    public void appendItems(List<T> items){
        if(items==null)return;
        // With 5 items held and 3 appended, insertStart becomes 5 and insertCount 3.
        insertStart=getItems().size();//从哪个位置开始插入
        insertCount=items.size();//插入个数
        this.items.addAll(items);
    }
    public void notifyAppended() {

        try {
            notifyItemRangeInserted(insertStart,insertCount);//出现异常时，改用全部更新。
        }catch (Exception e){
            notifyDataSetChanged();
        }

    }
    public void addItem(T item) {
        if (this.items == null) return;
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }
    public List<T> getItems() {
        return items;
    }
    public List<T> getData() { return items; }
    public List<T> getDataList() { return items; }
    public void addData(List<T> items) { appendItems(items); }
    public T getItem(int pos){
        // Positions past the end give null, while a negative position reaches List.get and throws.
        if (pos>getItems().size()-1)return null;
        return getItems().get(pos);
    }
}
