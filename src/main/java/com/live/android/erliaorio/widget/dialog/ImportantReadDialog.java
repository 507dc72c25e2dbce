/*
 * Shows a bottom-anchored notice dialog whose text view holds a fixed Chinese safety notice, with
 * parts colored red and the rest dark grey through character-index spans. onCreate builds the
 * colored text and positions the window through initParams. It also wires the taps: the rl view
 * dismisses the dialog, and the image button opens GeneralWebViewActivity on a notice page and
 * then dismisses. The back key or a touch outside the window also cancels it.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.utils.DisplayUtils;

/**
 * Dialog themed with R.style.MyWeChatDialogStyle; its views and listeners are set up only in
 * onCreate, which runs when the dialog is first created or shown.
 */
public class ImportantReadDialog extends Dialog {
    public ImportantReadDialog(Context context) {
        super(context,  R.style.MyWeChatDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById calls below search this content view, so it must be set before any
        // lookup or the lookups return null.
        setContentView(R.layout.dialog_important_read);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_important_read, null);
        AppCompatTextView tv = findViewById(R.id.tv_text);
        // The leading two spaces and the two newlines count in the span offsets below. Each offset
        // is a UTF-16 index into this exact string, and each Chinese character here takes one
        // index, so any change to the wording shifts which characters each color covers.
        String textTemp = "  为了鼓励女嘉宾更积极主动的参与到互动交流中来,平台对小姐姐的文字、语音、视频互动及礼" +
                "物打赏等设置了一定比例的奖励；对于主动搭讪的用户需要仔细甄别对方目的，对于以恋爱为目的的交友" +
                "需谨慎对待，谨防诈骗！" + "\n\n" +
                "为防范各类违规违法行为，切实有效的保护用户的信息、财产及人身安全，您同意本平台有权再识别出相关风险时采取合理有效的手段，包括发送系统提示、屏" +
                "蔽相关个人信息（特别是敏感个人信息或对于用户安全影响重大的信息）对违规账号或高风险账号依法依规进行处置等。祝愿大家能找到聊的来的朋友，开启愉快的视频交流！";
        SpannableString spanText = new SpannableString(
                textTemp
        );
        // Spans alternate between #595959 grey and #FF3B3F red over ranges in order. A range is
        // [start, end), so 0 to 25 colors indexes 0 through 24 and the next span starts exactly at
        // 25. An end past the string length makes setSpan throw IndexOutOfBoundsException.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), 0, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B3F")), 25, 59, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), 59, 79, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);;
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B3F")), 79, 96, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), 96, 101, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), 101, 179, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B3F")), 181, 204, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The window attributes are adjusted after setContentView, so the content is laid out in
        // the padded, bottom-aligned window.
        initParams();



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                    "<font color=\"#595959\" >" +
                            "为了鼓励女嘉宾更加积极主动的参加到互动交流中来，" +
                            "</font>" +
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "平台对小姐姐的文字、语音、视频互动及礼物打赏等设置了一定比例的奖励；" +
                            "</font>" +
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "对于主动搭讪的用户需要仔细甄别对方目的，" +
                            "</font>" +
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "对于以恋爱为目的的交友需谨慎对待，" +
                            "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "谨防诈骗！" +
                           "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "谨防诈骗！" + " 为防范各类违规违法行为，切实有效的保护用户的信息、财产及人身安全，您同意本平台有权再识别出相关风险时采取合理有效的手段，包括发送系统提示、屏" +
                            "蔽相关个人信息（" +
                            "</font>"+
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "特别是敏感个人信息或对于用户安全影响重大的信息" +
                            "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "）对违规账号或高风险账号依法依规进行处置等。祝愿大家能找到聊的来的朋友，开启愉快的视频交流！" +
                            "</font>", Html.FROM_HTML_MODE_LEGACY);
        }else {
            Html.fromHtml(
                    "<font color=\"#595959\" >" +
                            "为了鼓励女嘉宾更加积极主动的参加到互动交流中来，" +
                            "</font>" +
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "平台对小姐姐的文字、语音、视频互动及礼物打赏等设置了一定比例的奖励；" +
                            "</font>" +
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "对于主动搭讪的用户需要仔细甄别对方目的，" +
                            "</font>" +
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "对于以恋爱为目的的交友需谨慎对待，" +
                            "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "谨防诈骗！" +
                           "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "谨防诈骗！" + " 为防范各类违规违法行为，切实有效的保护用户的信息、财产及人身安全，您同意本平台有权再识别出相关风险时采取合理有效的手段，包括发送系统提示、屏" +
                            "蔽相关个人信息（" +
                            "</font>"+
                            "<font color=\"#FF3B3F\" line-height=\"20px\">" +
                            "特别是敏感个人信息或对于用户安全影响重大的信息" +
                            "</font>"+
                            "<font color=\"#595959\" line-height=\"20px\">" +
                            "）对违规账号或高风险账号依法依规进行处置等。祝愿大家能找到聊的来的朋友，开启愉快的视频交流！" +
                            "</font>");
        }
        // The text view shows the span-colored string built above.
        tv.setText(spanText);

         // Tapping the rl view dismisses the dialog.
         findViewById(R.id.rl).setOnClickListener(v->{
             dismiss();
         });
        content.setOnClickListener(v->{
            dismiss();
        });
        // Passes the notice page address, the title 防诈骗公告 and an empty share code as extras. It
        // then starts the page and dismisses the dialog.
        findViewById(R.id.iv_btn).setOnClickListener(v->{
            Intent intent = new Intent(getContext(), GeneralWebViewActivity.class);
            intent.putExtra("url", "https://notice.example/notice.png");
            intent.putExtra("name", "防诈骗公告");
            intent.putExtra("shareCode", "");
            getContext().startActivity(intent);
            dismiss();
        });

        // Touching outside the window or pressing back cancels the dialog, which also dismisses
        // it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Sets a fade animation and bottom gravity, then pads the decor view by DisplayUtils.dip2px of
     * 10 on the left and right and of 115 on the top and bottom. The changed attributes take
     * effect only through the setAttributes call. If getWindow returns null, nothing changes.
     */
    private void initParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.animation_fade;
            lp.gravity = Gravity.BOTTOM;
            window.getDecorView().setPadding(DisplayUtils.dip2px(getContext(), 10),DisplayUtils.dip2px(getContext(), 115),DisplayUtils.dip2px(getContext(), 10),DisplayUtils.dip2px(getContext(), 115));
            window.setAttributes(lp);
        }
    }

    /**
     * Only delegates to Dialog.show; the first show is what triggers onCreate.
     */
    @Override
    public void show() {
        super.show();


    }

}
