/*
 * Loads and saves the group and device lists as string arrays through SharedHelper. Each load
 * parses every stored entry, skips any entry that fails to parse and sorts the rest. Each save
 * turns every item back into JSON text and overwrites the whole array, so nothing is merged with
 * what was stored before.
 */
package com.jalretix.controller.ui.freehoist;

import android.content.Context;
import android.util.Log;

import com.jalretix.controller.model.FreeHoistDeviceInfo;
import com.jalretix.controller.model.FreeHoistGroupInfo;
import com.jalretix.controller.utils.SharedHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persists groups and devices per access point, keyed by its BSSID, in the "free_hoist" store. Each
 * item is kept as one JSON string in an array.
 */
public class FreeHoistShared {
    private final SharedHelper mSharedHelper;

    public FreeHoistShared(Context context) {
        mSharedHelper = new SharedHelper(context, SharedHelper.SHARED_NAME_FREE_HOIST);
    }

    /**
     * A missing key falls back to an empty list, so an access point with nothing saved returns no
     * groups.
     */
    public ArrayList<FreeHoistGroupInfo> getGroups(String bssid) {
        ArrayList<String> jsonValues = mSharedHelper.getArray("FreeHoistGroups-" + bssid, new ArrayList<>());
        ArrayList<FreeHoistGroupInfo> values = new ArrayList<>();

        for (String json : jsonValues) {
            try {
                values.add(FreeHoistGroupInfo.fromJsonObject(new JSONObject(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Groups are sorted by number, so stored numbers 3, 1, 2 come back as 1, 2, 3.
        Collections.sort(values, (o1, o2) -> o1.number - o2.number);
        return values;
    }

    public ArrayList<FreeHoistDeviceInfo> getDevices(String bssid) {
        ArrayList<String> jsonValues = mSharedHelper.getArray("FreeHoistDevices-" + bssid, new ArrayList<>());
        ArrayList<FreeHoistDeviceInfo> values = new ArrayList<>();

        for (String json : jsonValues) {
            try {
                values.add(FreeHoistDeviceInfo.fromJsonObject(new JSONObject(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Devices are sorted by their index field, whatever order they were stored in.
        Collections.sort(values, (o1, o2) -> o1.index - o2.index);
        return values;
    }

    /**
     * Replaces the whole stored array for the access point. Items that fail to serialize are left
     * out and are therefore gone on the next load.
     */
    public void saveGroups(String bssid, ArrayList<FreeHoistGroupInfo> values) {
        ArrayList<String> jsonValues = new ArrayList<>();
        for (FreeHoistGroupInfo info : values) {
            try {
                jsonValues.add(info.toJsonObject().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Logs the serialized group array before it is written.
        Log.d("saveGroups", jsonValues.toString());
        mSharedHelper.setArray("FreeHoistGroups-" + bssid, jsonValues);
    }

    /**
     * Works like saveGroups but writes the device key and logs nothing.
     */
    public void saveDevices(String bssid, ArrayList<FreeHoistDeviceInfo> values) {
        ArrayList<String> jsonValues = new ArrayList<>();
        for (FreeHoistDeviceInfo info : values) {
            try {
                jsonValues.add(info.toJsonObject().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mSharedHelper.setArray("FreeHoistDevices-" + bssid, jsonValues);
    }
}
