/*
 * Stores a one-way privacy flag in the shared config store: it reads false until setSharedPrivacy
 * records true, and nothing in this class clears it.
 */
package com.jalretix.controller.utils;

import android.content.Context;

public class PrivacyUtil {

    private static final String PRIVACY_SHARED_KEY = "privacy";

    public static boolean getSharedPrivacy(Context context) {
        SharedHelper sharedHelper = new SharedHelper(context, SharedHelper.SHARED_NAME_CONFIG);
        return sharedHelper.getBoolean(PRIVACY_SHARED_KEY, false);
    }

    public static void setSharedPrivacy(Context context) {
        SharedHelper sharedHelper = new SharedHelper(context, SharedHelper.SHARED_NAME_CONFIG);
        sharedHelper.setBoolean(PRIVACY_SHARED_KEY, true);
    }
}
