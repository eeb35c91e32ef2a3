/*
 * Holds typed references to the views of the add-network dialog layout: a title, SSID and password
 * rows with their text fields, a no-password checkbox, a security row, and cancel and confirm
 * buttons. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or they call bind directly on a root inflated elsewhere. bind resolves every child by ID
 * once, so later code reads the public fields instead of searching the tree. It also fails at once
 * if any expected view is absent. Every field is final, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class WifiConnectAddDialogBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout; it is private and reached through getRoot, which is
   * what a caller hands to a dialog or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addWifiTitle;

  @NonNull
  public final LinearLayout wifiConnectAddBtnContent;

  @NonNull
  public final Button wifiConnectAddCancelBtn;

  @NonNull
  public final Button wifiConnectAddConfirmBtn;

  @NonNull
  public final CheckBox wifiConnectAddNoPassword;

  @NonNull
  public final RelativeLayout wifiConnectAddPasswordContent;

  @NonNull
  public final EditText wifiConnectAddPasswordEt;

  @NonNull
  public final TextView wifiConnectAddPasswordTitle;

  @NonNull
  public final LinearLayout wifiConnectAddSecurity;

  @NonNull
  public final RelativeLayout wifiConnectAddSsidContent;

  @NonNull
  public final EditText wifiConnectAddSsidEt;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * same tree.
   */
  private WifiConnectAddDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addWifiTitle, @NonNull LinearLayout wifiConnectAddBtnContent,
      @NonNull Button wifiConnectAddCancelBtn, @NonNull Button wifiConnectAddConfirmBtn,
      @NonNull CheckBox wifiConnectAddNoPassword,
      @NonNull RelativeLayout wifiConnectAddPasswordContent,
      @NonNull EditText wifiConnectAddPasswordEt, @NonNull TextView wifiConnectAddPasswordTitle,
      @NonNull LinearLayout wifiConnectAddSecurity,
      @NonNull RelativeLayout wifiConnectAddSsidContent, @NonNull EditText wifiConnectAddSsidEt) {
    this.rootView = rootView;
    this.addWifiTitle = addWifiTitle;
    this.wifiConnectAddBtnContent = wifiConnectAddBtnContent;
    this.wifiConnectAddCancelBtn = wifiConnectAddCancelBtn;
    this.wifiConnectAddConfirmBtn = wifiConnectAddConfirmBtn;
    this.wifiConnectAddNoPassword = wifiConnectAddNoPassword;
    this.wifiConnectAddPasswordContent = wifiConnectAddPasswordContent;
    this.wifiConnectAddPasswordEt = wifiConnectAddPasswordEt;
    this.wifiConnectAddPasswordTitle = wifiConnectAddPasswordTitle;
    this.wifiConnectAddSecurity = wifiConnectAddSecurity;
    this.wifiConnectAddSsidContent = wifiConnectAddSsidContent;
    this.wifiConnectAddSsidEt = wifiConnectAddSsidEt;
  }

  /**
   * Returns the root given to bind; after inflate this is the layout's own top view, never the
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container until the caller adds it
   * somewhere.
   */
  @NonNull
  public static WifiConnectAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, makes inflate return the layout's own
    // root rather than the parent, and bind needs that root; the parent still supplies layout
    // parameters. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.wifi_connect_add_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectAddDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so a break out of this labeled block
    // leaves the failing ID for the message below, while the success path returns from inside and
    // never reaches the throw. The eleven lookups run in this fixed order, so when several views
    // are missing only the earliest one is named.
    missingId: {
      id = R.id.add_wifi_title;
      LinearLayout addWifiTitle = rootView.findViewById(id);
      if (addWifiTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_btn_content;
      LinearLayout wifiConnectAddBtnContent = rootView.findViewById(id);
      if (wifiConnectAddBtnContent == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_cancel_btn;
      Button wifiConnectAddCancelBtn = rootView.findViewById(id);
      if (wifiConnectAddCancelBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_confirm_btn;
      Button wifiConnectAddConfirmBtn = rootView.findViewById(id);
      if (wifiConnectAddConfirmBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_no_password;
      CheckBox wifiConnectAddNoPassword = rootView.findViewById(id);
      if (wifiConnectAddNoPassword == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_password_content;
      RelativeLayout wifiConnectAddPasswordContent = rootView.findViewById(id);
      if (wifiConnectAddPasswordContent == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_password_et;
      EditText wifiConnectAddPasswordEt = rootView.findViewById(id);
      if (wifiConnectAddPasswordEt == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_password_title;
      TextView wifiConnectAddPasswordTitle = rootView.findViewById(id);
      if (wifiConnectAddPasswordTitle == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_security;
      LinearLayout wifiConnectAddSecurity = rootView.findViewById(id);
      if (wifiConnectAddSecurity == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_ssid_content;
      RelativeLayout wifiConnectAddSsidContent = rootView.findViewById(id);
      if (wifiConnectAddSsidContent == null) {
        break missingId;
      }

      id = R.id.wifi_connect_add_ssid_et;
      EditText wifiConnectAddSsidEt = rootView.findViewById(id);
      if (wifiConnectAddSsidEt == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were already found.
      return new WifiConnectAddDialogBinding((LinearLayout) rootView, addWifiTitle,
          wifiConnectAddBtnContent, wifiConnectAddCancelBtn, wifiConnectAddConfirmBtn,
          wifiConnectAddNoPassword, wifiConnectAddPasswordContent, wifiConnectAddPasswordEt,
          wifiConnectAddPasswordTitle, wifiConnectAddSecurity, wifiConnectAddSsidContent,
          wifiConnectAddSsidEt);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only the
    // SSID field is absent, the message ends in id/wifi_connect_add_ssid_et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
