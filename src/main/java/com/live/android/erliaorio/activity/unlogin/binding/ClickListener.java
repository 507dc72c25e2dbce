/*
 * Declares an empty class with no fields, methods or callers here.
 */
package com.live.android.erliaorio.activity.unlogin.binding;

public class ClickListener {}
