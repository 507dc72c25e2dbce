/*
 * Wraps a Baidu LocationClient as a one-shot request for a high-accuracy fix with GPS, bd09ll
 * coordinates and address lookup. After construction, start() begins locating. The listener passes
 * the first fix to the callback and then stops the client.
 */
package com.live.android.erliaorio.location;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.live.android.erliaorio.app.ErliaoApplication;

/**
 * 定位工具类
 */
public class LocationHelper {

	private LocationClient client;
	private LocationCallback callback;

	public LocationHelper(ErliaoApplication applicationContext, LocationCallback callback) {
		this.callback = callback;
		client = new LocationClient(applicationContext);
		setLocationOption();
		// The listener field's initializer runs before this constructor body, so the listener is
		// non-null when it is registered here.
		client.registerLocationListener(listener);
	}

	private BDAbstractLocationListener listener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			Log.d("BLocation", "onReceiveLocation: "+bdLocation.toString());
			callback.onLocationReceived(bdLocation);
			// Stopping after the first result makes each start() give one callback, which runs
			// before the stop.
			client.stop();//关闭
		}
	};

	/**
	 * 开启定位
	 */
	public void start(){
		client.start();
	}

	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);                //打开gps
		option.setCoorType("bd09ll");           //设置坐标类型
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setEnableSimulateGps(false);
		client.setLocOption(option);
	}

}
