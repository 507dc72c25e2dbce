/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. Holds
 * the app's image loader (ZoomMediaLoader): do__5() is the shared instance, do__6 sets the loader.
 */
package com.previewlibrary;

import com.previewlibrary.do_.do__2;

public class if__2 {
    private static final if__2 INSTANCE = new if__2();

    private do__2 loader;

    public static if__2 do__5() {
        return INSTANCE;
    }

    public void do__6(do__2 loader) {
        this.loader = loader;
    }

    public do__2 getLoader() {
        return loader;
    }
}
