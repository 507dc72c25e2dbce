/*
 * Callbacks a renderer makes over its GL surface's life; onDrawFrame gets the camera's NV21 bytes,
 * a texture, matrices and a timestamp, and returns an int.
 */
package com.live.android.erliaorio.face.renderer;

public interface OnRendererStatusListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onDrawFrame(byte[] nv21Byte, int texture, int width, int height, float[] mvpMatrix,
                    float[] stMatrix, long timestamp);

    void onSurfaceDestroy();

    void onCameraChanged(int width, int height);

}
