/*
 * A saved hoist device slot: a fixed index plus an ip and port, with connection, battery and check
 * values that live only in memory. fromJsonObject and toJsonObject carry only index, ip and port,
 * so after a reload the runtime values are back at their defaults. equals compares ip strings, and
 * empty clears a slot while keeping its index.
 */
package com.jalretix.controller.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeHoistDeviceInfo {
    public final int index;
    private boolean isConnected = false;
    private String ip;
    private int port;
    private int battery = 0;
    private boolean check = false;

    public FreeHoistDeviceInfo(int index) {
        this.index = index;
    }

    public FreeHoistDeviceInfo(int index, String ip, int port){
        this.index = index;
        this.ip = ip;
        this.port = port;
    }

    public static FreeHoistDeviceInfo fromJsonObject(JSONObject obj) {
        int index = obj.optInt("index",0);
        // Missing keys fall back to index 0, ip null and port 0 rather than throwing.
        String ip = obj.optString("ip", null);
        int port = obj.optInt("port", 0);
        return new FreeHoistDeviceInfo(index, ip, port);
    }

    /**
     * Two devices match when their ip strings are equal. Index, port and runtime state are
     * ignored. A device without an ip matches none.
     */
    public boolean equals(FreeHoistDeviceInfo device){
        // The parameter type is FreeHoistDeviceInfo, so this overloads rather than overrides
        // Object.equals; calls made through Object, such as List.contains, still compare identity.
        // When ip is set, a null device throws NullPointerException.
        return ip != null && ip.equals(device.ip);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Returns every mutable field to its initial value; index is final and stays, so the slot
     * keeps its position.
     */
    public void empty() {
        this.isConnected = false;
        this.ip = null;
        this.port = 0;
        this.battery = 0;
        this.check = false;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("index", index);
        // With Android's org.json, putting a null ip removes the key instead of storing null, and
        // fromJsonObject then reads it back as null.
        obj.put("ip", ip);
        obj.put("port", port);
        return obj;
    }

    @Override
    public String toString(){
        return "FreeHoistDeviceInfo{" +
                "isConnected=" + isConnected +
                ", index=" + index +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", battery=" + battery +
                ", check=" + check +
                '}';
    }
}
