/*
 * Holds typed references to the password prompt: a title, a password field, a show button and
 * cancel and confirm buttons. inflate inflates the layout and passes its root to bind. bind
 * resolves the five children by ID in one pass and returns a binding whose final fields point into
 * that single tree. If any child is absent it throws with the resource name of the first missing
 * view, so a layout that drops or renames an ID fails at bind time rather than later.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class WifiConnectPasswordDialogBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the dialog layout, returned by getRoot for use as the dialog's
   * content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button wifiConnectPasswordCancelBtn;

  @NonNull
  public final Button wifiConnectPasswordConfirmBtn;

  @NonNull
  public final EditText wifiConnectPasswordEdit;

  @NonNull
  public final ImageButton wifiConnectPasswordShowBtn;

  @NonNull
  public final TextView wifiConnectPasswordTitle;

  /**
   * Private so that every instance comes from bind and thus has all five children present.
   */
  private WifiConnectPasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button wifiConnectPasswordCancelBtn, @NonNull Button wifiConnectPasswordConfirmBtn,
      @NonNull EditText wifiConnectPasswordEdit, @NonNull ImageButton wifiConnectPasswordShowBtn,
      @NonNull TextView wifiConnectPasswordTitle) {
    this.rootView = rootView;
    this.wifiConnectPasswordCancelBtn = wifiConnectPasswordCancelBtn;
    this.wifiConnectPasswordConfirmBtn = wifiConnectPasswordConfirmBtn;
    this.wifiConnectPasswordEdit = wifiConnectPasswordEdit;
    this.wifiConnectPasswordShowBtn = wifiConnectPasswordShowBtn;
    this.wifiConnectPasswordTitle = wifiConnectPasswordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root carries no container layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that inflate returns the layout's own root for bind rather than the
    // parent; when attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.wifi_connect_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectPasswordDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // id always names the lookup in progress, so a break leaves it set for the message below;
    // lookups run cancel, confirm, edit, show, title, and only the first absent view is reported.
    missingId: {
      id = R.id.wifi_connect_password_cancel_btn;
      Button wifiConnectPasswordCancelBtn = rootView.findViewById(id);
      if (wifiConnectPasswordCancelBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connect_password_confirm_btn;
      Button wifiConnectPasswordConfirmBtn = rootView.findViewById(id);
      if (wifiConnectPasswordConfirmBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connect_password_edit;
      EditText wifiConnectPasswordEdit = rootView.findViewById(id);
      if (wifiConnectPasswordEdit == null) {
        break missingId;
      }

      id = R.id.wifi_connect_password_show_btn;
      ImageButton wifiConnectPasswordShowBtn = rootView.findViewById(id);
      if (wifiConnectPasswordShowBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connect_password_title;
      TextView wifiConnectPasswordTitle = rootView.findViewById(id);
      if (wifiConnectPasswordTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even though all
      // children were found.
      return new WifiConnectPasswordDialogBinding((LinearLayout) rootView,
          wifiConnectPasswordCancelBtn, wifiConnectPasswordConfirmBtn, wifiConnectPasswordEdit,
          wifiConnectPasswordShowBtn, wifiConnectPasswordTitle);
    }
    // The message carries the full resource name, for example one ending in
    // id/wifi_connect_password_edit when the password field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
