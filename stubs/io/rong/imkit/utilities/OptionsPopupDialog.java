// Stand-in for Rong IM (io.rong.imkit.utilities.OptionsPopupDialog): an AlertDialog listing options; a tap reports its index and closes.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OptionsPopupDialog extends AlertDialog {
    private OnOptionsItemClickedListener listener;

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    protected OptionsPopupDialog(Context context, String[] items) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (listener != null) {
                    listener.onOptionsItemClicked(position);
                }
                dismiss();
            }
        });
        setView(list);
        setCanceledOnTouchOutside(true);
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) {
        return new OptionsPopupDialog(context, items);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }
}
