/*
 * Runs a TCP server on a fixed port and reports events to a main-thread Handler as messages whose
 * what is one of the HANDLER_ON_ constants. run accepts connections in a loop and starts one
 * thread per client. Each ClientSocket reads raw chunks, answers pings itself, and forwards other
 * data to the Handler as JSON with ip, port and message. Connected clients sit in a list guarded
 * by the server's monitor, and sendMessage searches that list to write to one client. start and
 * stop toggle the shared volatile isStop flag, which the loops and event methods check.
 */
package com.jalretix.controller.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTCPServer implements Runnable {
    private static final String TAG = MyTCPServer.class.getSimpleName();

    public static final int PORT = 55356; // 服务器 TCP 监听端口
    public static final int HANDLER_ON_SERVER_START = 1;
    public static final int HANDLER_ON_SERVER_ERROR = 2;
    public static final int HANDLER_ON_SERVER_STOP = 3;
    public static final int HANDLER_ON_CLIENT_CONNECTED = 4;
    public static final int HANDLER_ON_CLIENT_MESSAGE = 5;
    public static final int HANDLER_ON_CLIENT_ERROR = 6;
    public static final int HANDLER_ON_CLIENT_CLOSE = 7;
    public static final int SEND_SLEEP = 200; // 发送逗留时间

    private final Handler mHandler; // 主线程Handler
    private final ServerSocket mServerSocket; // 服务器 TCP 套接字
    /**
     * Starts true so that start will launch the accept thread; it is written and read from
     * different threads.
     */
    private volatile boolean isStop = true; // 是否停止线程
    /**
     * Holds clients only after they post their connected event; every change goes through
     * handleClient under this object's lock.
     */
    private final ArrayList<ClientSocket> clients = new ArrayList<>();


    public MyTCPServer(Handler handler) throws IOException {
        mHandler = handler;
        // The port is bound here, so a port already in use fails the constructor with an
        // IOException.
        mServerSocket = new ServerSocket(PORT);
        // With a 5 second accept timeout, accept returns periodically, so the loop sees isStop
        // even when no client connects.
        mServerSocket.setSoTimeout(5000);
    }
    public MyTCPServer(Handler handler, int backlog) throws IOException {
        mHandler = handler;
        mServerSocket = new ServerSocket(PORT, backlog);
        mServerSocket.setSoTimeout(5000);
    }

    @Override
    public void run() {
        isStop = false;
        onServerStart();
        while (!isStop) {// 设置标志位以便中断
            try{
                Socket clientSocket = mServerSocket.accept();
                // If the ClientSocket constructor fails, its IOException lands in the catch below
                // and the loop goes on.
                new Thread(new ClientSocket(clientSocket)).start();
            } catch (IOException e){
                // Timeouts and other accept failures are treated alike. When stop() closes the
                // socket, accept also fails here, and the loop then exits, even when stop() came
                // before this thread cleared isStop.
                if (mServerSocket.isClosed()) break;
                continue;
            }
        }
        // Closing each listed client's socket makes its blocked read fail, which ends that
        // client's thread.
        clientExitAll(); // 退出所有子线程
        isStop = true;
        // The socket is closed on every way out of the loop, so a stopped instance cannot accept
        // again; restarting needs a new MyTCPServer.
        if (!mServerSocket.isClosed()) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                // isStop is already true here, so onServerError drops this error.
                onServerError(e);
            }
        }
        onServerStop();
    }

    public void start() {
        // Keeps a second accept thread from starting while one runs.
        if (isStop) {
            isStop = false;
            new Thread(this).start();
        }
    }

    public void stop() {
        if (!isStop) {
            // Closing the socket unblocks a pending accept at once rather than after the timeout.
            isStop = true;
            if (!mServerSocket.isClosed()) {
                try {
                    mServerSocket.close();
                } catch (IOException e) {
                    onServerError(e);
                }
            }
        }
    }


    /**
     * Events are posted only while running. Once isStop is set they are dropped, except the stop
     * event, which is posted when the accept loop has ended.
     */
    private void onServerStart() {
        if (isStop) return;
        mHandler.sendEmptyMessage(HANDLER_ON_SERVER_START);
    }

    private void onServerError(Exception e) {
        if (isStop) return;
        Message message = new Message();
        message.what = HANDLER_ON_SERVER_ERROR;
        message.obj = e;
        mHandler.sendMessage(message);
    }

    private void onServerStop() {
        Log.d(TAG," ServerSocket Stop");
        mHandler.sendEmptyMessage(HANDLER_ON_SERVER_STOP);
    }

    /**
     * A client is matched by address and port together, because one host can hold several
     * connections. An unknown pair is ignored. The list is read under the lock that its changes
     * take.
     */
    public synchronized void sendMessage(String ip, int port, String message) {
        if (isStop) return;
        for (ClientSocket clientSocket : clients){
            if (clientSocket.ip.equals(ip) && clientSocket.port == port){
                clientSocket.sendMessage(message);
                break;
            }
        }
    }

    /**
     * One connected peer: owns its socket and streams, and reads until the peer goes away, a read
     * fails or exit is called.
     */
    protected class ClientSocket implements Runnable {

        private final Socket mSocket; // 客户端 TCP 套接字
        private final InputStream inputStream;
        private final PrintWriter printWriter;
        public final String ip; //客户端ip
        public final int port; //客户端port
        private volatile boolean isExit = false; // 是否停止线程

        private ClientSocket(Socket socket) throws IOException {
            mSocket = socket;
            // A read that waits 5 seconds throws SocketTimeoutException, which leaves the read
            // loop through the catch, so a client silent that long is disconnected.
            mSocket.setSoTimeout(5000);
            ip = mSocket.getInetAddress().getHostAddress();
            port = mSocket.getPort();

            OutputStream outputStream = mSocket.getOutputStream();
            inputStream = mSocket.getInputStream();
            printWriter = new PrintWriter(outputStream, true);
        }

        @Override
        public void run() {
            try{
                onClientConnected();
                // Each read passes on at most 1024 bytes as one message, so a long payload arrives
                // as several messages, and several short writes may arrive as one.
                byte[] buffer = new byte[1024];
                keepListen: while (!isExit){// 设置标志位以便中断, 注意并不能立刻中断
                    int read;
                    // 连续多次读到流末尾则断开
                    for (int i=0; (read = inputStream.read(buffer))==-1; i++){
                        // Reads returning -1 at i = 0, 1 and 2 retry; a fourth at i = 3 passes i >
                        // 2 and ends the loop, as does a pending exit.
                        if (i > 2 || isExit) break keepListen;
                    }
                    onClientMessage(new String(buffer, 0, read));
                }
            } catch (Exception e){
                onClientError(e);
            }
            // Set before onClientClose so that the removal in handleClient doesn't call exit on
            // this already finished client.
            isExit = true;
            if (!mSocket.isClosed()){
                try {
                    mSocket.close();
                } catch (IOException e) {
                    onClientError(e);
                }
            }
            // Posts the close event and removes the client from the list, unless the server has
            // stopped, in which case the entry stays.
            onClientClose();
        }


        /**
         * Each message is written on a new thread, so the caller never blocks on the socket.
         */
        public void sendMessage(String message){
            if (isStop) return;
            if (printWriter != null){
                new Thread(()->{
                    printWriter.println(message);
                    printWriter.flush();
                }).start();
            }
        }

        /**
         * Answers a ping straight to this client without involving the Handler.
         */
        private void sendPing(){
            if(isStop || isExit) return;
            new Thread(()->{
                printWriter.println("{\"ping_back\":1}");
                printWriter.flush();
            }).start();
        }


        private void onClientConnected() {
            if (isStop) return;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ip", ip);
                jsonObject.put("port", port);

                Message message = new Message();
                message.what = HANDLER_ON_CLIENT_CONNECTED;
                message.obj = jsonObject;
                mHandler.sendMessage(message);
                // The client is listed only after its connected event is posted, so sendMessage
                // cannot reach it earlier.
                clientAdd(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void onClientMessage(String data) {
            if (isStop) return;
            try {
                // A chunk counts as a ping only if its raw text begins with this prefix; no JSON
                // is parsed, and pings are never forwarded.
                if (data.startsWith("{\"ping\":")){
                    sendPing();
                } else{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ip", ip);
                    jsonObject.put("port", port);
                    jsonObject.put("message", data);

                    Message message = new Message();
                    message.what = HANDLER_ON_CLIENT_MESSAGE;
                    message.obj = jsonObject;
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void onClientError(Exception e) {
            if (isStop) return;
            Message message = new Message();
            message.what = HANDLER_ON_CLIENT_ERROR;
            message.obj = e;
            mHandler.sendMessage(message);
        }

        private void onClientClose() {
            if (isStop) return;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ip", this.ip);
                jsonObject.put("port", this.port);

                Message message = new Message();
                message.what = HANDLER_ON_CLIENT_CLOSE;
                message.obj = jsonObject;
                mHandler.sendMessage(message);
                clientRemove(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Closing the socket makes the blocked read in run throw; the flag alone would be noticed
         * only after the next read returns.
         */
        public void exit(){
            isExit = true;
            if (!mSocket.isClosed()){
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void clientAdd(ClientSocket client) {
        handleClient(1, client);
    }
    private void clientRemove(ClientSocket client) {
        handleClient(2, client);
    }
    private void clientExitAll(){
        handleClient(3,null);
    }

    /**
     * method picks the action: 1 adds, 2 closes and removes, 3 closes every listed client; 1 and 2
     * are ignored once stopped.
     */
    private void handleClient(int method, ClientSocket client) {
        // 退出所有客户端在停止后调用，此时不能跳过
        if (isStop && method != 3) return;
        synchronized (this){
            if (method == 1){
                // A client that ended before being listed is not added.
                if (!client.isExit) clients.add(client);
                Log.d(TAG,"add: clients="+clients.size());
            } else if (method == 2){
                if (!client.isExit) client.exit();
                clients.remove(client);
                Log.d(TAG,"remove: clients="+clients.size());
            } else if (method == 3){
                // Clients are closed but not removed; their threads later find isStop set and skip
                // removal.
                for (ClientSocket connectedClient: clients){
                    connectedClient.exit();
                }
            }
        }
    }
}
