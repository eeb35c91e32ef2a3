package com.jalretix.controller.permission;

/**
 * Receives results from PermissionActivity; per is a single permission name.
 */
public interface PermissionCallback {
    void shouldShowRational(String per);

    void onPermissionReject(String per);

    void onPermissionGranted();
}
