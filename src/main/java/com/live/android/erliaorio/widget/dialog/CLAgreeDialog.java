/*
 * Builds a non-cancelable consent dialog that shows a long privacy notice with colored, tappable
 * document titles and two buttons that report the user's choice. The constructor does all the
 * work: it inflates the layout, decorates the notice text with spans placed at fixed character
 * offsets, wires the buttons to the listener held in mAgreeListener, and sizes the window. Callers
 * create the dialog, attach a listener with setListener, then show it. The listener decides what
 * agreeing or quitting means.
 */
package com.live.android.erliaorio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.utils.ResourceUtils;

import io.rong.imkit.picture.tools.ScreenUtils;

public class CLAgreeDialog extends Dialog {

  /**
   * Receives the button results. While it is null, the sure and quit buttons do nothing and the
   * dialog stays open, since it cannot be dismissed any other way.
   */
  private AgreeListener mAgreeListener;

  /**
   * Returns this so the call can be chained between the constructor and show().
   */
  public CLAgreeDialog setListener(AgreeListener agreeListener) {
    mAgreeListener = agreeListener;
    return this;
  }

  public CLAgreeDialog(final Context context) {
    super(context, R.style.MyDialogStyle);
    // Back presses and outside taps are both disabled, so the two buttons are the only way out.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    View v = LayoutInflater.from(context).inflate(R.layout.dialog_agree, null);
    TextView tv_content = v.findViewById(R.id.tv_content);
    TextView tv_sure    = v.findViewById(R.id.tv_sure);
    TextView tv_quit    = v.findViewById(R.id.tv_quit);

    String content =
        "欢迎您使用本APP！我们非常重视敏感的个人信息和隐私安全。请认真阅读《隐私政策》和《用户使用协议》。为了更好的保护您的权益，同时遵守相关监管要求，特向您说明如下：\n" +
            "1.为了向您提供基本服务，我们会遵守正当、合法、必要的原则收集和使用必要的信息。\n" +
            "2.为了运行期间储存数据，我们会向您申请储存空间权限。\n" +
            "3.为了有效的推荐您周边的交友信息，我们会向您申请位置权限。\n" +
            "4.为了进行视频通话交友和内容发布服务，我们会向您申请麦克风、摄像头权限和网络开关、应用列表服务。\n" +
            "5.为了标识设备的唯一性，统计与分析数据需要向您获取设备信息。\n" +
            "6.为了提供一键登录功能，我们会向您申请电话权限。我们不会通过该权限获取您的电话号码和通话内容。\n" +
            "7.我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备MAC地址、唯一设备识别码（IMEI/MAC/Android ID/IDFA/OpenUDID/GUID/SIM 卡 IMSI 信息）一提供统计分析服务，并通过地理位置校准报表准确性，提供基础反作弊能力。\n" +
            "8.为了让您使用美颜功能，萌图SDK将会需要获取您的摄像头权限并收集您面部信息，以为您提供美颜服务。\n" +
            "9.我们的产品集成Bugly SDK，为实现各类特定业务功能，我们可能需要向您收集相关个人信息，主要包括：日志信息（包括：第三方开发者自定义日志、Logcat日志以及APP崩溃堆栈信息）、设备ID（包括Android ID/IDFV）、联网信息、系统名称、系统版本以及国家码。用于APP崩溃分析及更新能力。\n" +
            "10.我们的产品集成了【百度地图定位】SDK。在向您提供【定位】功能/服务时，【百度地图SDK】需要收集、使用您的【设备信息、位置信息、WLAN及其他传感器信息】，具体请您仔细阅读《百度地图开放平台隐私权政策》\n" +
            "11.我们的产品集成了闪验SDK，为实现一键登录功能，我们可能需要向您收集您的设备平台、设备厂商、设备品牌、设备识别码、应用列表信息、网络信息、设备环境信息以及位置相关信息，提供给每日互动股份有限公司，用于为您提供个验认证服务。\n" +
            "12.我们的产品集成了融云SDK，为实现视频语音聊天功能，融云SDK需要您授权开启您的摄像头功能、麦克风功能；为保证语音视频质量控制还会与您网络状况相关的信息： 您的IP地址、信号强度信息、网络类型、用户代理、蓝牙开启信息、设备类型、设备型号、CPU信息、储存信息、电池电量信息、操作系统信息；声网产品交互的相关信息：收发端用户ID、用户属性、频道信息、使用时长、频道内设置姓名、日志。\n" +
            "13.为了使用微信授权一键登录功能，腾讯会收集您的唯一设备识别码（Android ID、IMEI、IMSI）。\n"+
            "更多详情请查看《隐私政策》和《用户使用协议》。";
    // Passes 0 to AgreeActivity.start; its ranges sit over the user-agreement title in the notice.
    ClickableSpan clickableAgree = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        AgreeActivity.start(getContext(), 0);
      }

    };
    // Passes 1 to AgreeActivity.start; its ranges sit over the privacy-policy title.
    ClickableSpan clickablePolicy = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        AgreeActivity.start(getContext(), 1);
      }
    };
    // Every span offset below is a hard-coded character index, so any change to the notice's
    // wording means recounting them.
    SpannableStringBuilder sb = new SpannableStringBuilder(content);
    // 为正文中的《隐私政策》和《用户使用协议》设置点击与颜色
    sb.setSpan(clickablePolicy, sb.length() - 16, sb.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // End-based offsets depend on the closing sentence. For example, length - 16 is the 《 that
    // opens its 《隐私政策》, so appending anything after that sentence shifts every range measured from
    // the end.
    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_agree)), sb.length() - 16,
        sb.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Start-based indices count into the opening sentence: 34 up to 40 (end exclusive) is the six
    // characters 《隐私政策》.
    sb.setSpan(clickablePolicy, 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_agree)), 34, 40,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sb.setSpan(clickableAgree, sb.length() - 8, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_agree)), sb.length() - 8,
        sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // 41 up to 49 is the eight characters 《用户使用协议》, starting just after the 和 at index 40.
    sb.setSpan(clickableAgree, 41, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    sb.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_agree)), 41, 49,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    content = "是否同意" + "《用户协议》、" + "《隐私政策》";
    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
    ClickableSpan clickableSpanAgree = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        AgreeActivity.start(getContext(), 0);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
        ds.setColor(ContextCompat.getColor(context,
            R.color.color_228AFF));
      }
    };
    ClickableSpan clickableSpanPolicy = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        AgreeActivity.start(getContext(), 1);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
        ds.setColor(ContextCompat.getColor(context,
            R.color.color_228AFF));
      }
    };

    ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getResources().getColor(R.color.color_228AFF)), 4, ssb.length()
        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.setSpan(clickableSpanAgree, 4, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.setSpan(clickableSpanPolicy, 11, ssb.length()
        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    tv_content.setText(sb);
    // The listener runs first, then the dialog is dismissed; both steps sit inside the null check.
    tv_sure.setOnClickListener(v1 -> {
      if (mAgreeListener != null) {
        mAgreeListener.onAgree();
        dismiss();
      }
    });
    tv_quit.setOnClickListener(v1 -> {
      if (mAgreeListener != null) {
        mAgreeListener.onCancel();
        dismiss();
      }
    });
    Window window = getWindow();
    if (null != window) {
      // The inflated view is placed directly on the window, and setLayout afterwards makes that
      // window full width.
      window.setContentView(v);
      //横向铺满
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      WindowManager.LayoutParams params = window.getAttributes();
      params.windowAnimations = R.style.animation_fade;
      params.gravity = Gravity.CENTER; //显示在页面中位
      // Because the width is MATCH_PARENT, the 40dp of decor-view padding on each side keeps the
      // visible dialog inset from the screen edges.
      window.getDecorView().setPadding(ScreenUtils.dip2px(getContext(), 40), 0,
          ScreenUtils.dip2px(getContext(), 40), 0);
      window.setAttributes(params);
    }
  }

  /**
   * Implemented by the caller. Each button press fires exactly one of the two methods, and only
   * when a listener has been set.
   */
  public interface AgreeListener {

    void onAgree();

    void onCancel();
  }
}
