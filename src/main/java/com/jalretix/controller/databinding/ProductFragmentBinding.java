/*
 * Binds the product_fragment layout, exposing two ImageButtons, a Button, a TextView, a
 * RelativeLayout and a ScrollView found under a ConstraintLayout root. The inflate overloads
 * create the tree, and bind looks up each of the six children in a fixed order. It returns a
 * binding only when all of them exist, and otherwise throws naming the first missing id.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

/**
 * Instances are immutable; each view reference is fixed when bind constructs the binding.
 */
public final class ProductFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnImgSmartSpider;

    @NonNull
    public final Button btnLanguage;

    @NonNull
    public final ImageButton freeHoistBtn;

    @NonNull
    public final TextView privacyAgreement;

    @NonNull
    public final RelativeLayout productNavTitle;

    @NonNull
    public final ScrollView scrollView2;

    /**
     * Private, so bind is the only way to construct this, and it passes only views that it found.
     */
    private ProductFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnImgSmartSpider, @NonNull Button btnLanguage,
            @NonNull ImageButton freeHoistBtn, @NonNull TextView privacyAgreement,
            @NonNull RelativeLayout productNavTitle, @NonNull ScrollView scrollView2) {
        this.rootView = rootView;
        this.btnImgSmartSpider = btnImgSmartSpider;
        this.btnLanguage = btnLanguage;
        this.freeHoistBtn = freeHoistBtn;
        this.privacyAgreement = privacyAgreement;
        this.productNavTitle = productNavTitle;
        this.scrollView2 = scrollView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root stays detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false, so the inflater returns root rather than parent; parent only supplies
        // layout params, and attaching is done below.
        View root = inflater.inflate(R.layout.product_fragment, parent, false);
        if (attachToParent) {
            // Because this is called before bind, a missing id is reported only after root is
            // already a child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductFragmentBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // The lookups run from btn_img_smart_spider to scrollView2. If the first three are found
        // but privacy_agreement is missing, id is R.id.privacy_agreement at the break, and that
        // name is reported.
        missingId: {
            id = R.id.btn_img_smart_spider;
            ImageButton btnImgSmartSpider = rootView.findViewById(R.id.btn_img_smart_spider);
            if (btnImgSmartSpider == null) {
                break missingId;
            }

            id = R.id.btn_language;
            Button btnLanguage = rootView.findViewById(R.id.btn_language);
            if (btnLanguage == null) {
                break missingId;
            }

            id = R.id.free_hoist_btn;
            ImageButton freeHoistBtn = rootView.findViewById(R.id.free_hoist_btn);
            if (freeHoistBtn == null) {
                break missingId;
            }

            id = R.id.privacy_agreement;
            TextView privacyAgreement = rootView.findViewById(R.id.privacy_agreement);
            if (privacyAgreement == null) {
                break missingId;
            }

            id = R.id.product_nav_title;
            RelativeLayout productNavTitle = rootView.findViewById(R.id.product_nav_title);
            if (productNavTitle == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = rootView.findViewById(R.id.scrollView2);
            if (scrollView2 == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException once all
            // six lookups have passed.
            return new ProductFragmentBinding((ConstraintLayout) rootView, btnImgSmartSpider, btnLanguage,
                    freeHoistBtn, privacyAgreement, productNavTitle, scrollView2);
        }
        // Reached only through a break; getResourceName turns id into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so no partly filled binding ever reaches the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
