/*
 * Connects the device to Wi-Fi through WifiManager and uses dialogs to ask the user for input. The
 * no-argument connect() reads the SSID and password from an add dialog. connect(ssid, type) asks
 * for a password only when the type needs one. Both first look for a saved network with that SSID
 * and, if one exists, ask whether to reuse its network ID or to remove it and add it again. New
 * networks go through createWifiConfig, addNetwork and enableNetwork, and each failure becomes an
 * Exception whose message is shown in a modal dialog. Static helpers classify a scan result's
 * security and map signal strength to a level.
 */
package com.jalretix.controller.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.jalretix.controller.R;
import com.jalretix.controller.ui.dialog.ModalDialog;
import com.jalretix.controller.ui.wificonnect.WifiConnectAddDialog;
import com.jalretix.controller.ui.wificonnect.WifiConnectPasswordDialog;

import java.util.List;

public class WifiUtil {
    private static final String TAG = WifiUtil.class.getSimpleName();

    /**
     * The add dialog only yields NO_PASSWORD or WPA; WEP comes only from getType.
     */
    public enum WifiType {
        NO_PASSWORD,
        WEP,
        WPA,
    }
    /**
     * Returned by rssi2Level, from worst (0) to best (3).
     */
    public static final int LEVEL_POOR       = 0;
    public static final int LEVEL_FAIR       = 1;
    public static final int LEVEL_GOOD       = 2;
    public static final int LEVEL_EXCELLENT  = 3;

    /**
     * Taken from the application context, while mContext is kept for string resources, dialogs and
     * starting the settings screen.
     */
    private final WifiManager mWifiManager;
    private final Context mContext;

