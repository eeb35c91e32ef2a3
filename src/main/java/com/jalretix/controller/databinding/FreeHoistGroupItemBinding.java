/*
 * Binds the free_hoist_group_item layout, a LinearLayout root with a single required TextView that
 * bind finds and exposes as freeHoistGroupItemTitle.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class FreeHoistGroupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView freeHoistGroupItemTitle;

    /**
     * Only bind calls this, and only after the title lookup has returned a non-null view.
     */
    private FreeHoistGroupItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView freeHoistGroupItemTitle) {
        this.rootView = rootView;
        this.freeHoistGroupItemTitle = freeHoistGroupItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeHoistGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeHoistGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for root, while the false flag
        // makes it return root itself.
        View root = inflater.inflate(R.layout.free_hoist_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeHoistGroupItemBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // With only one lookup, a break can only leave id as R.id.free_hoist_group_item_title, so
        // every failure of bind names that view.
        missingId: {
            id = R.id.free_hoist_group_item_title;
            TextView freeHoistGroupItemTitle = rootView.findViewById(R.id.free_hoist_group_item_title);
            if (freeHoistGroupItemTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new FreeHoistGroupItemBinding((LinearLayout) rootView, freeHoistGroupItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
