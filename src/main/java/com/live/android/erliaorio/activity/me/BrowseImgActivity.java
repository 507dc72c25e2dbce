/*
 * Shows a list of image URLs as a full-screen, swipeable, zoomable gallery with a "current/total"
 * page counter. The URL list and the URL to open first both come from the starting intent. The
 * adapter builds a PhotoView for each page, and a tap anywhere closes the screen.
 */
package com.live.android.erliaorio.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.utils.ImageUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.widget.HackyViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowseImgActivity extends BaseActivity {

    private HackyViewPager viewPager;
    private ImagePagerAdapter adapter;
    private List<String> imageUrls;
    private String url;
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_img);
        applyStatusBar(false);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        indexTv = (TextView) findViewById(R.id.pageIndexTv);
        // Expects a serializable List<String> under "list". The adapter and the counter both read
        // this list.
        imageUrls = (List<String>) getIntent().getSerializableExtra("list");
        // The optional URL of the image to open first, matched against the list below.
        url = getIntent().getStringExtra("url");
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: page index 2 of 5 shows "3/5".
                indexTv.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the entry equal to url. If several entries match, the last one wins. If none
        // match, or url is blank, the pager stays on page 0 and this loop does not set the
        // counter.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (!StringUtils.isBlank(url)
                    && !StringUtils.isBlank(imageUrls.get(i))) {
                if (url.equals(imageUrls.get(i))) {
                    indexTv.setText((i + 1) + "/" + imageUrls.size());
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Built on the application context rather than the activity's.
            PhotoView view = new PhotoView(BrowseImgActivity.this.getApplicationContext());
            view.setBackgroundColor(Color.BLACK);
            ImageUtil.setImageNoPlaceholder(ErliaoApplication.getInstance(),
                    imageUrls.get(position), view);
            // Both listeners close the screen, so a tap on the image or on the black area around
            // it exits.
            view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            // Each page fills the pager in both directions.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps.
            container.removeView((View) object);
        }
    }


}
