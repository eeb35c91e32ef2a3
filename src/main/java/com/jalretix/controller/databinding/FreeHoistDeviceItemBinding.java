/*
 * Inflates free_hoist_device_item and binds its CardView root to five children: an ImageView, two
 * RelativeLayouts, a TextView and a CardView. Both inflate overloads pass the new view to bind.
 * bind looks up the five ids in a fixed order and throws on the first missing one, so no field of
 * a returned holder is null. Each inflate call creates a separate holder with its own views, and
 * instances share no state.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

/**
 * This class binds the views of a free hoist device list item.
 */
public final class FreeHoistDeviceItemBinding implements ViewBinding {
    /**
     * Top layout cardview
     */
    @NonNull
    private final androidx.cardview.widget.CardView rootView;

    /**
     * "freeHoistDeviceItemBattery" : free hoist device item battery image
     */
    @NonNull
    public final android.widget.ImageView freeHoistDeviceItemBattery;

    /**
     * "freeHoistDeviceItemCheck" : free hoist device item check
     */
    @NonNull
    public final android.widget.RelativeLayout freeHoistDeviceItemCheck;

    /**
     * "freeHoistDeviceItemInfo" : free hoist device item info
     */
    @NonNull
    public final android.widget.RelativeLayout freeHoistDeviceItemInfo;

    /**
     * "freeHoistDeviceItemNumber" : free hoist device item number text
     */
    @NonNull
    public final android.widget.TextView freeHoistDeviceItemNumber;

    /**
     * "freeHoistDeviceItemStatus" : free hoist device item status card
     */
    @NonNull
    public final androidx.cardview.widget.CardView freeHoistDeviceItemStatus;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded. The fields are
     * final and are set once here.
     */
    private FreeHoistDeviceItemBinding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull android.widget.ImageView freeHoistDeviceItemBattery, @NonNull android.widget.RelativeLayout freeHoistDeviceItemCheck, @NonNull android.widget.RelativeLayout freeHoistDeviceItemInfo, @NonNull android.widget.TextView freeHoistDeviceItemNumber, @NonNull androidx.cardview.widget.CardView freeHoistDeviceItemStatus) {
        this.rootView = rootView;
        this.freeHoistDeviceItemBattery = freeHoistDeviceItemBattery;
        this.freeHoistDeviceItemCheck = freeHoistDeviceItemCheck;
        this.freeHoistDeviceItemInfo = freeHoistDeviceItemInfo;
        this.freeHoistDeviceItemNumber = freeHoistDeviceItemNumber;
        this.freeHoistDeviceItemStatus = freeHoistDeviceItemStatus;
    }

    /**
     * Returns the CardView that was passed to bind; its children are reached through the public
     * fields.
     */
    @Override
    @NonNull
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the item's root layout_ attributes are not
     * resolved against a container.
     */
    @NonNull
    public static FreeHoistDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the item root, not parent, is returned; parent can
     * supply layout parameters without the view being added. addView runs only when attachToParent
     * is true and then needs a non-null parent.
     */
    @NonNull
    public static FreeHoistDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.free_hoist_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeHoistDeviceItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups search the root and its descendants. The order battery, check, info, number,
        // status decides which id is reported when several views are missing.
        missingId: {
            id = R.id.free_hoist_device_item_battery;
            android.widget.ImageView freeHoistDeviceItemBattery = rootView.findViewById(id);
            if (freeHoistDeviceItemBattery == null) {
                break missingId;
            }

            id = R.id.free_hoist_device_item_check;
            android.widget.RelativeLayout freeHoistDeviceItemCheck = rootView.findViewById(id);
            if (freeHoistDeviceItemCheck == null) {
                break missingId;
            }

            id = R.id.free_hoist_device_item_info;
            android.widget.RelativeLayout freeHoistDeviceItemInfo = rootView.findViewById(id);
            if (freeHoistDeviceItemInfo == null) {
                break missingId;
            }

            id = R.id.free_hoist_device_item_number;
            android.widget.TextView freeHoistDeviceItemNumber = rootView.findViewById(id);
            if (freeHoistDeviceItemNumber == null) {
                break missingId;
            }

            id = R.id.free_hoist_device_item_status;
            androidx.cardview.widget.CardView freeHoistDeviceItemStatus = rootView.findViewById(id);
            if (freeHoistDeviceItemStatus == null) {
                break missingId;
            }

            // The cast requires a CardView root; any other root type throws ClassCastException
            // after all five lookups pass.
            return new FreeHoistDeviceItemBinding((androidx.cardview.widget.CardView) rootView, freeHoistDeviceItemBattery, freeHoistDeviceItemCheck, freeHoistDeviceItemInfo, freeHoistDeviceItemNumber, freeHoistDeviceItemStatus);
        }
        // For example, an item layout with no free_hoist_device_item_status view passes four steps
        // and breaks at the fifth. The message then ends with id/free_hoist_device_item_status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
