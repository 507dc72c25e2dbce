/*
 * Feeds a RecyclerView with FemaleUser rows. Each row is inflated from list_item_dis_user and
 * shows a name, about text, age, avatar, online state, WeChat icon, a greet-or-chat card and up to
 * three photo thumbnails. addUsers and clearUsers change the backing list, onBindViewHolder fills
 * a FemaleDiscoverViewHolder from it, and taps go out through the OnDiscoverActionListener given
 * to setListener. The greet flag on each FemaleUser is shared state: binding may set it,
 * markGreeted sets it, and the card handler reads it at tap time to choose between onSayHi and
 * onChat. Photo taps open BrowseImgActivity with the user's whole photo list.
 */
package com.live.android.erliaorio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.BrowseImgActivity;
import com.live.android.erliaorio.bean.FemaleUser;
import com.live.android.erliaorio.bean.Photo;
import com.live.android.erliaorio.click.ThrottledClickListener;
import com.live.android.erliaorio.share.SystemConfigHolder;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.DrawableUtil;
import com.live.android.erliaorio.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MaleDiscoverAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve colours while binding and to start BrowseImgActivity.
     */
    private Context context;
    /**
     * May be null; every click handler checks it and does nothing when it is unset.
     */
    private OnDiscoverActionListener listener;
    private List<FemaleUser> users = new ArrayList<>();   //RecyclerView数据源

    /**
     * Fixed for the adapter's lifetime. It chooses the gender tag icon at the end of each bind.
     */
    private boolean femaleMode;

    public MaleDiscoverAdapter(Context context, boolean femaleMode) {
        this.context = context;
        this.femaleMode = femaleMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDiscoverViewHolder(parent, viewType);
    }

    /**
     * Inflates with the parent so layout params apply, but without attaching, because RecyclerView
     * attaches rows itself. viewType is ignored, so every row uses one layout.
     */
    public FemaleDiscoverViewHolder createDiscoverViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dis_user, parent, false);
        return new FemaleDiscoverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDiscoverItem((FemaleDiscoverViewHolder) holder, position);
    }

    /**
     * The photo and card handlers created here capture this user object. A tap therefore acts on
     * the same FemaleUser instance that sits in the list.
     */
    public void bindDiscoverItem(FemaleDiscoverViewHolder messageHolder, int position) {
        // Reads from the bound position argument, which is valid even during a pending layout.
        FemaleUser user = users.get(position);
        // When UserSimple is null nothing is set, so a recycled holder keeps the views of whatever
        // row it showed before.
        if (user.getUserSimple() == null) {
            return;
        }
        messageHolder.tvName.setText(user.getUserSimple().getName() == null ? "" : user.getUserSimple().getName());
        messageHolder.tvCountNew.setText(user.getUserSimple().getAbout() != null ? user.getUserSimple().getAbout() : "");
        // Age is shown as a bare number; for example, 23 becomes "23".
        messageHolder.tvGenderAge.setText(String.valueOf(user.getUserSimple().getAge()));
        ImageUtil.setRadiusImage(user.getUserSimple().getHead(), messageHolder.ivHead);
        CommTool.setStatusImg(user.getUserSimple().getStatus(), messageHolder.ivOnLine);

        // Gender 1 hides the WeChat icon and any other value shows it. The icon image below is set
        // either way.
        if (user.getUserSimple().getGender() == 1) {
            messageHolder.ivSetWeChat.setVisibility(View.GONE);
        } else {
            messageHolder.ivSetWeChat.setVisibility(View.VISIBLE);
        }
        // A state of 0 picks the not-set icon; any other value picks the set icon.
        messageHolder.ivSetWeChat.setImageResource(user.getUserSimple().getWeChatIdState() == 0 ? R.mipmap.icon_no_set_we_chat : R.mipmap.icon_set_we_chat);


        // Both modes follow the same rules. With greeting enabled and the user already greeted,
        // the card shows a white 私聊 label with view_say_hi visible. With greeting enabled but no
        // greeting yet, it shows a black 搭讪 label with that view hidden. With greeting disabled,
        // it always shows the chat label.
        if (femaleMode) {
            if (SystemConfigHolder.isGreetEnabled()) {
                if (user.getIsGreet() == 1) {
                    messageHolder.tvSaiHiText.setText("私聊");
                    messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.white));
                    DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_sms_normal_2);
                    messageHolder.sayHiView.setVisibility(View.VISIBLE);
                } else {
                    messageHolder.tvSaiHiText.setText("搭讪");
                    messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.black));
                    DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_hi_normal);
                    messageHolder.sayHiView.setVisibility(View.GONE);
                }
            } else {
                messageHolder.tvSaiHiText.setText("私聊");
                messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.white));
                // Writing 1 into the model matters: the card handler reads getIsGreet at tap time,
                // so while greeting is disabled every tap goes to onChat.
                user.setIsGreet(1);
                DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_sms_normal_2);
                messageHolder.sayHiView.setVisibility(View.VISIBLE);
            }
        } else {
            if (SystemConfigHolder.isGreetEnabled()) {
                if (user.getIsGreet() == 1) {
                    messageHolder.tvSaiHiText.setText("私聊");
                    messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.white));
                    DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_sms_normal_2);
                    messageHolder.sayHiView.setVisibility(View.VISIBLE);
                } else {
                    messageHolder.tvSaiHiText.setText("搭讪");
                    messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.black));
                    DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_hi_normal);
                    messageHolder.sayHiView.setVisibility(View.GONE);
                }
            } else {
                messageHolder.tvSaiHiText.setText("私聊");
                messageHolder.tvSaiHiText.setTextColor(ContextCompat.getColor(context,R.color.white));
                // This is the same model write as in female mode, and it likewise routes taps to
                // onChat.
                user.setIsGreet(1);
                DrawableUtil.setTextViewDrawable(messageHolder.tvSaiHiText, 3, R.drawable.icon_sms_normal_2);
                messageHolder.sayHiView.setVisibility(View.VISIBLE);
            }
        }

        // A null or empty photo list falls to the else branch, which hides all three thumbnails.
        if (user.getPhotos() != null && user.getPhotos().size() > 0) {

            messageHolder.iv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoBrowser(user.getPhotos().get(0).getPic(), user.getPhotos());
                }
            });
            messageHolder.iv_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoBrowser(user.getPhotos().get(1).getPic(), user.getPhotos());
                }
            });
            messageHolder.iv_pic3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoBrowser(user.getPhotos().get(2).getPic(), user.getPhotos());
                }
            });

            // The number of thumbnails follows the list size: 1 shows pic1, 2 shows pic1 and pic2,
            // and 3 or more shows the first three. For example, five photos show indices 0 to 2
            // while the browser still receives all five URLs.
            if (user.getPhotos().size() == 1) {
                ImageUtil.setRadiusImage(user.getPhotos().get(0).getPic(), messageHolder.iv_pic1);
                messageHolder.iv_pic1.setVisibility(View.VISIBLE);
                messageHolder.iv_pic2.setVisibility(View.GONE);
                messageHolder.iv_pic3.setVisibility(View.GONE);
            } else if (user.getPhotos().size() == 2) {
                ImageUtil.setRadiusImage(user.getPhotos().get(0).getPic(), messageHolder.iv_pic1);
                ImageUtil.setRadiusImage(user.getPhotos().get(1).getPic(), messageHolder.iv_pic2);
                messageHolder.iv_pic1.setVisibility(View.VISIBLE);
                messageHolder.iv_pic2.setVisibility(View.VISIBLE);
                messageHolder.iv_pic3.setVisibility(View.GONE);
            } else {
                ImageUtil.setRadiusImage(user.getPhotos().get(0).getPic(), messageHolder.iv_pic1);
                ImageUtil.setRadiusImage(user.getPhotos().get(1).getPic(), messageHolder.iv_pic2);
                ImageUtil.setRadiusImage(user.getPhotos().get(2).getPic(), messageHolder.iv_pic3);
                messageHolder.iv_pic1.setVisibility(View.VISIBLE);
                messageHolder.iv_pic2.setVisibility(View.VISIBLE);
                messageHolder.iv_pic3.setVisibility(View.VISIBLE);
            }

        } else {
            messageHolder.iv_pic1.setVisibility(View.GONE);
            messageHolder.iv_pic2.setVisibility(View.GONE);
            messageHolder.iv_pic3.setVisibility(View.GONE);

        }

        messageHolder.cardSayHi.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    // The flag is read when the card is tapped, not when the row is bound. A
                    // markGreeted call on this same object therefore changes what the next tap
                    // does, even before the row is rebound.
                    if (user.getIsGreet() == 1) {
                        listener.onChat(getUser(messageHolder.getAdapterPosition()));
                    } else {
                        listener.onSayHi(getUser(position));
                    }
                }
            }
        });

        messageHolder.cardSayHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (user.getIsGreet() == 1) {
                        listener.onChat(getUser(position));
                    } else {
                        listener.onSayHi(getUser(position));
                    }
                }
            }
        });

        messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) once the holder no longer maps
                    // to a list item; getUser then hands the listener null.
                    listener.onItemClick(getUser(messageHolder.getAdapterPosition()));
                }
            }
        });

        // Only the gender tag differs by mode; the real-person badge and location are hidden in
        // both.
        if (femaleMode) {
            messageHolder.ivGenderAge.setImageResource(R.drawable.tag_female);
            messageHolder.ivRealMan.setVisibility(View.GONE);
            messageHolder.tvLocation.setVisibility(View.GONE);
        } else {
            messageHolder.ivGenderAge.setImageResource(R.drawable.tag_male);
            messageHolder.ivRealMan.setVisibility(View.GONE);
            messageHolder.tvLocation.setVisibility(View.GONE);
            messageHolder.tvLocation.setText(user.getUserSimple().getCity());
        }
    }

    /**
     * Both counts are set by addUsers: oldCount is the list size before the append and newCount is
     * the size of the appended batch.
     */
    private int oldCount;
    private int newCount;

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method for new
     * rows to appear. For 20 existing users and 10 new ones, oldCount becomes 20, newCount 10, and
     * the list holds 30. A null argument throws at size() before anything changes.
     */
    public void addUsers(List<FemaleUser> users1) {
        oldCount = users.size();
        newCount = users1.size();
        users.addAll(users1);
    }

    /**
     * Also sends no notification. The same list object is emptied in place.
     */
    public void clearUsers() {
        users.clear();
    }

    /**
     * Bounds-checked so that stale positions return null instead of throwing. For example, with 5
     * users, both 5 and -1 return null.
     */
    public FemaleUser getUser(int position) {
        if (position >= 0 && position < users.size()) {
            return users.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Matches entries by uid and marks every match, duplicates included. Only the model changes
     * here; a row's label updates the next time it is bound, although card taps already follow the
     * new flag.
     */
    public void markGreeted(FemaleUser user) {
        for (FemaleUser r : users) {
            if (r.getUserSimple().getUid() == user.getUserSimple().getUid()) {
                r.setIsGreet(1);
            }
        }
    }

    public static class FemaleDiscoverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        public TextView tvName;
        @BindView(R.id.count_new_tv)
        public TextView tvCountNew;
        @BindView(R.id.gender_age_tv)
        TextView tvGenderAge;
        @BindView(R.id.head_img)
        ImageView ivHead;

        @BindView(R.id.card_say_hi)
        CardView cardSayHi;
        @BindView(R.id.tv_say_hi_text)
        TextView tvSaiHiText;
        @BindView(R.id.view_say_hi)
        View sayHiView;

        @BindView(R.id.gender_age_img)
        ImageView ivGenderAge;
        @BindView(R.id.iv_real_man)
        ImageView ivRealMan;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.ll_photo_list)
        LinearLayout llPhotoList;

        @BindView(R.id.iv_pic1)
        ImageView iv_pic1;
        @BindView(R.id.iv_pic2)
        ImageView iv_pic2;
        @BindView(R.id.iv_pic3)
        ImageView iv_pic3;
        @BindView(R.id.iv_set_wechat)
        ImageView ivSetWeChat;
        @BindView(R.id.iv_online)
        ImageView ivOnLine;


        public FemaleDiscoverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnDiscoverActionListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick serves the row tap. For the card tap, the greet flag decides whether onSayHi or
     * onChat fires.
     */
    public interface OnDiscoverActionListener {
        void onItemClick(FemaleUser user);

        void onSayHi(FemaleUser user);

        void onChat(FemaleUser user);
    }


    /**
     * Collects every photo URL in order and opens BrowseImgActivity with the tapped URL under
     * "url" and the full list under "list". A null photo list opens nothing.
     */
    private void openPhotoBrowser(String url, List<Photo> photos) {
        if (photos == null) {
            return;
        }
        List<String> photoUrls = new ArrayList<>();
        for (Photo photo : photos) {
            photoUrls.add(photo.getPic());
        }
        Intent intent = new Intent(context, BrowseImgActivity.class);
        intent.putExtra("url", url);
        // The cast selects putExtra's Serializable overload. It holds because photoUrls was
        // created as an ArrayList.
        intent.putExtra("list", (ArrayList<String>) photoUrls);
        context.startActivity(intent);
    }
}
