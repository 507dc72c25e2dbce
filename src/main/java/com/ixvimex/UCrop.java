/*
 * Holds an empty source-retained annotation and an Options type that only creates an empty Bundle
 * for option values.
 */
package com.ixvimex;

import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "WeakerAccess"})
public class UCrop {

    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {
    }

    public static class Options {
        private final Bundle mOptionBundle;

        public Options() {
            mOptionBundle = new Bundle();
        }

    }
}
