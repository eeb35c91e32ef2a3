/*
 * Inflates the fragment_basic_smart_spider layout and holds direct references to its root
 * ConstraintLayout and to thirteen child views: cards, image buttons, a scroll view, a linear
 * layout, a seek bar and a text view. Both inflate overloads lead into bind. bind looks up every
 * view by id under the given root and either builds the holder or throws, so a returned holder has
 * no null field. Callers reach the widgets through the public final fields and the top view
 * through getRoot. An instance keeps no state beyond these references and shares nothing with
 * other instances.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

/**
 * A class responsible for inflating and binding views in the smart spider basic layout.
 */
public final class FragmentBasicSmartSpiderBinding implements ViewBinding {
    /**
     * the root layout of the interface
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * the cardView3 view
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardView3;

    /**
     * the linearLayout2 view
     */
    @NonNull
    public final android.widget.LinearLayout linearLayout2;

    /**
     * the scrollView4 view
     */
    @NonNull
    public final android.widget.ScrollView scrollView4;

    /**
     * the smartSpiderDirectionDownBtn view
     */
    @NonNull
    public final android.widget.ImageButton smartSpiderDirectionDownBtn;

    /**
     * the smartSpiderDirectionDownBtnBg view
     */
    @NonNull
    public final androidx.cardview.widget.CardView smartSpiderDirectionDownBtnBg;

    /**
     * the smartSpiderDirectionUpBtn view
     */
    @NonNull
    public final android.widget.ImageButton smartSpiderDirectionUpBtn;

    /**
     * the smartSpiderDirectionUpBtnBg view
     */
    @NonNull
    public final androidx.cardview.widget.CardView smartSpiderDirectionUpBtnBg;

    /**
     * the smartSpiderSpeedFast view
     */
    @NonNull
    public final androidx.cardview.widget.CardView smartSpiderSpeedFast;

    /**
     * the smartSpiderSpeedMedium view
     */
    @NonNull
    public final androidx.cardview.widget.CardView smartSpiderSpeedMedium;

    /**
     * the smartSpiderSpeedSeek view
     */
    @NonNull
    public final android.widget.SeekBar smartSpiderSpeedSeek;

    /**
     * the smartSpiderSpeedSlow view
     */
    @NonNull
    public final androidx.cardview.widget.CardView smartSpiderSpeedSlow;

    /**
     * the smartSpiderStartBtn view
     */
    @NonNull
    public final android.widget.ImageButton smartSpiderStartBtn;

    /**
     * the smartSpiderStartText view
     */
    @NonNull
    public final android.widget.TextView smartSpiderStartText;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null. The fields are final, so each one is assigned here once and never reassigned.
     */
    private FragmentBasicSmartSpiderBinding(@NonNull ConstraintLayout rootView, @NonNull androidx.cardview.widget.CardView cardView3, @NonNull android.widget.LinearLayout linearLayout2, @NonNull android.widget.ScrollView scrollView4, @NonNull android.widget.ImageButton smartSpiderDirectionDownBtn, @NonNull androidx.cardview.widget.CardView smartSpiderDirectionDownBtnBg, @NonNull android.widget.ImageButton smartSpiderDirectionUpBtn, @NonNull androidx.cardview.widget.CardView smartSpiderDirectionUpBtnBg, @NonNull androidx.cardview.widget.CardView smartSpiderSpeedFast, @NonNull androidx.cardview.widget.CardView smartSpiderSpeedMedium, @NonNull android.widget.SeekBar smartSpiderSpeedSeek, @NonNull androidx.cardview.widget.CardView smartSpiderSpeedSlow, @NonNull android.widget.ImageButton smartSpiderStartBtn, @NonNull android.widget.TextView smartSpiderStartText) {
        this.rootView = rootView;
        this.cardView3 = cardView3;
        this.linearLayout2 = linearLayout2;
        this.scrollView4 = scrollView4;
        this.smartSpiderDirectionDownBtn = smartSpiderDirectionDownBtn;
        this.smartSpiderDirectionDownBtnBg = smartSpiderDirectionDownBtnBg;
        this.smartSpiderDirectionUpBtn = smartSpiderDirectionUpBtn;
        this.smartSpiderDirectionUpBtnBg = smartSpiderDirectionUpBtnBg;
        this.smartSpiderSpeedFast = smartSpiderSpeedFast;
        this.smartSpiderSpeedMedium = smartSpiderSpeedMedium;
        this.smartSpiderSpeedSeek = smartSpiderSpeedSeek;
        this.smartSpiderSpeedSlow = smartSpiderSpeedSlow;
        this.smartSpiderStartBtn = smartSpiderStartBtn;
        this.smartSpiderStartText = smartSpiderStartText;
    }

