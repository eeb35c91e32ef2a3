/*
 * Inflates free_hoist_add_device_dialog and binds its LinearLayout root to four Buttons and one
 * EditText found by id. Both inflate overloads pass the inflated view to bind. bind checks the
 * five ids in a fixed order and throws on the first missing one, so a returned holder has no null
 * field. Callers use the public fields for the individual widgets and getRoot for the whole view.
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
 * This class binds the views of the free hoist add device dialog.
 */
public final class FreeHoistAddDeviceDialogBinding implements ViewBinding {
    /**
     * top layout file
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * "freeHoistAddDeviceCancelBtn" : button cancel
     */
    @NonNull
    public final android.widget.Button freeHoistAddDeviceCancelBtn;

    /**
     * "freeHoistAddDeviceConfirmBtn" : button confirm
     */
    @NonNull
    public final android.widget.Button freeHoistAddDeviceConfirmBtn;

    /**
     * "freeHoistAddDeviceIncreaseBtn" : button increase
     */
    @NonNull
    public final android.widget.Button freeHoistAddDeviceIncreaseBtn;

    /**
     * "freeHoistAddDeviceNumber" : Add hoist machine number
     */
    @NonNull
    public final android.widget.EditText freeHoistAddDeviceNumber;

    /**
     * "freeHoistAddDeviceReduceBtn" : button reduce
     */
    @NonNull
    public final android.widget.Button freeHoistAddDeviceReduceBtn;

    /**
     * Private, so instances come only from bind. The parameter order matches bind's lookup order,
     * which runs alphabetically by field name: cancel, confirm, increase, number, reduce.
     */
    private FreeHoistAddDeviceDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button freeHoistAddDeviceCancelBtn, @NonNull android.widget.Button freeHoistAddDeviceConfirmBtn, @NonNull android.widget.Button freeHoistAddDeviceIncreaseBtn, @NonNull android.widget.EditText freeHoistAddDeviceNumber, @NonNull android.widget.Button freeHoistAddDeviceReduceBtn) {
        this.rootView = rootView;
        this.freeHoistAddDeviceCancelBtn = freeHoistAddDeviceCancelBtn;
        this.freeHoistAddDeviceConfirmBtn = freeHoistAddDeviceConfirmBtn;
        this.freeHoistAddDeviceIncreaseBtn = freeHoistAddDeviceIncreaseBtn;
        this.freeHoistAddDeviceNumber = freeHoistAddDeviceNumber;
        this.freeHoistAddDeviceReduceBtn = freeHoistAddDeviceReduceBtn;
    }

    /**
     * Returns the LinearLayout passed to bind, not any parent it may have been added to.
     */
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attachment, so the root gets no layout parameters
     * from a container.
     */
    @NonNull
    public static FreeHoistAddDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeHoistAddDeviceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the LinearLayout root, which bind needs. With
        // attachToParent true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.free_hoist_add_device_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeHoistAddDeviceDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step records the id before searching, so a break leaves id pointing at the failed
        // view. For example, if only the EditText is missing, the three buttons pass, the fourth
        // step breaks, and the reduce button is never looked up.
        missingId: {
            id = R.id.free_hoist_add_device_cancel_btn;
            android.widget.Button freeHoistAddDeviceCancelBtn = rootView.findViewById(id);
            if (freeHoistAddDeviceCancelBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_add_device_confirm_btn;
            android.widget.Button freeHoistAddDeviceConfirmBtn = rootView.findViewById(id);
            if (freeHoistAddDeviceConfirmBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_add_device_increase_btn;
            android.widget.Button freeHoistAddDeviceIncreaseBtn = rootView.findViewById(id);
            if (freeHoistAddDeviceIncreaseBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_add_device_number;
            android.widget.EditText freeHoistAddDeviceNumber = rootView.findViewById(id);
            if (freeHoistAddDeviceNumber == null) {
                break missingId;
            }

            id = R.id.free_hoist_add_device_reduce_btn;
            android.widget.Button freeHoistAddDeviceReduceBtn = rootView.findViewById(id);
            if (freeHoistAddDeviceReduceBtn == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout. Any other type throws
            // ClassCastException here, even though every child was found.
            return new FreeHoistAddDeviceDialogBinding((android.widget.LinearLayout) rootView, freeHoistAddDeviceCancelBtn, freeHoistAddDeviceConfirmBtn, freeHoistAddDeviceIncreaseBtn, freeHoistAddDeviceNumber, freeHoistAddDeviceReduceBtn);
        }
        // getResourceName gives the readable name of the id, so the exception names the view
        // instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
