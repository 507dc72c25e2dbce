/*
 * Stand-in for NineGridImageView (com.jaeger.ninegridimageview): not served by the registry. A
 * ViewGroup showing up to 9 images in square cells: one image alone in a larger cell, four in two
 * columns, otherwise three columns. The adapter makes and fills the ImageViews.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_SIZE = 9;

    private final int gap;
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<T> imgDataList;
    private for__2<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;
    private do__2<T> itemImageClickListener2;
    private int columnCount;
    private int rowCount;
    private int gridSize;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stub ignores attrs: the gap is fixed at 4dp and at most 9 images are shown, unlike
     * NineGridImageView, which reads its gap, maximum size and show style from XML.
     */
    public NineGridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setAdapter(for__2<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.itemImageClickListener = listener;
    }

    public void setItemImageClickListener(do__2<T> listener) {
        this.itemImageClickListener2 = listener;
    }

    public void setImagesData(List<T> list) {
        removeAllViews();
        imgDataList = list;
        if (list == null || list.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(list.size(), MAX_SIZE);
        columnCount = count == 1 ? 1 : (count == 4 ? 2 : 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViews.size()) {
            return imageViews.get(position);
        }
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), imageView, position, imgDataList);
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, position, imgDataList);
                }
                if (itemImageClickListener2 != null) {
                    itemImageClickListener2.do__5(getContext(), imageView, position, imgDataList);
                }
            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return adapter.onItemImageLongClick(getContext(), imageView, position, imgDataList);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (getChildCount() > 0) {
            if (columnCount == 1) {
                gridSize = totalWidth * 2 / 3;
            } else {
                gridSize = (totalWidth - gap * 2) / 3;
            }
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridSize + gap) * column + getPaddingLeft();
            int top = (gridSize + gap) * row + getPaddingTop();
            getChildAt(i).layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
