/*
 * Inflates fragment_easy_smart_spider and keeps its ConstraintLayout root plus one VerticalSeekBar
 * found by id. Both inflate overloads end in bind, which throws instead of returning a holder with
 * a missing view.
 */
package com.jalretix.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.R;
import com.jalretix.controller.widget.VerticalSeekBar;

/**
 * A class responsible for inflating and binding views in the fragment easy smart spider.
 */
public final class FragmentEasySmartSpiderBinding implements ViewBinding {
    /**
     * Top-level view object of the interface
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * vertical speed seek bar on the smart spider page
     */
    @NonNull
    public final VerticalSeekBar smartSpiderSpeedSeekVertical;

    /**
     * Private, so only bind can create an instance, and only after its null check.
     */
    private FragmentEasySmartSpiderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull VerticalSeekBar smartSpiderSpeedSeekVertical) {
        this.rootView = rootView;
        this.smartSpiderSpeedSeekVertical = smartSpiderSpeedSeekVertical;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEasySmartSpiderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEasySmartSpiderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root, so bind
        // gets the right view. If attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_easy_smart_spider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEasySmartSpiderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The single lookup sets id first so the failure message can name it. A root that is not a
        // ConstraintLayout fails the cast at the return with ClassCastException.
        missingId: {
            id = R.id.smart_spider_speed_seek_vertical;
            VerticalSeekBar smartSpiderSpeedSeekVertical = rootView.findViewById(id);
            if (smartSpiderSpeedSeekVertical == null) {
                break missingId;
            }

            return new FragmentEasySmartSpiderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, smartSpiderSpeedSeekVertical);
        }
        // Converts the id to its resource name, ending in id/smart_spider_speed_seek_vertical, for
        // the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
