/*
 * Binds the layout_wifi_scan_header layout, exposing six views (two Buttons, a CardView, two
 * ImageViews and a TextView) under a LinearLayout root. inflate creates the tree, and bind looks
 * up each child in order. It returns a binding with all six set, or throws naming the first id it
 * could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class LayoutWifiScanHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button myWifiBtn;

    /**
     * The CardView type comes from the androidx cardview library, so the view with this id must be
     * that class or a subclass.
     */
    @NonNull
    public final CardView myWifiCard;

    @NonNull
    public final ImageView myWifiLevelImg;

    @NonNull
    public final ImageView myWifiLockImg;

    @NonNull
    public final TextView myWifiSsidText;

    @NonNull
    public final Button wifiConnectionSkipBtn;

    /**
     * Private, so a binding exists only after bind has found all six views.
     */
    private LayoutWifiScanHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button myWifiBtn,
            @NonNull CardView myWifiCard, @NonNull ImageView myWifiLevelImg,
            @NonNull ImageView myWifiLockImg, @NonNull TextView myWifiSsidText,
            @NonNull Button wifiConnectionSkipBtn) {
        this.rootView = rootView;
        this.myWifiBtn = myWifiBtn;
        this.myWifiCard = myWifiCard;
        this.myWifiLevelImg = myWifiLevelImg;
        this.myWifiLockImg = myWifiLockImg;
        this.myWifiSsidText = myWifiSsidText;
        this.wifiConnectionSkipBtn = wifiConnectionSkipBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWifiScanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiScanHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that root, not parent, is returned and handed to bind; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_wifi_scan_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiScanHeaderBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // Lookups go in declaration order. If the button, card and level image are present but
        // my_wifi_lock_img is missing, id is R.id.my_wifi_lock_img at the break, and the SSID text
        // and skip button are never looked up.
        missingId: {
            id = R.id.my_wifi_btn;
            Button myWifiBtn = rootView.findViewById(R.id.my_wifi_btn);
            if (myWifiBtn == null) {
                break missingId;
            }

            id = R.id.my_wifi_card;
            CardView myWifiCard = rootView.findViewById(R.id.my_wifi_card);
            if (myWifiCard == null) {
                break missingId;
            }

            id = R.id.my_wifi_level_img;
            ImageView myWifiLevelImg = rootView.findViewById(R.id.my_wifi_level_img);
            if (myWifiLevelImg == null) {
                break missingId;
            }

            id = R.id.my_wifi_lock_img;
            ImageView myWifiLockImg = rootView.findViewById(R.id.my_wifi_lock_img);
            if (myWifiLockImg == null) {
                break missingId;
            }

            id = R.id.my_wifi_ssid_text;
            TextView myWifiSsidText = rootView.findViewById(R.id.my_wifi_ssid_text);
            if (myWifiSsidText == null) {
                break missingId;
            }

            id = R.id.wifi_connection_skip_btn;
            Button wifiConnectionSkipBtn = rootView.findViewById(R.id.wifi_connection_skip_btn);
            if (wifiConnectionSkipBtn == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // six lookups have succeeded.
            return new LayoutWifiScanHeaderBinding((LinearLayout) rootView, myWifiBtn, myWifiCard, myWifiLevelImg,
                    myWifiLockImg, myWifiSsidText, wifiConnectionSkipBtn);
        }
        // Reached only through a break; id names the first view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
