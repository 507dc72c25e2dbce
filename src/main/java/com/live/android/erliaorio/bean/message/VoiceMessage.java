/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.live.android.erliaorio.bean.message;

public class VoiceMessage {
}
