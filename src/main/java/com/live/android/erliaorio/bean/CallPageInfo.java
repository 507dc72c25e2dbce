package com.live.android.erliaorio.bean;

import java.io.Serializable;

/**
 * Serializable data for a call page: a double score, the other user as a UserBaseInfo, three
 * newcomer texts and two boolean flags. Values change only through the setters. There are no
 * checks or derived values.
 */
public class CallPageInfo implements Serializable {
    /**
     * A double here, while CallFinishInfo keeps its score as an int.
     */
    private double score;
    private UserBaseInfo userSimple;
    private String newcomerTitle;
    private String newcomerDesc;
    private String newcomerWelfare;
    /**
     * Both flag fields carry an is prefix that their setters drop (setNewcomer, setFollow).
     * Accessor-based property tools therefore see newcomer and follow, while field-based mapping
     * sees isNewcomer and isFollow.
     */
    private boolean isNewcomer;
    private boolean isFollow;

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isNewcomer() {
        return isNewcomer;
    }

    public void setNewcomer(boolean newcomer) {
        isNewcomer = newcomer;
    }

    public String getNewcomerDesc() {
        return newcomerDesc;
    }

    public void setNewcomerDesc(String newcomerDesc) {
        this.newcomerDesc = newcomerDesc;
    }

    public String getNewcomerTitle() {
        return newcomerTitle;
    }

    public void setNewcomerTitle(String newcomerTitle) {
        this.newcomerTitle = newcomerTitle;
    }

    public String getNewcomerWelfare() {
        return newcomerWelfare;
    }

    public void setNewcomerWelfare(String newcomerWelfare) {
        this.newcomerWelfare = newcomerWelfare;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public UserBaseInfo getUserSimple() {
        return userSimple;
    }

    public void setUserSimple(UserBaseInfo userSimple) {
        this.userSimple = userSimple;
    }
}
