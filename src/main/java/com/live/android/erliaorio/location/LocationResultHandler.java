/*
 * Asks for one location fix, caches the city in user preferences and reports the coordinates to
 * the server. requestLocation builds a LocationHelper with this object as its callback. On a
 * failed fix, onLocationReceived stores a fallback city and sends nothing. Otherwise it saves the
 * real city and posts uid, loginKey, city, longitude and latitude to the position-update URL. The
 * two response callbacks have empty bodies, so the server's result and errors have no effect.
 */
package com.live.android.erliaorio.location;

import com.baidu.location.BDLocation;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;

import java.util.HashMap;

public class LocationResultHandler implements LocationCallback, ResponseListener {
    /**
     * 开启定位
     */
    public void requestLocation(){
        LocationHelper locationHelper = new LocationHelper(ErliaoApplication.getInstance(), this);
        locationHelper.start();
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation) {
        // A null result, or a longitude or latitude equal to Double.MIN_VALUE, counts as a
        // failure. Then only the placeholder city "火星" is written.
        if (bdLocation == null || bdLocation.getLongitude() == Double.MIN_VALUE || bdLocation.getLatitude() == Double.MIN_VALUE){
            //定位失败
            UserInfoSharedPreference.saveUserInfoString(ErliaoApplication.getInstance(), "city", "火星");
            return;
        }
        double longitude = bdLocation.getLongitude();
        double latitude = bdLocation.getLatitude();
        String city = bdLocation.getCity();
        UserInfoSharedPreference.saveUserInfoString(ErliaoApplication.getInstance(), "city", city);
        //发送经纬度
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(this, ApiUrls.updatePositionUrl, 1018);
        HashMap<String, Object> params = new HashMap<>();
        // When nothing is stored, uid is sent as 0 and loginKey as an empty string.
        params.put("uid", UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(), "uid", 0L));
        params.put("loginKey", UserInfoSharedPreference.getUserInfoString(ErliaoApplication.getInstance(), "loginKey", ""));
        params.put("city", city);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        apiResponseHandler.sendRequest(params, 0, city);
    }

    @Override
    public void handleResult(Object result, Object response, Object tag, Object extra, int code, int type, int index, int flag) {

    }

    @Override
    public void handleErrorInfo(String message, Object tag, int code, int type, int index, int flag) {

    }
}
