/*
 * Holds typed references to the views of the free_hoist_fragment layout so that callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id, and either returns a binding with every field set or throws,
 * naming the first id it could not find. A binding never changes after construction, and getRoot
 * returns the ConstraintLayout that the lookups searched under.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class FreeHoistFragmentBinding implements ViewBinding {
    /**
     * This is the same view object that was passed to bind, cast to ConstraintLayout, so it is the
     * top of the tree that holds every other field's view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is final and is set once from bind's lookups, so none is null in a
     * binding that was built.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final RecyclerView freeHoistDeviceRecycler;

    @NonNull
    public final ImageButton freeHoistDirectionDownBtn;

    @NonNull
    public final CardView freeHoistDirectionDownBtnBg;

    @NonNull
    public final ImageButton freeHoistDirectionUpBtn;

    @NonNull
    public final CardView freeHoistDirectionUpBtnBg;

    @NonNull
    public final ImageButton freeHoistGoBackBtn;

    @NonNull
    public final RecyclerView freeHoistGroupRecycler;

    @NonNull
    public final RelativeLayout freeHoistNav;

    @NonNull
    public final TextView freeHoistNavTitle;

    @NonNull
    public final ImageButton freeHoistStartBtn;

    @NonNull
    public final TextView freeHoistStartText;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Private, so bind is the only way to get an instance, and bind calls it only after all
     * thirteen lookups have returned non-null views.
     */
    private FreeHoistFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull RecyclerView freeHoistDeviceRecycler, @NonNull ImageButton freeHoistDirectionDownBtn,
            @NonNull CardView freeHoistDirectionDownBtnBg, @NonNull ImageButton freeHoistDirectionUpBtn,
            @NonNull CardView freeHoistDirectionUpBtnBg, @NonNull ImageButton freeHoistGoBackBtn,
            @NonNull RecyclerView freeHoistGroupRecycler, @NonNull RelativeLayout freeHoistNav,
            @NonNull TextView freeHoistNavTitle, @NonNull ImageButton freeHoistStartBtn,
            @NonNull TextView freeHoistStartText, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.freeHoistDeviceRecycler = freeHoistDeviceRecycler;
        this.freeHoistDirectionDownBtn = freeHoistDirectionDownBtn;
        this.freeHoistDirectionDownBtnBg = freeHoistDirectionDownBtnBg;
        this.freeHoistDirectionUpBtn = freeHoistDirectionUpBtn;
        this.freeHoistDirectionUpBtnBg = freeHoistDirectionUpBtnBg;
        this.freeHoistGoBackBtn = freeHoistGoBackBtn;
        this.freeHoistGroupRecycler = freeHoistGroupRecycler;
        this.freeHoistNav = freeHoistNav;
        this.freeHoistNavTitle = freeHoistNavTitle;
        this.freeHoistStartBtn = freeHoistStartBtn;
        this.freeHoistStartText = freeHoistStartText;
        this.linearLayout = linearLayout;
    }

    /**
     * Returns the same root object on every call, with no copying or new lookup.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static FreeHoistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static FreeHoistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so parent only supplies layout params and the inflater
        // returns root itself rather than parent, which is what bind needs to search and cast.
        View root = inflater.inflate(R.layout.free_hoist_fragment, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root in hand; it is added as the last child
            // of parent.
            parent.addView(root);
        }
        // bind runs after any attach, so if an id is missing the exception is thrown after root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree built from this layout, not only one from inflate; findViewById
     * searches rootView and all its descendants.
     */
    @NonNull
    public static FreeHoistFragmentBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path below with id still
        // naming the view that was missing, and the return at its end is reached only when every
        // lookup has succeeded.
        missingId: {
            // Lookups run in a fixed order and stop at the first null, so only one missing view is
            // reported. For example, if cardView is found but free_hoist_device_recycler is not,
            // id holds R.id.free_hoist_device_recycler when the break leaves the block, and the
            // message names that view even if later ones are missing too.
            id = R.id.cardView;
            // The found view is assigned to the declared type, so a view with this id but of an
            // unrelated class raises ClassCastException here instead of the missing-view error.
            CardView cardView = rootView.findViewById(R.id.cardView);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.free_hoist_device_recycler;
            RecyclerView freeHoistDeviceRecycler = rootView.findViewById(R.id.free_hoist_device_recycler);
            if (freeHoistDeviceRecycler == null) {
                break missingId;
            }

            id = R.id.free_hoist_direction_down_btn;
            ImageButton freeHoistDirectionDownBtn = rootView.findViewById(R.id.free_hoist_direction_down_btn);
            if (freeHoistDirectionDownBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_direction_down_btn_bg;
            CardView freeHoistDirectionDownBtnBg = rootView.findViewById(R.id.free_hoist_direction_down_btn_bg);
            if (freeHoistDirectionDownBtnBg == null) {
                break missingId;
            }

            id = R.id.free_hoist_direction_up_btn;
            ImageButton freeHoistDirectionUpBtn = rootView.findViewById(R.id.free_hoist_direction_up_btn);
            if (freeHoistDirectionUpBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_direction_up_btn_bg;
            CardView freeHoistDirectionUpBtnBg = rootView.findViewById(R.id.free_hoist_direction_up_btn_bg);
            if (freeHoistDirectionUpBtnBg == null) {
                break missingId;
            }

            id = R.id.free_hoist_go_back_btn;
            ImageButton freeHoistGoBackBtn = rootView.findViewById(R.id.free_hoist_go_back_btn);
            if (freeHoistGoBackBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_group_recycler;
            RecyclerView freeHoistGroupRecycler = rootView.findViewById(R.id.free_hoist_group_recycler);
            if (freeHoistGroupRecycler == null) {
                break missingId;
            }

            id = R.id.free_hoist_nav;
            RelativeLayout freeHoistNav = rootView.findViewById(R.id.free_hoist_nav);
            if (freeHoistNav == null) {
                break missingId;
            }

            id = R.id.free_hoist_nav_title;
            TextView freeHoistNavTitle = rootView.findViewById(R.id.free_hoist_nav_title);
            if (freeHoistNavTitle == null) {
                break missingId;
            }

            id = R.id.free_hoist_start_btn;
            ImageButton freeHoistStartBtn = rootView.findViewById(R.id.free_hoist_start_btn);
            if (freeHoistStartBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_start_text;
            TextView freeHoistStartText = rootView.findViewById(R.id.free_hoist_start_text);
            if (freeHoistStartText == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
            if (linearLayout == null) {
                break missingId;
            }

            // rootView is cast only after all children are found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException once every lookup has passed.
            return new FreeHoistFragmentBinding((ConstraintLayout) rootView, cardView, freeHoistDeviceRecycler,
                    freeHoistDirectionDownBtn, freeHoistDirectionDownBtnBg, freeHoistDirectionUpBtn,
                    freeHoistDirectionUpBtnBg, freeHoistGoBackBtn, freeHoistGroupRecycler, freeHoistNav,
                    freeHoistNavTitle, freeHoistStartBtn, freeHoistStartText, linearLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Because this is a NullPointerException, code that catches that type will catch it too,
        // and no partly built binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
