/*
 * Holds the Wi-Fi screen's LiveData: current network info, scan list, wifi state, network state
 * and supplicant error code. They are public, so other code can set them while the fragment
 * observes them. The methods here use setValue, so they must run on the main thread.
 */
package com.jalretix.controller.ui.wificonnect;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.model.MyWifiInfo;
import com.jalretix.controller.model.ScanWifiInfo;
import com.jalretix.controller.ui.freehoist.FreeHoistFragment;
import com.jalretix.controller.ui.smartspider.SmartSpiderFragment;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectViewModel extends ViewModel {
    private static final String TAG = WifiConnectViewModel.class.getSimpleName();
    public final MutableLiveData<MyWifiInfo> myWifiInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ScanWifiInfo>> myWifiScanList = new MutableLiveData<>();
    public final MutableLiveData<Integer> wifiState = new MutableLiveData<>();
    public final MutableLiveData<NetworkInfo.State> networkState = new MutableLiveData<>();
    public final MutableLiveData<Integer> extraSupplicantError = new MutableLiveData<>();

    public void openWifi(WifiManager wifiManager){
        wifiManager.setWifiEnabled(true);
    }

    public void getWifiInfo(WifiManager wifiManager) {
        myWifiInfo.setValue(new MyWifiInfo(wifiManager));
    }

    /**
     * Gives an empty list while wifiState is disabled, which the fragment shows as the wifi-off
     * tip. Otherwise it wraps each ScanResult in a ScanWifiInfo, in the order returned, with no
     * filtering or merging of duplicates.
     */
    public void getScanResults(WifiManager wifiManager) {
        if (wifiState.getValue() == WifiManager.WIFI_STATE_DISABLED) {
            myWifiScanList.setValue(new ArrayList<ScanWifiInfo>());
            return;
        }
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        Log.d(TAG, "scanResultLen=" + scanResultList.size());
        ArrayList<ScanWifiInfo> scanWifiInfos = new ArrayList<>();
        for (ScanResult scanResult : scanResultList) {
            scanWifiInfos.add(new ScanWifiInfo(scanResult));
        }
        myWifiScanList.setValue(scanWifiInfos);
    }

    /**
     * Each call hands a new fragment to MainActivity.showFragment.
     */
    public void toFreeHoist(MainActivity mainActivity) {
        mainActivity.showFragment(new FreeHoistFragment());
    }

    public void toSmartSpider(MainActivity mainActivity) {
        mainActivity.showFragment(new SmartSpiderFragment());
    }
}
