/*
 * Drives the Wi-Fi screen reached from the main screen's smart spider button, with the phone
 * fixture supplying the current network, scan results and Wi-Fi state. Helpers read the scan list
 * back as text: rows renders each list child as "SSID drawable-name lock|open", row finds one
 * child by SSID, and connectTo clicks that child's button. Broadcasts sent to phone.app are
 * followed by PhoneStandIn.idle() before the screen is checked. The last test goes through
 * PermissionActivity to check the location request and the settings intent sent after a refusal.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretix.controller.permission.PermissionActivity;
import com.jalretix.controller.ui.smartspider.SmartSpiderFragment;
import com.jalretix.controller.utils.PrivacyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Wi-Fi screen, joining a network and the location permission. */
public class WifiScreenTest extends AppTest {

    private void openWifiScreen() {
        mainScreen();
        tap(R.id.btn_img_smart_spider);
    }

    /**
     * Gives the name of the drawable resource an ImageView was created from, such as
     * ic_wifi_level_3, through Robolectric's shadow. Any other view type throws
     * ClassCastException.
     */
    private static String image(View view) {
        return view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
    }

    /** Each scan row as "SSID level lock-or-open". */
    private List<String> rows() {
        ListView list = (ListView) view(R.id.wifi_scan_content);
        List<String> rows = new ArrayList<>();
        // Only the children the ListView has laid out are visited, so rows scrolled out of view
        // are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView ssid = row.findViewById(R.id.wifi_scan_item_ssid);
            // Children without an SSID text view are skipped.
            if (ssid == null) continue;
            rows.add(ssid.getText() + " " + image(row.findViewById(R.id.wifi_scan_item_level)) + " "
                    + (row.findViewById(R.id.wifi_scan_item_lock).getVisibility() == View.VISIBLE ? "lock" : "open"));
        }
        return rows;
    }

    private View row(String ssid) {
        ListView list = (ListView) view(R.id.wifi_scan_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.wifi_scan_item_ssid);
            if (text != null && text.getText().toString().equals(ssid)) return list.getChildAt(i);
        }
        // Fails the test, naming the SSID that has no row.
        throw new AssertionError("no row " + ssid);
    }

    private void connectTo(String ssid) {
        row(ssid).findViewById(R.id.wifi_scan_item_btn).performClick();
        // phone.follow() runs after the click so that whatever the click started is in place
        // before the caller checks.
        phone.follow();
    }

    @Test
    public void showsTheCurrentNetworkAndTheScanThenGoesOnToTheProduct() {
        openWifiScreen();
        assertEquals(View.VISIBLE, view(R.id.my_wifi_card).getVisibility());
        assertEquals(PhoneStandIn.SSID, text(R.id.my_wifi_ssid_text));
        // The current network's signal is drawn at level 3.
        assertEquals("ic_wifi_level_3", image(view(R.id.my_wifi_level_img)));
        // Rows keep scan order; the open network has no lock and the secured one does.
        assertEquals(List.of("Cafe ic_wifi_level_2 open", "Office ic_wifi_level_1 lock"), rows());
        // With Wi-Fi on and results present, the tip text and the open-Wi-Fi button are both
        // hidden.
        assertEquals(View.GONE, view(R.id.wifi_scan_tips_text).getVisibility());
        assertEquals(View.GONE, view(R.id.open_wifi_btn).getVisibility());
        tap(R.id.my_wifi_btn);
        assertTrue(shownFragment() instanceof SmartSpiderFragment);
    }

    @Test
    public void withWifiOffItOffersToOpenIt() {
        openWifiScreen();
        phone.wifiManager.setWifiEnabled(false);
        // The state change is announced and idled through so the screen reacts before the checks.
        phone.announceWifi();
        PhoneStandIn.idle();
        assertEquals(View.VISIBLE, view(R.id.open_wifi_btn).getVisibility());
        assertEquals("Wi-Fi is off", text(R.id.wifi_scan_tips_text));
        // The scan list is emptied while Wi-Fi is off.
        assertEquals(Collections.emptyList(), rows());
        tap(R.id.open_wifi_btn);
        // The button itself turns Wi-Fi back on.
        assertTrue(phone.wifiManager.isWifiEnabled());
    }

    @Test
    public void anEmptyScanSaysNoWifiIsNear() {
        openWifiScreen();
        // An empty result list is delivered through the scan-results broadcast, as a real scan
        // would deliver it.
        shadowOf(phone.wifiManager).setScanResults(new ArrayList<>());
        phone.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        PhoneStandIn.idle();
        assertEquals("There is no Wi-Fi near you", text(R.id.wifi_scan_tips_text));
    }

    @Test
    public void anOpenNetworkIsJoinedAtOnceAndASecuredOneAsksForItsPassword() {
        openWifiScreen();
        connectTo(PhoneStandIn.OPEN_SSID);
        WifiConfiguration open = saved(PhoneStandIn.OPEN_SSID);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // An open network is saved with key management NONE and enabled at once, without a dialog.
        assertEquals(open.networkId, (int) shadowOf(phone.wifiManager).getLastEnabledNetwork().first);

        connectTo(PhoneStandIn.SECURED_SSID);
        // A secured network opens the password dialog titled with its SSID.
        assertEquals(PhoneStandIn.SECURED_SSID, text(R.id.wifi_connect_password_title));
        EditText password = (EditText) view(R.id.wifi_connect_password_edit);
        tap(R.id.wifi_connect_password_show_btn);
        // The first tap shows the password as visible text and swaps the icon; the second tap
        // swaps the icon back.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals("ic_xianshi", image(view(R.id.wifi_connect_password_show_btn)));
        tap(R.id.wifi_connect_password_show_btn);
        assertEquals("ic_yincang", image(view(R.id.wifi_connect_password_show_btn)));
        password.setText("secret12");
        tap(R.id.wifi_connect_password_confirm_btn);
        // The password is stored wrapped in double quotes.
        assertEquals("\"secret12\"", saved(PhoneStandIn.SECURED_SSID).preSharedKey);
    }

    @Test
    public void aSupplicantErrorShowsAToast() {
        openWifiScreen();
        phone.app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1));
        PhoneStandIn.idle();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        phone.app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 2));
        PhoneStandIn.idle();
        assertEquals("Could not connect to the network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsAskedForAndARefusalOpensTheAppSettings() {
        PrivacyUtil.setSharedPrivacy(phone.app);
        // The agreement is stored and Wi-Fi is reported connected before the main screen launches.
        phone.wifiConnected();
        phone.launch(MainActivity.class);
        tap(R.id.free_hoist_btn);
        // Tapping free hoist puts a PermissionActivity on top that asks only for fine location.
        PermissionActivity asking = (PermissionActivity) phone.top();
        String[] permissions = asking.getIntent().getStringArrayExtra(PermissionActivity.KEY_PERMISSIONS);
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION), List.of(permissions));
        // The refusal is fed in with request code 100.
        asking.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        phone.follow();
        // The last intent sent outside the app opens this package's app-details settings page.
        Intent settings = phone.outsideIntents.get(phone.outsideIntents.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.jalretix.controller", settings.getDataString());
        // The main screen is still on top after the refusal.
        assertTrue(phone.top() instanceof MainActivity);
    }
}
