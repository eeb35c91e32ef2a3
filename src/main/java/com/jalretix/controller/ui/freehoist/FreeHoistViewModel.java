/*
 * Keeps the hoist groups and devices for the current Wi-Fi access point and persists them through
 * FreeHoistShared under its BSSID. It also runs a UDP and a TCP server and drives a worker loop
 * that sends JSON control messages to every checked device. `init` must run first, because it sets
 * `shared` and `bssid`, and `startServer` must run before anything sends, because
 * `sendDeviceMessage` uses the TCP server. The state is 0 when idle, 1 while driving and 2 while
 * stopping. The UI-triggered methods below refuse group and selection changes unless the state is
 * 0.
 */
package com.jalretix.controller.ui.freehoist;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalretix.controller.R;
import com.jalretix.controller.model.FreeHoistDeviceInfo;
import com.jalretix.controller.model.FreeHoistGroupInfo;
import com.jalretix.controller.ui.dialog.ModalDialog;
import com.jalretix.controller.utils.MyUDPServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class FreeHoistViewModel extends ViewModel {
    private static final String TAG = FreeHoistViewModel.class.getSimpleName();

    /**
     * `init` always builds exactly this many groups, numbered 1 to 10.
     */
    private static final int GROUP_COUNT = 10;
    /**
     * Default device slots are created only when nothing is saved for the access point.
     */
    private static final int DEVICE_COUNT = 16;

    /**
     * Key under which groups and devices are saved and loaded, so each access point keeps its own
     * layout.
     */
    private String bssid;
    public FreeHoistShared shared;
    private MyUDPServer mUDPServer;
    private FreeHoistTCPServer mTCPServer;

    private final MutableLiveData<ArrayList<FreeHoistGroupInfo>> mGroups = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<ArrayList<FreeHoistDeviceInfo>> mDevices = new MutableLiveData<>(new ArrayList<>());
    /**
     * -1 means no direction is selected; the value is sent as `direction_ctrl` by the worker loop.
     */
    private final MutableLiveData<Integer> mDirection = new MutableLiveData<>(-1);
    /**
     * The worker thread updates this through `postState`, so observers see 1, then 2, then 0
     * across one run.
     */
    private final MutableLiveData<Integer> mState = new MutableLiveData<>(0);
    /**
     * One shared instance, so its start and stop flags guard against a second loop thread.
     */
    private final StartDevicesRunnable startDevicesRunnable = new StartDevicesRunnable();

    public void init(Context context) {
        shared = new FreeHoistShared(context);

        Context appContext = context.getApplicationContext();
        WifiManager wifiMgr = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        bssid = wifiMgr.getConnectionInfo().getBSSID();

        ArrayList<FreeHoistGroupInfo> savedGroups = shared.getGroups(bssid);
        ArrayList<FreeHoistGroupInfo> groups = new ArrayList<>();
        FreeHoistGroupInfo groupInfo;
        // For each number 1 to 10, the saved group with that number is used, or else a fresh one.
        // Removing the match shortens later scans. With duplicate numbers only the first is used,
        // and saved groups numbered outside 1 to 10 are dropped.
        for (int i = 1; i <= GROUP_COUNT; i++) {
            groupInfo = new FreeHoistGroupInfo(i);
            for (FreeHoistGroupInfo info : savedGroups) {
                if (info.number == i) {
                    savedGroups.remove(info);
                    groupInfo = info;
                    break;
                }
            }
            groups.add(groupInfo);
        }
        mGroups.setValue(groups);

        ArrayList<FreeHoistDeviceInfo> devices = shared.getDevices(bssid);
        // A saved list of any size is kept as it is; 16 defaults numbered 0 to 15 are added only
        // when it is empty.
        if (devices.size() == 0) {
            for (int i = 0; i < DEVICE_COUNT; i++) {
                devices.add(new FreeHoistDeviceInfo(i));
            }
        }
        mDevices.setValue(devices);
    }

    public void startServer(String localHost, FreeHoistTCPServer.OnFreeHoistTCPListener listener) throws IOException {
        // The handler callback returns false for every message, so nothing here acts on what the
        // UDP server posts.
        mUDPServer = new MyUDPServer(localHost, new Handler(msg -> false), true);
        mTCPServer = new FreeHoistTCPServer(listener);
        mUDPServer.start();
        mTCPServer.start();
    }

    public void stopServer() {
        // The null checks let this run even if `startServer` never ran or failed.
        if (mUDPServer != null) {
            mUDPServer.stop();
        }
        if (mTCPServer != null) {
            mTCPServer.stop();
        }
    }

    public LiveData<ArrayList<FreeHoistGroupInfo>> getGroups() {
        return mGroups;
    }

    public void setGroups(ArrayList<FreeHoistGroupInfo> groups) {
        mGroups.setValue(groups);
    }

    public LiveData<ArrayList<FreeHoistDeviceInfo>> getDevices() {
        return mDevices;
    }

    public void setDevices(ArrayList<FreeHoistDeviceInfo> devices) {
        mDevices.setValue(devices);
    }

    public LiveData<Integer> getDirection() {
        return mDirection;
    }

    public void saveDevices() {
        // This throws if the device list value is null.
        shared.saveDevices(bssid, Objects.requireNonNull(mDevices.getValue()));
    }

    public int getDirectionValue() {
        Integer direction = mDirection.getValue();
        // A null value maps to -1, the same as no direction.
        return direction == null ? -1 : direction;
    }

    public LiveData<Integer> getState() {
        return mState;
    }

    /**
     * `postValue` is used instead of `setValue` so the worker thread can report state.
     */
    public void postState(Integer state) {
        mState.postValue(state);
    }

    /**
     * A known IP is refreshed with the new port without saving. An unknown IP takes the first slot
     * with no IP and is saved. If no slot is free, the connection is not recorded. Battery is set
     * to 100 on connect until a quantity report arrives.
     */
    public void deviceConnected(String ip, int port) {
        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices != null) {
            for (FreeHoistDeviceInfo deviceInfo : devices) {
                if (ip.equals(deviceInfo.getIp())) {
                    deviceInfo.setPort(port);
                    deviceInfo.setConnected(true);
                    deviceInfo.setBattery(100);
                    setDevices(devices);
                    return;
                }
            }
            for (FreeHoistDeviceInfo deviceInfo : devices) {
                if (deviceInfo.getIp() == null) {
                    deviceInfo.setIp(ip);
                    deviceInfo.setPort(port);
                    deviceInfo.setConnected(true);
                    deviceInfo.setBattery(100);
                    setDevices(devices);
                    saveDevices();
                    return;
                }
            }
        }
    }

    /**
     * This needs both IP and port to match. It doesn't call `setDevices`, so observers only see
     * the new battery value at the next list update.
     */
    public void setDeviceQuantity(String ip, int port, int quantity) {
        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices != null) {
            for (FreeHoistDeviceInfo deviceInfo : devices) {
                if (ip.equals(deviceInfo.getIp()) && port == deviceInfo.getPort()) {
                    deviceInfo.setBattery(quantity);
                    return;
                }
            }
        }
    }

    /**
     * When a checked device drops while the loop is running (state 1), the user is told and the
     * loop is stopped. The device is then unchecked so it gets no more messages.
     */
    public void deviceClosed(Context context, String ip) {
        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices != null) {
            for (FreeHoistDeviceInfo deviceInfo : devices) {
                if (ip.equals(deviceInfo.getIp())) {
                    if (deviceInfo.isCheck()) {
                        Integer state = mState.getValue();
                        if (state != null && state == 1) {
                            Toast.makeText(context, context.getString(R.string.device_disconnected), Toast.LENGTH_SHORT).show();
                            stopDevices();
                        }
                    }
                    deviceInfo.setConnected(false);
                    deviceInfo.setBattery(0);
                    deviceInfo.setCheck(false);
                    setDevices(devices);
                    return;
                }
            }
        }
    }

    /**
     * Acts as a toggle. If nothing is checked, every connected device becomes checked. If any
     * device is checked, every connected one is unchecked, for example 2 of 5 checked gives 0
     * checked.
     */
    public void checkAll() {
        Integer state = mState.getValue();
        // Selection is frozen unless idle.
        if (state != null && state != 0) return;

        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices != null) {
            boolean all = true;
            for (FreeHoistDeviceInfo info : devices) {
                if (info.isCheck()) {
                    all = false;
                    break;
                }
            }

            for (FreeHoistDeviceInfo info : devices) {
                if (info.isConnected()) {
                    info.setCheck(all);
                }
            }
            setDevices(devices);
            mDirection.setValue(-1);
        }
    }

    /**
     * `groupNum` here is 1-based (group 1 is index 0), unlike `showGroupMenu`, which takes the
     * list index.
     */
    public void changeGroup(Context context, int groupNum) {
        Integer state = mState.getValue();
        if (state != null && state != 0) return;

        ArrayList<FreeHoistGroupInfo> groups = mGroups.getValue();
        if (groups == null) return;

        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices == null) return;

        FreeHoistGroupInfo groupInfo = groups.get(groupNum - 1);
        ArrayList<FreeHoistDeviceInfo> checks = new ArrayList<>();
        for (FreeHoistDeviceInfo info : devices) {
            if (info.isCheck()) {
                checks.add(info);
            }
        }
        // There are four cases. An empty group with no selection shows a usage tip. An empty group
        // with a selection asks to store the selection as the group. A configured group with no
        // selection checks its connected members. A configured group with a selection asks the
        // user to clear it first.
        if (groupInfo.getDeviceCount() == 0) {
            if (checks.size() == 0) {
                ModalDialog.newInstance(context).setTitle(context.getString(R.string.tips))
                        .setContent(context.getString(R.string.group_use_tips))
                        .setShowCancel(false).show(null);
            } else {
                ModalDialog.newInstance(context).setTitle(context.getString(R.string.tips))
                        .setContent(context.getString(R.string.group_config_tips))
                        .show(result -> {
                            if (result) {
                                // The group holds the same device objects as the device list, and
                                // all groups are saved together.
                                groupInfo.setDevices(checks);
                                shared.saveGroups(bssid, mGroups.getValue());
                            }
                        });
            }
        } else {
            if (checks.size() == 0) {
                int count = 0;
                // Devices with no IP are skipped. For each remaining device the inner loop
                // unchecks it on every non-matching member and, on the `equals` match, checks it
                // only if connected.
                ArrayList<FreeHoistDeviceInfo> members = new ArrayList<>(groupInfo.getDevices());
                for (FreeHoistDeviceInfo info : devices) {
                    if (info.getIp() == null) continue;

                    for (FreeHoistDeviceInfo member : members) {
                        if (info.equals(member)) {
                            info.setCheck(info.isConnected());
                            // `count` counts connected members that became checked, so a group
                            // whose members are all offline ends with 0.
                            if (info.isCheck()) count++;
                            checks.remove(member);
                            break;
                        }
                        info.setCheck(false);
                    }
                }
                setDevices(devices);
                // A new selection clears any chosen direction.
                mDirection.setValue(-1);

                // The tip shows when no member of the group could be selected.
                if (count == 0) {
                    ModalDialog.newInstance(context).setTitle(context.getString(R.string.tips))
                            .setContent(context.getString(R.string.no_devices_available_tips))
                            .setShowCancel(false).show(null);
                }
            } else {
                ModalDialog.newInstance(context).setTitle(context.getString(R.string.tips))
                        .setContent(context.getString(R.string.group_reset_tips))
                        .setShowCancel(false).show(null);
            }
        }
    }

    /**
     * `groupNum` is a list index here, 0 to 9. A group with no name and no devices goes straight
     * to naming; otherwise the user picks rename or reset.
     */
    public void showGroupMenu(Context context, int groupNum) {
        ArrayList<FreeHoistGroupInfo> groups = mGroups.getValue();
        if (groups == null) return;

        FreeHoistGroupInfo groupInfo = groups.get(groupNum);
        if (groupInfo.getName() == null && groupInfo.getDevices().size() == 0) {
            editGroupName(context, groupNum);
        } else {
            String[] items = new String[]{
                    context.getString(R.string.edit_name),
                    context.getString(R.string.reset),
            };
            new AlertDialog.Builder(context)
                    .setItems(items, (dialog, which) -> {
                        // `which` is the item position: 0 for edit name, 1 for reset.
                        if (which == 0) {
                            editGroupName(context, groupNum);
                        } else if (which == 1) {
                            resetGroup(context, groupNum);
                        }
                    })
                    .create().show();
        }
    }

    private void editGroupName(Context context, int groupNum) {
        ArrayList<FreeHoistGroupInfo> groups = mGroups.getValue();
        if (groups == null) return;

        // The group object is captured, so the callback changes it in place, then republishes and
        // saves the whole list.
        FreeHoistGroupInfo groupInfo = groups.get(groupNum);
        FreeHoistGroupEditDialog.newInstance(context)
                .show(groupName -> {
                    groupInfo.setName(groupName);
                    setGroups(groups);
                    shared.saveGroups(bssid, groups);
                });
    }

    private void resetGroup(Context context, int groupNum) {
        ArrayList<FreeHoistGroupInfo> groups = mGroups.getValue();
        if (groups == null) return;

        FreeHoistGroupInfo groupInfo = groups.get(groupNum);
        // The group's name and devices are cleared only if the user confirms.
        ModalDialog.newInstance(context).setTitle(context.getString(R.string.tips))
                .setContent(context.getString(R.string.group_confirm_reset_tips))
                .show(result -> {
                    if (result) {
                        groupInfo.setName(null);
                        groupInfo.setDevices(new ArrayList<>());
                        setGroups(groups);
                        shared.saveGroups(bssid, groups);
                    }
                });
    }

    /**
     * Builds a new list on each call that holds the same device objects, so changes to its
     * elements affect the live list.
     */
    public ArrayList<FreeHoistDeviceInfo> getCheckDevices() {
        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        ArrayList<FreeHoistDeviceInfo> checks = new ArrayList<>();
        if (devices == null) return checks;

        for (FreeHoistDeviceInfo info : devices) {
            if (info.isCheck()) {
                checks.add(info);
            }
        }
        return checks;
    }

    public int getCheckDeviceCount() {
        return getCheckDevices().size();
    }

    /**
     * Sends the message to each checked device's stored IP and port; `startServer` must have run
     * first.
     */
    public void sendDeviceMessage(String msg) {
        ArrayList<FreeHoistDeviceInfo> devices = mDevices.getValue();
        if (devices == null) return;

        for (FreeHoistDeviceInfo info : devices) {
            if (info.isCheck()) {
                mTCPServer.sendMessage(info.getIp(), info.getPort(), msg);
            }
        }
    }

    public int getStateValue() {
        Integer state = mState.getValue();
        return state == null ? 0 : state;
    }

    public void setDirection(int direction) {
        Integer currentDirection = mDirection.getValue();
        if (currentDirection == null) {
            currentDirection = -1;
        }
        // Pressing the current direction again while idle clears it, for example 1 then 1 gives
        // -1. While the loop runs, the same press keeps 1, so the hoists don't lose their
        // direction mid-run.
        if (currentDirection == direction && getStateValue() == 0) {
            mDirection.setValue(-1);
        } else {
            mDirection.setValue(direction);
        }
    }

    public void startDevices() {
        startDevicesRunnable.start();
    }

    public void stopDevices() {
        startDevicesRunnable.stop();
    }

    public void showAddDeviceDialog(Context context) {
        final ArrayList<FreeHoistDeviceInfo> deviceList = mDevices.getValue();
        if (deviceList == null) return;

        // `count` is the number of new devices the user chose in the dialog.
        FreeHoistAddDeviceDialog.newInstance(context).show(count -> {
            Log.d(TAG, "showAddDeviceDialog number=" + count);
            // New numbers continue from the list size: with 16 devices (0..15), adding 2 gives 16
            // and 17.
            int baseNum = deviceList.size();
            for (int index = 0; index < count; index++) {
                deviceList.add(new FreeHoistDeviceInfo(baseNum + index));
            }
            setDevices(deviceList);
            saveDevices();
        });
    }

    /**
     * Worker loop that drives checked devices. `isStop` starts true, `start` spawns one thread,
     * and `stop` only raises flags. The thread itself clears `stopping` after its shutdown
     * messages, and only then can a new run start.
     */
    protected class StartDevicesRunnable implements Runnable {
        protected volatile boolean isStop = true;
        protected volatile boolean stopping = false;

        @Override
        public void run() {
            // While running, every checked device gets speed 3 and the current direction about
            // every 200 ms. Direction is read on each pass, so a change takes effect on the next
            // send.
            postState(1);
            while (!isStop) {
                sendDeviceMessage("{\"speed_ctrl\":3,\"direction_ctrl\":" + getDirectionValue() + ",\"state_ctrl\":1}");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After a stop request the loop posts state 2 and sends `state_ctrl` 0 four times, 200
            // ms apart (about 0.8 s), before posting idle.
            postState(2);
            int count = 4;
            // Post-decrement runs the body for count values 4, 3, 2 and 1, which is four sends.
            while (count-- > 0) {
                sendDeviceMessage("{\"state_ctrl\":0}");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // `stopping` is cleared before state 0 is posted, so once observers see idle a restart
            // is already allowed.
            stopping = false;
            postState(0);
        }

        public void start() {
            // Refuses while a loop is running or still sending stop messages, so at most one
            // thread runs.
            if (!isStop || stopping) return;

            isStop = false;
            new Thread(this).start();
        }

        public boolean stop() {
            // Returns true only when this call asked a running loop to stop; the loop itself ends
            // at its next check of `isStop`.
            if (isStop || stopping) return false;

            isStop = true;
            stopping = true;
            return true;
        }
    }
}
