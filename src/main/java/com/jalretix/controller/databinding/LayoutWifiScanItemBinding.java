/*
 * Binds the layout_wifi_scan_item layout, exposing a Button, two ImageViews and a TextView under a
 * LinearLayout root. bind finds the four children by id and either returns a binding with all of
 * them set or throws naming the first missing one.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class LayoutWifiScanItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button wifiScanItemBtn;

    @NonNull
    public final ImageView wifiScanItemLevel;

    @NonNull
    public final ImageView wifiScanItemLock;

    @NonNull
    public final TextView wifiScanItemSsid;

    /**
     * Private; bind calls it only after all four lookups have returned views, so every field is
     * non-null.
     */
    private LayoutWifiScanItemBinding(@NonNull LinearLayout rootView, @NonNull Button wifiScanItemBtn,
            @NonNull ImageView wifiScanItemLevel, @NonNull ImageView wifiScanItemLock,
            @NonNull TextView wifiScanItemSsid) {
        this.rootView = rootView;
        this.wifiScanItemBtn = wifiScanItemBtn;
        this.wifiScanItemLevel = wifiScanItemLevel;
        this.wifiScanItemLock = wifiScanItemLock;
        this.wifiScanItemSsid = wifiScanItemSsid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWifiScanItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned detached, with no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiScanItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; root is attached by hand below so
        // that bind still gets root itself.
        View root = inflater.inflate(R.layout.layout_wifi_scan_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiScanItemBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // The order is button, level, lock, SSID. If the button is found but wifi_scan_item_level
        // is not, id is R.id.wifi_scan_item_level when the block is left, and the lock and SSID
        // views are never looked up.
        missingId: {
            id = R.id.wifi_scan_item_btn;
            Button wifiScanItemBtn = rootView.findViewById(R.id.wifi_scan_item_btn);
            if (wifiScanItemBtn == null) {
                break missingId;
            }

            id = R.id.wifi_scan_item_level;
            ImageView wifiScanItemLevel = rootView.findViewById(R.id.wifi_scan_item_level);
            if (wifiScanItemLevel == null) {
                break missingId;
            }

            id = R.id.wifi_scan_item_lock;
            ImageView wifiScanItemLock = rootView.findViewById(R.id.wifi_scan_item_lock);
            if (wifiScanItemLock == null) {
                break missingId;
            }

            id = R.id.wifi_scan_item_ssid;
            TextView wifiScanItemSsid = rootView.findViewById(R.id.wifi_scan_item_ssid);
            if (wifiScanItemSsid == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutWifiScanItemBinding((LinearLayout) rootView, wifiScanItemBtn, wifiScanItemLevel,
                    wifiScanItemLock, wifiScanItemSsid);
        }
        // The message holds the resource name of the id that was being looked up at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
