/*
 * Stand-in for the Agora RTC SDK (io.agora.rtc.video): the served io.agora.rtc:full-sdk is a native
 * media engine that cannot load under Robolectric. One frame pushed from an external video source.
 */
package io.agora.rtc.video;

public class AgoraVideoFrame {

    public static final int FORMAT_TEXTURE_2D = 10;
    public static final int FORMAT_TEXTURE_OES = 11;
    public static final int FORMAT_I420 = 1;
    public static final int FORMAT_NV21 = 3;
    public static final int FORMAT_RGBA = 4;

    public static final int BUFFER_TYPE_BUFFER = 1;
    public static final int BUFFER_TYPE_ARRAY = 2;
    public static final int BUFFER_TYPE_TEXTURE = 3;

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public byte[] buf;
    public int rotation;
}
