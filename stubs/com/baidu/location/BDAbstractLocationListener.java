/*
 * Stand-in for the Baidu location SDK (com.baidu.location): not served by the registry. The
 * listener a LocationClient reports each result to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation bdLocation);
}
