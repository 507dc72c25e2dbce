/*
 * Holds the look-and-behaviour settings of a login screen: navigation bar, logo, number field,
 * login button, privacy text and checkbox, dialog size, animations, status bar, window and extra
 * views. Callers fill a nested Builder, whose fields start at preset defaults, and call build(),
 * which hands the builder to the private constructor. The constructor copies every builder field
 * into a same-named field and also assembles an AuthThemeConfig.Builder from a subset of those
 * values. Once built, values are read only through getters, since the outer class has no setters.
 * Object-typed values (drawables, views, lists, the ViewConfig) are passed by reference, so a
 * built config and its builder share them.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.callback.ViewReceiver;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.chuanglan.shanyan_sdk.view.ViewConfig;
import com.chuanglan.shanyan_sdk.view.ViewItem;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.LoginClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every field is written once, in the constructor, and afterwards only read through plain getters;
 * nothing in the outer class changes a field later. Values that are -1, null or zero come straight
 * from the builder's defaults or setters, and this class does not interpret them, so whoever reads
 * a getter decides what such a value means.
 */
public class UiConfig {

    /**
     * These fields mirror the Builder's fields one for one under the same names, and the
     * constructor copies each one. Adding a setting therefore takes three edits: a builder field
     * with its default, a copy line in the constructor and a getter here.
     */
    private Drawable navBackground;
    private String navTitle;
    private String logoName;
    private int navBackgroundColor;
    private int navHeight;
    private boolean statusBarTransparent;
    private boolean viewConfigShown;
    private boolean navBackVisible;
    private boolean navShadowVisible;
    private boolean checkboxChecked;
    private boolean checkboxVisible;
    private boolean logoVisible;
    private boolean privacyBold;
    private boolean privacyVisible;
    private int logoOffsetY;
    private String authButtonText;
    private int navTextColor;
    private int navTextSize;
    private boolean navVisible;
    private boolean checkboxEnabled;
    private boolean navTitleEnabled;
    private int navTitleSize;
    private Drawable checkboxImage;
    private int logoOffsetX;
    private int logoScale;
    private int numberOffsetX;
    private int numberSize;
    private boolean numberBold;
    private int authButtonOffsetY;
    private int authButtonOffsetX;
    private int authButtonWidth;
    private int privacyOffsetX;
    private int privacyOffsetY;
    private boolean authButtonEnabled;
    private Drawable checkboxImageChecked;
    private int navTitleOffsetY;
    private int navTitleOffsetX;
    private int numberColor;
    private boolean authButtonBold;
    private int numberOffsetY;
    private int numberOffsetYB;
    private int authButtonHeight;
    private int numberPadding;
    private boolean privacyCheckedDefault;
    private int authButtonCornerRadius;
    private int authButtonOffsetXB;
    private int authButtonShadowOffsetY;
    private int navColor;
    private boolean logoRotate;
    private int logoBottomMargin;
    private boolean privacyCheckboxEnabled;
    private boolean splashVisible;
    private int privacyTopMargin;
    private int numberTopMargin;
    private int numberBottomMargin;
    private int authButtonColor;
    private boolean authButtonBorderVisible;
    private int privacyBottomMargin;
    private int privacyTextSize;
    private String logBtnText;
    private boolean logBtnEnabled;
    private int logBtnOffsetY;
    private int logBtnOffsetYB;
    private int logBtnTextColor;
    private int logBtnTextColorB;
    private Drawable logBtnBackground;
    private int logBtnWidth;
    private int logBtnHeight;
    private int logBtnLeftMargin;
    private boolean logBtnVisible;
    private Drawable logBtnBackgroundChecked;
    private Drawable checkboxBackground;
    private boolean privacyState;
    private boolean privacyCheckedVisible;
    private boolean privacyStateB;
    private boolean authEnabled;
    private int privacyOffsetYB;
    private int privacyLeftMargin;
    private boolean privacyUnderlineVisible;
    private int privacyRightMargin;
    private boolean sloganVisible;
    private boolean sloganEnabled;
    private String privacyPrefix;
    private String privacySuffix;
    private String privacyClause1;
    private String privacyClause2;
    private String privacyClause3;
    private int sloganColor;
    private String privacyUrl1;
    private String privacyUrl2;
    private String privacyUrl3;
    private String privacyUrl4;
    private String privacyUrl5;
    private String privacyUrl6;
    private int clauseColor;
    private int clauseColorB;
    /**
     * Float settings, like many int settings, arrive with a builder default of -1 unless the
     * caller changes them.
     */
    private float privacyTextScale;
    private float privacyLineSpacing;
    private int numberMarginX;
    private int numberMarginY;

    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int dialogWidth;
    private int dialogHeight;
    private boolean dialogVisible;
    /**
     * The Toast is the caller's own object passed through setToast, or null when that setter was
     * never called.
     */
    private Toast toast;
    private String protocolTitle;
    private boolean protocolChecked;
    private boolean protocolAutoCheck;

    /**
     * Animation values are plain ints taken from the builder, 300 and 500 for the two durations
     * and 0 for in and out by default; the unit and the meaning of 0 are left to whoever reads
     * them.
     */
    private int animationDuration;
    private int animationDurationB;
    private int animationIn;
    private int animationOut;
    private float dimAmount;

    private View headerView;
    private View footerView;

    private String loginButtonText;
    private String loginTextB;
    private String sloganText;
    private String sloganTextB;

