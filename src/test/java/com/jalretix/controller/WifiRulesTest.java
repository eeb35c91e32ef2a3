/*
 * Checks WifiUtil and NetworkUtil rules, first as plain conversions over tables of inputs and then
 * through the connect dialogs on a fresh main screen. The dialog flows are driven by tapping
 * buttons. The outcome is read back through saved(), which gives the stored configuration for an
 * SSID or null, and through modalText(), which gives the confirmation dialog's message.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalretix.controller.ui.dialog.ModalDialog;
import com.jalretix.controller.ui.wificonnect.WifiConnectAddDialog;
import com.jalretix.controller.ui.wificonnect.WifiConnectPasswordDialog;
import com.jalretix.controller.utils.NetworkUtil;
import com.jalretix.controller.utils.WifiUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowScanResult;

/** The rules joining a network rests on: signal bands, security types, passwords, saved networks. */
public class WifiRulesTest extends AppTest {

    @Test
    public void signalLevelsFollowTheirBands() {
        // Each pair is {rssi, expected level}, and the pairs sit on both sides of each boundary.
        // -55 gives 3 and -56 gives 2; -80 gives 2 and -81 gives 1; -100 gives 1 and -101 gives 0.
        // A positive 1 gives 0 while 0 gives 3.
        int[][] bands = {{1, 0}, {0, 3}, {-55, 3}, {-56, 2}, {-80, 2}, {-81, 1}, {-100, 1}, {-101, 0}};
        // The rssi goes into the failure message, so a failing pair names itself.
        for (int[] band : bands) assertEquals("rssi " + band[0], band[1], WifiUtil.rssi2Level(band[0]));
    }

    @Test
    public void securityTypeComesFromTheCapabilities() {
        // WPA wins when both WPA2 and WEP appear. A string with neither, like [ESS], counts as an
        // open network.
        assertEquals(WifiUtil.WifiType.WPA, WifiUtil.getType(ShadowScanResult.newInstance("a", "b", "[WPA2-PSK-CCMP][WEP]", -50, 2412)));
        assertEquals(WifiUtil.WifiType.WEP, WifiUtil.getType(ShadowScanResult.newInstance("a", "b", "[WEP][ESS]", -50, 2412)));
        assertEquals(WifiUtil.WifiType.NO_PASSWORD, WifiUtil.getType(ShadowScanResult.newInstance("a", "b", "[ESS]", -50, 2412)));
    }

    @Test
    public void wifiAddressesReadLowestByteFirst() {
        assertEquals("127.0.0.1", NetworkUtil.intIP2String(0x0100007F));
        assertEquals("10.0.0.200", NetworkUtil.intIP2String(0xC800000A));
    }

    @Test
    public void aPasswordUnderEightCharactersIsRefused() {
        WifiUtil wifi = new WifiUtil(mainScreen());
        // Office is not saved, so connect opens the password dialog.
        wifi.connect("Office", WifiUtil.WifiType.WPA);
        ((EditText) view(R.id.wifi_connect_password_edit)).setText("1234567");
        tap(R.id.wifi_connect_password_confirm_btn);
        // Seven characters, one short of eight, bring up a modal refusal, and nothing is saved for
        // the SSID.
        assertEquals("The password must be at least 8 characters long.", modalText());
        assertNull(saved("Office"));
    }

    @Test
    public void aSavedNetworkIsJoinedDirectlyOrReplaced() {
        WifiUtil wifi = new WifiUtil(mainScreen());
        WifiConfiguration old = wifi.createWifiConfig("Office", "oldsecret", WifiUtil.WifiType.WPA);
        // Adding a configuration first makes connect find the network already known.
        int oldId = phone.wifiManager.addNetwork(old);
        wifi.connect("Office", WifiUtil.WifiType.WPA);
        // A known network is offered a direct join instead of the password dialog.
        assertEquals(phone.app.getString(R.string.direct_connection), modalText());
        tap(R.id.modal_confirm);
        // Confirming enables the stored network id rather than a new one.
        assertEquals(oldId, (int) org.robolectric.Shadows.shadowOf(phone.wifiManager).getLastEnabledNetwork().first);

        wifi.connect("Office", WifiUtil.WifiType.WPA);
        // Cancelling the direct join removes the saved network and falls through to the password
        // dialog.
        tap(R.id.modal_cancel);
        assertNull(saved("Office"));
        ((EditText) view(R.id.wifi_connect_password_edit)).setText("newsecret");
        tap(R.id.wifi_connect_password_confirm_btn);
        // The passphrase is stored wrapped in double quotes.
        assertEquals("\"newsecret\"", saved("Office").preSharedKey);
    }

    @Test
    public void theAddDialogTakesAnSsidWithAPasswordOrNone() {
        WifiUtil wifi = new WifiUtil(mainScreen());
        // The no-argument connect opens the add dialog for a typed SSID.
        wifi.connect();
        ((EditText) view(R.id.wifi_connect_add_ssid_et)).setText("Lab");
        ((CheckBox) view(R.id.wifi_connect_add_no_password)).setChecked(true);
        // Checking the no-password box hides the password field.
        assertEquals(View.GONE, view(R.id.wifi_connect_add_password_content).getVisibility());
        tap(R.id.wifi_connect_add_confirm_btn);
        // A network with no password is saved with key management NONE.
        assertTrue(saved("Lab").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));

        wifi.connect();
        ((EditText) view(R.id.wifi_connect_add_ssid_et)).setText("Store");
        ((EditText) view(R.id.wifi_connect_add_password_et)).setText("storepass");
        tap(R.id.wifi_connect_add_confirm_btn);
        assertEquals("\"storepass\"", saved("Store").preSharedKey);
    }

    @Test
    public void theDialogsOpenAgainHoweverTheyWereClosed() {
        MainActivity main = mainScreen();
        WifiConnectPasswordDialog password = WifiConnectPasswordDialog.newInstance(main);
        // After showClosedTwoWays, the dialog is closed once more with its cancel button before
        // the next one opens.
        showClosedTwoWays(() -> password.show(null), R.id.wifi_connect_password_cancel_btn);
        tap(R.id.wifi_connect_password_cancel_btn);
        WifiConnectAddDialog add = WifiConnectAddDialog.newInstance(main);
        showClosedTwoWays(() -> add.show(null), R.id.wifi_connect_add_cancel_btn);
        tap(R.id.wifi_connect_add_cancel_btn);
        ModalDialog modal = ModalDialog.newInstance(main);
        showClosedTwoWays(() -> modal.show(null), R.id.modal_cancel);
    }
}
