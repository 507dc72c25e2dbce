/*
 * Builds a bottom-anchored option sheet in code: a white ListView of rows over a grey background,
 * with a separate cancel row 8dp below it. The constructor assembles the views once.
 * showDialogList then stores the items and selected text, refreshes the inner adapter, pins the
 * window full width to the bottom and shows it. The adapter reads the dialog's items and selected
 * fields directly, so those two fields are the state the list renders. Row clicks go to the
 * listener set with setOnitemClick, or close the dialog when none is set.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.live.android.erliaorio.R;

/**
 * Bottom sheet listing options with a cancel row. Each row carries its label as a tag under
 * R.string.app_name, which the click listeners read; the option equal to the selected text is
 * highlighted.
 */
public class CommListViewDialog extends Dialog {

    private final ListView listView;
    private final OptionAdapter adapter = new OptionAdapter();
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Starts empty rather than null so the adapter's getCount works before the first
     * showDialogList.
     */
    private String[] items = new String[0];
    private String selected;

    public CommListViewDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a listener is set, the dialog does not close itself; the listener must call
                // dismiss if the sheet should go away.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = dp(8);
        root.addView(cancel, cancelLp);

        setContentView(root);
        // Touching outside the sheet dismisses it, as the cancel row does.
        setCanceledOnTouchOutside(true);
    }

    public void setOnitemClick(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the options; selectedText (may be null) marks the current choice.
     */
    public void showDialogList(String[] items, String selectedText) {
        // A null array is replaced by an empty one, so the sheet then shows only the cancel row.
        this.items = items == null ? new String[0] : items;
        this.selected = selectedText;
        // Runs before show so the list is rebuilt from the new items even when the same dialog is
        // shown again.
        adapter.notifyDataSetChanged();
        Window window = getWindow();
        if (window != null) {
            // Zero decor padding lets the MATCH_PARENT width below reach the screen edges instead
            // of being inset by the window background's padding.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        show();
    }

    /**
     * Returns the array last stored by showDialogList, not a copy, or the empty array.
     */
    public String[] getItems() {
        return items;
    }

    /**
     * Shared by the cancel row and the list rows so both look the same, each at least 50dp tall.
     */
    private TextView createRow(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        tv.setMinHeight(dp(50));
        return tv;
    }

    private int dp(float value) {
        // Converts dp to whole pixels, rounding to the nearest: 50dp at density 1.33 gives 66.5,
        // and adding 0.5 before truncation yields 67.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; text, tag and colour are set
            // for every position, so a reused row never keeps an earlier label or highlight.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : createRow(parent.getContext());
            String text = items[position];
            tv.setText(text);
            // A keyed setTag needs a resource id as its key; R.string.app_name serves only as that
            // key, and the stored value is the row's label.
            tv.setTag(R.string.app_name, text);
            // An empty or null selection highlights nothing; if several items equal the selection,
            // each of them is highlighted.
            boolean isSelected = !TextUtils.isEmpty(selected) && selected.equals(text);
            tv.setTextColor(isSelected ? Color.parseColor("#FF4956") : Color.parseColor("#333333"));
            return tv;
        }
    }
}
