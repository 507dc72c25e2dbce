/*
 * Lists VoiceGreet entries in item_voice_greet rows that show the name, the length in seconds and
 * a review marker. Row taps go to an optional listener. onCreateViewHolder and onBindViewHolder
 * hand off to createVoiceGreetViewHolder and bindViewHolder. The items come from BaseRecyAdapter
 * through getItem.
 */
package com.live.android.erliaorio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.adapter.BaseRecyAdapter;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.bean.VoiceGreet;

public class VoiceGreetAdapter extends BaseRecyAdapter {
    /**
     * May be null; taps do nothing until setItemClickListener supplies one.
     */
    private OnVoiceGreetItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VoiceGreetViewHolder.
        bindViewHolder((VoiceGreetAdapter.VoiceGreetViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVoiceGreetViewHolder(parent, viewType);
    }

    public static class VoiceGreetViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_box)
        LinearLayout llBox;
        @BindView(R.id.tv_voice_length)
        TextView tvVoiceLength;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_review)
        TextView tvReview;

        public VoiceGreetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public VoiceGreetViewHolder createVoiceGreetViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_greet, parent, false);
        VoiceGreetViewHolder mViewHolder = new VoiceGreetViewHolder(itemView);
        return mViewHolder;
    }

    public void bindViewHolder(final VoiceGreetViewHolder holder, final int position) {
        // The base class is used without type arguments here, so the item has to be cast to
        // VoiceGreet.
        final VoiceGreet item = (VoiceGreet) getItem(position);
        holder.tvName.setText(item.getName());
        // A greeting of 12 seconds reads 12秒.
        holder.tvVoiceLength.setText(item.getSecond() + "秒");
        holder.llBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed is the one this row was bound with, not one looked up at
                    // click time.
                    listener.onItemClick(item, position);
                }
            }
        });
        // The review marker shows for every audit status except 1, for example 0 or -1.
        holder.tvReview.setVisibility(item.getAuditStatus() != 1 ? View.VISIBLE : View.GONE);
    }

    public void setItemClickListener(OnVoiceGreetItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnVoiceGreetItemClickListener {
        void onItemClick(VoiceGreet item, int position);
    }
}
