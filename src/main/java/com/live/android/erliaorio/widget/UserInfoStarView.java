/*
 * Shows a five-star rating with its score text and up to four text tags laid out in two rows of
 * two. init inflates the layout into this view and looks up each child view once, guarded by
 * isInit so repeat calls do nothing. setContent must come after init, because until then the view
 * fields are null. setContent resets all five stars to dark icons, lights them from the score,
 * then fills the tag rows and hides whatever the tag count leaves empty.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;

import java.util.List;

public class UserInfoStarView extends LinearLayout {
    /**
     * Set on the first init call so later calls neither inflate the layout a second time nor look
     * the views up again.
     */
    private boolean isInit;

    private ImageView starImg1;
    private ImageView starImg2;
    private ImageView starImg3;
    private ImageView starImg4;
    private ImageView starImg5;
    private TextView starGradeTv;
    private LinearLayout labelLl1;
    private TextView labelTv1;
    private TextView labelTv2;
    private LinearLayout labelLl2;
    private TextView labelTv3;
    private TextView labelTv4;

    public UserInfoStarView(Context context) {
        super(context);
    }

    public UserInfoStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;

        LayoutInflater.from(getContext()).inflate(R.layout.include_userinfo_star, this);

        starImg1 = findViewById(R.id.star_img1);
        starImg2 = findViewById(R.id.star_img2);
        starImg3 = findViewById(R.id.star_img3);
        starImg4 = findViewById(R.id.star_img4);
        starImg5 = findViewById(R.id.star_img5);

        starGradeTv = findViewById(R.id.star_grade_tv);

        labelTv1 = findViewById(R.id.label_tv_1);
        labelTv2 = findViewById(R.id.label_tv_2);
        labelTv3 = findViewById(R.id.label_tv_3);
        labelTv4 = findViewById(R.id.label_tv_4);

        labelLl1 = findViewById(R.id.label_ll_1);
        labelLl2 = findViewById(R.id.label_ll_2);

        this.setVisibility(View.VISIBLE);
    }

    /**
     * gradeScore is shown as is after a fixed label, so 4.0 appears as 4.0 and 3.25 as 3.25. tags
     * may be null or hold null entries, which show as empty text.
     */
    public void setContent(double gradeScore, List<String> tags) {
        // Every star is reset first so stars lit by an earlier, higher score don't stay lit when
        // the view is filled again with a lower one.
        starImg1.setImageResource(R.drawable.icon_star_dark_16);
        starImg2.setImageResource(R.drawable.icon_zhubo_stardark_16);
        starImg3.setImageResource(R.drawable.icon_zhubo_stardark_16);
        starImg4.setImageResource(R.drawable.icon_zhubo_stardark_16);
        starImg5.setImageResource(R.drawable.icon_zhubo_stardark_16);

        starGradeTv.setText("评分 " + gradeScore);

        // Each threshold is a whole number, and the star at that position is drawn half full. For
        // 3.5 the score fails < 1, < 2 and < 3 and meets < 4, so stars one to three are full, four
        // is half and five stays dark. 2.0 gives two full stars and a half third, and anything
        // below 1, negatives included, gives one half star.
        if (gradeScore < 1) {
            starImg1.setImageResource(R.drawable.icon_star_half_16);
        } else if (gradeScore < 2) {
            starImg1.setImageResource(R.drawable.icon_star_full_16);
            starImg2.setImageResource(R.drawable.icon_star_half_16);
        } else if (gradeScore < 3) {
            starImg1.setImageResource(R.drawable.icon_star_full_16);
            starImg2.setImageResource(R.drawable.icon_star_full_16);
            starImg3.setImageResource(R.drawable.icon_star_half_16);
        } else if (gradeScore < 4) {
            starImg1.setImageResource(R.drawable.icon_star_full_16);
            starImg2.setImageResource(R.drawable.icon_star_full_16);
            starImg3.setImageResource(R.drawable.icon_star_full_16);
            starImg4.setImageResource(R.drawable.icon_star_half_16);
        } else if (gradeScore < 5) {
            starImg1.setImageResource(R.drawable.icon_star_full_16);
            starImg2.setImageResource(R.drawable.icon_star_full_16);
            starImg3.setImageResource(R.drawable.icon_star_full_16);
            starImg4.setImageResource(R.drawable.icon_star_full_16);
            starImg5.setImageResource(R.drawable.icon_star_half_16);
        } else {
            starImg1.setImageResource(R.drawable.icon_star_full_16);
            starImg2.setImageResource(R.drawable.icon_star_full_16);
            starImg3.setImageResource(R.drawable.icon_star_full_16);
            starImg4.setImageResource(R.drawable.icon_star_full_16);
            starImg5.setImageResource(R.drawable.icon_star_full_16);

        }

        // 填充 标签数据
        if (tags == null || tags.size() == 0) {
            labelLl1.setVisibility(GONE);
            labelLl2.setVisibility(GONE);
            return;
        }
        labelLl1.setVisibility(VISIBLE);

        labelTv1.setVisibility(View.VISIBLE);
        labelTv1.setText(tags.get(0) == null ? "" : tags.get(0));

        // With exactly one tag the second text and the whole second row are hidden, and the method
        // returns before the later views are touched.
        if (tags.size() > 1) {
            labelTv2.setVisibility(View.VISIBLE);
            labelTv2.setText(tags.get(1) == null ? "" : tags.get(1));
        } else {
            labelTv2.setVisibility(View.GONE);
            labelLl2.setVisibility(GONE);
            return;
        }

        // The second row appears only with a third tag. With exactly two tags it is hidden and the
        // method ends there.
        if (tags.size() > 2) {
            labelLl2.setVisibility(View.VISIBLE);
            labelTv3.setVisibility(VISIBLE);
            labelTv3.setText(tags.get(2) == null ? "" : tags.get(2));
        } else {
            labelLl2.setVisibility(View.GONE);
            return;
        }

        // labelTv4 is shown when a fourth tag exists and hidden otherwise.
        if (tags.size() > 3) {
            labelTv4.setVisibility(View.VISIBLE);
            labelTv4.setText(tags.get(3) == null ? "" : tags.get(3));
        } else {
            labelTv4.setVisibility(GONE);

        }
    }
}
