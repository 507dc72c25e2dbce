package com.coloros.ocs.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Used to check parameter.
 */
public final class Preconditions {
    /**
     * Ensures call is being made with expression parameters.
     *
     * @param statement Used to determined whether it's a illegal parameter.
     * @param error     The message string of exception.
     */
    public static void checkState(boolean statement, Object error) {
        if (!statement) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalStateException(String.valueOf(error));
        }
    }

    /**
     * Checks object's reference is not null.
     *
     * @param reference The object's reference to check.
     * @param error     The error message string.
     * @param <T>       The class.
     * @return The object's reference.
     */
    @NonNull
    public static <T> T checkNotNull(T reference, Object error) {
        if (null == reference) {
            throw new NullPointerException(String.valueOf(error));
        } else {
            return reference;
        }
    }

    /**
     * Asserts a string is not null and not empty.
     *
     * @param string The parameter to check.
     * @return The parameter is returned.
     */
    public static String checkNotEmpty(String string) {
        // Null and the empty string both throw; a string of only spaces passes, since
        // TextUtils.isEmpty checks only length.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }
}
