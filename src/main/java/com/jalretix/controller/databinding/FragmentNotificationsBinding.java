/*
 * Inflates fragment_notifications and exposes its ConstraintLayout root and one TextView. Both
 * inflate overloads go through bind, which checks that the TextView exists before constructing the
 * holder.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;

public final class FragmentNotificationsBinding implements ViewBinding {
    /**
     * The top view of the layout, returned unchanged by getRoot.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Found under the root by the text_notifications id; bind guarantees it is non-null.
     */
    @NonNull
    public final TextView textNotifications;

    private FragmentNotificationsBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull TextView textNotifications) {
        this.rootView = rootView;
        this.textNotifications = textNotifications;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value. The root is added to parent
        // by hand only on request, and that requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If the TextView is missing, the break skips construction and the code below reports the
        // id. A root that is not a ConstraintLayout instead throws ClassCastException at the cast.
        missingId: {
            id = R.id.text_notifications;
            TextView textNotifications = rootView.findViewById(id);
            if (textNotifications == null) {
                break missingId;
            }

            return new FragmentNotificationsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, textNotifications);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
