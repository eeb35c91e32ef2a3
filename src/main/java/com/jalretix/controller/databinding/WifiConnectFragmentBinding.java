/*
 * Holds typed references to the Wi-Fi connection screen: an image, a back button, a header row and
 * the list that shows scan results. inflate inflates the layout and passes its root to bind, and
 * bind looks up the four children by ID once so callers read fields instead of searching the tree.
 * If any of them is missing, bind throws instead of returning a partly filled binding.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class WifiConnectFragmentBinding implements ViewBinding {
  /**
   * Root is a ConstraintLayout here, unlike the two dialog bindings, whose roots are
   * LinearLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton wifiConnectionGoBackBtn;

  @NonNull
  public final LinearLayout wifiConnectionHeader;

  @NonNull
  public final ListView wifiScanContent;

  private WifiConnectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageButton wifiConnectionGoBackBtn,
      @NonNull LinearLayout wifiConnectionHeader, @NonNull ListView wifiScanContent) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.wifiConnectionGoBackBtn = wifiConnectionGoBackBtn;
    this.wifiConnectionHeader = wifiConnectionHeader;
    this.wifiScanContent = wifiScanContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects,
    // while parent still provides layout parameters; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.wifi_connect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectFragmentBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress, so breaking out leaves it set for the error message;
    // lookups run imageView, back button, header, list, and the first absent one is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.wifi_connection_go_back_btn;
      ImageButton wifiConnectionGoBackBtn = rootView.findViewById(id);
      if (wifiConnectionGoBackBtn == null) {
        break missingId;
      }

      id = R.id.wifi_connection_header;
      LinearLayout wifiConnectionHeader = rootView.findViewById(id);
      if (wifiConnectionHeader == null) {
        break missingId;
      }

      id = R.id.wifi_scan_content;
      ListView wifiScanContent = rootView.findViewById(id);
      if (wifiScanContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new WifiConnectFragmentBinding((ConstraintLayout) rootView, imageView,
          wifiConnectionGoBackBtn, wifiConnectionHeader, wifiScanContent);
    }
    // getResourceName gives the readable resource name of the missing ID, for example one ending
    // in id/wifi_scan_content when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
