/*
 * Wraps MyTCPServer and turns its Handler messages into four listener callbacks: a device
 * connecting, reporting a battery quantity, returning a command result, and closing. Messages are
 * handled on the Looper of the thread that constructs this object, so construct it on the main
 * thread if the listener touches views. start, stop and sendMessage pass straight through to the
 * wrapped server.
 */
package com.jalretix.controller.ui.freehoist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalretix.controller.utils.MyTCPServer;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeHoistTCPServer {
    private final static String TAG = FreeHoistTCPServer.class.getSimpleName();
    private final MyTCPServer mTCPServer;
    private final OnFreeHoistTCPListener mOnFreeHoistTCPListener;

    /**
     * The IOException can come only from the MyTCPServer constructor, since nothing else here
     * throws it.
     */
    public FreeHoistTCPServer(OnFreeHoistTCPListener l) throws IOException {
        mOnFreeHoistTCPListener = l;

        // Handler(Callback) binds to the current thread's Looper and throws if that thread has
        // none.
        final Handler tcpHandler = new Handler(msg -> {
            try {
                // For connected, message and close, msg.obj must be a JSONObject with "ip" and
                // "port". Any other type is ignored without a log.
                switch (msg.what) {
                    case MyTCPServer.HANDLER_ON_CLIENT_CONNECTED: {
                        if (msg.obj instanceof JSONObject) {
                            JSONObject obj = (JSONObject) msg.obj;
                            String ip = obj.getString("ip");
                            int port = obj.getInt("port");
                            mOnFreeHoistTCPListener.onDeviceConnected(ip, port);
                        }
                        break;
                    }
                    case MyTCPServer.HANDLER_ON_CLIENT_MESSAGE: {
                        if (msg.obj instanceof JSONObject) {
                            JSONObject obj = (JSONObject) msg.obj;
                            String ip = obj.getString("ip");
                            int port = obj.getInt("port");
                            String message = obj.getString("message");
                            // Messages are routed by an exact text prefix with no whitespace
                            // allowed. For example, {"quantity":80} becomes onDeviceQuantity(ip,
                            // port, 80), while { "quantity":80} is only logged.
                            if (message.startsWith("{\"quantity\":")) {
                                JSONObject data = new JSONObject(message);
                                mOnFreeHoistTCPListener.onDeviceQuantity(ip, port, data.getInt("quantity"));
                            } else if (message.startsWith("{\"result\":")) {
                                JSONObject data = new JSONObject(message);
                                int result = data.getInt("result");
                                String resultMessage = data.getString("msg");
                                mOnFreeHoistTCPListener.onDeviceResult(ip, port, result, resultMessage);
                            } else {
                                Log.d(TAG, "收到未处理的消息@" + ip + ":" + port + " " + message);
                            }
                        }
                        break;
                    }
                    case MyTCPServer.HANDLER_ON_CLIENT_CLOSE: {
                        if (msg.obj instanceof JSONObject) {
                            JSONObject obj = (JSONObject) msg.obj;
                            String ip = obj.getString("ip");
                            int port = obj.getInt("port");
                            mOnFreeHoistTCPListener.onDeviceClose(ip, port);
                        }
                        break;
                    }
                    case MyTCPServer.HANDLER_ON_SERVER_ERROR: {
                        Log.d(TAG, "TCPServer.HANDLER_ON_SERVER_ERROR");
                        if (msg.obj instanceof Exception) {
                            ((Exception) msg.obj).printStackTrace();
                        }
                        break;
                    }
                    // Server start and stop messages are accepted and ignored.
                    case MyTCPServer.HANDLER_ON_SERVER_START:
                    case MyTCPServer.HANDLER_ON_SERVER_STOP: {
                        break;
                    }
                    case MyTCPServer.HANDLER_ON_CLIENT_ERROR: {
                        Log.d(TAG, "TCPServer.HANDLER_ON_CLIENT_ERROR");
                        if (msg.obj instanceof Exception) {
                            ((Exception) msg.obj).printStackTrace();
                        }
                        break;
                    }
                    default: {
                        Log.d(TAG, "TCPServer.what=" + msg.what);
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or a missing key ends the handling of that one message after the stack
                // trace is printed. Later messages are still handled.
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here because the Handler is not subclassed.
            return false;
        });

        mTCPServer = new MyTCPServer(tcpHandler);
    }

    public void start() {
        mTCPServer.start();
    }

    public void stop() {
        mTCPServer.stop();
    }

    public void sendMessage(String ip, int port, String message) {
        mTCPServer.sendMessage(ip, port, message);
    }

    public interface OnFreeHoistTCPListener {
        void onDeviceConnected(String ip, int port);
        void onDeviceQuantity(String ip, int port, int quantity);
        void onDeviceResult(String ip, int port, int result, String message);
        void onDeviceClose(String ip, int port);
    }
}
