package com.jalretix.controller.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Invisible step that asks for runtime permissions from any Context and reports results through
 * the static callback set by request().
 */
public class PermissionActivity extends AppCompatActivity {

    public static final String KEY_PERMISSIONS = "permissions";
    /**
     * Kept static because an Intent cannot carry the callback object; each request() replaces the
     * previous one.
     */
    private static PermissionCallback CALLBACK;
    private static final int RC_REQUEST_PERMISSION = 100;

    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        PermissionActivity.CALLBACK = callback;
        Intent intent = new Intent(context.getApplicationContext(), PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // The start uses the application context, which is not an Activity, so the new activity
        // needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity rebuilt from saved state, as after a rotation, gets the answer to the request
        // made before, so it does not ask again.
        if (savedInstanceState != null || !getIntent().hasExtra(KEY_PERMISSIONS)) {
            return;
        }

        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);

        // requestPermissions is only available from API 23 (M).
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, RC_REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case RC_REQUEST_PERMISSION:

                // Entries stay false below API 23, so any denial there is reported as a rejection
                // rather than a rationale.
                boolean[] shouldShowRequestPermissionRationales = new boolean[permissions.length];

                for (int i = 0; i < permissions.length; i++) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shouldShowRequestPermissionRationales[i] =
                                shouldShowRequestPermissionRationale(permissions[i]);
                    }
                }

                onRequestPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationales);
                break;
        }
    }

    /**
     * Reports each denied permission once, either as needing a rationale or as rejected. Reports
     * success only when there are entries and every one was granted, then always finishes.
     */
    void onRequestPermissionsResult(
            @NonNull String[] permissions,
            @NonNull int[] grantResults,
            @NonNull boolean[] shouldShowRequestPermissionRationales) {

        // Without a callback, as after the process was restarted, there is no one to report to.
        if (CALLBACK == null) {
            finish();
            return;
        }

        int granted = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationales[i]) {
                    CALLBACK.shouldShowRational(permissions[i]);
                } else {
                    CALLBACK.onPermissionReject(permissions[i]);
                }
            } else {
                granted += 1;
            }
        }

        // An empty result, as from a cancelled request, is no grant.
        if (permissions.length > 0 && granted == permissions.length) {
            CALLBACK.onPermissionGranted();
        }

        finish();
    }
}
