/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. Told by
 * the loader that a page's image is ready (do__5).
 */
package com.previewlibrary.do_;

public interface if__2 {

    void do__5();
}
