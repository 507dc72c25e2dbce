/*
 * Drives an editable list of VoiceGreet rows followed by an add cell. While fewer than 8 items are
 * held, one extra last position is added with view type 2 and inflated as item_add_voice_greet.
 * Every other position is type 1 and shows length, name and audit state. Taps on the add cell, the
 * play icon and the row go to an optional OnVoiceGreetEditListener. fillPendingGreets turns greets
 * in the editing state (-1) into the under-review state (0) using the content it is given.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.VoiceGreet;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.try_.do_.case_;

import java.util.List;

public class VoiceGreetEditAdapter extends BaseRecyAdapter<VoiceGreet, RecyclerView.ViewHolder> {
    /**
     * Used to inflate both row types.
     */
    private Context context;
    private OnVoiceGreetEditListener listener;

    public VoiceGreetEditAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 comes from getItemViewType and marks the trailing add cell.
        if (viewType == 2) {
            return new AddVoiceGreetViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_voice_greet, parent, false));
        }
        return new VoiceGreetEditViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_greet_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddVoiceGreetViewHolder) {
            ((AddVoiceGreetViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell shows while there are fewer than 8 items, but a tap reaches
                    // onAddClick only when there are fewer than 3. Otherwise the limit message
                    // goes to case_.do__8.
                    if (getItems().size() >= 3) {
                        case_.do__8("语音招呼语最多为3条");
                        return;
                    }
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else {
            final VoiceGreet voiceGreet = getItem(position);
            final VoiceGreetEditViewHolder voiceGreetViewHolder = (VoiceGreetEditViewHolder) holder;
            voiceGreetViewHolder.tvVoiceLength.setText(voiceGreet.getSecond() + "秒");
            voiceGreetViewHolder.tvVoiceName.setText(voiceGreet.getName());
            // Status -1 shows 编辑中..., status 0 shows 审核中, and any other status hides the label.
            if (voiceGreet.getAuditStatus() == -1) {
                voiceGreetViewHolder.tvVoiceVerify.setVisibility(View.VISIBLE);
                voiceGreetViewHolder.tvVoiceVerify.setText("编辑中...");
            } else {
                // INVISIBLE keeps the label's space in the layout. Text is set only for status 0,
                // so a hidden label may still hold text from an earlier bind.
                voiceGreetViewHolder.tvVoiceVerify.setVisibility(voiceGreet.getAuditStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
                if (voiceGreet.getAuditStatus() == 0) {
                    voiceGreetViewHolder.tvVoiceVerify.setText("审核中");
                }
            }

            voiceGreetViewHolder.ivPlay.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at click time, so it reflects moves made
                        // after this row was bound.
                        listener.onPlayClick(voiceGreet, voiceGreetViewHolder.getAdapterPosition());
                    }
                }
            });

            voiceGreetViewHolder.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        // Unlike the play click, this passes the position captured when the row
                        // was bound.
                        listener.onItemClick(voiceGreet, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // With 3 items and a base count of 3, getItemCount is 4 and position 3 is the add cell.
        // With 8 or more items there is no add cell.
        if (getItems().size() < 8 && getItemCount() - 1 == position) {
            type = 2;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // At 8 or more items the count is fixed at 8, so rows past the eighth are not shown.
        return getItems().size() < 8 ? super.getItemCount() + 1 : 8;
    }

    /**
     * 把编辑中的招呼语填充为审核中的内容
     */
    public void fillPendingGreets(String name, int duration, String content) {
        // Every item still at -1 gets status 0 and the same name, duration and content. If none is
        // at -1, only the redraw happens.
        List<VoiceGreet> items = getItems();
        for (VoiceGreet item : items) {
            if (item.getAuditStatus() == -1) {
                item.setAuditStatus(0);
                item.setName(name);
                item.setSecond(duration);
                item.setContent(content);
            }
        }
        notifyDataSetChanged();
    }

    public void setEditListener(OnVoiceGreetEditListener listener) {
        this.listener = listener;
    }

    public interface OnVoiceGreetEditListener {
        void onAddClick();

        void onPlayClick(VoiceGreet item, int position);

        void onItemClick(VoiceGreet voiceGreet, int position);
    }

    public static class VoiceGreetEditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_voice_length)
        TextView tvVoiceLength;
        @BindView(R.id.tv_voice_verify)
        TextView tvVoiceVerify;
        @BindView(R.id.tv_voice_name)
        TextView tvVoiceName;
        @BindView(R.id.iv_play)
        ImageView ivPlay;

        public VoiceGreetEditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound child views; its click handler is set in onBindViewHolder.
     */
    public static class AddVoiceGreetViewHolder extends RecyclerView.ViewHolder {
        public AddVoiceGreetViewHolder(View itemView) {
            super(itemView);
        }
    }
}
