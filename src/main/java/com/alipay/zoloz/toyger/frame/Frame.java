/*
 * Carries one camera/algorithm frame between stages as public mutable fields, starting as INIT and
 * NORMAL with fresh result, face-state and config objects. toString masks heavy members as "***"
 * and lists only extInfo's keys.
 */
package com.alipay.zoloz.toyger.frame;

import android.graphics.Bitmap;

import com.alipay.mobile.security.bio.utils.ToStringUtils;
import com.alipay.zoloz.toyger.algorithm.AlgorithmResult;
import com.alipay.zoloz.toyger.algorithm.BaseAlgorithmConfig;
import com.alipay.zoloz.toyger.algorithm.FaceState;
import com.alipay.zoloz.toyger.case_.UploadContent;

import java.util.Map;

public class Frame {
    public FrameType frameType = FrameType.INIT;
    public FrameError error = FrameError.NORMAL;
    public AlgorithmResult tgFrame = new AlgorithmResult();
    public FaceState tgFaceState = new FaceState();
    public BaseAlgorithmConfig tgFaceAttr = new BaseAlgorithmConfig();
    /**
     * uploadContent, bestBitmap and extInfo start null until a producer fills them.
     */
    public UploadContent uploadContent;
    public Bitmap bestBitmap;
    public Map<String, Object> extInfo;

    @Override
    public String toString() {
        // Null checks here keep toString working after any field is cleared.
        return "ToygerFrame{" +
                "frameType=" + frameType +
                ", error=" + error +
                ", tgFrame=" + (tgFrame == null ? "null" : "***") +
                ", tgFaceState=" + (tgFaceState == null ? "null" : "***") +
                ", tgFaceAttr=" + (tgFaceAttr == null ? "null" : "***") +
                ", uploadContent=" + uploadContent +
                ", bestBitmap=" + (bestBitmap == null ? "null" : "***") +
                ", extInfo=" + (extInfo != null ? ToStringUtils.collectionToString(extInfo.keySet()) : "null") +
                '}';
    }
}
