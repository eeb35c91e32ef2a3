/*
 * Backs a list view of scanned Wi-Fi networks from the adapter's own copy of the scan results,
 * which setList replaces. Each row shows the network's name, a signal icon picked from its level,
 * and a lock icon for secured networks. Its button hands that row's ScanWifiInfo back to the
 * owning fragment's onWifiScanConnection. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.jalretix.controller.ui.wificonnect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalretix.controller.R;
import com.jalretix.controller.model.ScanWifiInfo;
import com.jalretix.controller.utils.WifiUtil;

import java.util.ArrayList;

public class WifiScanResultAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setList copies into it, so later changes to the caller's list don't
     * reach the rows.
     */
    private final ArrayList<ScanWifiInfo> list;
    private final WifiConnectFragment mFragment;

    public WifiScanResultAdapter(WifiConnectFragment fragment) {
        mFragment = fragment;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ScanWifiInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // requireContext throws if the fragment is no longer attached, so rows can only be
            // built while it is.
            convertView = LayoutInflater.from(mFragment.requireContext())
                    .inflate(R.layout.layout_wifi_scan_item, parent, false);
            holder = new ViewHolder();
            holder.wifiScanItemSSID = convertView.findViewById(R.id.wifi_scan_item_ssid);
            holder.wifiScanLevel = convertView.findViewById(R.id.wifi_scan_item_level);
            holder.wifiScanLock = convertView.findViewById(R.id.wifi_scan_item_lock);
            holder.wifiScanItemBtn = convertView.findViewById(R.id.wifi_scan_item_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScanWifiInfo scanWifiInfo = getItem(position);

        // A network without an SSID is labelled by its BSSID instead.
        if (scanWifiInfo.SSID.equals(""))
            holder.wifiScanItemSSID.setText(scanWifiInfo.BSSID);
        else
            holder.wifiScanItemSSID.setText(scanWifiInfo.SSID);

        // Three named levels map to icons 3, 2 and 1; any other level falls back to icon 0.
        switch (scanWifiInfo.level) {
            case WifiUtil.LEVEL_EXCELLENT:
                holder.wifiScanLevel.setImageResource(R.drawable.ic_wifi_level_3);
                break;
            case WifiUtil.LEVEL_GOOD:
                holder.wifiScanLevel.setImageResource(R.drawable.ic_wifi_level_2);
                break;
            case WifiUtil.LEVEL_FAIR:
                holder.wifiScanLevel.setImageResource(R.drawable.ic_wifi_level_1);
                break;
            default:
                holder.wifiScanLevel.setImageResource(R.drawable.ic_wifi_level_0);
                break;
        }

        holder.wifiScanLock.setVisibility(scanWifiInfo.type == WifiUtil.WifiType.NO_PASSWORD ? View.GONE : View.VISIBLE);
        // Set on every bind, not only on inflation, so a recycled row connects to the network it
        // now shows rather than the one it held before.
        holder.wifiScanItemBtn.setOnClickListener(v -> mFragment.onWifiScanConnection(scanWifiInfo));

        return convertView;
    }

    static class ViewHolder {
        TextView wifiScanItemSSID;
        ImageView wifiScanLevel;
        ImageView wifiScanLock;
        Button wifiScanItemBtn;
    }

    /**
     * Replaces the contents in place; this method sends no change notification to the view.
     */
    public void setList(ArrayList<ScanWifiInfo> list) {
        this.list.clear();
        this.list.addAll(list);
    }
}