    /**
     * Returns the view that was passed to bind. That is the inflated layout's own top view, not
     * any parent it was added to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes are not
     * resolved against any container. Use the three-argument overload when a parent is known.
     */
    @NonNull
    public static FragmentBasicSmartSpiderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to LayoutInflater so that it returns the layout's own root rather than the
     * parent; bind depends on getting that root. The root is added by hand only when
     * attachToParent is true, and then parent must be non-null or addView throws
     * NullPointerException. With a non-null parent and attachToParent false, parent only supplies
     * layout parameters for the root.
     */
    @NonNull
    public static FragmentBasicSmartSpiderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_basic_smart_spider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the thirteen views in alphabetical order of their field names. findViewById
     * searches rootView and its descendants. The root must be a ConstraintLayout, otherwise the
     * cast in the return throws ClassCastException, even after every lookup has succeeded.
     */
    @NonNull
    public static FragmentBasicSmartSpiderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is written before each lookup, so after a break it still holds the id of the view
        // that failed. For example, a layout lacking linearLayout2 passes the cardView3 check and
        // breaks at the second check. The message then names linearLayout2, even if later views
        // are missing too.
        missingId: {
            id = R.id.cardView3;
            androidx.cardview.widget.CardView cardView3 = rootView.findViewById(id);
            if (cardView3 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            android.widget.LinearLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.scrollView4;
            android.widget.ScrollView scrollView4 = rootView.findViewById(id);
            if (scrollView4 == null) {
                break missingId;
            }

            id = R.id.smart_spider_direction_down_btn;
            android.widget.ImageButton smartSpiderDirectionDownBtn = rootView.findViewById(id);
            if (smartSpiderDirectionDownBtn == null) {
                break missingId;
            }

            id = R.id.smart_spider_direction_down_btn_bg;
            androidx.cardview.widget.CardView smartSpiderDirectionDownBtnBg = rootView.findViewById(id);
            if (smartSpiderDirectionDownBtnBg == null) {
                break missingId;
            }

            id = R.id.smart_spider_direction_up_btn;
            android.widget.ImageButton smartSpiderDirectionUpBtn = rootView.findViewById(id);
            if (smartSpiderDirectionUpBtn == null) {
                break missingId;
            }

            id = R.id.smart_spider_direction_up_btn_bg;
            androidx.cardview.widget.CardView smartSpiderDirectionUpBtnBg = rootView.findViewById(id);
            if (smartSpiderDirectionUpBtnBg == null) {
                break missingId;
            }

            id = R.id.smart_spider_speed_fast;
            androidx.cardview.widget.CardView smartSpiderSpeedFast = rootView.findViewById(id);
            if (smartSpiderSpeedFast == null) {
                break missingId;
            }

            id = R.id.smart_spider_speed_medium;
            androidx.cardview.widget.CardView smartSpiderSpeedMedium = rootView.findViewById(id);
            if (smartSpiderSpeedMedium == null) {
                break missingId;
            }

            id = R.id.smart_spider_speed_seek;
            android.widget.SeekBar smartSpiderSpeedSeek = rootView.findViewById(id);
            if (smartSpiderSpeedSeek == null) {
                break missingId;
            }

            id = R.id.smart_spider_speed_slow;
            androidx.cardview.widget.CardView smartSpiderSpeedSlow = rootView.findViewById(id);
            if (smartSpiderSpeedSlow == null) {
                break missingId;
            }

            id = R.id.smart_spider_start_btn;
            android.widget.ImageButton smartSpiderStartBtn = rootView.findViewById(id);
            if (smartSpiderStartBtn == null) {
                break missingId;
            }

            id = R.id.smart_spider_start_text;
            android.widget.TextView smartSpiderStartText = rootView.findViewById(id);
            if (smartSpiderStartText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views. The arguments follow
            // the constructor's parameter order, which matches the lookup order.
            return new FragmentBasicSmartSpiderBinding((ConstraintLayout) rootView, cardView3, linearLayout2, scrollView4, smartSpiderDirectionDownBtn, smartSpiderDirectionDownBtnBg, smartSpiderDirectionUpBtn, smartSpiderDirectionUpBtnBg, smartSpiderSpeedFast, smartSpiderSpeedMedium, smartSpiderSpeedSeek, smartSpiderSpeedSlow, smartSpiderStartBtn, smartSpiderStartText);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // names the view rather than a raw number. The NullPointerException signals a layout that
        // lacks a view this holder requires.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
