package com.jalretix.controller.permission;

/**
 * Receives results from PermissionActivity; permission is a single permission name.
 */
public interface PermissionCallback {
    void shouldShowRational(String permission);

    void onPermissionReject(String permission);

    void onPermissionGranted();
}
