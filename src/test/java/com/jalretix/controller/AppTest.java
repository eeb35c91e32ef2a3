package com.jalretix.controller;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.wifi.WifiConfiguration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalretix.controller.utils.PrivacyUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Runs the app under Robolectric with PhoneStandIn as the phone, and closes it after each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1400dp")
public abstract class AppTest {
    protected final PhoneStandIn phone = new PhoneStandIn();

    @After
    public void closeApp() {
        phone.closeAll();
    }

    /** The main screen after the privacy agreement, with Wi-Fi connected and location allowed. */
    protected MainActivity mainScreen() {
        PrivacyUtil.setSharedPrivacy(phone.app);
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        phone.wifiConnected();
        return phone.launch(MainActivity.class);
    }

    protected View view(int id) {
        for (Dialog dialog : showingDialogs()) {
            View view = dialog.findViewById(id);
            if (view != null) return view;
        }
        View view = phone.screen().findViewById(id);
        assertNotNull("no view " + phone.app.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected void tap(int id) {
        view(id).performClick();
        phone.follow();
    }

    /** A touch at this height on the view's middle line, then what it set off on the main looper. */
    protected static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        PhoneStandIn.idle();
    }

    /**
     * Shows a dialog, closes it with Back, shows it again, closes it with its cancel button, and
     * expects it to show once more.
     */
    protected void showClosedTwoWays(Runnable show, int cancelButton) {
        show.run();
        showingDialogs().get(0).onBackPressed();
        PhoneStandIn.idle();
        show.run();
        tap(cancelButton);
        show.run();
        assertTrue(view(cancelButton).isShown());
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The newest fragment that is shown in the main screen's content area. */
    protected Fragment shownFragment() {
        List<Fragment> fragments = ((MainActivity) phone.screen()).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (!fragments.get(i).isHidden()) return fragments.get(i);
        }
        return null;
    }

    protected static List<Dialog> showingDialogs() {
        List<Dialog> dialogs = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialogs.add(0, dialog);
        }
        return dialogs;
    }

    /** The phone's saved network with this SSID, or null. */
    protected WifiConfiguration saved(String ssid) {
        for (WifiConfiguration config : phone.wifiManager.getConfiguredNetworks()) {
            if (config.SSID.equals("\"" + ssid + "\"")) return config;
        }
        return null;
    }

    /** The content of the newest open ModalDialog. */
    protected static String modalText() {
        return ((TextView) showingDialogs().get(0).findViewById(R.id.modal_content)).getText().toString();
    }
}
