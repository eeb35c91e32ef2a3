/*
 * Listens for UDP datagrams on a socket bound to a system-chosen port and forwards each one to a
 * main-thread Handler as JSON with the sender's ip, port and message. Start, stop and error are
 * the other message codes. In server mode it enables broadcast on that socket and broadcasts this
 * device's address to the broadcast address on PORT once a second. sendMessage sends through the
 * same socket from a new thread, so replies come back to the receive loop. The volatile isStop
 * flag, set by stop or at the end of run, ends both loops.
 */
package com.jalretix.controller.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUDPServer implements Runnable {
    private static final String TAG = MyUDPServer.class.getSimpleName();

    public static final int PORT = 55355; // 服务器 UDP 监听端口
    public static final int HANDLER_ON_START = 1;
    public static final int HANDLER_ON_MESSAGE = 2;
    public static final int HANDLER_ON_ERROR = 3;
    public static final int HANDLER_ON_STOP = 4;

    public final String ipAddress; // 本机ip
    public final String broadcastAddress; // 本机广播地址
    public final boolean broadcast; // 是否启用服务器模式

    private final Handler mHandler; // 主线程Handler
    private final DatagramSocket datagramSocket; // 服务器 UDP 套接字
    /**
     * Starts false, so sendMessage works before run begins and stop takes effect even then.
     */
    private volatile boolean isStop = false; // 是否停止线程

    /**
     * @param ipAddress - 本机ip
     * @param handler - handler
     * @param isServerMode - 是否广播本机ip
     * @throws SocketException - .
     */
    public MyUDPServer(String ipAddress, Handler handler, boolean isServerMode) throws SocketException {
        mHandler = handler;
        broadcast = isServerMode;
        this.ipAddress = ipAddress;
        this.broadcastAddress = NetworkUtil.getBroadcast();
        Log.d(TAG,"ipAddress="+this.ipAddress);
        Log.d(TAG,"broadcastAddress="+this.broadcastAddress);
        // Binds to a port the system chooses, not to PORT; PORT is only used as a destination and
        // in the self-filter below.
        datagramSocket = new DatagramSocket();
    }


    public void sendMessage(String ip, int port, String message) {
        if (isStop) return;
        new Thread(() -> {
            try {
                // Encoded with the platform default charset.
                byte[] data = message.getBytes();
                InetAddress address = InetAddress.getByName(ip);
                DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
                datagramSocket.send(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void run() {
        try {
            isStop = false;
            onStart();

            if (broadcast) {
                // Broadcast and reuse are set on the bound socket before the broadcast thread
                // starts sending.
                this.datagramSocket.setBroadcast(true);
                this.datagramSocket.setReuseAddress(true);
                new BroadcastThread().start();
            }

            byte[] buffer = new byte[1024];
            // One packet object serves every receive; datagrams longer than the 1024-byte buffer
            // are truncated.
            DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
            while (!isStop) {// 设置标志位以便中断
                try {
                    datagramSocket.receive(datagramPacket);
                    String ip = datagramPacket.getAddress().getHostAddress();
                    int port = datagramPacket.getPort();
                    if (ip.equals(this.ipAddress) && port == PORT) continue;
                    String data = new String(datagramPacket.getData(), 0, datagramPacket.getLength());
                    onMessage(ip, port, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A closed socket fails every receive, as when stop() came before this thread
                    // cleared isStop, so the loop ends.
                    if (datagramSocket.isClosed()) break;
                }
            }
        } catch (SocketException e) {
            onError(e);
        }
        isStop = true;
        if (!datagramSocket.isClosed()) {
            datagramSocket.close();
        }
        onStop();
    }

    /**
     * No guard: each call starts another receive loop on the same socket.
     */
    public Thread start() {
        Thread thread = new Thread(this);
        thread.start();
        return thread;
    }

    public void stop() {
        if (!isStop) {
            // Closing the socket makes a pending receive throw, which the loop leaves through the
            // closed-socket check.
            isStop = true;
            if (!datagramSocket.isClosed()) {
                datagramSocket.close();
            }
        }
    }

    private void onStart() {
        mHandler.sendEmptyMessage(HANDLER_ON_START);
        Log.d(TAG,"onStart");
    }

    private void onStop() {
        mHandler.sendEmptyMessage(HANDLER_ON_STOP);
        Log.d(TAG,"onStop");
    }

    private void onMessage(String fromIP, int fromPort, String data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ip", fromIP);
            jsonObject.put("port", fromPort);
            jsonObject.put("message", data);

            Message message = new Message();
            message.what = HANDLER_ON_MESSAGE;
            message.obj = jsonObject;
            mHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onError(Exception e) {
        Message message = new Message();
        message.what = HANDLER_ON_ERROR;
        message.obj = e;
        mHandler.sendMessage(message);
    }

    private class BroadcastThread implements Runnable{

        public void start(){
            new Thread(this).start();
        }

        @Override
        public void run() {
            // Each send goes through sendMessage, which spawns its own thread; the loop ends only
            // when isStop is set.
            while (!isStop){
                try {
                    sendMessage(broadcastAddress, PORT, "{\"server_ip\": \""+ipAddress+"\"}");
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is reported, but the loop keeps broadcasting.
                    onError(e);
                }
            }
        }
    }
}
