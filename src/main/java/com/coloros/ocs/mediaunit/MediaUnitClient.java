package com.coloros.ocs.mediaunit;

import android.content.Context;

/**
 * Entry point for obtaining a {@link MediaUnit}.
 */
public class MediaUnitClient {

    public static MediaUnit create(Context context) {
        // Only passes the context on to MediaUnit.getInstance.
        return MediaUnit.getInstance(context);
    }
}
