/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. The
 * preview builder under the name some callers use; do__3 is its indicator type.
 */
package com.previewlibrary;

import android.app.Activity;

public class do__2 extends GPreviewBuilder {

    public enum do__3 {
        Dot, Number
    }

    private do__2(Activity activity) {
        super(activity);
    }

    public static do__2 do__5(Activity activity) {
        return new do__2(activity);
    }
}
