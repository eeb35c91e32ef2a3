/*
 * Shows a list of free-hoist devices in a RecyclerView, one card per device, from an internal list
 * that setValues replaces as a whole before every row is redrawn. Binding stores the row position
 * and item on the holder and sends click and long-click to the listener. changeData then fills the
 * card with a connection colour, a battery icon and a check mark, hides the details for a device
 * without an IP, and sets a one-based row number.
 */
package com.jalretix.controller.ui.freehoist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretix.controller.R;
import com.jalretix.controller.model.FreeHoistDeviceInfo;

import java.util.ArrayList;

public class FreeHoistDeviceItemAdapter extends RecyclerView.Adapter<FreeHoistDeviceItemAdapter.ViewHolder> {

    /**
     * May be null; then clicks are ignored and long clicks are not consumed.
     */
    private final OnClickListener onClickListener;
    private final ArrayList<FreeHoistDeviceInfo> mValues;

    public interface OnClickListener {
        void onClick(ViewHolder holder, int position);

        void onLongClick(ViewHolder holder, int position);
    }

    public FreeHoistDeviceItemAdapter(OnClickListener onClickListener) {
        mValues = new ArrayList<>();
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_hoist_device_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps this position and item so changeData and the listener can read them.
        holder.position = position;
        holder.mItem = mValues.get(position);
        holder.mView.setOnClickListener(v -> {
            if (null != onClickListener) {
                onClickListener.onClick(holder, position);
            }
        });

        // Returning true marks the long click handled, so no plain click follows it.
        holder.mView.setOnLongClickListener(v -> {
            if (null != onClickListener) {
                onClickListener.onLongClick(holder, position);
                return true;
            } else {
                return false;
            }
        });

        holder.changeData();
    }

    /**
     * The entries are copied into the adapter's own list, so later adding or removing in infos
     * does not change the rows; every row is then rebound.
     */
    public void setValues(ArrayList<FreeHoistDeviceInfo> infos) {
        mValues.clear();
        mValues.addAll(infos);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public FreeHoistDeviceInfo mItem;
        public int position;

        public CardView mDeviceStatus;
        public ImageView mDeviceBattery;
        public RelativeLayout mDeviceInfo;
        public RelativeLayout mDeviceCheck;
        public TextView mDeviceNumber;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mDeviceStatus = mView.findViewById(R.id.free_hoist_device_item_status);
            mDeviceBattery = mView.findViewById(R.id.free_hoist_device_item_battery);
            mDeviceInfo = mView.findViewById(R.id.free_hoist_device_item_info);
            mDeviceCheck = mView.findViewById(R.id.free_hoist_device_item_check);
            mDeviceNumber = mView.findViewById(R.id.free_hoist_device_item_number);
        }

        public void changeData() {
            // A null IP hides the info block and skips its colour and battery updates.
            if (mItem.getIp() == null) {
                mDeviceInfo.setVisibility(View.GONE);
            } else {
                mDeviceInfo.setVisibility(View.VISIBLE);

                if (mItem.isConnected()) {
                    mDeviceStatus.setCardBackgroundColor(mView.getResources().getColor(R.color.ff40da10));
                } else {
                    mDeviceStatus.setCardBackgroundColor(mView.getResources().getColor(R.color.ffff6f6f));
                }

                // Battery levels map to icons in steps: 76 and up is full, 51 to 75 the 75 icon,
                // 26 to 50 the 50 icon, 2 to 25 the 25 icon, and 1 or less empty; for example 60
                // shows the 75 icon.
                if (mItem.getBattery() > 75) {
                    mDeviceBattery.setImageResource(R.drawable.ic_quantity_100);
                } else if (mItem.getBattery() > 50) {
                    mDeviceBattery.setImageResource(R.drawable.ic_quantity_75);
                } else if (mItem.getBattery() > 25) {
                    mDeviceBattery.setImageResource(R.drawable.ic_quantity_50);
                } else if (mItem.getBattery() > 1) {
                    mDeviceBattery.setImageResource(R.drawable.ic_quantity_25);
                } else {
                    mDeviceBattery.setImageResource(R.drawable.ic_quantity_0);
                }
            }

            if (mItem.isCheck()) {
                mDeviceCheck.setVisibility(View.VISIBLE);
            } else {
                mDeviceCheck.setVisibility(View.GONE);
            }

            // Positions start at 0, so the first row reads 1.
            mDeviceNumber.setText(Integer.toString(position + 1));
        }
    }
}
