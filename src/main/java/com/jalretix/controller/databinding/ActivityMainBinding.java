/*
 * Binds the main screen layout to typed fields in one pass. inflate builds the view tree and hands
 * it to bind, which looks up each required view by id. bind stops at the first missing view and
 * throws with its resource name; otherwise every field is non-null. getRoot returns the top-level
 * ConstraintLayout.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout classroomNavBtn;

  @NonNull
  public final LinearLayout customerServiceNavBtn;

  @NonNull
  public final FrameLayout fragmentMainContent;

  @NonNull
  public final RelativeLayout mainBottomBar;

  @NonNull
  public final LinearLayout mallNavBtn;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout classroomNavBtn, @NonNull LinearLayout customerServiceNavBtn,
      @NonNull FrameLayout fragmentMainContent, @NonNull RelativeLayout mainBottomBar,
      @NonNull LinearLayout mallNavBtn) {
    this.rootView = rootView;
    this.classroomNavBtn = classroomNavBtn;
    this.customerServiceNavBtn = customerServiceNavBtn;
    this.fragmentMainContent = fragmentMainContent;
    this.mainBottomBar = mainBottomBar;
    this.mallNavBtn = mallNavBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent true it is added here, so
    // parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on a break it names the view that was missing. Example:
    // if fragment_main_content is absent, the first two lookups pass and the exception message
    // ends with that id's resource name.
    missingId: {
      id = R.id.classroom_nav_btn;
      LinearLayout classroomNavBtn = rootView.findViewById(id);
      if (classroomNavBtn == null) {
        break missingId;
      }

      id = R.id.customer_service_nav_btn;
      LinearLayout customerServiceNavBtn = rootView.findViewById(id);
      if (customerServiceNavBtn == null) {
        break missingId;
      }

      id = R.id.fragment_main_content;
      FrameLayout fragmentMainContent = rootView.findViewById(id);
      if (fragmentMainContent == null) {
        break missingId;
      }

      id = R.id.main_bottom_bar;
      RelativeLayout mainBottomBar = rootView.findViewById(id);
      if (mainBottomBar == null) {
        break missingId;
      }

      id = R.id.mall_nav_btn;
      LinearLayout mallNavBtn = rootView.findViewById(id);
      if (mallNavBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, classroomNavBtn,
          customerServiceNavBtn, fragmentMainContent, mainBottomBar, mallNavBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
