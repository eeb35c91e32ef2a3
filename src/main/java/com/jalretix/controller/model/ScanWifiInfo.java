/*
 * An immutable copy of one Wi-Fi scan result, with the signal converted through
 * WifiUtil.rssi2Level and the security type taken from WifiUtil.getType; frequency and timestamp
 * are copied unchanged.
 */
package com.jalretix.controller.model;

import android.net.wifi.ScanResult;

import com.jalretix.controller.utils.WifiUtil;

public class ScanWifiInfo {

    public final String SSID;
    public final String BSSID;
    public final int level;
    public final WifiUtil.WifiType type;
    public final int frequency;
    public final long timestamp;

    public ScanWifiInfo(ScanResult scanResult){
        SSID = scanResult.SSID;
        BSSID = scanResult.BSSID;
        // level holds the converted value, not the raw dBm reading from ScanResult.level.
        level = WifiUtil.rssi2Level(scanResult.level);
        type = WifiUtil.getType(scanResult);
        frequency = scanResult.frequency;
        timestamp = scanResult.timestamp;
    }

    @Override
    public String toString() {
        return "MyScanWifi{" +
                "SSID='" + SSID + '\'' +
                ", BSSID='" + BSSID + '\'' +
                ", level=" + level +
                ", lockType=" + type +
                ", frequency=" + frequency +
                ", timestamp=" + timestamp +
                '}';
    }
}
