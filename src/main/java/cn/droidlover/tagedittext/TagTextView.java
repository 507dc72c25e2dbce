/*
 * A TextView that stores a tag click callback with String data and returns it on request; this
 * class never invokes it.
 */
package cn.droidlover.tagedittext;

import android.widget.TextView;

public class TagTextView extends TextView {
    private TagSpan.TagClickCallback<String> callback;

    public void setCallback(TagSpan.TagClickCallback<String> callback) {
        this.callback = callback;
    }

    public TagSpan.TagClickCallback<String> getCallback() {
        return callback;
    }

    protected TagTextView() {
        super(null);
    }
}
