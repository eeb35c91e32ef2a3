package com.jalretix.controller.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Addresses of this phone on its network: its own Wi-Fi address and the broadcast address that the
 * UDP server announces it to.
 */
public class NetworkUtil {

    /**
     * WifiInfo keeps an IPv4 address as an int with the lowest byte first, so 0x0100007F is
     * "127.0.0.1".
     */
    public static String intIP2String(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The IPv4 broadcast address of the first interface that is up, is not loopback and has one, or
     * null when there is none.
     */
    public static String getBroadcast() throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                InetAddress broadcast = address.getBroadcast();
                if (broadcast != null) {
                    return broadcast.getHostAddress();
                }
            }
        }
        return null;
    }

    public static String getIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return intIP2String(wifiManager.getConnectionInfo().getIpAddress());
    }
}
