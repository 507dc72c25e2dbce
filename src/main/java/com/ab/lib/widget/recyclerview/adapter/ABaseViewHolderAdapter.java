/*
 * Package-private abstract base tying adapters in this package to ABaseViewHolder holders.
 */
package com.ab.lib.widget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.ab.lib.widget.recyclerview.ABaseViewHolder;

abstract class ABaseViewHolderAdapter<T> extends RecyclerView.Adapter<ABaseViewHolder>{
}
