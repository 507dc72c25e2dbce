/*
 * Runs one-key login through the ShanYanManager SDK and keeps its state in boolean flags. init
 * registers two listeners: an init-result listener that decides whether login may start, and an
 * action listener that updates pageReady and sets the manager's flags on certain events.
 * startLogin must come after that init result reports success. It applies the UI configs, opens
 * the auth page and turns SDK result codes into LoginCallback calls. loginEnabled, operatorChecked
 * and checkEnabled are only stored and returned here.
 */
package com.live.android.erliaorio.login;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.core.ShanYanManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.InitResultListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.common.log.LogUtil;
import com.live.android.erliaorio.utils.CLUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginImpl implements OneKeyLoginApi {

    /**
     * Written only by the init result listener. It stays false until that result arrives, so
     * startLogin fails at once if called earlier or after a failed init.
     */
    private boolean verified = false;
    private volatile boolean pageReady = false;
    private boolean loginEnabled = false;
    private boolean operatorChecked = false;
    private boolean checkEnabled = false;

    @Override
    public void init(Context context) {
        ShanYanManager.getInstance().init(0, context.getApplicationContext(), "YOUR_APP_ID", new InitResultListener() {
            @Override
            public void onResult(int _code, String _result) {
                // Only code 1022 marks the SDK usable. Any other code leaves login blocked.
                verified = _code == 1022;
                LogUtil.log("创蓝闪验 code : " + _code + "result : " + _result);
            }
        });
        ShanYanManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void onAction(int _code, int _result, String s2) {
                // Events are matched on the pair of values. First value 2 with second value 1 sets
                // pageReady and with 0 clears it. First value 3 with second value 0 sets the flags
                // below. Any other pair changes nothing.
                if (_code == 2 && _result == 1) {
                    pageReady = true;
                }
                if (_code == 2 && _result == 0) {
                    pageReady = false;
                }
                if (_code == 3 && _result == 0) {
                    // These calls go through the manager singleton, so they change the
                    // OneKeyLoginImpl held there, which is this instance when init was reached
                    // through OneKeyLoginManager.init.
                    OneKeyLoginManager.getInstance().setCheckEnabled(true);
                    OneKeyLoginManager.getInstance().setLoginEnabled(false);
                    OneKeyLoginManager.getInstance().setOperatorChecked(false);
                    if (!OneKeyLoginManager.getInstance().isPageReady()) {
                        CLUtil.setVisibility(true);
                    }
                }
            }
        });
    }

    @Override
    public void startLogin(Context context, LoginCallback callback) {
        if (!verified) {
            callback.onFailure("一键登录初始化失败");
            return;
        }
        ShanYanManager.getInstance().setUiConfigs(null, null, CLUtil.getSYUIConfig(context));
        // Cleared before the page opens, so a true value left from an earlier page cannot be read
        // until the action listener reports on this one.
        pageReady = false;
        ShanYanManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void onResult(int _code, String _result) {
                // Only code 1000 reports the privacy check as passed. Every other code reports it
                // as not passed.
                if (1000 == _code) {
                    callback.onPrivacyChecked(true);
                } else {
                    callback.onPrivacyChecked(false);
                }
            }
        }, new OneKeyLoginListener() {

            @Override
            public void onResult(int _code, String _result) {
                if (1011 == _code) {//用户点击授权页返回
                    Log.e("VVV", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                    callback.onFailure("取消一键登录");
                } else if (1000 == _code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + _code);
                    // The result is parsed as JSON and its token string is forwarded. For example,
                    // {"token":"abc"} gives onSuccess(1000, "abc"). A body with no token key, or
                    // one that is not JSON, reaches the catch and reports a failure with the raw
                    // result appended.
                    try {
                        JSONObject obj = new JSONObject(_result);
                        String token = obj.getString("token");
                        callback.onSuccess(_code, token);
                    } catch (JSONException e) {
                        callback.onFailure("点击登陆token转换失败 " + _result);
                    }
                } else {
                    Log.e("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                    callback.onFailure("点击登陆获取token失败");
                }
            }
        });
    }

    @Override
    public boolean isPageReady() {
        return pageReady;
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        this.loginEnabled = enabled;
    }

    @Override
    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    @Override
    public void setOperatorChecked(boolean checked) {
        this.operatorChecked = checked;
    }

    @Override
    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    @Override
    public boolean isOperatorChecked() {
        return operatorChecked;
    }

    @Override
    public void setCheckEnabled(boolean checked) {
        this.checkEnabled = checked;
    }
}
