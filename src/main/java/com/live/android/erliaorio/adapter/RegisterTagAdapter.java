/*
 * Shows user labels as selectable tags and records which label ids have been tapped. setLabels
 * swaps in a new list and starts with nothing selected. Each bind sets the tag's selected state
 * from selectedIds, and a click toggles that id and redraws all rows. registerMode is read at bind
 * time: it chooses between the register background with the state-based text colors and the finish
 * background with plain white text.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.UserLabelInfo;

import java.util.ArrayList;
import java.util.List;

public class RegisterTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<UserLabelInfo> labels;
    private List<Long> selectedIds;
    /**
     * Text colors used in register mode; as a color state list, the color can change with the
     * view's state, such as the selected flag set during binding.
     */
    private ColorStateList tagTextColors;

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
    private boolean registerMode;
    private int textColor;

    public RegisterTagAdapter(Context context) {
        labels = new ArrayList<>();
        selectedIds = new ArrayList<>();
        // New adapters start in register mode. setRegisterMode does not redraw, so the change only
        // shows on rows bound after the call.
        registerMode = true;
        inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        textColor = res.getColor(R.color.white);
        tagTextColors = res.getColorStateList(R.color.register_tag_color_state);
    }

    public void setRegisterMode(boolean registerMode) {
        this.registerMode = registerMode;
    }

    public void setLabels(List<UserLabelInfo> labels) {
        this.labels = labels;
        // Selections are reset whenever the labels change, so ids picked from an old list are not
        // carried over.
        this.selectedIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_register_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TagViewHolder holder = (TagViewHolder) viewHolder;
        final UserLabelInfo label = labels.get(position);
        if (registerMode) {
            holder.tagText.setBackgroundResource(R.drawable.bg_register_tag);
            holder.tagText.setTextColor(tagTextColors);
        } else {
            holder.tagText.setBackgroundResource(R.drawable.bg_finish_tag);
            holder.tagText.setTextColor(textColor);
        }
        holder.tagText.setText(label.getName() == null ? "" : label.getName());
        // Marks the tag as selected when its id is in selectedIds; drawables and colors that
        // depend on view state react to this flag.
        holder.tagText.setSelected(selectedIds.contains(label.getId()));
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selectedIds.contains(label.getId())) {
                    selectedIds.remove(label.getId());
                } else {
                    selectedIds.add(label.getId());
                }
                // Redraws all rows so that every tag's selected flag is recomputed from
                // selectedIds.
                notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        return labels.size();
    }
}
