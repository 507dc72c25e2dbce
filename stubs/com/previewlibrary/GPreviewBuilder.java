/*
 * Stand-in for the image preview library (com.previewlibrary): not served by the registry. Builds
 * the intent of a preview page and starts it: do__5 / from (activity), do__6 (preview activity
 * class, GPreviewActivity by default), do__7 (items), do__8 (current index), do__9 / setType
 * (indicator), do__10 (swiping between images), do__11 (start), do__12 (an extra, then start).
 * An item's URL is the item itself when it is a String, else what its getUrl() method gives.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    static final String KEY_URLS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_FLING = "isFling";

    private final Activity activity;
    private final Intent intent = new Intent();
    private Class<?> className;

    public enum IndicatorType {
        Dot, Number
    }

    protected GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public static GPreviewBuilder do__5(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder do__6(Class<?> className) {
        this.className = className;
        return this;
    }

    public GPreviewBuilder do__7(List<?> items) {
        ArrayList<String> urls = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                urls.add(urlOf(item));
            }
        }
        // Only URL strings travel in the intent, while the library passes the item objects
        // themselves as a parcelable list.
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    private static String urlOf(Object item) {
        if (item == null || item instanceof String) {
            return (String) item;
        }
        try {
            Method getUrl = item.getClass().getMethod("getUrl");
            Object url = getUrl.invoke(item);
            return url == null ? null : url.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    public GPreviewBuilder do__8(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public GPreviewBuilder do__9(IndicatorType type) {
        return setType(type);
    }

    public GPreviewBuilder do__9(do__2.do__3 type) {
        return setType(IndicatorType.valueOf(type.name()));
    }

    public GPreviewBuilder do__10(boolean isFling) {
        intent.putExtra(KEY_FLING, isFling);
        return this;
    }

    public void do__11() {
        intent.setClass(activity, className == null ? GPreviewActivity.class : className);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public void do__12(String key, String value) {
        intent.putExtra(key, value);
        do__11();
    }
}
