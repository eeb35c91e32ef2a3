/*
 * A snapshot of the current Wi-Fi connection, read once in the constructor from WifiManager; it
 * does not follow later connection changes.
 */
package com.jalretix.controller.model;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalretix.controller.utils.NetworkUtil;
import com.jalretix.controller.utils.WifiUtil;

public class MyWifiInfo{
    public String SSID;
    public String BSSID;
    public final String ipAddress;
    public int level;

    public MyWifiInfo(WifiManager wifiManager){
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID wraps UTF-8 names in double quotes, so a quoted Home becomes Home; every quote
        // character is removed.
        SSID = info.getSSID().replace("\"","");
        BSSID = info.getBSSID();
        ipAddress = NetworkUtil.intIP2String(info.getIpAddress());
        level = WifiUtil.rssi2Level(info.getRssi());
    }

    @Override
    public String toString() {
        return "MyWifiInfo{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", level=" + level +
                '}';
    }
}
