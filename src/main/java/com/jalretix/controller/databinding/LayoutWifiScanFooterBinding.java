/*
 * Binds the layout_wifi_scan_footer layout, exposing two Buttons and a TextView under a
 * LinearLayout root. bind finds each child by id and returns a complete binding, or throws naming
 * the first one it did not find.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class LayoutWifiScanFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button openWifiBtn;

    @NonNull
    public final Button wifiConnectionAddBtn;

    @NonNull
    public final TextView wifiScanTipsText;

    /**
     * Private; only bind constructs this, after it has checked that all three views were found.
     */
    private LayoutWifiScanFooterBinding(@NonNull LinearLayout rootView, @NonNull Button openWifiBtn,
            @NonNull Button wifiConnectionAddBtn, @NonNull TextView wifiScanTipsText) {
        this.rootView = rootView;
        this.openWifiBtn = openWifiBtn;
        this.wifiConnectionAddBtn = wifiConnectionAddBtn;
        this.wifiScanTipsText = wifiScanTipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWifiScanFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiScanFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes the inflater return root rather than parent, which bind needs;
        // parent, when given, only shapes root's layout params.
        View root = inflater.inflate(R.layout.layout_wifi_scan_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiScanFooterBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // Lookups go open button, add button, tips text. If open_wifi_btn is absent, the block is
        // left at once with id set to R.id.open_wifi_btn, and the later views are not looked up.
        missingId: {
            id = R.id.open_wifi_btn;
            Button openWifiBtn = rootView.findViewById(R.id.open_wifi_btn);
            if (openWifiBtn == null) {
                break missingId;
            }

            id = R.id.wifi_connection_add_btn;
            Button wifiConnectionAddBtn = rootView.findViewById(R.id.wifi_connection_add_btn);
            if (wifiConnectionAddBtn == null) {
                break missingId;
            }

            id = R.id.wifi_scan_tips_text;
            TextView wifiScanTipsText = rootView.findViewById(R.id.wifi_scan_tips_text);
            if (wifiScanTipsText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutWifiScanFooterBinding((LinearLayout) rootView, openWifiBtn, wifiConnectionAddBtn,
                    wifiScanTipsText);
        }
        // Only a break reaches this point, with id naming the view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
