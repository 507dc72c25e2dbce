/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. The
 * preview page: a ViewPager of zoomable images loaded through the app's loader (if__2), an
 * indicator (dots or "2/5"), and an empty, hidden bottom container (id bottom_container when the
 * app defines it) that subclasses fill. do__6 closes the page; back and a tap on an image call it.
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.previewlibrary.do_.do__2;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GPreviewActivity extends FragmentActivity {
    private final List<String> urls = new ArrayList<>();
    private ViewPager viewPager;
    private TextView numberIndicator;
    private LinearLayout dotIndicator;
    private GPreviewBuilder.IndicatorType type;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_URLS);
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        if (paths != null) {
            if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_FLING, true)) {
                urls.addAll(paths);
            } else if (currentIndex >= 0 && currentIndex < paths.size()) {
                urls.add(paths.get(currentIndex));
                currentIndex = 0;
            }
        }
        currentIndex = Math.max(0, Math.min(currentIndex, urls.size() - 1));
        Object t = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);
        type = t instanceof GPreviewBuilder.IndicatorType ? (GPreviewBuilder.IndicatorType) t : GPreviewBuilder.IndicatorType.Dot;
        setContentView(createContentView());
    }

    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PreviewFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateIndicator();
            }
        });
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = (int) (getResources().getDisplayMetrics().density * 16);
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = margin;
        if (type == GPreviewBuilder.IndicatorType.Number) {
            numberIndicator = new TextView(this);
            numberIndicator.setTextColor(Color.WHITE);
            root.addView(numberIndicator, bottom);
        } else {
            dotIndicator = new LinearLayout(this);
            dotIndicator.setOrientation(LinearLayout.HORIZONTAL);
            int size = margin / 2;
            for (int i = 0; urls.size() > 1 && i < urls.size(); i++) {
                View dot = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = lp.rightMargin = size / 2;
                dotIndicator.addView(dot, lp);
            }
            root.addView(dotIndicator, bottom);
        }

        FrameLayout bottomContainer = new FrameLayout(this);
        int id = getResources().getIdentifier("bottom_container", "id", getPackageName());
        bottomContainer.setId(id != 0 ? id : View.generateViewId());
        bottomContainer.setVisibility(View.GONE);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        containerParams.bottomMargin = margin * 3;
        root.addView(bottomContainer, containerParams);

        viewPager.setCurrentItem(currentIndex, false);
        updateIndicator();
        return root;
    }

    private void updateIndicator() {
        if (numberIndicator != null) {
            numberIndicator.setText(urls.isEmpty() ? "" : (currentIndex + 1) + "/" + urls.size());
        }
        if (dotIndicator != null) {
            for (int i = 0; i < dotIndicator.getChildCount(); i++) {
                dotIndicator.getChildAt(i).setBackgroundColor(i == currentIndex ? Color.WHITE : Color.GRAY);
            }
        }
    }

    /**
     * Closes the preview without a transition.
     */
    public void do__6() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        do__6();
    }

    @Override
    protected void onDestroy() {
        do__2 loader = if__2.do__5().getLoader();
        if (loader != null) {
            loader.do__5(getApplicationContext());
        }
        super.onDestroy();
    }

    /**
     * One page: the image, zoomable, loaded through the app's loader; a tap closes the preview.
     */
    public static class PreviewFragment extends Fragment {
        private static final String KEY_URL = "url";

        static PreviewFragment newInstance(String url) {
            PreviewFragment fragment = new PreviewFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain PhotoView with no loading indicator and no drag-down-to-close, unlike the
            // library's page fragment.
            final PhotoView imageView = new PhotoView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (getActivity() instanceof GPreviewActivity) {
                        ((GPreviewActivity) getActivity()).do__6();
                    }
                }
            });
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            do__2 loader = if__2.do__5().getLoader();
            if (loader != null && url != null) {
                com.previewlibrary.do_.if__2 listener = new com.previewlibrary.do_.if__2() {
                    @Override
                    public void do__5() {
                        imageView.setVisibility(View.VISIBLE);
                    }
                };
                if (url.toLowerCase().contains(".gif")) {
                    loader.if__4(this, url, imageView, listener);
                } else {
                    loader.do__6(this, url, imageView, listener);
                }
            }
            return imageView;
        }

        @Override
        public void onStop() {
            do__2 loader = if__2.do__5().getLoader();
            if (loader != null) {
                loader.do__7(this);
            }
            super.onStop();
        }
    }
}
