package com.jalretix.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.jalretix.controller.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does Android's part for the app runner and the tests, under Robolectric: the phone's Wi-Fi and
 * its broadcasts, and the starting, finishing and returning of activities.
 */
public class PhoneStandIn {
    public static final String SSID = "Workshop";
    public static final String BSSID = "02:00:00:00:00:01";
    public static final String OPEN_SSID = "Cafe";
    public static final String SECURED_SSID = "Office";

    public final Application app = RuntimeEnvironment.getApplication();
    public final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /** Intents the app started for other apps, oldest first. */
    public final List<Intent> outsideIntents = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Wi-Fi on, connected to SSID at 127.0.0.1, with one open and one secured network in range. */
    public PhoneStandIn wifiConnected() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setRssi(-50);
        try {
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(OPEN_SSID, "02:00:00:00:00:02", "[ESS]", -70, 2412),
                ShadowScanResult.newInstance(SECURED_SSID, "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -85, 5180)));
        wifiManager.setWifiEnabled(true);
        return announceWifi();
    }

    /** Sends the sticky Wi-Fi state and network state broadcasts for the Wi-Fi's current state. */
    public PhoneStandIn announceWifi() {
        boolean on = wifiManager.isWifiEnabled();
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo));
        return this;
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        app.startActivity(new Intent(app, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        follow();
        return activityClass.cast(top());
    }

    /** Rebuilds the top activity from its saved state, as a rotation does. */
    public Activity rotate() {
        stack.peek().recreate();
        idle();
        return top();
    }

    public Activity top() {
        ActivityController<? extends Activity> controller = stack.peek();
        return controller == null ? null : controller.get();
    }

    /** The top activity that shows a screen: a translucent one shows the one below it. */
    public Activity screen() {
        for (ActivityController<? extends Activity> controller : stack) {
            if (!(controller.get() instanceof PermissionActivity)) return controller.get();
        }
        return null;
    }

    /**
     * Starts the activities the app asked for, hands other apps' intents to outsideIntents, closes
     * the finished ones and resumes what is left on top.
     */
    public void follow() {
        Intent next;
        idle();
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                outsideIntents.add(next);
                continue;
            }
            Class<? extends Activity> activityClass;
            try {
                activityClass = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.pop().pause().stop().destroy();
                }
            } else if (!stack.isEmpty()) {
                // The activity below a translucent one stays visible: it is paused, not stopped.
                stack.peek().pause();
                if (activityClass != PermissionActivity.class) stack.peek().stop();
            }
            stack.push(Robolectric.buildActivity(activityClass, next).setup());
            idle();
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (!(finished.get() instanceof PermissionActivity)) stack.peek().restart().start();
                stack.peek().resume();
            }
            idle();
            if (shadowOf(app).peekNextStartedActivity() != null) {
                follow();
            }
        }
    }

    /** Destroys every activity left, which stops the servers of the device screens. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        idle();
    }

    /** Runs what is due on the main looper, and the next frame's drawing. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
