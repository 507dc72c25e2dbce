/*
 * Holds the user-facing tip strings for face capture. The constructor empties every field, then
 * initTexts loads defaults from Android string resources and lets the workspace's TextConfig
 * replace them with non-empty values, so a configured text wins over the bundled one. The getters
 * only return the stored values, which nothing changes after construction.
 */
package com.alipay.zoloz.toyger.feedback;

import android.content.res.Resources;

import com.alipay.mobile.security.bio.utils.ToStringUtils;
import com.alipay.mobile.security.bio.config.model.TextConfig;
import com.alipay.zoloz.toyger.R;
import com.alipay.zoloz.toyger.workspace.ToygerWorkspace;

public class TipTexts
{
    /**
     * Every text starts as "" in the constructor, so with no resources and no override a getter
     * returns an empty string rather than null.
     */
    private String topText;
    private String noFaceText;
    private String distanceFarText;
    private String distanceCloseText;
    private String notInCenterText;
    private String badPitchText;
    private String badYawText;
    private String movingText;
    private String badBrightnessText;
    private String badQualityText;
    private String badEyeOpennessText;
    private String blinkOpennessText;
    private String stackTimeText;
    private String blurText;

    /**
     * Either argument may be null: null resources leave the defaults empty, and a null workspace
     * leaves the resource texts untouched.
     */
    public TipTexts(ToygerWorkspace workspace, Resources resources)
    {
        topText = "";
        noFaceText = "";
        distanceFarText = "";
        distanceCloseText = "";
        notInCenterText = "";
        badPitchText = "";
        badYawText = "";
        movingText = "";
        badBrightnessText = "";
        badQualityText = "";
        badEyeOpennessText = "";
        blinkOpennessText = "";
        stackTimeText = "";
        blurText = "";
        initTexts(workspace, resources);
    }

    /**
     * Reads one string resource per field; without resources every field keeps its empty value.
     */
    private void loadDefaultTexts(Resources resources)
    {
        if(null == resources) {
            return;
        }
        topText = resources.getString(R.string.topText);
        noFaceText = resources.getString(R.string.topText_no_face);
        distanceFarText = resources.getString(R.string.topText_distance_too_far);
        distanceCloseText = resources.getString(R.string.topText_distance_too_close);
        notInCenterText = resources.getString(R.string.topText_face_not_in_center);
        badPitchText = resources.getString(R.string.topText_bad_pitch);
        badYawText = resources.getString(R.string.topText_bad_yaw);
        movingText = resources.getString(R.string.topText_is_moving);
        badBrightnessText = resources.getString(R.string.topText_bad_brightness);
        badQualityText = resources.getString(R.string.topText_bad_quality);
        badEyeOpennessText = resources.getString(R.string.topText_bad_eye_openness);
        blinkOpennessText = resources.getString(R.string.topText_blink_openness);
        stackTimeText = resources.getString(R.string.topText_stack_time);
        blurText = resources.getString(R.string.topText_is_blur);
    }

    /**
     * A field is replaced only when the configured value is non-empty, so an empty entry keeps the
     * resource text; stackTimeText has no override here.
     */
    private void applyWorkspaceTexts(ToygerWorkspace workspace)
    {
        if(null == workspace) {
            return;
        }
        TextConfig textConfig = workspace.getTextConfig();
        if(null == textConfig) {
            return;
        }
        // For example, with resources given and textConfig.topText set to "Look here", topText
        // becomes "Look here" while noFaceText keeps its resource string.
        if(!ToStringUtils.isEmpty(textConfig.topText)) {
            topText = textConfig.topText;
        }
        if(!ToStringUtils.isEmpty(textConfig.noFaceText)) {
            noFaceText = textConfig.noFaceText;
        }
        if(!ToStringUtils.isEmpty(textConfig.badBrightnessText)) {
            badBrightnessText = textConfig.badBrightnessText;
        }
        if(!ToStringUtils.isEmpty(textConfig.distanceFarText)) {
            distanceFarText = textConfig.distanceFarText;
        }
        if(!ToStringUtils.isEmpty(textConfig.notInCenterText)) {
            notInCenterText = textConfig.notInCenterText;
        }
        if(!ToStringUtils.isEmpty(textConfig.badPitchText)) {
            badPitchText = textConfig.badPitchText;
        }
        if(!ToStringUtils.isEmpty(textConfig.badYawText)) {
            badYawText = textConfig.badYawText;
        }
        if(!ToStringUtils.isEmpty(textConfig.blurText)) {
            blurText = textConfig.blurText;
        }
        if(!ToStringUtils.isEmpty(textConfig.badQualityText)) {
            badQualityText = textConfig.badQualityText;
        }
        if(!ToStringUtils.isEmpty(textConfig.blinkOpennessText)) {
            blinkOpennessText = textConfig.blinkOpennessText;
        }
        if(!ToStringUtils.isEmpty(textConfig.movingText)) {
            movingText = textConfig.movingText;
        }
        if(!ToStringUtils.isEmpty(textConfig.distanceCloseText)) {
            distanceCloseText = textConfig.distanceCloseText;
        }
        if(!ToStringUtils.isEmpty(textConfig.badEyeOpennessText)) {
            badEyeOpennessText = textConfig.badEyeOpennessText;
        }
    }

    /**
     * Order matters: defaults are loaded first so workspace texts can overwrite them, and swapping
     * the calls would discard every configured text whenever resources are given.
     */
    private void initTexts(ToygerWorkspace workspace, Resources resource)
    {
        loadDefaultTexts(resource);
        applyWorkspaceTexts(workspace);
    }

    /**
     * These getters return the text chosen in initTexts; none of them reloads resources or rereads
     * the workspace.
     */
    public String getTopText()
    {
        return topText;
    }

    public String getNoFaceText()
    {
        return noFaceText;
    }

    public String getBadQualityText()
    {
        return badQualityText;
    }

    public String getBlinkOpennessText()
    {
        return blinkOpennessText;
    }

    public String getBadBrightnessText()
    {
        return badBrightnessText;
    }

    public String getDistanceFarText()
    {
        return distanceFarText;
    }

    public String getNotInCenterText()
    {
        return notInCenterText;
    }

    public String getBadPitchText()
    {
        return badPitchText;
    }

    public String getMovingText()
    {
        return movingText;
    }

    public String getDistanceCloseText()
    {
        return distanceCloseText;
    }

    public String getBadYawText()
    {
        return badYawText;
    }

    public String getBadEyeOpennessText()
    {
        return badEyeOpennessText;
    }

    /**
     * Set only from resources, since applyWorkspaceTexts never assigns it.
     */
    public String getStackTimeText()
    {
        return stackTimeText;
    }
}
