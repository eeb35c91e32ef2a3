/*
 * Gives typed access to the name EditText and the two Buttons of the free_hoist_group_edit_dialog
 * layout, whose root is a LinearLayout. The inflate overloads create the views, and bind finds the
 * three children. It returns a binding with every field set, or throws naming the first id it
 * could not find.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class FreeHoistGroupEditDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button freeHoistGroupEditCancelBtn;

    @NonNull
    public final Button freeHoistGroupEditConfirmBtn;

    @NonNull
    public final EditText freeHoistGroupEditName;

    /**
     * Private and called only from bind once all three lookups have returned views, so no field of
     * an instance is null.
     */
    private FreeHoistGroupEditDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button freeHoistGroupEditCancelBtn, @NonNull Button freeHoistGroupEditConfirmBtn,
            @NonNull EditText freeHoistGroupEditName) {
        this.rootView = rootView;
        this.freeHoistGroupEditCancelBtn = freeHoistGroupEditCancelBtn;
        this.freeHoistGroupEditConfirmBtn = freeHoistGroupEditConfirmBtn;
        this.freeHoistGroupEditName = freeHoistGroupEditName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeHoistGroupEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeHoistGroupEditDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching is done below so that bind receives root,
        // not parent.
        View root = inflater.inflate(R.layout.free_hoist_group_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreeHoistGroupEditDialogBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so that a missing view is reported by name.
        int id;
        // The lookups run in the order cancel, confirm, name. If both buttons are present but the
        // EditText is missing, id is R.id.free_hoist_group_edit_name at the break, and that name
        // appears in the message.
        missingId: {
            id = R.id.free_hoist_group_edit_cancel_btn;
            Button freeHoistGroupEditCancelBtn = rootView.findViewById(R.id.free_hoist_group_edit_cancel_btn);
            if (freeHoistGroupEditCancelBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_group_edit_confirm_btn;
            Button freeHoistGroupEditConfirmBtn = rootView.findViewById(R.id.free_hoist_group_edit_confirm_btn);
            if (freeHoistGroupEditConfirmBtn == null) {
                break missingId;
            }

            id = R.id.free_hoist_group_edit_name;
            EditText freeHoistGroupEditName = rootView.findViewById(R.id.free_hoist_group_edit_name);
            if (freeHoistGroupEditName == null) {
                break missingId;
            }

            // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
            return new FreeHoistGroupEditDialogBinding((LinearLayout) rootView, freeHoistGroupEditCancelBtn,
                    freeHoistGroupEditConfirmBtn, freeHoistGroupEditName);
        }
        // Reached only after a break; the message holds the resource name for whichever id was
        // being looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
