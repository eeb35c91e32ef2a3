/*
 * Inflates fragment_smart_spider and binds its ConstraintLayout root to three children: an
 * ImageButton, a RelativeLayout and a ViewPager. The inflate overloads feed bind, which checks the
 * children in that order and throws on the first one absent, so a returned holder has all three.
 * Widgets are reached through the public fields, and getRoot yields the layout's top view.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.jalretix.controller.R;

/**
 * A class responsible for inflating and binding views in the smart spider layout.
 */
public final class FragmentSmartSpiderBinding implements ViewBinding {
    /**
     * the top-level view of the interface
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * smartSpiderGoBackBtn on smart spider page
     */
    @NonNull
    public final ImageButton smartSpiderGoBackBtn;

    /**
     * smart spider top title
     */
    @NonNull
    public final RelativeLayout smartSpiderNavTitle;

    /**
     * smart spider sliding layout
     */
    @NonNull
    public final ViewPager smartSpiderViewPager;

    /**
     * Private, so only bind constructs an instance, after verifying that each argument is present.
     */
    private FragmentSmartSpiderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull ImageButton smartSpiderGoBackBtn, @NonNull RelativeLayout smartSpiderNavTitle, @NonNull ViewPager smartSpiderViewPager) {
        this.rootView = rootView;
        this.smartSpiderGoBackBtn = smartSpiderGoBackBtn;
        this.smartSpiderNavTitle = smartSpiderNavTitle;
        this.smartSpiderViewPager = smartSpiderViewPager;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes are not applied against any container.
     */
    @NonNull
    public static FragmentSmartSpiderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmartSpiderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root itself. Attaching is done
        // afterwards through addView only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_smart_spider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmartSpiderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in the order go-back button, nav title, view pager. If both the title and
        // the pager are absent, the message names only the title, because the block is left at the
        // first failure.
        missingId: {
            id = R.id.smart_spider_go_back_btn;
            ImageButton smartSpiderGoBackBtn = rootView.findViewById(id);
            if (smartSpiderGoBackBtn == null) {
                break missingId;
            }

            id = R.id.smart_spider_nav_title;
            RelativeLayout smartSpiderNavTitle = rootView.findViewById(id);
            if (smartSpiderNavTitle == null) {
                break missingId;
            }

            id = R.id.smart_spider_view_pager;
            ViewPager smartSpiderViewPager = rootView.findViewById(id);
            if (smartSpiderViewPager == null) {
                break missingId;
            }

            return new FragmentSmartSpiderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, smartSpiderGoBackBtn, smartSpiderNavTitle, smartSpiderViewPager);
        }
        // Builds the message from the id left by the failed step, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
