/*
 * Builds plain TextView cells for one page of an emoji grid: the given code points in list order,
 * then one extra cell at the end. The cell height comes from the screen width split into seven
 * columns.
 */
package com.live.android.erliaorio.adapter.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.live.android.erliaorio.utils.DisplayUtils;

import java.util.List;

/**
 * 表情面板的一页：表情之后最后一格是删除键
 */
public class FaceAdapter extends BaseAdapter {

    private static final int COLUMNS = 7;

    private final List<Integer> faces;
    private final Context context;
    private final int itemSize;

    /**
     * @param faces       本页表情的 emoji 码点（FaceUtil.sIconIds 的一段）
     * @param screenWidth 屏幕宽度，每行7个平分
     */
    public FaceAdapter(List<Integer> faces, Context context, int screenWidth) {
        this.faces = faces;
        this.context = context;
        int width = screenWidth > 0 ? screenWidth : DisplayUtils.getScreenWidth(context);
        // Integer division, e.g. 1080 / 7 = 154, so rows are 154 * 3 / 4 = 115 px high. A
        // screenWidth of 0 or less falls back to the device width.
        this.itemSize = width / COLUMNS;
    }

    @Override
    public int getCount() {
        // One more than the face count, so an empty list still shows the single last cell at
        // position 0.
        return faces.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < faces.size() ? faces.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only TextViews are reused. Gravity, size and layout params are set only when a view is
        // created, but the text is set on every call.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemSize * 3 / 4));
            textView.setTextSize(24);
        }
        if (position < faces.size()) {
            // toChars gives one char, or a surrogate pair for code points above 0xFFFF.
            textView.setText(new String(Character.toChars(faces.get(position))));
        } else {
            // 删除键
            textView.setText("\u232B");
        }
        return textView;
    }
}
