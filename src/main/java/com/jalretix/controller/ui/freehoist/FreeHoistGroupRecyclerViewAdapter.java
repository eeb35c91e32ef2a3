/*
 * Adapts the group list for a RecyclerView with a synthetic "all" row in front, so row p shows
 * groups[p - 1] and there are groups.size() + 1 rows. Even an empty group list gives one row.
 * Clicks and long clicks pass the raw row position to the listener, which has to undo the offset
 * of one itself.
 */
package com.jalretix.controller.ui.freehoist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalretix.controller.R;
import com.jalretix.controller.model.FreeHoistGroupInfo;

import java.util.ArrayList;

public class FreeHoistGroupRecyclerViewAdapter extends RecyclerView.Adapter<FreeHoistGroupRecyclerViewAdapter.ViewHolder> {

    private final ArrayList<FreeHoistGroupInfo> groups = new ArrayList<>();
    private final OnFreeHoistGroupClickListener mOnFreeHoistGroupClickListener;

    public FreeHoistGroupRecyclerViewAdapter(OnFreeHoistGroupClickListener l) {
        mOnFreeHoistGroupClickListener = l;
    }

    /**
     * Copies the given items into the adapter's own list and redraws every row. Passing null makes
     * addAll throw a NullPointerException.
     */
    public void setValues(ArrayList<FreeHoistGroupInfo> values) {
        groups.clear();
        groups.addAll(values);
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_hoist_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // holder.group is set only for group rows, because row 0 has no group behind it.
        if (position > 0) {
            holder.group = groups.get(position - 1);
        }
        // Listeners are rebound on each bind and capture the position as it was when the row was
        // bound.
        holder.mView.setOnClickListener(view -> {
            if (mOnFreeHoistGroupClickListener != null) {
                mOnFreeHoistGroupClickListener.onClick(position);
            }
        });
        // The long press is consumed only when a listener exists.
        holder.mView.setOnLongClickListener(view -> {
            if (mOnFreeHoistGroupClickListener != null) {
                mOnFreeHoistGroupClickListener.onLongClick(position);
                return true;
            }
            return false;
        });
        String groupName;
        if (position == 0) {
            groupName = holder.mView.getResources().getString(R.string.all);
        } else {
            groupName = holder.group.getName();
            // An unnamed group shows the "group" text followed by its number, so group number 4
            // shows that text plus " 4".
            if (groupName == null) {
                groupName = holder.mView.getResources().getString(R.string.group) + " " + holder.group.number;
            }
        }
        holder.mGroupTitle.setText(groupName);
    }

    @Override
    public int getItemCount() {
        return groups.size() + 1;
    }

    /**
     * Keeps the row view, its title and, for group rows only, the group being shown.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView mGroupTitle;
        public FreeHoistGroupInfo group;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mGroupTitle = view.findViewById(R.id.free_hoist_group_item_title);
        }
    }

    public interface OnFreeHoistGroupClickListener {
        void onClick(int position);
        void onLongClick(int position);
    }
}
