/*
 * Shows a two-column list of detail entries. infoNames fixes the order and number of rows, and
 * each row looks up its value in infoValues by that name. The setters replace the list or map
 * without notifying the RecyclerView, so the new data only appears after a later data-change
 * notification or rebind.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<String> infoNames;
    /**
     * Values are keyed by the entries of infoNames; a name with no key is shown with empty value
     * text.
     */
    private Map<String, String> infoValues;

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.info_name_tv)
        TextView infoNameTv;
        @BindView(R.id.info_value_tv)
        TextView infoValueTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public UserDetailInfoAdapter(List<String> infoNames, Map<String, String> infoValues, Context context) {
        this.infoNames = new ArrayList<>();
        this.infoValues = new HashMap<>();
        // The passed list and map are kept as given, so changes the caller makes to them later
        // show up on the next bind.
        this.infoNames = infoNames;
        this.infoValues = infoValues;
        inflater = LayoutInflater.from(context);
    }

    public void setInfoNames(List<String> infoNames) {
        this.infoNames = infoNames;
    }

    public void setInfoValues(Map<String, String> infoValues) {
        this.infoValues = infoValues;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_user_detail_info, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.infoNameTv.setText(infoNames.get(position));
        String value = infoValues.get(infoNames.get(position));
        // A missing value clears the text, so a recycled row does not show the previous
        // row's value.
        if (value != null) {
            holder.infoValueTv.setText(value);
        } else {
            holder.infoValueTv.setText("");
        }
    }

    public int getItemCount() {
        // The row count comes from the names alone, so extra keys in infoValues are never shown.
        return infoNames.size();
    }
}
