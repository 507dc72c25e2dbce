/*
 * Holds only the preferences file name for text configuration; nothing here reads or writes that
 * file.
 */
package com.live.android.erliaorio.db;

/**
 * Holder of the text-config settings store; the texts themselves arrive with request 1606
 * (ApiUrls.textConfigUrl) as TextConfigInfo.
 */
public class TextConfigSharedPreference {

    public static final String SHARED_PREFERENCE_NAME = "text_config";
}
