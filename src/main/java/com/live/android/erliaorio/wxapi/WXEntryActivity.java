/*
 * Receives WeChat's callbacks for sign-in, link and image sharing, and mini-program launches, and
 * turns each into an app message, event or next screen. Sign-in runs login(), then WeChat, then
 * onResp with an authorization code, then an OkHttp call that swaps the code for an openid and
 * access token, then loginToServer, and finally onHandlerMessage case 1002. That last step stores
 * the user and opens either gender selection or the main screen. The application-wide
 * appInForeground flag decides how onResp reads a response: login() sets it, and onCreate clears
 * it after handling its intent, so responses with no fresh login() take the share and mini-program
 * path. The two AsyncTask inner classes build share requests off the main thread and report early
 * failures through uiHandler, which finishes the activity.
 */
package com.live.android.erliaorio.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.json.core.JsonHelper;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.MainActivity;
import com.live.android.erliaorio.activity.base.BaseTransActivity;
import com.live.android.erliaorio.activity.unlogin.SelectGenderActivity;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.WeChatLognBean;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.toast.core.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/*
 * 微信登录、微信分享、微信朋友圈分享统一结果显示
 */
  public class WXEntryActivity extends BaseTransActivity implements
          IWXAPIEventHandler {
      /**
       * Edge length in pixels for share thumbnails. Web-page and remote-image thumbnails are
       * squeezed to 120×120, while local-image thumbnails keep their aspect ratio with the longer
       * side at 120.
       */
      private final int thumbSize = 120;
      public IWXAPI wxApi;
      /**
       * Written by ShareWebpageTask's constructor and read later in shareWebpage, so the URL sent
       * is the one given to the most recently constructed task.
       */
      public String webpageUrl;
      /**
       * Bound to the main looper. OkHttp callbacks and the share tasks' background threads post
       * here so that UI work and finish() run on the main thread.
       */
      private Handler uiHandler;
  
      public WXEntryActivity() {
      }
  
      @Override
      protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          wxApi = WXAPIFactory
                  .createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
          // The app is registered with the same id before any intent is handled.
          wxApi.registerApp("YOUR_WECHAT_APP_ID");
          // the handler is made before the response is handled: the token reply posts to it
          initHandler2();
          // appInForeground is cleared only after this call, so a response delivered here still
          // sees the value login() left.
          wxApi.handleIntent(getIntent(), this);
          ErliaoApplication.getInstance().appInForeground = false;
          initHandler();
      }
  
      /**
       * Raising appInForeground before sending is what makes onResp treat the reply as a sign-in
       * and cast it to SendAuth.Resp.
       */
      public void login() {
          SendAuth.Req req = new SendAuth.Req();
          req.scope = "snsapi_userinfo";
          req.state = "lian_login";
          ErliaoApplication.getInstance().appInForeground = true;
          wxApi.sendReq(req);
      }
  
      /**
       * Only what 300 is handled. The text, a failure message from a share task, goes to the
       * application's handleScheme, and then the activity finishes, so a failed share pre-check
       * ends this screen.
       */
      private void initHandler2() {
          uiHandler = new Handler(Looper.getMainLooper()) {
              @Override
              public void handleMessage(Message msg) {
                  super.handleMessage(msg);
                  if (msg.what == 300) {
                      String text = String.valueOf(msg.obj);
                      ErliaoApplication.getInstance().handleScheme(text);
                      finish();
                  }
              }
          };
      }
  
      /**
       * The server's reply comes back to onHandlerMessage under what 1002, the code given to
       * ApiResponseHandler. Blank unionId or username are left out of the body; the WeChat path
       * passes null for username, so it never sends client_id.
       */
      public void loginToServer(int srcType, String openid, String token, String unionId, String username) {
          // The loading indicator opened here is closed by resetLoading in case 1002.
          this.startLoading(R.string.app_name, "正在登录，请稍后...");
          ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.oauthUrl, 1002);
          HashMap<String, Object> data = new HashMap<>();
          data.put("srcId", openid);
          data.put("srcToken", token);
          data.put("srcType", srcType);
          if(!StringUtils.isBlank(unionId)){
              data.put("srcUnionId", unionId);
          }
          if(!StringUtils.isBlank(username)){
              data.put("client_id", username);
          }
          data.put("channel", CommTool.getChannel(this));
          apiResponseHandler.sendRequest(data, 0, null);
      }
  
      @Override
      public void onHandlerMessage(Message msg) {
          super.onHandlerMessage(msg);
          switch (msg.what) {
              case 1002:

                  this.resetLoading();
                  // A null obj counts as a failed login. Only a message is passed on, and the
                  // activity is not finished in this branch.
                  if (msg.obj != null) {
                      UserDetailInfo userInfo = (UserDetailInfo) msg.obj;
                      // The user is stored before routing, so the next screen finds the saved
                      // login data.
                      UserInfoSharedPreference.saveUserInfoLoginRegister(this, userInfo);
  //                需要选择性别
                        if (userInfo.isAsk()) {
                          Intent intent = new Intent(this, SelectGenderActivity.class);
                          intent.putExtra("userInfo", userInfo);
                          startActivity(intent);
                      } else {
                          goToMain();
                      }
                  } else {
                      ErliaoApplication.getInstance().handleScheme("数据返回错误");
                  }
                  break;
          }
      }

      /**
       * The push device token saved in app config is uploaded for the logged-in user only when it
       * is non-blank. MainActivity is then started with CLEAR_TASK and NEW_TASK together, which
       * removes every activity beneath it, so Back cannot return to the login screens.
       */
      private void goToMain() {
          String deviceToken = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "device_token", "");
          if(!StringUtils.isBlank(deviceToken)){
              ErliaoApplication.getInstance().uploadPushToken(this.getUid(), deviceToken, this.getLoginKey());
          }
          Intent intent = new Intent(this,MainActivity.class);
          intent.putExtra("from","login");
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
          this.finish();
      }
  
      @Override
      protected void onDestroy() {
          super.onDestroy();
      }
  
      @Override
      public void onReq(BaseReq arg0) {
      }
  
      @Override
      public void onResp(BaseResp resp) {
          String result = "分享返回";
          // A true flag means the response answers login(). A false flag sends it to the
          // mini-program or share handling below.
          if (ErliaoApplication.getInstance().appInForeground) {
                  if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                      SendAuth.Resp wechatResp = (SendAuth.Resp) resp;
                      String code = wechatResp.code;
                      if (!StringUtils.isBlank(code)) {
                          // WeChat's sign-in service: its address is the "erliao.wechat" setting
                          String accessTokenUrl = System.getProperty("erliao.wechat", "https://api.weixin.qq.com/")
                                  + "sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                                  + code + "&grant_type=authorization_code";
                          // enqueue runs the token exchange on OkHttp's own thread. Both callbacks
                          // hop back through uiHandler before showing anything or calling finish.
                          OkHttpClient okHttpClient = new OkHttpClient();
                          Request requestToken = new Request.Builder().url(accessTokenUrl).build();

                          okHttpClient.newBuilder().build().newCall(requestToken).enqueue(new Callback() {
                              @Override
                              public void onFailure(Call call, IOException e) {
                                  uiHandler.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          ToastUtils.showToast("微信登录失败");
                                          finish();
                                      }
                                  });
                              }

                              @Override
                              public void onResponse(Call call, Response response) throws IOException {
                                  // The body is read whatever the status code, since the parse
                                  // step below decides success.
                                  String jsonString = response.body().string();
                                  JsonHelper jsonHelper = new JsonHelper();
                                  // A non-2xx status is treated like an unparsable body: lognBean
                                  // stays null and the posted runnable reports failure.
                                  final WeChatLognBean lognBean = response.isSuccessful() ? jsonHelper.fromJson(jsonString, WeChatLognBean.class) : null;
                                  uiHandler.post(new Runnable() {
                                      @Override
                                      public void run() {
                                          // A reply that parses but lacks openid or access_token
                                          // also counts as failure.
                                          if (lognBean == null || StringUtils.isBlank(lognBean.getOpenid()) || StringUtils.isBlank(lognBean.getAccess_token())) {
                                              ErliaoApplication.getInstance().handleScheme("微信登录失败");
                                              finish();
                                              return;
                                          }
                                          // srcType 1 marks this WeChat identity. unionid may be
                                          // blank, in which case loginToServer leaves it out.
                                          loginToServer(1, lognBean.getOpenid(),lognBean.getAccess_token(),lognBean.getUnionid(),null);
                                      }
                                  });
                              }
                          });
                      }
                  }else if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                      // Cancel and every other non-OK code show a message and close without
                      // contacting the server.
                      ErliaoApplication.getInstance().handleScheme("授权取消");
                      finish();
                  } else {
                      ErliaoApplication.getInstance().handleScheme("授权失败");
                      finish();
                  }
          } else {
              // Mini-program launches are checked before the share handling, because both arrive
              // with the flag cleared.
              if(resp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
                  WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                  // extMsg is compared case-insensitively with "true". Any other value, including
                  // null, closes the activity without event 34 or the toast.
                  if("true".equalsIgnoreCase(launchMiniProResp.extMsg)) {
                      EventBus.getDefault().post(new MessageEvent(34));
                      Toast.makeText(this,"支付成功！",Toast.LENGTH_LONG).show();
                  }
                  finish();
              }else {
                  // Only ERR_OK calls reportShareCode and posts KW_SHARE_RESULT with index 0.
                  // Every other code posts index 1 through postShareEvent; for example,
                  // ERR_USER_CANCEL yields "取消分享" with index 1. The position of default among the
                  // cases has no effect.
                  switch (resp.errCode) {
                      case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                          result = "取消分享";
                          postShareEvent();
                          break;
                      case BaseResp.ErrCode.ERR_AUTH_DENIED:
                          result = "分享被拒绝";
                          postShareEvent();
                          break;
                      default:
                          result = "分享返回";
                          postShareEvent();
                          break;
                      case BaseResp.ErrCode.ERR_OK:
                          ErliaoApplication.getInstance().reportShareCode();
                          result = "分享成功";
                          MessageEvent event = new MessageEvent();
                          event.setMessageEventCode(KeywordIds.KW_SHARE_RESULT);
                          event.setIndex(0);
                          EventBus.getDefault().post(event);
                          break;
                  }
                  // Every share outcome passes its text on, then closes this screen.
                  ErliaoApplication.getInstance().handleScheme(result);
                  finish();
              }
          }
      }
  
      /**
       * Index 1 on KW_SHARE_RESULT marks a share that did not succeed, as opposed to index 0
       * posted for ERR_OK.
       */
      private void postShareEvent() {
          MessageEvent event = new MessageEvent();
          event.setMessageEventCode(KeywordIds.KW_SHARE_RESULT);
          event.setIndex(1);
          EventBus.getDefault().post(event);
      }
  
      /**
       * 压缩图片
       *
       * @param bitmap       被压缩的bitmap数据
       * @param needRecycled bitmap被byte压缩后是否需要释放
       * @param path         图片路径，以jpg结尾时按JPEG压缩，否则按PNG压缩
       */
      public byte[] compressBitmap(Bitmap bitmap, boolean needRecycled, String path) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          // The format follows only the path's ending. For example, "a/b.jpg" gives JPEG, while
          // "a/b.png" or a URL ending otherwise gives PNG. Quality 100 is the highest JPEG
          // setting.
          if (path.endsWith("jpg")) {
              bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
          } else {
              bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
          }
          // Recycling happens only after compress has written the bytes, so callers passing true
          // must not touch the bitmap afterwards.
          if (needRecycled) {
              bitmap.recycle();
          }
          byte[] result = baos.toByteArray();
  
          try {
              baos.close();
          } catch (Exception e) {
              e.printStackTrace();
          }
          return result;
      }
  
      @Override
      protected void onNewIntent(Intent intent) {
          super.onNewIntent(intent);
          // The new intent replaces the stored one and is handled exactly as in onCreate.
          // appInForeground is not cleared on this path.
          setIntent(intent);
          wxApi.handleIntent(intent, this);
      }
  
      /**
       * The result is the type followed by the current time in milliseconds, for example "img"
       * plus that number. A null type yields the millisecond count alone.
       */
      private String buildTransaction(final String type) {
          return type == null ? String.valueOf(System.currentTimeMillis())
                  : type + System.currentTimeMillis();
      }
  
      /**
       * Start with execute(true) to share to the timeline or execute(false) to share to a chat.
       * shareWebpage reads timeline[0], so at least one Boolean must be passed.
       */
      public class ShareWebpageTask extends AsyncTask<Boolean, Boolean, Void> {
  
          private String description;
          private boolean thumbIsLocal;
          private String thumbPath;
          String title;
  
          public ShareWebpageTask(String title, String webpageUrl,
                                  String description, String thumbPath, boolean thumbIsLocal) {
              this.title = title;
              // The URL is stored on the activity, not on the task, which is why shareWebpage
              // reads the outer field.
              WXEntryActivity.this.webpageUrl = webpageUrl;
              this.description = description;
              this.thumbPath = thumbPath;
              this.thumbIsLocal = thumbIsLocal;
          }
  
          @Override
          protected Void doInBackground(Boolean... timeline) {
              return shareWebpage(timeline);
          }
  
          @Override
          protected void onPostExecute(Void result) {
              showResult(result);
          }
  
          protected Void shareWebpage(Boolean... timeline) {
              // Early failures are not returned. They are sent as what 300 to uiHandler, which
              // shows the text and finishes the activity.
              if(!wxApi.isWXAppInstalled()) {
                  Message msg = new Message();
                  msg.what = 300;
                  msg.obj = "你还没有安装微信客户端，请安装微信后再分享。";
                  uiHandler.sendMessage(msg);
                  return null;
              }
              // 是否分享到好友圈
              boolean isShareTimeline = timeline[0];
              // A timeline share also requires the installed client's reported API level to reach
              // the fixed threshold; chat shares skip this check.
              if (isShareTimeline
                      && wxApi.getWXAppSupportAPI() < 553779201) {
                  Message msg = new Message();
                  msg.what = 300;
                  msg.obj = "当前微信版本不支持分享到好友圈";
                  uiHandler.sendMessage(msg);
                  return null;
              }
              WXWebpageObject webpage = new WXWebpageObject();
              webpage.webpageUrl = webpageUrl;
              WXMediaMessage msg = new WXMediaMessage(webpage);
              // Timeline shares use the description as the title too; chat shares use the given
              // title.
              if (isShareTimeline) {
                  msg.title = description;
                  msg.description = description;
              } else {
                  msg.title = title;
                  msg.description = description;
              }
  
              // A null thumbPath sends the message with no thumbnail at all.
              if (thumbPath != null) {
                  // Any exception while building the thumbnail is swallowed, so the share still
                  // goes out, just without thumbData.
                  try {
                      if (thumbIsLocal) {
                          File thumbFie = new File(thumbPath);
                          // A local path that does not exist is skipped silently, with no
                          // thumbnail and no error.
                          if (thumbFie.exists()) {
                              BitmapFactory.Options opt = new BitmapFactory.Options();
                              opt.inPreferredConfig = Bitmap.Config.RGB_565;
                              long bitmapSize = thumbFie.length();
                              // Files under 3200 bytes decode at full size. Larger ones decode at
                              // half width and height, so a 50,000-byte file decodes at a quarter
                              // of the pixels before the 120×120 scaling.
                              if (bitmapSize < 400 * 8) {
                                  opt.inSampleSize = 1;
                              } else
                                  opt.inSampleSize = 2;
                              Bitmap thumbBmp = BitmapFactory.decodeFile(thumbPath, opt);
                              // Scaling to a fixed square ignores the aspect ratio. The decoded
                              // original is recycled at once, and compressBitmap recycles the
                              // scaled copy.
                              Bitmap thumbBmpDest = Bitmap.createScaledBitmap(
                                      thumbBmp, thumbSize, thumbSize, true);
                              thumbBmp.recycle();
                              msg.thumbData = compressBitmap(thumbBmpDest, true, thumbPath);
                          }
                      } else {
                          // The remote thumbnail is downloaded on this background thread.
                          URL fileUrl = new URL(thumbPath);
                          Bitmap thumbBmp = BitmapFactory
                                  .decodeStream(fileUrl.openStream());
                          Bitmap thumbBmpDest = Bitmap.createScaledBitmap(
                                  thumbBmp, thumbSize, thumbSize, true);
                          thumbBmp.recycle();
                          msg.thumbData = compressBitmap(thumbBmpDest, true, thumbPath);
                      }
                  } catch (Exception e) {
                  }
  
              }
  
              SendMessageToWX.Req req = new SendMessageToWX.Req();
              req.transaction = buildTransaction("webpage");
              req.message = msg;
              // The flag chooses the WeChat scene: timeline when true, single chat when false.
              req.scene = isShareTimeline ? SendMessageToWX.Req.WXSceneTimeline
                      : SendMessageToWX.Req.WXSceneSession;
              wxApi.sendReq(req);
              // The return value is always null; failures before this point were already reported
              // through uiHandler.
              return null;
          }
  
          /**
           * This passes the result to AsyncTask's base onPostExecute, and nothing in this class
           * reads it.
           */
          protected void showResult(Void result) {
              super.onPostExecute(result);
          }
  
          @Override
          protected void onPreExecute() {
              super.onPreExecute();
          }
      }
  
      /**
       * shareImage returns null when the request was sent and a Chinese error text otherwise. Like
       * the web-page task, it needs at least one Boolean in execute.
       */
      public class ShareImageTask extends AsyncTask<Boolean, Boolean, String> {
          private String imagePath;
          boolean fromLocal;
  
          public ShareImageTask(String url, boolean local) {
              imagePath = url;
              fromLocal = local;
          }
  
          @Override
          protected String doInBackground(Boolean... timeline) {
              return shareImage(timeline);
          }
  
          @Override
          protected void onPostExecute(String result) {
              showResult(result);
          }
  
          protected String shareImage(Boolean... timeline) {
              boolean isShareTimeline = timeline[0];
              // For a local file, WeChat receives the full image by path, and only the thumbnail
              // is decoded here.
              if (fromLocal) {
                  WXImageObject imgObj = new WXImageObject();
                  imgObj.setImagePath(imagePath);
                  WXMediaMessage msg = new WXMediaMessage();
                  msg.mediaObject = imgObj;
                  try {
                      File imgFile = new File(imagePath);
                      if (!imgFile.exists()) {
                          // A missing file returns an error before any request is sent.
                          return "图片路径不存在";
                      }
                      Bitmap bmp = null;
                      BitmapFactory.Options opt = new BitmapFactory.Options();
                      opt.inPreferredConfig = Bitmap.Config.RGB_565;
                      long bitmapSize = imgFile.length();
                      if (bitmapSize < 400 * 8) {
                          opt.inSampleSize = 1;
                      } else
                          opt.inSampleSize = 2;
                      bmp = BitmapFactory.decodeFile(imagePath, opt);
  
                      int width = bmp.getWidth();
                      int height = bmp.getHeight();
                      int thumbWidth = 0;
                      int thumbHeigth = 0;
                      // The longer side becomes 120 and the other is scaled with integer division.
                      // For example, 800×600 gives 120×(600×120/800) = 120×90, 600×800 gives
                      // 90×120, and a square image gives 120×120.
                      if (width > height) {
                          thumbWidth = thumbSize;
                          thumbHeigth = height * thumbSize / width;
                      } else if (width == height) {
                          thumbWidth = thumbSize;
                          thumbHeigth = thumbSize;
                      } else {
                          thumbWidth = width * thumbSize / height;
                          thumbHeigth = thumbSize;
                      }
  
                      Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeigth, true);
                      bmp.recycle();
                      msg.thumbData = compressBitmap(thumbBmp, true, imagePath);
                      SendMessageToWX.Req req = new SendMessageToWX.Req();
                      req.transaction = buildTransaction("img");
                      req.message = msg;
                      req.scene = isShareTimeline ? SendMessageToWX.Req.WXSceneTimeline
                              : SendMessageToWX.Req.WXSceneSession;
                      wxApi.sendReq(req);
  
                  } catch (Exception e) {
                      return "分享失败--图片处理出错";
                  }
              } else {
                  try {
                      // For a remote image, the bitmap is downloaded and saved through FileUtil.
                      // The share uses the saved file's absolute path, or the URL string itself
                      // when saving returned null.
                      WXImageObject imgObj = new WXImageObject();
                      URL fileUrl = new URL(imagePath);
                      Bitmap thumbBmp = null;
                      thumbBmp = BitmapFactory.decodeStream(fileUrl
                              .openStream());
                      File srcFile = FileUtil.saveBitmapToSdCard(thumbBmp);
                      if (srcFile != null)
                          imgObj.imagePath = srcFile.getAbsolutePath();
                      else
                          imgObj.imagePath = imagePath;
                      WXMediaMessage msg = new WXMediaMessage();
                      msg.mediaObject = imgObj;
  
                      // Unlike the local branch, this thumbnail is squeezed to a 120×120 square.
                      Bitmap thumbBmpDest = Bitmap.createScaledBitmap(
                              thumbBmp, thumbSize, thumbSize, true);
                      thumbBmp.recycle();
                      msg.thumbData = compressBitmap(thumbBmpDest, true, imagePath);
  
                      SendMessageToWX.Req req = new SendMessageToWX.Req();
                      req.transaction = buildTransaction("img");
                      req.message = msg;
                      req.scene = isShareTimeline ? SendMessageToWX.Req.WXSceneTimeline
                              : SendMessageToWX.Req.WXSceneSession;
                      wxApi.sendReq(req);
                  } catch (Exception e) {
                      // The exception's message, when present, is appended to the failure text.
                      return "分享失败"
                              + (e.getMessage() == null ? "" : e.getMessage());
                  }
  
              }
              return null;
          }
  
          protected void showResult(String result) {
              super.onPostExecute(result);
          }
  
          @Override
          protected void onPreExecute() {
              super.onPreExecute();
          }
  
      }
  }
