/*
 * A numbered group of hoist devices with an optional name. The group keeps its own list: the
 * constructor and setDevices copy elements in, while getDevices returns that live list so callers
 * edit it in place. fromJsonObject and toJsonObject convert the group and delegate each device to
 * FreeHoistDeviceInfo's JSON methods.
 */
package com.jalretix.controller.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeHoistGroupInfo {

    public final int number;
    private String name;
    private final ArrayList<FreeHoistDeviceInfo> devices = new ArrayList<>();

    public FreeHoistGroupInfo(int number) {
        this.number = number;
    }

    public FreeHoistGroupInfo(int number, String name, ArrayList<FreeHoistDeviceInfo> devices) {
        this.number = number;
        this.name = name;
        // Only the list is copied; the device objects themselves are shared with the caller.
        this.devices.addAll(devices);
    }

    public static FreeHoistGroupInfo fromJsonObject(JSONObject obj) throws JSONException {
        // number and devices are required and throw JSONException when absent, while name is
        // optional and becomes null.
        int number = obj.getInt("number");
        String name = obj.optString("name", null);
        ArrayList<FreeHoistDeviceInfo> devices = new ArrayList<>();

        JSONArray array = obj.getJSONArray("devices");
        for (int i = 0; i < array.length(); i++) {
            devices.add(FreeHoistDeviceInfo.fromJsonObject(array.getJSONObject(i)));
        }
        return new FreeHoistGroupInfo(number, name, devices);
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceCount() {
        return devices.size();
    }

    public ArrayList<FreeHoistDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<FreeHoistDeviceInfo> devices) {
        // Clearing first means that passing the list from getDevices empties it before addAll
        // runs, leaving the group with no devices.
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("number", number);
        obj.put("name", name);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < devices.size(); i++) {
            arr.put(i, devices.get(i).toJsonObject());
        }
        obj.put("devices", arr);
        return obj;
    }

    @Override
    public String toString() {
        // If serialization fails, the stack trace is printed and a placeholder without fields is
        // returned.
        try {
            return "FreeHoistGroupInfo" + this.toJsonObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "FreeHoistGroupInfo{}";
    }
}
