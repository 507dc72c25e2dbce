/*
 * Holds the views of one sent chat row, with the same fields as ReceiveViewHolder plus state_img
 * and progressbar. The constructor calls ButterKnife.bind, which uses SendViewHolder_ViewBinding
 * to assign every annotated field from the item view.
 */
package com.live.android.erliaorio.adapter.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.lib.widget.recyclerview.ABaseViewHolder;
import com.live.android.erliaorio.R;

public class SendViewHolder extends ABaseViewHolder {

    @BindView(R.id.gift_ll)
    public LinearLayout gift_ll;
    @BindView(R.id.gift_img)
    public ImageView gift_img;
    @BindView(R.id.gift_name_tv)
    public TextView gift_name_tv;
    @BindView(R.id.time_tv)
    public TextView time_tv;
    @BindView(R.id.head_image)
    public ImageView head_image;
    @BindView(R.id.msg_text_tv)
    public TextView msg_text_tv;

    @BindView(R.id.top_view)
    public View top_view;
    @BindView(R.id.chat_img)
    public ImageView chat_img;
    @BindView(R.id.call_ll)
    public LinearLayout call_ll;


    @BindView(R.id.call_red_view)
    public View call_red_view;
    @BindView(R.id.call_text_tv)
    public TextView call_text_tv;


    @BindView(R.id.voice_ll)
    public LinearLayout voice_ll;

    @BindView(R.id.voice_red_view)
    public View voice_red_view;
    @BindView(R.id.voice_img)
    public ImageView voice_img;
    /**
     * Named playing_progress here but playing_progres in ReceiveViewHolder, so code that uses both
     * holders must use each class's own name.
     */
    @BindView(R.id.playing_progress)
    public ProgressBar playing_progress;
    @BindView(R.id.voice_time_tv)
    public TextView voice_time_tv;

    /**
     * Only this holder binds state_img and progressbar, so the sent-row layout must contain both
     * ids.
     */
    @BindView(R.id.state_img)
    public ImageView state_img;
    @BindView(R.id.progressbar)
    public ProgressBar progressbar;


    public SendViewHolder(View view) {
        super(view);
        // Throws if any bound id is absent from view or has the wrong type.
        ButterKnife.bind(this, view);
    }


}
