/*
 * Builds the consent sentence for a login screen and attaches it, with clickable agreement names,
 * to a TextView. setPrivacyText picks connector strings, either built-in defaults or the five
 * prefix, suffix and clause strings from UiConfig. It joins the main clause name with up to three
 * optional names in an order and style chosen by isDialogVisible and isLogBtnVisible, then puts a
 * ClickableSpan over each name that opens CTCCPrivacyProtocolActivity with that name's URL and
 * title. applyLayout then places the given view in a RelativeLayout from dp offsets, where -1
 * means unset. The pieces of the sentence live in static fields that every call overwrites, so two
 * calls running at once would mix their text.
 */
package com.chuanglan.shanyan_sdk.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.ClickTracker;
import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.chuanglan.shanyan_sdk.utils.DensityUtils;
import com.chuanglan.shanyan_sdk.utils.LogUtils;
import com.chuanglan.shanyan_sdk.utils.ResultUtils;
import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

public class PrivacyTextBuilder {
    /**
     * Decorated fragment for the first optional clause, including its connector (and its
     * book-title marks outside dialog mode), or "" when the configured name is empty; the span
     * code later tests this for emptiness to decide whether to link the clause.
     */
    private static String clause1Text;
    private static String clause2Text;
    private static String clause3Text;
    /**
     * The full plain sentence; every span offset computed below is an index into this string.
     */
    private static String text;
    /**
     * Builder reused across calls; each call replaces it with a new instance, and the finally
     * block clears its text and spans once the call ends.
     */
    private static SpannableStringBuilder spannable;

