/*
 * Binds the layout_smart_spider_quantity layout and exposes an ImageView, a ProgressBar and a
 * TextView found under its LinearLayout root. inflate builds the tree, and bind looks up the three
 * children in a fixed order. It returns a binding only when all of them exist, and otherwise
 * throws naming the first missing id.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class LayoutSmartSpiderQuantityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ImageView, so the view with this id must be an ImageView or a subclass of it, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView smartSpiderQuantityNumber;

    @NonNull
    public final ProgressBar smartSpiderQuantityProgress;

    @NonNull
    public final TextView smartSpiderQuantityTips;

    /**
     * Private; bind passes only non-null views here, so every field of an instance holds a view.
     */
    private LayoutSmartSpiderQuantityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView smartSpiderQuantityNumber,
            @NonNull ProgressBar smartSpiderQuantityProgress,
            @NonNull TextView smartSpiderQuantityTips) {
        this.rootView = rootView;
        this.smartSpiderQuantityNumber = smartSpiderQuantityNumber;
        this.smartSpiderQuantityProgress = smartSpiderQuantityProgress;
        this.smartSpiderQuantityTips = smartSpiderQuantityTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSmartSpiderQuantityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSmartSpiderQuantityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and root is attached separately below so that
        // bind still receives root.
        View root = inflater.inflate(R.layout.layout_smart_spider_quantity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSmartSpiderQuantityBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // If the number and progress views are found but the tips view is not, id is
        // R.id.smart_spider_quantity_tips when the block is left, and that name is reported.
        missingId: {
            id = R.id.smart_spider_quantity_number;
            ImageView smartSpiderQuantityNumber = rootView.findViewById(R.id.smart_spider_quantity_number);
            if (smartSpiderQuantityNumber == null) {
                break missingId;
            }

            id = R.id.smart_spider_quantity_progress;
            ProgressBar smartSpiderQuantityProgress = rootView.findViewById(R.id.smart_spider_quantity_progress);
            if (smartSpiderQuantityProgress == null) {
                break missingId;
            }

            id = R.id.smart_spider_quantity_tips;
            TextView smartSpiderQuantityTips = rootView.findViewById(R.id.smart_spider_quantity_tips);
            if (smartSpiderQuantityTips == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; rootView must be a LinearLayout for
            // this cast to succeed.
            return new LayoutSmartSpiderQuantityBinding((LinearLayout) rootView, smartSpiderQuantityNumber,
                    smartSpiderQuantityProgress, smartSpiderQuantityTips);
        }
        // The message uses getResourceName, so it carries the full package:type/entry name rather
        // than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
