/*
 * An image carousel that loops endlessly and advances on a timer. setImageList pads the photo list
 * with a copy at each end, builds one ImageView per entry plus a dot indicator, and starts on the
 * first real image. The page-change listener jumps from a padding page to its real twin and moves
 * the indicator. start runs a repeating countdown that steps the shared what counter to the next
 * page unless the user is dragging. Tapping an image either calls the edit listener or opens a
 * browser of all photos.
 */
package com.live.android.erliaorio.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.me.BrowseImgActivity;
import com.live.android.erliaorio.bean.PhotoInfo;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AutoViewPager extends ViewPager implements PageControl.OnPageControlListener {
    private PageControl pageControl;
    private LinearLayout pageControlView;
    private AdvPagerAdapter adapter;
    private List<View> advPics;
    int time;
    private List<PhotoInfo> list;
    /**
     * True while the countdown is mid-tick, which lets a settling swipe restart the countdown so
     * the next auto-advance comes a full period later.
     */
    boolean isScrolling;
    /**
     * False while the user drags, so a countdown that ends mid-drag restarts without moving the
     * page.
     */
    private boolean isContinue = true;
    /**
     * Index of the current page in the padded list, written by the page listener and advanced by
     * the timer.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private int size;
    CountDownTimer mTimer;
    private List<PhotoInfo> copyList;
    private boolean isFromMe;
    private JumpClickListener jumpClickListener;

    public void setJumpClickListener(JumpClickListener jumpClickListener) {
        this.jumpClickListener = jumpClickListener;
    }


    public interface JumpClickListener {
        public void jumpToEdit();
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int index) {
                // With padding, copies A B C become the list C A B C A (size 5). Landing on index
                // 0 jumps to index 3, the real C. Landing on index 4 jumps without animation to
                // index 1, the real A. Real pages 1..3 map to dots 0..2.
                if (list.size() > 1) {
                    if (index < 1) {
                        int index_ = list.size() - 2;
                        setCurrentItem(index_);
                    } else if (index > list.size() - 2) {
                        setCurrentItem(1, false);
                    } else {
                        what.getAndSet(index);
                        pageControl.moveToPosition(index - 1);
                    }
                } else {
                    what.getAndSet(index);
                    pageControl.moveToPosition(index);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isContinue = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isContinue = true;
                        if (isScrolling) {
                            mTimer.cancel();
                            mTimer.start();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        isContinue = true;
                        break;
                }
            }
        });
    }


    public void start(int time) {
        this.time = time;
        // Ticks every second only to set isScrolling. onFinish fires after time ms, steps what,
        // wraps it by size (with size 5, 4 stays 4 and 5 becomes 0), then restarts itself, so the
        // cycle repeats until stopTimer cancels it.
        mTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isScrolling = true;
            }

            @Override
            public void onFinish() {
                isScrolling = false;
                if (isContinue) {
                    what.incrementAndGet();
                    if (what.get() > size - 1) {
                        what.getAndAdd(-size);
                    }
                    setCurrentItem(what.get());
                }
                mTimer.start();
            }
        }.start();
    }

    public void stopTimer() {
        if (mTimer != null) mTimer.cancel();
    }

    public void setImageList(List<PhotoInfo> copyList, LinearLayout pageControlView, boolean isFromMe) {
        this.pageControlView = pageControlView;
        this.pageControlView.removeAllViews();
        this.isFromMe = isFromMe;
        this.copyList = copyList;
        // with more than one image, pad both ends with a copy so the pager can loop
        if (copyList.size() > 1) {
            list = new ArrayList<>();
            list.add(copyList.get(copyList.size() - 1));
            list.addAll(copyList);
            list.add(copyList.get(0));
            // The indicator gets one dot per real photo, not one per padded page.
            pageControl = new PageControl(getContext(), copyList.size(), Color.WHITE, 2);
            pageControl.setOnPageControlListener(this);
            pageControlView.addView(pageControl);
        }else{
            list = copyList;
        }
        size = list.size();
        advPics = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener receives copyList, so the photo browser is given only the real photos,
            // without the padding copies.
            imageView.setOnClickListener(getLinkClickListener(this.copyList,list.get(i).getPicHD()));
            advPics.add(imageView);
            ImageUtil.setCommonImageCrossFade(list.get(i).getPicHD(), imageView, R.drawable.comm_head_general);
        }

        // A new adapter is built when none exists or there is at most one view. Otherwise the
        // existing one takes the new views, and because getItemPosition returns POSITION_NONE,
        // every page is rebuilt.
        if (adapter != null&&advPics.size()>1) {
            adapter.updateViews(advPics);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AdvPagerAdapter(advPics);
            setAdapter(adapter);
        }
        // Index 1 is the first real photo once padding is present.
        if (size > 1) setCurrentItem(1);
    }

    private OnClickListener getLinkClickListener(final List<PhotoInfo> photos, final String url) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromMe) {
                    if (jumpClickListener != null) {
                        jumpClickListener.jumpToEdit();
                    }
                } else {
                    // The browser opens only when there is at least one photo and the tapped URL
                    // is not blank; it receives the tapped URL and the HD URLs of all photos.
                    if (photos.size() > 0 && !StringUtils.isBlank(url)) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < photos.size(); i++) {
                            list.add(photos.get(i).getPicHD());
                        }
                        if (list.size() == 0) return;
                        Intent intent = new Intent(getContext(), BrowseImgActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("list", list);
                        getContext().startActivity(intent);
                    }
                }

            }
        };
    }

    @Override
    public void onPageControl(Object obj) {

    }

    /**
     * Serves the prepared ImageViews directly as pages: instantiateItem adds the view at that
     * position to the pager and returns the view itself, which is why isViewFromObject compares by
     * identity.
     */
    class AdvPagerAdapter extends PagerAdapter {
        private List<View> images = null;

        public void updateViews(List<View> images) {
            this.images = images;
        }

        public AdvPagerAdapter(List<View> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            try {
                ((ViewPager) container).removeView((View) object);
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(View container, int arg1) {
            ((ViewPager) container).addView(images.get(arg1));
            return images.get(arg1);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
