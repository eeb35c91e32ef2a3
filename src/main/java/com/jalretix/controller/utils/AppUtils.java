/*
 * Checks whether a package name is among the installed packages the PackageManager reports,
 * comparing without regard to case; a null or empty name yields false.
 */
package com.jalretix.controller.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {

    public static boolean isExist(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageName.equalsIgnoreCase(packageInfo.packageName)) return true;
            }
        }
        return false;
    }

}
