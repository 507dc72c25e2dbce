/*
 * Stand-in for NiceDialog (com.shehuan.nicedialog): not served by the registry. The ready-made
 * dialog: a layout id plus a ViewConvertListener that fills it.
 */
package com.shehuan.nicedialog;

public class NiceDialog extends BaseNiceDialog {
    /**
     * Not kept when the dialog is recreated, unlike the library, which parcels the listener into
     * saved state.
     */
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