    /**
     * Converts dp to pixels and rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5
     * + 0.5 = 28.0, truncated to 28.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Places the view inside a RelativeLayout. A value of -1 for side or top means "not set",
     * which gives four cases: top unset pins the view to the parent bottom with the bottom margin,
     * and top set pins it to the parent top and ignores bottom. The getLayoutParams call needs the
     * view to be attached to a parent already.
     */
    private static void applyLayout(Context context, View view, float top, float bottom,
                                    float side, UiConfig config) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Copying into MarginLayoutParams keeps the WRAP_CONTENT width and height set just above.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        int px_top = dpToPx(context, top);
        int px_bottom = dpToPx(context, bottom);
        int px_side = dpToPx(context, side);
        // Only the top and bottom margins chosen here last; the left and right margins are
        // overwritten in every branch below, which together cover all four combinations of side
        // and top.
        if (side == -1 && top == -1) {
            mlp.setMargins(0, 0, 0, px_bottom);
        } else if (side != -1 && top == -1) {
            mlp.setMargins(px_side, 0, 0, px_bottom);
        } else if (side == -1 && top != -1) {
            mlp.setMargins(0, px_top, 0, 0);
        } else if (side != -1 && top != -1) {
            mlp.setMargins(px_side, px_top, 0, 0);
        }
        // The RelativeLayout params take the margins from mlp; each branch then sets left and
        // right margins and the alignment rules.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
        if (side == -1 && top == -1) {
            // With neither side nor top set, the defaults are 40dp left and 60dp right, with the
            // view centred at the bottom.
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 40.0f);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 60.0f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        } else if (side != -1 && top == -1) {
            layoutParams.leftMargin = DensityUtils.dpToPx(context, side);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, side);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With a side margin set, an enabled slogan centres the view horizontally; otherwise
            // the view is pinned to the left, with the side value as both margins.
            if (config != null && config.isSloganEnabled()) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else if (side == -1 && top != -1) {
            layoutParams.leftMargin = DensityUtils.dpToPx(context, 40.0f);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, 60.0f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (side != -1 && top != -1) {
            layoutParams.leftMargin = DensityUtils.dpToPx(context, side);
            layoutParams.rightMargin = DensityUtils.dpToPx(context, side);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if (config != null && config.isSloganEnabled()) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
        // A value other than -1 from getLogBtnLeftMargin is converted from dp and becomes a fixed
        // pixel width, replacing WRAP_CONTENT.
        if (config != null && config.getLogBtnLeftMargin() != -1) {
            layoutParams.width = DensityUtils.dpToPx(context, config.getLogBtnLeftMargin());
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Builds the sentence, links the main clause (clause, clauseUrl) and up to three optional
     * ones, then styles and lays out the views. mClauseColor colours the linked names.
     * privacyOffsetY is passed to setTextColor for the rest of the text. top, bottom and side go
     * to applyLayout, and mBusinessType goes to the click trackers. Any exception is printed and
     * swallowed, so a failure before setText leaves the TextView's text as it was.
     */
    public static void setPrivacyText(UiConfig uiConfig,
                                      final Context context,
                                      TextView textView, final String clause, final String clause1,
                                      final String clause2, final String clause3, final String clauseUrl,
                                      final String clause1Url, final String clause2Url, final String clause3Url,
                                      int mClauseColor, int privacyOffsetY, final View view,
                                      int top, int bottom, int side, String mBusinessType) {


        try {
            // Built-in sentence pieces: first opens the sentence, and, douhao and douhao2 go
            // between names, and authorized ends the sentence. These are replaced as a set when
            // any custom wording is configured.
            String and = "\u548c";
            String douhao = "\u3001";
            String first = "\u540c\u610f";
            String authorized = "";
            String douhao2 = "\u3001";
            // Custom wording is used if even one of the five UiConfig strings is non-empty; all
            // five are then taken exactly as returned, so any that were left unset contribute
            // whatever the getter gives back.
            if (ResultUtils.isEmpty(uiConfig.getPrivacyPrefix()) &&
                    ResultUtils.isEmpty(uiConfig.getPrivacySuffix()) &&
                    ResultUtils.isEmpty(uiConfig.getPrivacyClause1()) &&
                    ResultUtils.isEmpty(uiConfig.getPrivacyClause2()) &&
                    ResultUtils.isEmpty(uiConfig.getPrivacyClause3())) {
                //授权认证服务协议拼接
                authorized = "\u5e76\u6388\u6743" + CarrierUtils.getOperatorName(context) + "\u83b7\u53d6\u672c\u673a\u53f7\u7801";
                douhao2 = "\u3001";
            } else {
                first = uiConfig.getPrivacyPrefix();
                and = uiConfig.getPrivacySuffix();
                douhao = uiConfig.getPrivacyClause1();
                douhao2 = uiConfig.getPrivacyClause2();
                authorized = uiConfig.getPrivacyClause3();
            }
            // Four sentence shapes. Outside dialog mode each name is wrapped in book-title marks;
            // in dialog mode it is not. With the login button hidden, the main clause comes first
            // and each optional name follows its connector; with it visible, each optional name
            // comes first with its connector after it, and the main clause comes last.
            if (!uiConfig.isDialogVisible()) {
                if (!uiConfig.isLogBtnVisible()) {
                    //协议拼接
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl1())) {
                        // Example: with Url1 "A", Url3 empty and Url5 "C", clause1Text is and+《A》,
                        // clause2Text is "", and clause3Text is douhao2+《C》, so text becomes
                        // first+《M》+and+《A》+douhao2+《C》+authorized, where M is the main clause.
                        clause1Text = and + "\u300a" + uiConfig.getPrivacyUrl1() + "》";
                    } else {
                        clause1Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl3())) {
                        clause2Text = douhao + "\u300a" + uiConfig.getPrivacyUrl3() + "》";
                    } else {
                        clause2Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl5())) {
                        clause3Text = douhao2 + "\u300a" + uiConfig.getPrivacyUrl5() + "》";
                    } else {
                        clause3Text = "";
                    }
                    //CTCC文本显示
                    text = first +
                            "\u300a" + clause + "》" +
                            clause1Text +
                            clause2Text +
                            clause3Text + authorized;
                } else {
                    //协议拼接
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl1())) {
                        // Here the connector follows the name, because the main clause is added at
                        // the end of the sentence.
                        clause1Text = "\u300a" + uiConfig.getPrivacyUrl1() + "》" + and;
                    } else {
                        clause1Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl3())) {
                        clause2Text = "\u300a" + uiConfig.getPrivacyUrl3() + "》" + douhao;
                    } else {
                        clause2Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl5())) {
                        clause3Text = "\u300a" + uiConfig.getPrivacyUrl5() + "》" + douhao2;
                    } else {
                        clause3Text = "";
                    }
                    //CTCC文本显示
                    text = first +
                            clause1Text +
                            clause2Text +
                            clause3Text +
                            "\u300a" + clause + "》" + authorized;
                }

            } else {
                if (!uiConfig.isLogBtnVisible()) {
                    //协议拼接
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl1())) {
                        // Dialog variant: the same order as the branch above, but the names carry
                        // no book-title marks.
                        clause1Text = and + uiConfig.getPrivacyUrl1();
                    } else {
                        clause1Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl3())) {
                        clause2Text = douhao + uiConfig.getPrivacyUrl3();
                    } else {
                        clause2Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl5())) {
                        clause3Text = douhao2 + uiConfig.getPrivacyUrl5();
                    } else {
                        clause3Text = "";
                    }
                    //CTCC文本显示
                    text = first + clause + clause1Text + clause2Text + clause3Text + authorized;
                } else {
                    //协议拼接
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl1())) {
                        // Dialog variant with the login button visible: each name is followed by
                        // its connector, and the main clause comes after them.
                        clause1Text = uiConfig.getPrivacyUrl1() + and;
                    } else {
                        clause1Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl3())) {
                        clause2Text = uiConfig.getPrivacyUrl3() + douhao;
                    } else {
                        clause2Text = "";
                    }
                    if (ResultUtils.isNotEmpty(uiConfig.getPrivacyUrl5())) {
                        clause3Text = uiConfig.getPrivacyUrl5() + douhao2;
                    } else {
                        clause3Text = "";
                    }
                    //CTCC文本显示
                    text = first + clause1Text + clause2Text + clause3Text + clause + authorized;
                }
            }


            // A fresh builder on each call, so spans from an earlier call are not carried over.
            spannable = new SpannableStringBuilder();
            spannable.append(text);

            //免密登录协议点击
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        if (ClickTracker.breakTracker != null) {
                            ClickTracker.breakTracker.track(0, "" + clause, mBusinessType);
                        }
                        if (ClickTracker.catchTracker != null) {
                            ClickTracker.catchTracker.track(1, 0, clause + "|" + mBusinessType);
                        }

                        Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
                        intent.putExtra("url", clauseUrl);
                        intent.putExtra("title", clause);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logError("ExceptionShanYanTask", "clickableSpan1--Exception_e=" + e.toString());
                    }
                }

                // Underlines the link only when isPrivacyCheckedVisible is true, always draws it
                // in mClauseColor, and removes any shadow from the paint.
                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (uiConfig != null && uiConfig.isPrivacyCheckedVisible()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(mClauseColor);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            //协议一点击事件
            ClickableSpan clickableSpan2 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        if (ClickTracker.breakTracker != null) {
                            ClickTracker.breakTracker.track(1, "" + clause1, mBusinessType);
                        }
                        if (ClickTracker.catchTracker != null) {
                            ClickTracker.catchTracker.track(1, 1, clause1 + "|" + mBusinessType);
                        }
                        String clause11=clause1;
                        if(uiConfig.getPrivacyClauseArray()!=null&&uiConfig.getPrivacyClauseArray().length>0){
                            clause11=uiConfig.getPrivacyClauseArray()[0];
                        }
                        Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
                        intent.putExtra("url", clause1Url);
                        intent.putExtra("title", clause11);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logError("ExceptionShanYanTask", "clickableSpan2--Exception_e=" + e.toString());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (uiConfig != null && uiConfig.isPrivacyCheckedVisible()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(mClauseColor);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            //协议二点击事件
            ClickableSpan clickableSpan3 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        if (ClickTracker.breakTracker != null) {
                            ClickTracker.breakTracker.track(2, "" + clause2, mBusinessType);
                        }
                        if (ClickTracker.catchTracker != null) {
                            ClickTracker.catchTracker.track(1, 2, clause2 + "|" + mBusinessType);
                        }
                        String clause22=clause2;
                        // The second optional clause needs at least two entries in the array to
                        // take its title from index 1; otherwise clause2 is used.
                        if(uiConfig.getPrivacyClauseArray()!=null&&uiConfig.getPrivacyClauseArray().length>1){
                            clause22=uiConfig.getPrivacyClauseArray()[1];
                        }
                        Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
                        intent.putExtra("url", clause2Url);
                        intent.putExtra("title", clause22);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logError("ExceptionShanYanTask", "clickableSpan3--Exception_e=" + e.toString());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (uiConfig != null && uiConfig.isPrivacyCheckedVisible()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(mClauseColor);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            //协议三点击事件
            ClickableSpan clickableSpan4 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    try {
                        if (ClickTracker.breakTracker != null) {
                            ClickTracker.breakTracker.track(3, "" + clause3, mBusinessType);
                        }
                        if (ClickTracker.catchTracker != null) {
                            ClickTracker.catchTracker.track(1, 3, clause3 + "|" + mBusinessType);
                        }

                        String clause33=clause3;
                        if(uiConfig.getPrivacyClauseArray()!=null&&uiConfig.getPrivacyClauseArray().length>2){
                            clause33=uiConfig.getPrivacyClauseArray()[2];
                        }
                        Intent intent = new Intent(context, CTCCPrivacyProtocolActivity.class);
                        intent.putExtra("url", clause3Url);
                        intent.putExtra("title", clause33);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logError("ExceptionShanYanTask", "clickableSpan3--Exception_e=" + e.toString());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    try {
                        if (uiConfig != null && uiConfig.isPrivacyCheckedVisible()) {
                            ds.setUnderlineText(true);
                        } else {
                            ds.setUnderlineText(false);
                        }
                        ds.setColor(mClauseColor);
                        ds.clearShadowLayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Outside dialog mode, each span starts one character before the name and is two
            // characters longer than it. Example: text "XY《M》Z" gives indexOf("M") = 3, so the
            // span runs from 2 to 5 and covers 《M》. If a name is not found, indexOf returns -1,
            // position becomes -2, and setSpan throws; the outer catch swallows that, and the
            // TextView is not updated.
            if (!uiConfig.isDialogVisible()) {
                // spans also cover the surrounding book-title marks
                if (uiConfig.isLogBtnVisible() && clause1Text != null && clause1Text.length() != 0) {
                    // Login button visible: names are found in sentence order (clause1, then
                    // clause2, then clause3, then the main clause), and each search starts after
                    // the previous match. Clause 3 is linked only inside the clause-2 branch, and
                    // when clause1Text is empty the else branch below handles the sentence
                    // instead.
                    int position = text.indexOf(clause1) - 1;
                    spannable.setSpan(clickableSpan2, position, position + clause1.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (clause2Text != null && clause2Text.length() > 0) {
                        position = text.indexOf(clause2, position + clause1.length()) - 1;
                        spannable.setSpan(clickableSpan3, position, position + clause2.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (clause3Text != null && clause3Text.length() > 0) {
                            position = text.indexOf(clause3, position + clause2.length()) - 1;
                            spannable.setSpan(clickableSpan4, position, position + clause3.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int clauseStartIndex = text.indexOf(clause, position + clause3.length()) - 1;
                            spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            int clauseStartIndex = text.indexOf(clause, position + clause2.length()) - 1;
                            spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {

                        int clauseStartIndex = text.indexOf(clause, position + clause1.length()) - 1;
                        spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // Main clause first: it is found from the start, then each present optional
                    // name is searched for after the previous one.
                    int clauseStartIndex = text.indexOf(clause) - 1;
                    spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int position = 0;
                    if (clause1Text != null && clause1Text.length() > 0) {
                        position = text.indexOf(clause1, clauseStartIndex + clause.length()) - 1;
                        spannable.setSpan(clickableSpan2, position, position + clause1.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (clause2Text != null && clause2Text.length() > 0) {
                        position = text.indexOf(clause2, position + clause1.length()) - 1;
                        spannable.setSpan(clickableSpan3, position, position + clause2.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // With no second clause, position is reset to 0, so the search for clause3
                        // starts at index clause2.length() from the start of the sentence.
                        position = 0;
                    }
                    if (clause3Text != null && clause3Text.length() > 0) {
                        position = text.indexOf(clause3, position + clause2.length()) - 1;
                        spannable.setSpan(clickableSpan4, position, position + clause3.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            } else {
                // no book-title marks here, spans cover only the clause names
                if (uiConfig.isLogBtnVisible() && clause1Text != null && clause1Text.length() != 0) {
                    int position = text.indexOf(clause1);
                    spannable.setSpan(clickableSpan2, position, position + clause1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (clause2Text != null && clause2Text.length() > 0) {
                        position = text.indexOf(clause2, position + clause1.length());
                        spannable.setSpan(clickableSpan3, position, position + clause2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (clause3Text != null && clause3Text.length() > 0) {
                            position = text.indexOf(clause3, position + clause2.length());
                            spannable.setSpan(clickableSpan4, position, position + clause3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int clauseStartIndex = text.indexOf(clause, position + clause3.length());
                            spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            int clauseStartIndex = text.indexOf(clause, position + clause2.length());
                            spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        int clauseStartIndex = text.indexOf(clause, position + clause1.length());
                        spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    // With the login button hidden or clause1Text empty, the main clause is
                    // located first by searching from the start of the sentence.
                    int clauseStartIndex = text.indexOf(clause);
                    spannable.setSpan(clickableSpan, clauseStartIndex, clauseStartIndex + clause.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int position = 0;
                    if (clause1Text != null && clause1Text.length() > 0) {
                        position = text.indexOf(clause1, clauseStartIndex + clause.length());
                        spannable.setSpan(clickableSpan2, position, position + clause1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (clause2Text != null && clause2Text.length() > 0) {
                        position = text.indexOf(clause2, position + clause1.length());
                        spannable.setSpan(clickableSpan3, position, position + clause2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // As above, the clause3 search then starts at clause2.length() from the
                        // start of the sentence.
                        position = 0;
                    }
                    if (clause3Text != null && clause3Text.length() > 0) {
                        position = text.indexOf(clause3, position + clause2.length());
                        spannable.setSpan(clickableSpan4, position, position + clause3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Lays out the separate view argument, not the TextView, using the dp offsets.
            applyLayout(context, view, top, bottom, side, uiConfig);
            textView.setMovementMethod(LinkMovementMethod.getInstance());//必须设置否则点击无效
            textView.setTextColor(privacyOffsetY);
            // A transparent highlight hides the default tint drawn over a link while it is
            // pressed.
            textView.setHighlightColor(Color.TRANSPARENT);
            // Left gravity when the slogan is visible, centred otherwise.
            if (uiConfig.isSloganVisible()) {
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clears the shared builder's text and spans after every call, including one that
            // caught an exception.
            spannable.clear();
            spannable.clearSpans();
        }

    }


}
