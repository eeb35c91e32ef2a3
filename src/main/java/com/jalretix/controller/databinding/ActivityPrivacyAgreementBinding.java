/*
 * Binds the privacy agreement layout, with its app bar, toolbar, web view and agree text, to typed
 * fields. inflate creates the views without attaching them unless asked and passes the root to
 * bind. bind checks each required id in turn and throws on the first one missing, so a returned
 * binding has every field set.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalretix.controller.R;

public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView iHaveReadAndAgree;

  @NonNull
  public final WebView privacyAgreementWeb;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrivacyAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView iHaveReadAndAgree,
      @NonNull WebView privacyAgreementWeb, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.iHaveReadAndAgree = iHaveReadAndAgree;
    this.privacyAgreementWeb = privacyAgreementWeb;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below only when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order: appBarLayout, i_have_read_and_agree, privacy_agreement_web,
    // toolbar; id holds the last one tried, so a break reports exactly the missing view.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.i_have_read_and_agree;
      TextView iHaveReadAndAgree = rootView.findViewById(id);
      if (iHaveReadAndAgree == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_web;
      WebView privacyAgreementWeb = rootView.findViewById(id);
      if (privacyAgreementWeb == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or the cast fails.
      return new ActivityPrivacyAgreementBinding((ConstraintLayout) rootView, appBarLayout,
          iHaveReadAndAgree, privacyAgreementWeb, toolbar);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
