/*
 * Gathers a permission list and a callback through chained setters and passes them to
 * PermissionActivity.request, which starts a separate activity to ask for them and reports each
 * outcome to the callback. The static helper opens the system settings page for this app's
 * package, where the user can change its permissions.
 */
package com.jalretix.controller.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionHelper {
    private final Context context;

    private String[] permissions;

    private PermissionCallback callback;

    public PermissionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionHelper newInstance(Context context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // A null or empty list starts nothing, so the callback is never called.
        if (permissions != null && permissions.length != 0) {
            PermissionActivity.request(context, permissions, callback);
        }
    }

    public static void gotoAppDetailIntent(Activity activity) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
