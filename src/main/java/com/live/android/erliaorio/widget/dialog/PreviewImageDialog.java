/*
 * NiceDialog using the image preview layout. get makes a new instance, and setImgUrl stores the
 * URL of the image to preview in the url field.
 */
package com.live.android.erliaorio.widget.dialog;

import com.live.android.erliaorio.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class PreviewImageDialog extends BaseNiceDialog {
    private String url;

    public static PreviewImageDialog get() {
        return new PreviewImageDialog();
    }

    public void setImgUrl(String url){
        this.url = url;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_image_preview;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

    }
}