    /**
     * The array reference is taken as is from the builder, and the getter returns that same array,
     * so writing into it from outside alters what every later reader sees.
     */
    private String[] privacyClauseArray;

    private int statusBarColor;
    private int statusBarColorB;
    private int statusBarSize;
    private boolean statusBarLightMode;
    private int statusBarPadding;
    private Drawable windowBackground;
    private int windowPaddingTop;
    private int windowPaddingBottom;
    private int windowPaddingLeft;
    private int windowPaddingRight;
    private boolean windowFullscreen;

    /**
     * The theme builder is assembled once, in the constructor. getAuthThemeBuilder returns this
     * same instance, so any further setter calls a reader makes on it stay on it for every later
     * caller.
     */
    private AuthThemeConfig.Builder authThemeBuilder;

    /**
     * Both lists stay null unless the builder created them, so readers must be ready for null.
     */
    private ArrayList<ViewItem> viewItems;
    private ArrayList<CustomViewSetting> customViews;

    /**
     * The null initializer runs before the constructor body, and the constructor then overwrites
     * it with the builder's ViewConfig, which is itself null unless setViewConfig was called with
     * a non-null view.
     */
    private ViewConfig viewConfig = null;
    private int sloganOffsetY;
    private int checkboxWidth;
    private int checkboxHeight;
    private String backgroundVideoPath;

