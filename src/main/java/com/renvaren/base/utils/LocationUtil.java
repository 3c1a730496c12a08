/*
 * Wraps the AMap location client. startLocate creates and starts a client with this object as its
 * listener, and onLocationChanged hands each successful fix to the registered ILocationCallBack.
 * Updates repeat every 2000 ms until a fix with non-zero latitude and longitude arrives or an
 * error is reported, and either of these stops the client. The callback must be set before the
 * first successful fix, because it is called without a null check, and stopMapLocation needs
 * startLocate to have run first because it reads the client field.
 */
package com.renvaren.base.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtil implements AMapLocationListener {
    private AMapLocationClient aMapLocationClient;

    //声明clientOption对象
    private AMapLocationClientOption clientOption;

    public void startLocate(Context mContext) {
        aMapLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        aMapLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        clientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        clientOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
        clientOption.setOnceLocation(false);//设置是否只定位一次,默认为false
        clientOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为强制刷新
        clientOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
        clientOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
        //给定位客户端对象设置定位参数
        aMapLocationClient.setLocationOption(clientOption);
        //启动定位
        aMapLocationClient.startLocation();
    }

    public void setLocationCallBack(ILocationCallBack iLocationCallBack) {
        this.callBack = iLocationCallBack;
    }

    private ILocationCallBack callBack;

    public interface ILocationCallBack {
        void callBack(String fullAddress, double latitude, double longitude, AMapLocation aMapLocation, String city);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String country = amapLocation.getCountry();
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                String district = amapLocation.getDistrict();
                String street = amapLocation.getStreet();
                double latitude = amapLocation.getLatitude();
                double longitude = amapLocation.getLongitude();
                // The parts are joined with no separators, and any null part would appear as the
                // text "null".
                String fullAddress = country + province + city + district + street;
                callBack.callBack(fullAddress, latitude, longitude, amapLocation, city);
                // If either coordinate is exactly 0, the client keeps running and the callback
                // fires again on the next update.
                if (latitude != 0 && longitude != 0)
                    stopMapLocation();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("地址", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On an error the client stops and the callback is not told.
                stopMapLocation();
            }
        }
    }

    /**
     * 停止定位监听这里没有激活就不需要取消
     */
    public void stopMapLocation() {
        //停止定位
        if (aMapLocationClient.isStarted()) {
            aMapLocationClient.stopLocation();
        }
    }
}
