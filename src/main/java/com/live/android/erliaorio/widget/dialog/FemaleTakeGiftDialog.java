/*
 * Shows a full-screen dialog that, as soon as it is created, requests the daily free gift for the
 * stored user and shows the returned gift's name, count and image. The reply comes in through
 * handleResult from ResponseListener, is packed into a Message and handled by TakeGiftHandler,
 * which parses the JSON and fills the views. The two image views and the box pass a fixed message
 * to the application's handleScheme, and the two images also dismiss the dialog. On dismiss the
 * "FEMALE_TAKE_GIFT" preference is set to 0.
 */
package com.live.android.erliaorio.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FemaleTakeGiftDialog extends BaseNiceDialog implements ResponseListener {

    public static FemaleTakeGiftDialog get() {
        FemaleTakeGiftDialog dialog = new FemaleTakeGiftDialog();
        return dialog;
    }

    private TextView tv_gift_name;
    private ImageView iv_get, iv_take_gift;
    private GiftInfo giftInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.full_screen_dialog, initTheme());
        // The request is sent once per creation, before convertView has bound the views that its
        // reply fills.
        requestTakeGift();

        setDimAmount(0.8f);
        // Touches outside the dialog do not close it, so the two gift images are the in-dialog way
        // to dismiss.
        setOutCancel(false);
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        tv_gift_name = holder.getView(R.id.tv_gift_name);
        iv_get = holder.getView(R.id.iv_get);
        iv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErliaoApplication.getInstance().handleScheme("每日免费礼物领取成功，快点去赠送吧~~");
                dismiss();
            }
        });
        iv_take_gift = holder.getView(R.id.iv_take_gift);
        iv_take_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErliaoApplication.getInstance().handleScheme("每日免费礼物领取成功，快点去赠送吧~~");
                dismiss();
            }
        });
        holder.getView(R.id.fl_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ErliaoApplication.getInstance().handleScheme("领取免费礼物成功，请到礼物背包查看~~");
            }
        });

        // This listener on the inner Dialog and onDismiss below both write 0 to
        // "FEMALE_TAKE_GIFT".
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SharedPreferencesUtil.saveData(getContext(), "FEMALE_TAKE_GIFT", 0);
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The dismiss can arrive after the fragment is detached (host destroyed while the dialog
        // shows), when getContext() is null; the application context is always there.
        SharedPreferencesUtil.saveData(ErliaoApplication.getInstance(), "FEMALE_TAKE_GIFT", 0);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_female_take_gift;
    }

    private void requestTakeGift() {
        ApiResponseHandler responseHandler = new ApiResponseHandler(this,
                ApiUrls.everydayGiftUrl, 2074);
        HashMap<String, Object> params = new HashMap<>();
        // Without a stored login the key falls back to an empty string and the uid to 0, and both
        // are sent as they are.
        String loginKey = UserInfoSharedPreference.getUserInfoString(ErliaoApplication.getInstance(), "loginKey", "");
        long uid = UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(), "uid", 0L);
        params.put("loginKey", loginKey);
        params.put("uid", uid);
        responseHandler.sendRequest(params, 0, null);
    }

    /**
     * Created with the fragment, so the Handler is bound to the looper of the thread that
     * constructs the dialog.
     */
    private final TakeGiftHandler handler = new TakeGiftHandler(this);

    @Override
    public void handleResult(Object ts, Object ts1, Object ts2, Object ts3, final int requstCode, int id, int arg2, int arg3) {
        Message message = Message.obtain();
        message.what = requstCode;
        message.obj = ts;
        message.arg2 = arg2;
        message.arg1 = id;
        handler.sendMessage(message);
    }

    public void logOutError(Object o, Object o1, Object o2) {

    }

    @Override
    public void handleErrorInfo(String ts, Object ts1, int id, int arg2, int arg3, int arg4) {

    }

    /**
     * The weak reference only lets the handler stop once the dialog has been collected;
     * message.what is not checked, so every message is parsed as a gift reply.
     */
    private class TakeGiftHandler extends Handler {
        private WeakReference<FemaleTakeGiftDialog> dialogRef;

        public TakeGiftHandler(FemaleTakeGiftDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            FemaleTakeGiftDialog dialog = dialogRef.get();
            if (dialog == null)
                return;
            try {
                // Expects a JSON object with giftName, giftNum and giftImg; for
                // "giftName":"Rose","giftNum":3 the label reads "Rose x3". Bad JSON or a missing
                // key throws JSONException, which is printed and leaves the views unchanged.
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                String giftName = jsonObject.getString("giftName");
                int giftNum = jsonObject.getInt("giftNum");
                String giftImgUrl = jsonObject.getString("giftImg");
                tv_gift_name.setText(giftName + " x" + giftNum);
                // The placeholder shows until the image loads; Glide is given the application
                // context, not the dialog.
                Glide.with(ErliaoApplication.getInstance()).load(giftImgUrl).placeholder(R.drawable.btn_male_sele).into(iv_take_gift);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