    public WifiUtil(Context context) {
        mContext = context;
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * addNetwork returns -1 when it rejects a configuration, so that value becomes an Exception.
     * The enableNetwork result is only logged: a false return throws nothing.
     */
    private void connect(int networkID) throws Exception{
        Log.d(TAG, "connect networkID=" + networkID);
        if(networkID == -1)
            throw new Exception(mContext.getString(R.string.add_network_failed));

        boolean enabled = mWifiManager.enableNetwork(networkID, true);
        Log.d(TAG, "enableNetwork=" + enabled);
    }

    private void connect(WifiConfiguration config) throws Exception {
        // Any ID addNetwork gives back, -1 on failure included, goes to connect(int), which turns
        // -1 into an error.
        connect(mWifiManager.addNetwork(config));
    }

    public void connect() {
        WifiConnectAddDialog.newInstance(mContext).show((ssid, pwd, noPwd) -> {
            // If the user gives a password, WPA is assumed.
            WifiType type = noPwd ? WifiType.NO_PASSWORD : WifiType.WPA;

            // Saved networks are matched by SSID, so an SSID saved earlier leads to the
            // reuse-or-replace choice rather than being added twice.
            WifiConfiguration wifiConfig = existConfig(ssid);
            if(wifiConfig == null) {
                try {
                    connect(ssid, pwd, type);
                } catch (Exception e) {
                    showError(e);
                }
            }
            else{
                ModalDialog.newInstance(mContext).setTitle(mContext.getString(R.string.tips))
                        .setContent(mContext.getString(R.string.direct_connection)).setConfirmText(mContext.getString(R.string.connect))
                        .show(isDirect -> {
                            // Confirming reuses the saved entry's networkId. Any other answer
                            // removes the saved entry and adds a new one with the password just
                            // typed.
                            if(isDirect) {
                                try {
                                    connect(wifiConfig.networkId);
                                } catch (Exception e) {
                                    showError(e);
                                }
                            }
                            else{
                                try {
                                    removeConfig(ssid);
                                    connect(ssid, pwd, type);
                                } catch (Exception e) {
                                    // If removal or re-adding fails, the error dialog has no
                                    // cancel, and confirming opens the system Wi-Fi settings
                                    // screen.
                                    ModalDialog.newInstance(mContext).setTitle(mContext.getString(R.string.tips))
                                            .setContent(e.getMessage()).setShowCancel(false)
                                            .show(confirmed -> mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                                }
                            }
                        });
            }
        });
    }

    // 要连接的SSID
    // 热点的加密类型
    public void connect(String ssid, WifiType type){
        // A saved entry leads to the same reuse-or-replace choice as connect().
        WifiConfiguration wifiConfig = existConfig(ssid);
        if(wifiConfig != null){
            ModalDialog.newInstance(mContext).setTitle(mContext.getString(R.string.tips))
                    .setContent(mContext.getString(R.string.direct_connection)).setConfirmText(mContext.getString(R.string.connect))
                    .show(isDirect -> {
                        if(isDirect) {
                            try {
                                connect(wifiConfig.networkId);
                            } catch (Exception e) {
                                showError(e);
                            }
                        }
                        else{
                            try {
                                removeConfig(ssid);
                                // Calls this method again after removal. existConfig then finds
                                // nothing, so for "Lab" with WPA the flow moves on to the password
                                // prompt.
                                connect(ssid, type);
                            } catch (Exception e) {
                                ModalDialog.newInstance(mContext).setTitle(mContext.getString(R.string.tips))
                                        .setContent(e.getMessage()).setShowCancel(false)
                                        .show(confirmed -> mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                            }
                        }
                    });
        } else if(type == WifiType.NO_PASSWORD) { // 无密码, 直接连接
            try {
                connect(ssid, "", type);
            } catch (Exception e) {
                showError(e);
            }
        } else {
            // The prompt is titled with the SSID, and the password entered is passed straight to
            // the private connect.
            WifiConnectPasswordDialog.newInstance(mContext).setTitle(ssid).show(password -> {
                try{
                    connect(ssid, password, type);
                } catch (Exception e) {
                    showError(e);
                }
            });
        }
    }

    // 要连接的SSID
    // 热点的密码
    // 热点的加密类型
    private void connect(String ssid, String password, WifiType type) throws Exception {
        // The configuration is built before the length check, but it is only handed to addNetwork
        // once the check passes.
        WifiConfiguration wifiConfig = createWifiConfig(ssid, password, type);
        // A WPA password must be at least 8 characters. For example, "1234567" is rejected before
        // addNetwork is called. A WEP key is 5 or 13 characters, so it is left to addNetwork.
        if(type == WifiType.WPA && password.length() < 8){
            throw new Exception(mContext.getString(R.string.password_len_tips));
        }
        connect(wifiConfig);
    }

    /**
     * Every bit set is cleared first, so only the flags of the chosen type are set. SSID and keys
     * are wrapped in double quotes, which WifiConfiguration reads as plain text rather than hex:
     * "Lab" is stored as "\"Lab\"".
     */
    public WifiConfiguration createWifiConfig(String ssid, String pwd, WifiType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + ssid + "\"";
        // 无密码情况
        if (type == WifiType.NO_PASSWORD) {
            // Open network: key management NONE with an empty WEP key slot.
            config.wepKeys[0] = "";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiType.WEP) { // WEP加密
            // WEP: shared-key authentication, the key in slot 0 as the transmit key, and all four
            // group ciphers allowed.
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiType.WPA) { // WPA加密
            // WPA: a PSK with both TKIP and CCMP allowed for group and pairwise ciphers. Only this
            // branch sets status to ENABLED.
            config.preSharedKey = "\"" + pwd + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    private WifiConfiguration existConfig(String SSID) {
        // Needs location/Wi-Fi permissions at runtime, hence the lint suppression.
        @SuppressLint("MissingPermission") List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        // The platform gives no list while Wi-Fi is off.
        if (configuredNetworks == null) return null;
        for (WifiConfiguration wifiConfig : configuredNetworks) {
            // Compares against the quoted form because saved SSIDs keep their quotes. The first
            // match is returned and entries with a null SSID are skipped.
            if (wifiConfig.SSID != null && wifiConfig.SSID.equals("\"" + SSID + "\"")) {
                Log.d(TAG, "SSID = " + wifiConfig.SSID + " exist");
                return wifiConfig;
            } else {
                Log.d(TAG, "SSID = " + wifiConfig.SSID + " notExist");
            }
        }
        return null;
    }


    /**
     * Does nothing when no saved entry matches. It throws only when removeNetwork refuses, with a
     * message that callers show to the user.
     */
    public void removeConfig(String SSID) throws Exception{
        WifiConfiguration wifiConfig = existConfig(SSID);
        if(wifiConfig != null){
            boolean result = mWifiManager.removeNetwork(wifiConfig.networkId);
            Log.d(TAG, "removeConfig = " + result);
            if(!result){
                throw new Exception(mContext.getString(R.string.add_wifi_cancel_saving));
            }
        }
    }

    /**
     * The dialog has no cancel button and no confirm callback, so it only shows the message.
     */
    private void showError(Exception e){
        ModalDialog.newInstance(mContext).setTitle(mContext.getString(R.string.tips))
                .setContent(e.getMessage()).setShowCancel(false)
                .show(null);
    }

    /**
     * WPA is tested before WEP, so any string containing "WPA" (for example
     * "[WPA2-PSK-CCMP][ESS]") counts as WPA. An empty capability string gives NO_PASSWORD.
     */
    public static WifiType getType(ScanResult result){
        String capabilities = result.capabilities;
        if(capabilities.contains("WPA")){
            return WifiUtil.WifiType.WPA;
        } else if(capabilities.contains("WEP")) {
            return WifiUtil.WifiType.WEP;
        }
        return WifiUtil.WifiType.NO_PASSWORD;
    }

    public static int rssi2Level(int rssi){
        // The ranges are 0 to -55 for EXCELLENT, -56 to -80 for GOOD, and -81 to -100 for FAIR.
        // Positive values or values below -100 give LEVEL_POOR. For example, -60 maps to
        // LEVEL_GOOD (2).
        if(rssi <= 0 && rssi >= -55)
            return LEVEL_EXCELLENT;
        else if(rssi < -55 && rssi >= -80)
            return LEVEL_GOOD;
        else if(rssi < -80 && rssi >= -100)
            return LEVEL_FAIR;
        return LEVEL_POOR;
    }

}
