/*
 * Binds the views of a FemaleDiscoverViewHolder: the constructor finds each view by its layout ID
 * inside the item view and stores it in the matching holder field, casting it to that field's
 * type. unbind later sets the same fields back to null. Because the holder's fields are
 * package-private, this class must stay in the adapter package to write them. The target field
 * marks whether the binding is live, so unbind succeeds only once and a second call throws
 * IllegalStateException.
 */
package com.live.android.erliaorio.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;

public class MaleDiscoverAdapter$FemaleDiscoverViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds a value from construction until unbind. After that it is null, which is how unbind
     * detects a repeated call.
     */
    private MaleDiscoverAdapter.FemaleDiscoverViewHolder target;

    /**
     * Each lookup passes an ID and a field description. If the ID is missing or the view has the
     * wrong type, ButterKnife fails with that description, so the row layout must contain all
     * sixteen IDs. sayHiView uses the untyped lookup because its field is a plain View.
     */
    public MaleDiscoverAdapter$FemaleDiscoverViewHolder_ViewBinding(MaleDiscoverAdapter.FemaleDiscoverViewHolder target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvName'", TextView.class);
        target.tvCountNew = Utils.findRequiredViewAsType(source, R.id.count_new_tv, "field 'tvCountNew'", TextView.class);
        target.tvGenderAge = Utils.findRequiredViewAsType(source, R.id.gender_age_tv, "field 'tvGenderAge'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'ivHead'", ImageView.class);
        target.cardSayHi = Utils.findRequiredViewAsType(source, R.id.card_say_hi, "field 'cardSayHi'", CardView.class);
        target.tvSaiHiText = Utils.findRequiredViewAsType(source, R.id.tv_say_hi_text, "field 'tvSaiHiText'", TextView.class);
        target.sayHiView = Utils.findRequiredView(source, R.id.view_say_hi, "field 'sayHiView'");
        target.ivGenderAge = Utils.findRequiredViewAsType(source, R.id.gender_age_img, "field 'ivGenderAge'", ImageView.class);
        target.ivRealMan = Utils.findRequiredViewAsType(source, R.id.iv_real_man, "field 'ivRealMan'", ImageView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.llPhotoList = Utils.findRequiredViewAsType(source, R.id.ll_photo_list, "field 'llPhotoList'", LinearLayout.class);
        target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'iv_pic1'", ImageView.class);
        target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", ImageView.class);
        target.iv_pic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'iv_pic3'", ImageView.class);
        target.ivSetWeChat = Utils.findRequiredViewAsType(source, R.id.iv_set_wechat, "field 'ivSetWeChat'", ImageView.class);
        target.ivOnLine = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnLine'", ImageView.class);
    }

    @Override
    public void unbind() {
        MaleDiscoverAdapter.FemaleDiscoverViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The marker is cleared before the fields are, so any later call stops at the check above.
        this.target = null;

        // Dropping these references lets the row's views be freed even if the holder object is
        // still reachable.
        target.tvName = null;
        target.tvCountNew = null;
        target.tvGenderAge = null;
        target.ivHead = null;
        target.cardSayHi = null;
        target.tvSaiHiText = null;
        target.sayHiView = null;
        target.ivGenderAge = null;
        target.ivRealMan = null;
        target.tvLocation = null;
        target.llPhotoList = null;
        target.iv_pic1 = null;
        target.iv_pic2 = null;
        target.iv_pic3 = null;
        target.ivSetWeChat = null;
        target.ivOnLine = null;
    }
}