    /**
     * Private, so Builder.build() is the only way to get an instance. It copies the builder's
     * fields in one pass and keeps no reference to the builder itself, though every object-typed
     * value it copies is the builder's own object, not a duplicate.
     */
    private UiConfig(Builder builder) {
        this.navBackground = builder.navBackground;
        this.navTitle = builder.navTitle;
        this.logoName = builder.logoName;
        this.navBackgroundColor = builder.navBackgroundColor;
        this.navHeight = builder.navHeight;
        this.statusBarTransparent = builder.statusBarTransparent;
        this.viewConfigShown = builder.viewConfigShown;
        this.navBackVisible = builder.navBackVisible;
        this.navShadowVisible = builder.navShadowVisible;
        this.checkboxChecked = builder.checkboxChecked;
        this.checkboxVisible = builder.checkboxVisible;
        this.logoVisible = builder.logoVisible;
        this.privacyBold = builder.privacyBold;
        this.privacyVisible = builder.privacyVisible;
        this.logoOffsetY = builder.logoOffsetY;
        this.authButtonText = builder.authButtonText;
        this.navTextColor = builder.navTextColor;
        this.navTextSize = builder.navTextSize;
        this.navVisible = builder.navVisible;
        this.checkboxEnabled = builder.checkboxEnabled;
        this.navTitleEnabled = builder.navTitleEnabled;
        this.navTitleSize = builder.navTitleSize;
        this.checkboxImage = builder.checkboxImage;
        this.logoOffsetX = builder.logoOffsetX;
        this.logoScale = builder.logoScale;
        this.numberOffsetX = builder.numberOffsetX;
        this.numberSize = builder.numberSize;
        this.numberBold = builder.numberBold;
        this.authButtonOffsetY = builder.authButtonOffsetY;
        this.authButtonOffsetX = builder.authButtonOffsetX;
        this.authButtonWidth = builder.authButtonWidth;
        this.privacyOffsetX = builder.privacyOffsetX;
        this.privacyOffsetY = builder.privacyOffsetY;
        this.authButtonEnabled = builder.authButtonEnabled;
        this.checkboxImageChecked = builder.checkboxImageChecked;
        this.navTitleOffsetY = builder.navTitleOffsetY;
        this.navTitleOffsetX = builder.navTitleOffsetX;
        this.numberColor = builder.numberColor;
        this.authButtonBold = builder.authButtonBold;
        this.numberOffsetY = builder.numberOffsetY;
        this.numberOffsetYB = builder.numberOffsetYB;
        this.authButtonHeight = builder.authButtonHeight;
        this.numberPadding = builder.numberPadding;
        this.privacyCheckedDefault = builder.privacyCheckedDefault;
        this.authButtonCornerRadius = builder.authButtonCornerRadius;
        this.authButtonOffsetXB = builder.authButtonOffsetXB;
        this.authButtonShadowOffsetY = builder.authButtonShadowOffsetY;
        this.navColor = builder.navColor;
        this.logoRotate = builder.logoRotate;
        this.logoBottomMargin = builder.logoBottomMargin;
        this.privacyCheckboxEnabled = builder.privacyCheckboxEnabled;
        this.splashVisible = builder.splashVisible;
        this.privacyTopMargin = builder.privacyTopMargin;
        this.numberTopMargin = builder.numberTopMargin;
        this.numberBottomMargin = builder.numberBottomMargin;
        this.authButtonColor = builder.authButtonColor;
        this.authButtonBorderVisible = builder.authButtonBorderVisible;
        this.privacyBottomMargin = builder.privacyBottomMargin;
        this.privacyTextSize = builder.privacyTextSize;
        this.logBtnText = builder.logBtnText;
        this.logBtnEnabled = builder.logBtnEnabled;
        this.logBtnOffsetY = builder.logBtnOffsetY;
        this.logBtnOffsetYB = builder.logBtnOffsetYB;
        this.logBtnTextColor = builder.logBtnTextColor;
        this.logBtnTextColorB = builder.logBtnTextColorB;
        this.logBtnBackground = builder.logBtnBackground;
        this.logBtnWidth = builder.logBtnWidth;
        this.logBtnHeight = builder.logBtnHeight;
        this.logBtnLeftMargin = builder.logBtnLeftMargin;
        this.logBtnVisible = builder.logBtnVisible;
        this.logBtnBackgroundChecked = builder.logBtnBackgroundChecked;
        this.checkboxBackground = builder.checkboxBackground;
        this.privacyState = builder.privacyState;
        this.privacyCheckedVisible = builder.privacyCheckedVisible;
        this.privacyStateB = builder.privacyStateB;
        this.authEnabled = builder.authEnabled;
        this.privacyOffsetYB = builder.privacyOffsetYB;
        this.privacyLeftMargin = builder.privacyLeftMargin;
        this.privacyUnderlineVisible = builder.privacyUnderlineVisible;
        this.privacyRightMargin = builder.privacyRightMargin;
        this.sloganVisible = builder.sloganVisible;
        this.sloganEnabled = builder.sloganEnabled;
        this.privacyPrefix = builder.privacyPrefix;
        this.privacySuffix = builder.privacySuffix;
        this.privacyClause1 = builder.privacyClause1;
        this.privacyClause2 = builder.privacyClause2;
        this.privacyClause3 = builder.privacyClause3;
        this.sloganColor = builder.sloganColor;
        this.privacyUrl1 = builder.privacyUrl1;
        this.privacyUrl2 = builder.privacyUrl2;
        this.privacyUrl3 = builder.privacyUrl3;
        this.privacyUrl4 = builder.privacyUrl4;
        this.privacyUrl5 = builder.privacyUrl5;
        this.privacyUrl6 = builder.privacyUrl6;
        this.clauseColor = builder.clauseColor;
        this.clauseColorB = builder.clauseColorB;
        this.privacyTextScale = builder.privacyTextScale;
        this.privacyLineSpacing = builder.privacyLineSpacing;
        this.numberMarginX = builder.numberMarginX;
        this.numberMarginY = builder.numberMarginY;
        this.marginLeft = builder.marginLeft;
        this.marginTop = builder.marginTop;
        this.marginRight = builder.marginRight;
        this.marginBottom = builder.marginBottom;
        this.dialogWidth = builder.dialogWidth;
        this.dialogHeight = builder.dialogHeight;
        this.dialogVisible = builder.dialogVisible;
        this.toast = builder.toast;
        this.protocolTitle = builder.protocolTitle;
        this.protocolChecked = builder.protocolChecked;
        this.protocolAutoCheck = builder.protocolAutoCheck;
        this.animationDuration = builder.animationDuration;
        this.animationDurationB = builder.animationDurationB;
        this.animationIn = builder.animationIn;
        this.animationOut = builder.animationOut;
        this.dimAmount = builder.dimAmount;
        this.headerView = builder.headerView;
        this.footerView = builder.footerView;
        this.loginButtonText = builder.loginButtonText;
        this.loginTextB = builder.loginTextB;
        this.sloganText = builder.sloganText;
        this.sloganTextB = builder.sloganTextB;
        this.privacyClauseArray = builder.privacyClauseArray;
        this.statusBarColor = builder.statusBarColor;
        this.statusBarColorB = builder.statusBarColorB;
        this.statusBarSize = builder.statusBarSize;
        this.statusBarLightMode = builder.statusBarLightMode;
        this.statusBarPadding = builder.statusBarPadding;
        this.windowBackground = builder.windowBackground;
        this.windowPaddingTop = builder.windowPaddingTop;
        this.windowPaddingBottom = builder.windowPaddingBottom;
        this.windowPaddingLeft = builder.windowPaddingLeft;
        this.windowPaddingRight = builder.windowPaddingRight;
        this.windowFullscreen = builder.windowFullscreen;

        // Built from builder values rather than the fields above, with this pairing: number size
        // takes numberPadding (18 by default), the button text color takes logBtnTextColorB,
        // privacy offset Y takes privacyOffsetYB, and its _B form takes privacyLeftMargin (30 by
        // default). The bare clauseColorB in the last call is this object's field. It already
        // equals builder.clauseColorB only because that copy runs earlier, and moving the copy
        // below this statement would pass int's default 0 instead.
        authThemeBuilder = new AuthThemeConfig.Builder()
                .setNavTextColor(builder.navTextColor)
                .setNumberColor(builder.numberColor)
                .setNumberSize(builder.numberPadding)
                .setNumFieldOffsetY(builder.numberOffsetY)
                .setNumFieldOffsetY_B(builder.numberOffsetYB)
                .setLogBtnText(builder.logBtnText)
                .setLogBtnOffsetY(builder.logBtnOffsetY)
                .setLogBtnOffsetY_B(builder.logBtnOffsetYB)
                .setLogBtnTextColor(builder.logBtnTextColorB)
                .setPrivacyOffsetY(builder.privacyOffsetYB)
                .setPrivacyOffsetY_B(builder.privacyLeftMargin)
                .setPrivacyState(builder.privacyState)
                .setLogBtnClickListener(new LoginClickListener() {
                    // Both login-click callbacks have empty bodies, so a click reported through
                    // this listener triggers no work in this class.
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {}

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {}
                })
                .setClauseColor(builder.clauseColor, clauseColorB);
        // These copies come after the theme builder and none of them feeds it, so placing them
        // after it has no effect on the result.
        this.viewItems = builder.viewItems;
        this.customViews = builder.customViews;
        this.viewConfig = builder.viewConfig;
        this.sloganOffsetY = builder.sloganOffsetY;
        this.checkboxWidth = builder.checkboxWidth;
        this.checkboxHeight = builder.checkboxHeight;
        this.backgroundVideoPath = builder.backgroundVideoPath;
    }
    /**
     * Getters return the stored values unchanged, including the -1 and null defaults left from the
     * builder, so each caller must handle those values itself.
     */
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getCheckboxWidth() { return checkboxWidth; }
    public int getCheckboxHeight() { return checkboxHeight; }
    public String getBackgroundVideoPath() { return backgroundVideoPath; }
    public int getMarginLeft() { return marginLeft; }
    public int getMarginTop() { return marginTop; }
    public int getMarginBottom() { return marginBottom; }
    public int getMarginRight() { return marginRight; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    /**
     * The first two privacy addresses come in a pair. They are both values that passed
     * ResultUtils.isValid, both empty strings after a rejected setPrivacyUrls call, or both null
     * when that setter was never called.
     */
    public String getPrivacyUrl1() { return privacyUrl1; }
    public String getPrivacyUrl2() { return privacyUrl2; }
    public boolean isDialogVisible() { return dialogVisible; }
    /**
     * Returns the caller's Toast object itself, or null when setToast was never called.
     */
    public Toast getToast() { return toast; }
    public int getAnimationDuration() { return animationDuration; }
    public int getAnimationOut() { return animationOut; }
    public int getAnimationIn() { return animationIn; }
    public boolean isProtocolAutoCheck() { return protocolAutoCheck; }
    public int getAnimationDurationB() { return animationDurationB; }
    public float getDimAmount() { return dimAmount; }
    public int getClauseColor() { return clauseColor; }
    public float getPrivacyTextScale() { return privacyTextScale; }
    public float getPrivacyLineSpacing() { return privacyLineSpacing; }
    public int getClauseColorB() { return clauseColorB; }
    /**
     * Addresses 3 and 4 come from setPrivacyUrlsExtra and follow the same both-or-neither rule as
     * addresses 1 and 2.
     */
    public String getPrivacyUrl3() { return privacyUrl3; }
    public String getPrivacyUrl4() { return privacyUrl4; }
    public String getPrivacyUrl5() { return privacyUrl5; }
    public String getPrivacyUrl6() { return privacyUrl6; }
    public int getAuthButtonCornerRadius() { return authButtonCornerRadius; }
    public int getPrivacyTopMargin() { return privacyTopMargin; }
    public int getLogBtnTextColorB() { return logBtnTextColorB; }
    public int getWindowPaddingTop() { return windowPaddingTop; }
    public int getWindowPaddingBottom() { return windowPaddingBottom; }
    public int getWindowPaddingLeft() { return windowPaddingLeft; }
    public int getWindowPaddingRight() { return windowPaddingRight; }
    public boolean isWindowFullscreen() { return windowFullscreen; }
    /**
     * Returns the one theme builder made in the constructor, not a fresh one on each call.
     */
    public AuthThemeConfig.Builder getAuthThemeBuilder() { return authThemeBuilder; }
    /**
     * Returns the builder's list itself, in the order addViewItem was called, or null if no
     * non-null view was ever added. The shown builder never produces an empty list, because it
     * creates the list only together with its first item.
     */
    public ArrayList<ViewItem> getViewItems() { return viewItems; }
    public ArrayList<CustomViewSetting> getCustomViews() { return customViews; }
    /**
     * Returns the builder's ViewConfig object holding the arguments of the last setViewConfig call
     * with a non-null view, or null.
     */
    public ViewConfig getViewConfig() { return viewConfig; }
    public View getHeaderView() { return headerView; }
    /**
     * Returns the view passed to setFooterView, or null; it is the same View object held by the
     * builder.
     */
    public View getFooterView() { return footerView; }
    public boolean isLogBtnVisible() { return logBtnVisible; }
    public int getAuthButtonOffsetXB() { return authButtonOffsetXB; }
    public int getNumberTopMargin() { return numberTopMargin; }
    public int getAuthButtonHeight() { return authButtonHeight; }
    public int getAuthButtonShadowOffsetY() { return authButtonShadowOffsetY; }
    public int getNumberBottomMargin() { return numberBottomMargin; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public int getPrivacyBottomMargin() { return privacyBottomMargin; }
    public int getNavColor() { return navColor; }
    public int getAuthButtonColor() { return authButtonColor; }
    public boolean isLogoRotate() { return logoRotate; }
    public boolean isAuthButtonBorderVisible() { return authButtonBorderVisible; }
    public boolean isPrivacyCheckboxEnabled() { return privacyCheckboxEnabled; }
    public boolean isSplashVisible() { return splashVisible; }
    public boolean isLogoVisible() { return logoVisible; }
    public boolean isPrivacyBold() { return privacyBold; }
    public boolean isPrivacyVisible() { return privacyVisible; }
    public String getSloganText() { return sloganText; }
    public String getLoginButtonText() { return loginButtonText; }
    public String getLoginTextB() { return loginTextB; }
    public String getSloganTextB() { return sloganTextB; }
    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getPrivacyClauseArray() { return privacyClauseArray; }
    public int getStatusBarColor() { return statusBarColor; }
    public int getStatusBarColorB() { return statusBarColorB; }
    public int getStatusBarSize() { return statusBarSize; }
    public boolean isStatusBarLightMode() { return statusBarLightMode; }
    public Drawable getWindowBackground() { return windowBackground; }
    public int getStatusBarPadding() { return statusBarPadding; }
    public Drawable getLogBtnBackground() { return logBtnBackground; }
    public boolean isNumberBold() { return numberBold; }
    public boolean isCheckboxEnabled() { return checkboxEnabled; }
    public boolean isCheckboxChecked() { return checkboxChecked; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public boolean isCheckboxVisible() { return checkboxVisible; }
    public boolean isNavTitleEnabled() { return navTitleEnabled; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public Drawable getNavBackground() { return navBackground; }
    public String getNavTitle() { return navTitle; }
    public int getNumberPadding() { return numberPadding; }
    public int getLogBtnLeftMargin() { return logBtnLeftMargin; }
    public boolean isProtocolChecked() { return protocolChecked; }
    public int getNavBackgroundColor() { return navBackgroundColor; }
    public int getNumberSize() { return numberSize; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public String getAuthButtonText() { return authButtonText; }
    public int getNumberColor() { return numberColor; }
    public Drawable getLogBtnBackgroundChecked() { return logBtnBackgroundChecked; }
    public String getLogoName() { return logoName; }
    public boolean isAuthButtonBold() { return authButtonBold; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public boolean isStatusBarTransparent() { return statusBarTransparent; }
    public Drawable getCheckboxBackground() { return checkboxBackground; }
    public int getNavTextColor() { return navTextColor; }
    /**
     * privacyState starts true and is the value also handed to the theme builder's
     * setPrivacyState.
     */
    public boolean isPrivacyState() { return privacyState; }
    public boolean isPrivacyCheckedVisible() { return privacyCheckedVisible; }
    public int getNavHeight() { return navHeight; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getLogBtnOffsetYB() { return logBtnOffsetYB; }
    public boolean isViewConfigShown() { return viewConfigShown; }
    public String getLogBtnText() { return logBtnText; }
    public boolean isPrivacyStateB() { return privacyStateB; }
    public boolean isAuthEnabled() { return authEnabled; }
    public Drawable getCheckboxImageChecked() { return checkboxImageChecked; }
    public int getNavTextSize() { return navTextSize; }
    public boolean isSloganVisible() { return sloganVisible; }
    public boolean isSloganEnabled() { return sloganEnabled; }
    public int getNavTitleOffsetY() { return navTitleOffsetY; }
    public boolean isNavBackVisible() { return navBackVisible; }
    public String getPrivacyPrefix() { return privacyPrefix; }
    public String getPrivacySuffix() { return privacySuffix; }
    public int getNumberOffsetY() { return numberOffsetY; }
    public int getNumberOffsetYB() { return numberOffsetYB; }
    public String getProtocolTitle() { return protocolTitle; }
    public int getNavTitleOffsetX() { return navTitleOffsetX; }
    public String getPrivacyClause1() { return privacyClause1; }
    public String getPrivacyClause2() { return privacyClause2; }
    public int getAuthButtonOffsetY() { return authButtonOffsetY; }
    public String getPrivacyClause3() { return privacyClause3; }
    public int getNavTitleSize() { return navTitleSize; }
    public int getAuthButtonOffsetX() { return authButtonOffsetX; }
    public boolean isPrivacyCheckedDefault() { return privacyCheckedDefault; }
    public int getLogoOffsetX() { return logoOffsetX; }
    public int getNumberOffsetX() { return numberOffsetX; }
    public int getAuthButtonWidth() { return authButtonWidth; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public int getSloganColor() { return sloganColor; }
    public boolean isNavVisible() { return navVisible; }
    public int getLogoScale() { return logoScale; }
    public boolean isAuthButtonEnabled() { return authButtonEnabled; }
    public boolean isLogBtnEnabled() { return logBtnEnabled; }
    public boolean isNavShadowVisible() { return navShadowVisible; }
    public int getPrivacyLeftMargin() { return privacyLeftMargin; }
    public boolean isPrivacyUnderlineVisible() { return privacyUnderlineVisible; }
    public Drawable getCheckboxImage() { return checkboxImage; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public int getPrivacyOffsetYB() { return privacyOffsetYB; }
    public int getPrivacyRightMargin() { return privacyRightMargin; }
    public int getNumberMarginX() { return numberMarginX; }
    public int getNumberMarginY() { return numberMarginY; }

    /**
     * Collects settings through chained setters, each of which returns this builder; fields a
     * caller never touches keep the defaults declared here. build() may be called more than once,
     * and every result shares this builder's lists, drawables, views and ViewConfig. So adding a
     * view item after one build also shows up in the earlier result's list.
     */
    public static class Builder {
        private Drawable navBackground = null;
        private String navTitle = null;
        private String logoName = null;
        /**
         * Color fields hold packed ARGB ints such as 0xFF080808, where the top byte is alpha;
         * Color.WHITE is 0xFFFFFFFF.
         */
        private int navBackgroundColor = Color.WHITE;
        /**
         * Many int settings start at -1. Neither the builder nor the outer class replaces that
         * with another number, so -1 reaches the getters unchanged. For numberOffsetYB,
         * logBtnOffsetYB and privacyOffsetYB it also reaches the theme builder unchanged.
         */
        private int navHeight = -1;
        private boolean statusBarTransparent = false;
        private boolean viewConfigShown = false;
        private boolean navBackVisible = false;
        private boolean navShadowVisible = false;
        private boolean checkboxChecked = false;
        private boolean checkboxVisible = false;
        private boolean logoVisible = false;
        private boolean privacyBold = false;
        private boolean privacyVisible = true;
        private int logoOffsetY = -1;
        /**
         * Default label strings are returned by the getters as written here unless a setter
         * replaces them.
         */
        private String authButtonText = "免密登录";
        private int navTextColor = 0xFF080808;
        private int navTextSize = 16;
        private boolean navVisible = false;
        private boolean checkboxEnabled = true;
        private boolean navTitleEnabled = false;
        private int navTitleSize = 25;
        private Drawable checkboxImage = null;
        private int logoOffsetX = 0;
        private int logoScale = -1;
        private int numberOffsetX = -1;
        private int numberSize = 25;
        private boolean numberBold = false;
        private int authButtonOffsetY = 50;
        private int authButtonOffsetX = -1;
        private int authButtonWidth = -1;
        private int privacyOffsetX = 75;
        private int privacyOffsetY = 75;
        private boolean authButtonEnabled = false;
        private Drawable checkboxImageChecked = null;
        private int navTitleOffsetY = -1;
        private int navTitleOffsetX = -1;
        private int numberColor = 0xFF333333;
        private boolean authButtonBold = false;
        private int numberOffsetY = 140;
        private int numberOffsetYB = -1;
        private int authButtonHeight = -1;
        /**
         * numberPadding defaults to 18 and is the value the constructor passes to the theme
         * builder's setNumberSize. setNumberPadding therefore changes that size, while numberSize
         * (25) never reaches the theme builder.
         */
        private int numberPadding = 18;
        private boolean privacyCheckedDefault = false;
        private int authButtonCornerRadius = 195;
        private int authButtonOffsetXB = -1;
        private int authButtonShadowOffsetY = -1;
        private int navColor = 0xff999999;
        private boolean logoRotate = false;
        private int logoBottomMargin = 10;
        private boolean privacyCheckboxEnabled = false;
        private int privacyTopMargin = 195;
        private int numberTopMargin = 2;
        private int numberBottomMargin = -1;
        private int authButtonColor = 0xff999999;
        private boolean authButtonBorderVisible = false;
        private int privacyBottomMargin = 10;
        private boolean splashVisible = true;
        private int privacyTextSize = 15;
        /**
         * logBtnText is both returned by getLogBtnText and passed to the theme builder's
         * setLogBtnText; setLogBtnText2 replaces it.
         */
        private String logBtnText = "本机号码一键登录";
        private boolean logBtnEnabled = false;
        private int logBtnOffsetY = 220;
        private int logBtnOffsetYB = -1;
        private int logBtnTextColor = 0xffffffff;
        private int logBtnTextColorB = 0xffffffff;
        private Drawable logBtnBackground = null;
        private int logBtnWidth = -1;
        private int logBtnHeight = 46;
        private int logBtnLeftMargin = -1;
        private boolean logBtnVisible = false;
        private Drawable logBtnBackgroundChecked = null;
        private Drawable checkboxBackground = null;
        /**
         * Unlike most flags here, privacyState starts true. It goes into the theme builder through
         * setPrivacyState, and setPrivacyState2 changes it.
         */
        private boolean privacyState = true;
        private boolean privacyCheckedVisible = false;
        private boolean privacyStateB = false;
        private boolean authEnabled = false;
        private int privacyOffsetYB = -1;
        /**
         * This margin, 30 by default, is what the theme builder receives as its privacy offset Y
         * _B value.
         */
        private int privacyLeftMargin = 30;
        private boolean privacyUnderlineVisible = false;
        private int privacyRightMargin = -1;
        private boolean sloganVisible = false;
        private boolean sloganEnabled = false;
        private String privacyPrefix = null;
        private String privacySuffix = null;
        private String privacyClause1 = null;
        private String privacyClause2 = null;
        private String privacyClause3 = null;
        private int sloganColor = 10;
        private String privacyUrl1 = null;
        private String privacyUrl2 = null;
        private String privacyUrl3 = null;
        private String privacyUrl4 = null;
        private String privacyUrl5 = null;
        private String privacyUrl6 = null;
        /**
         * clauseColor and clauseColorB form the pair passed to the theme builder's setClauseColor;
         * setClauseColor2 sets both at once.
         */
        private int clauseColor = 0xff666666;
        private int clauseColorB = 0xff0085D0;
        private float privacyTextScale = -1;
        private float privacyLineSpacing = -1;
        private int numberMarginX = 13;
        private int numberMarginY = 13;
        private int marginLeft = 10;
        private int marginTop = 10;
        private int marginRight = 10;
        private int marginBottom = 10;
        private int dialogWidth = -1;
        private int dialogHeight = -1;
        private boolean dialogVisible = false;
        private Toast toast = null;
        private String protocolTitle = "请勾选协议";
        private boolean protocolChecked = false;
        private boolean protocolAutoCheck = false;
        private int animationDuration = 300;
        private int animationDurationB = 500;
        private int animationIn = 0;
        private int animationOut = 0;
        private float dimAmount = -1;
        private View headerView = null;
        private View footerView = null;
        private String loginButtonText = null;
        private String loginTextB = null;
        private String sloganText = null;
        private String sloganTextB = null;
        private String[] privacyClauseArray = null;
        private int statusBarColor = -1;
        private int statusBarColorB = 0xff080808;
        private int statusBarSize = 16;
        private boolean statusBarLightMode = false;
        private int statusBarPadding = 25;
        private Drawable windowBackground = null;
        private int windowPaddingTop = 0;
        private int windowPaddingBottom = -1;
        private int windowPaddingLeft = -1;
        private int windowPaddingRight = 25;
        private boolean windowFullscreen = false;
        private ArrayList<ViewItem> viewItems = null;
        private ArrayList<CustomViewSetting> customViews = null;
        private ViewConfig viewConfig = null;
        private int sloganOffsetY = -1;
        private int checkboxWidth = -1;
        private int checkboxHeight = -1;
        private String backgroundVideoPath = null;

        /**
         * Each one-field setter assigns without checking its argument. Negative sizes, null
         * drawables and null strings are stored as given and overwrite any earlier value.
         */
        public Builder setStatusBarTransparent(boolean statusBarTransparent) { this.statusBarTransparent = statusBarTransparent; return this; }
        public Builder setLogoScale(int logoScale) { this.logoScale = logoScale; return this; }
        public Builder setLogoOffsetY(int logoOffsetY) { this.logoOffsetY = logoOffsetY; return this; }
        public Builder setSloganVisible(boolean sloganVisible) { this.sloganVisible = sloganVisible; return this; }
        public Builder setSloganOffsetY(int sloganOffsetY) { this.sloganOffsetY = sloganOffsetY; return this; }
        /**
         * Sets width and height together, so changing one while keeping the other means passing
         * the old value again.
         */
        public Builder setCheckboxSize(int width, int height) { this.checkboxWidth = width; this.checkboxHeight = height; return this; }
        public Builder setPrivacyTextSize(int privacyTextSize) { this.privacyTextSize = privacyTextSize; return this; }
        public Builder setWindowBackground(Drawable windowBackground) { this.windowBackground = windowBackground; return this; }
        public Builder setBackgroundVideoPath(String backgroundVideoPath) { this.backgroundVideoPath = backgroundVideoPath; return this; }
        public Builder setNavColor(int navColor) { this.navColor = navColor; return this; }
        public Builder setNumberPadding(int numberPadding) { this.numberPadding = numberPadding; return this; }
        /**
         * The stored offset goes to the theme builder's setLogBtnOffsetY as well as to
         * getLogBtnOffsetY.
         */
        public Builder setLogBtnOffsetY2(int logBtnOffsetY) { this.logBtnOffsetY = logBtnOffsetY; return this; }
        /**
         * logBtnTextColorB, not logBtnTextColor, is what the theme builder receives as its button
         * text color, so this is the setter that changes that color there.
         */
        public Builder setLogBtnTextColorB(int logBtnTextColorB) { this.logBtnTextColorB = logBtnTextColorB; return this; }
        public Builder setNavBackgroundColor(int navBackgroundColor) { this.navBackgroundColor = navBackgroundColor; return this; }
        /**
         * Ignores the call when view is null, leaving any earlier config as it was. Otherwise it
         * creates the ViewConfig on first use and, on later calls, overwrites every field of that
         * same object. Only the last call's values remain, and any UiConfig already built from
         * this builder sees the change too. Margins come in left, top, right, bottom order, unlike
         * setMargins.
         */
        public Builder setViewConfig(View view, boolean visible, int left, int top, int right, int bottom, ViewReceiver viewReceiver) {
            if (view == null) return this;
            if (viewConfig == null) viewConfig = new ViewConfig();
            viewConfig.visible = visible;
            viewConfig.left = left;
            viewConfig.top = top;
            viewConfig.right = right;
            viewConfig.bottom = bottom;
            viewConfig.view = view;
            viewConfig.receiver = viewReceiver;
            return this;
        }
        /**
         * A null view is skipped without creating the list. Every other call appends a new
         * ViewItem, so the list keeps call order and the same view added twice appears twice. The
         * list is created on the first accepted call, which is why it is either null or non-empty.
         */
        public Builder addViewItem(View view, boolean visible, boolean finish, ViewReceiver viewReceiver) {
            if (view == null) return this;
            if (viewItems == null) viewItems = new ArrayList<>();
            ViewItem viewItem = new ViewItem();
            viewItem.visible = visible;
            viewItem.finish = finish;
            viewItem.view = view;
            viewItem.receiver = viewReceiver;
            viewItems.add(viewItem);
            return this;
        }
        public Builder setToast(Toast toast) { this.toast = toast; return this; }
        public Builder setLogoName(String logoName) { this.logoName = logoName; return this; }
        /**
         * Treats the two addresses as a pair checked with ResultUtils.isValid. For example, if a
         * and b both pass, both are stored; if a passes and the second fails, both fields become
         * empty strings, so a is dropped as well. After a rejected call the getters return empty
         * strings, not the null they return when this setter was never called.
         */
        public Builder setPrivacyUrls(String url1, String url2) {
            // 两个地址均有效才保存，否则都清空
            if (ResultUtils.isValid(url1) && ResultUtils.isValid(url2)) {
                this.privacyUrl1 = url1;
                this.privacyUrl2 = url2;
            } else {
                this.privacyUrl2 = "";
                this.privacyUrl1 = "";
            }
            return this;
        }
        /**
         * Overwrites all five texts on every call, so passing null for one clause clears a clause
         * set by an earlier call.
         */
        public Builder setPrivacyTexts(String privacyPrefix, String privacySuffix, String privacyClause1, String privacyClause2, String privacyClause3) {
            this.privacyPrefix = privacyPrefix;
            this.privacySuffix = privacySuffix;
            this.privacyClause1 = privacyClause1;
            this.privacyClause2 = privacyClause2;
            this.privacyClause3 = privacyClause3;
            return this;
        }
        public Builder setNavTitleEnabled(boolean navTitleEnabled) { this.navTitleEnabled = navTitleEnabled; return this; }
        /**
         * Each call makes a new UiConfig and a new theme builder, but the lists, drawables, views
         * and ViewConfig inside are this builder's own objects, shared by every result.
         */
        public UiConfig build() { return new UiConfig(this); }
        public Builder setLogBtnWidth(int logBtnWidth) { this.logBtnWidth = logBtnWidth; return this; }
        /**
         * Changes only privacyOffsetY, which the theme builder does not receive; the theme
         * builder's privacy offset Y comes from privacyOffsetYB.
         */
        public Builder setPrivacyOffsetY2(int privacyOffsetY) { this.privacyOffsetY = privacyOffsetY; return this; }
        public Builder setLogBtnBackground(Drawable logBtnBackground) { this.logBtnBackground = logBtnBackground; return this; }
        public Builder setPrivacyState2(boolean privacyState) { this.privacyState = privacyState; return this; }
        public Builder setLogBtnHeight(int logBtnHeight) { this.logBtnHeight = logBtnHeight; return this; }
        public Builder setPrivacyOffsetX(int privacyOffsetX) { this.privacyOffsetX = privacyOffsetX; return this; }
        /**
         * color1 becomes clauseColor and color2 becomes clauseColorB, and the constructor passes
         * them in that order to the theme builder.
         */
        public Builder setClauseColor2(int color1, int color2) { this.clauseColor = color1; this.clauseColorB = color2; return this; }
        public Builder setCheckboxImageChecked(Drawable checkboxImageChecked) { this.checkboxImageChecked = checkboxImageChecked; return this; }
        /**
         * Replaces logBtnText, the value the constructor passes to the theme builder's
         * setLogBtnText.
         */
        public Builder setLogBtnText2(String logBtnText) { this.logBtnText = logBtnText; return this; }
        /**
         * Applies the same pairing rule as setPrivacyUrls to addresses 3 and 4: either both pass
         * ResultUtils.isValid and are stored, or both become empty strings.
         */
        public Builder setPrivacyUrlsExtra(String url3, String url4) {
            // 两个地址均有效才保存，否则都清空
            if (ResultUtils.isValid(url3) && ResultUtils.isValid(url4)) {
                this.privacyUrl3 = url3;
                this.privacyUrl4 = url4;
            } else {
                this.privacyUrl4 = "";
                this.privacyUrl3 = "";
            }
            return this;
        }
        public Builder setLogBtnVisible(boolean logBtnVisible) { this.logBtnVisible = logBtnVisible; return this; }
        public Builder setAuthButtonOffsetY(int authButtonOffsetY) { this.authButtonOffsetY = authButtonOffsetY; return this; }
        public Builder setLogBtnBackgroundChecked(Drawable logBtnBackgroundChecked) { this.logBtnBackgroundChecked = logBtnBackgroundChecked; return this; }
        public Builder setLogoVisible(boolean logoVisible) { this.logoVisible = logoVisible; return this; }
        public Builder setSloganColor(int sloganColor) { this.sloganColor = sloganColor; return this; }
        /**
         * numberColor feeds the theme builder's setNumberColor as well as getNumberColor.
         */
        public Builder setNumberColor2(int numberColor) { this.numberColor = numberColor; return this; }
        public Builder setCheckboxBackground(Drawable checkboxBackground) { this.checkboxBackground = checkboxBackground; return this; }
        /**
         * Besides getPrivacyLeftMargin, this value is what the constructor passes as the theme
         * builder's privacy offset Y _B setting.
         */
        public Builder setPrivacyLeftMargin(int privacyLeftMargin) { this.privacyLeftMargin = privacyLeftMargin; return this; }
        /**
         * This value becomes the theme builder's number field offset Y. Its _B form comes from
         * numberOffsetYB, which keeps -1 in this builder.
         */
        public Builder setNumberOffsetY(int numberOffsetY) { this.numberOffsetY = numberOffsetY; return this; }
        public Builder setAuthButtonCornerRadius(int authButtonCornerRadius) { this.authButtonCornerRadius = authButtonCornerRadius; return this; }
        /**
         * Argument order is left, right, top, bottom, which differs from setViewConfig's left,
         * top, right, bottom. Swapped ints still compile, so callers must match this order.
         */
        public Builder setMargins(int left, int right, int top, int bottom) {
            this.marginLeft = left; this.marginRight = right;
            this.marginTop = top; this.marginBottom = bottom;
            return this;
        }
        /**
         * Sets the X and Y number margins, both 13 by default, in one call.
         */
        public Builder setNumberMargins(int numberMarginX, int numberMarginY) { this.numberMarginX = numberMarginX; this.numberMarginY = numberMarginY; return this; }
        public Builder setNavBackground(Drawable navBackground) { this.navBackground = navBackground; return this; }
        /**
         * Stores the view itself, so the same View object ends up in every UiConfig built
         * afterwards.
         */
        public Builder setFooterView(View footerView) { this.footerView = footerView; return this; }
    }
}
