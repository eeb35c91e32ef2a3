/*
 * Forwards Android's Wi-Fi broadcasts into WifiConnectViewModel. start stores the view model and
 * registers for four actions, onReceive writes each one into the matching view-model field or asks
 * the view model to read scan results, and stop unregisters. start must come before any broadcast,
 * since onReceive uses the stored view model.
 */
package com.jalretix.controller.ui.wificonnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi screen's view model current from Android's Wi-Fi broadcasts. The Wi-Fi state and
 * network state are sticky, so both arrive as soon as the receiver is registered.
 */
public class WifiConnectStateReceiver extends BroadcastReceiver {
    /**
     * Set by start and read on every broadcast.
     */
    private WifiConnectViewModel mViewModel;

    public void start(Context context, WifiConnectViewModel viewModel) {
        // Assigned before registering, because the sticky Wi-Fi and network state broadcasts can
        // arrive right after registration and onReceive dereferences it.
        mViewModel = viewModel;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        context.registerReceiver(this, filter);
    }

    public void stop(Context context) {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so stop must follow a start.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // WIFI_STATE_UNKNOWN is used when the intent carries no state extra.
            mViewModel.wifiState.setValue(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A network broadcast without NetworkInfo leaves the last network state unchanged.
            if (networkInfo != null) {
                mViewModel.networkState.setValue(networkInfo.getState());
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Scan results are not carried in the intent, so the view model is given the
            // WifiManager and reads them itself.
            mViewModel.getScanResults((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            // -1 is written when the broadcast has no error code, so every supplicant change
            // overwrites the previous error value.
            mViewModel.extraSupplicantError.setValue(intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1));
        }
    }
}
