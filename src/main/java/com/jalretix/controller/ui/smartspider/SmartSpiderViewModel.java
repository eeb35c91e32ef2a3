/*
 * Holds the spider screen's control state and drives the device over TCP. startServer opens a UDP
 * server and a TCP server. postConnected stores the peer ip and port that sendMessage uses, and
 * sets the connected flag that startDevice checks. startDevice runs StartDevice on a new thread,
 * which sends speed and direction every 200 ms until stopDevice, then sends a stop command four
 * times and sets state back to 0. The worker thread posts state, so the post methods use
 * postValue.
 */
package com.jalretix.controller.ui.smartspider;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalretix.controller.utils.MyTCPServer;
import com.jalretix.controller.utils.MyUDPServer;

import java.io.IOException;
import java.util.Objects;

public class SmartSpiderViewModel extends ViewModel {
    private static final String TAG = SmartSpiderFragment.class.getSimpleName();
    private final StartDevice startDeviceRunnable;
    private final MutableLiveData<Integer> quantity;
    private final MutableLiveData<Integer> speed;
    private final MutableLiveData<Integer> direction;
    private final MutableLiveData<Integer> state;
    private final MutableLiveData<Boolean> connected;
    private int port;
    private String ip;
    private MyUDPServer mUDPServer;
    private MyTCPServer mTCPServer;

    public SmartSpiderViewModel() {
        startDeviceRunnable = new StartDevice();
        quantity = new MutableLiveData<>(0);
        speed = new MutableLiveData<>(1);
        direction = new MutableLiveData<>(2);
        state = new MutableLiveData<>(0);
        connected = new MutableLiveData<>(false);
    }

    /**
     * The TCP server gets the caller's handler. The UDP server gets a handler whose callback
     * returns false, so its messages are not handled here. If a constructor throws IOException,
     * the trace is printed and any server not yet created is left unassigned, which stopServer
     * allows for.
     */
    public void startServer(String localIP, Handler handler) {
        try {
            mUDPServer = new MyUDPServer(localIP, new Handler(msg -> false), true);
            mTCPServer = new MyTCPServer(handler, 1);
            mUDPServer.start();
            mTCPServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A server that startServer could not create is skipped.
     */
    public void stopServer() {
        if (mTCPServer != null) {
            mTCPServer.stop();
        }
        if (mUDPServer != null) {
            mUDPServer.stop();
        }
    }

    public LiveData<Integer> getQuantity() {
        return quantity;
    }

    public LiveData<Integer> getSpeed() {
        return speed;
    }

    public LiveData<Integer> getDirection() {
        return direction;
    }

    public LiveData<Integer> getState() {
        return state;
    }

    public int getQuantityValue() {
        Integer value = quantity.getValue();
        return Objects.isNull(value) ? 0 : value;
    }

    /**
     * Rounds newValue into one of five steps: above 75 gives 100, above 50 gives 75, above 25
     * gives 50, above 1 gives 25, else 0. For example, 60 becomes 75 and 1 becomes 0. The local
     * quantity shadows the field, so the field is reached through this. A value is posted only
     * when it differs from the current one, so moves inside one step post nothing.
     */
    public void postQuantity(int newValue) {
        Integer value = quantity.getValue();
        int quantity;
        if (newValue > 75) quantity = 100;
        else if (newValue > 50) quantity = 75;
        else if (newValue > 25) quantity = 50;
        else if (newValue > 1) quantity = 25;
        else quantity = 0;
        if (!Objects.isNull(value) && value != quantity) {
            this.quantity.postValue(quantity);
        }
    }

    public int getSpeedValue() {
        return Objects.isNull(speed.getValue()) ? 1 : speed.getValue();
    }

    public void postSpeed(int newValue) {
        speed.postValue(newValue);
    }

    public int getDirectionValue() {
        return Objects.isNull(direction.getValue()) ? -1 : direction.getValue();
    }

    public void postDirection(int newValue) {
        direction.postValue(newValue);
    }

    public Integer getStateValue() {
        Integer value = state.getValue();
        return Objects.isNull(value) ? 0 : value;
    }

    public void postState(Integer newValue) {
        state.postValue(newValue);
    }

    /**
     * Starts the worker only when postConnected last reported a connection, and returns whether it
     * did. StartDevice.start ignores the call while a run or its stop sequence is still in
     * progress.
     */
    public boolean startDevice() {
        if (isConnected()) {
            startDeviceRunnable.start();
            return true;
        }
        return false;
    }

    public void stopDevice() {
        startDeviceRunnable.stop();
    }

    /**
     * Sends to the ip and port last stored by postConnected, through the TCP server created in
     * startServer.
     */
    public void sendMessage(String message) {
        mTCPServer.sendMessage(ip, port, message);
    }

    public boolean isConnected() {
        Boolean value = connected.getValue();
        return Objects.isNull(value) ? false : value;
    }

    /**
     * 发布TCP是否连接上接设备的状态
     *
     * @param value: 连接状态
     * @param ip:    tcp服务ip
     * @param port:  tcp服务端口
     */
    public void postConnected(boolean value, String ip, int port) {
        this.ip = ip;
        this.port = port;
        connected.postValue(value);
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    /**
     * isStop and stopping are volatile because the UI thread sets them while the worker thread
     * reads them. State goes 0 idle, 1 sending control, 2 sending stop, then back to 0.
     */
    protected class StartDevice implements Runnable {
        protected volatile boolean isStop = true;
        protected volatile boolean stopping = false;

        @Override
        public void run() {
            postState(1);
            while (!isStop) {
                final int directionValue = getDirectionValue();
                // -1 comes only from a null direction, and that pass then sends nothing.
                if (directionValue == -1) continue;
                sendMessage("{\"speed_ctrl\":" + getSpeedValue() + ",\"direction_ctrl\":" + directionValue + ",\"state_ctrl\":1}");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            postState(2);
            int i = 4;
            while (i-- > 0) {
                sendMessage("{\"state_ctrl\":0}");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // stopping is cleared only here, after the four stop sends, so start() refuses a new
            // thread until this run has fully finished.
            stopping = false;
            postState(0);
        }

        public void start() {
            if (isStop && !stopping) {
                isStop = false;
                new Thread(this).start();
            }
        }

        /**
         * Returns false when already stopped or stopping. Otherwise it ends the send loop at its
         * next check and marks the stop as pending until run clears it.
         */
        public boolean stop() {
            if (isStop || stopping) return false;
            isStop = true;
            stopping = true;
            return true;
        }
    }
}
