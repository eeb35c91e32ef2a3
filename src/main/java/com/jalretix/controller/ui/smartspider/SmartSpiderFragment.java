/*
 * Smart spider screen: shows the button and drag control pages in a ViewPager and runs a TCP
 * server that the device connects to as a client. The view model made here is handed to both
 * pages, so server events and page input meet in one state. onActivityCreated creates the view
 * model, attaches the pager and starts the server on the phone's IP address, and onDestroy stops
 * the device and then the server. tcpHandler turns server events into view model updates.
 */
package com.jalretix.controller.ui.smartspider;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.R;
import com.jalretix.controller.utils.MyTCPServer;
import com.jalretix.controller.utils.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the two control pages and a TCP server. Server events arrive on tcpHandler as Messages,
 * with the MyTCPServer.HANDLER_ON_* codes.
 */
public class SmartSpiderFragment extends Fragment {

    private static final String TAG = SmartSpiderFragment.class.getSimpleName();

    private SmartSpiderViewModel mViewModel;

    private ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_spider, container, false);
        // The back button hands navigation to MainActivity.backFragment.
        view.findViewById(R.id.smart_spider_go_back_btn).setOnClickListener(v -> ((MainActivity) requireActivity()).backFragment());
        viewPager = view.findViewById(R.id.smart_spider_view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment; rebuilt child pages get this same instance through
        // requireParentFragment.
        mViewModel = new ViewModelProvider(this).get(SmartSpiderViewModel.class);

        // The child fragment manager makes the pages children of this fragment, which their
        // requireParentFragment lookup depends on.
        SmartSpiderPagerAdapter pagerAdapter = new SmartSpiderPagerAdapter(getChildFragmentManager(), mViewModel);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        mViewModel.startServer(NetworkUtil.getIPAddress(requireContext()), tcpHandler);
    }

    @Override
    public void onDestroy() {
        // Paired with startServer in onActivityCreated. A run still under way is ended first.
        mViewModel.stopDevice();
        mViewModel.stopServer();
        super.onDestroy();
    }

    /**
     * Created by a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. Returning false from the callback still lets Handler.handleMessage run
     * afterwards. A JSONException from a malformed payload drops just that one message.
     */
    private final Handler tcpHandler = new Handler(message -> {
        try {
            switch (message.what) {
                case MyTCPServer.HANDLER_ON_SERVER_START:
                case MyTCPServer.HANDLER_ON_SERVER_STOP:
                    break;
                // 启动错误
                case MyTCPServer.HANDLER_ON_SERVER_ERROR:
                    Log.d(TAG, "TCPServer.HANDLER_ON_SERVER_ERROR");
                    if (message.obj instanceof Exception) {
                        ((Exception) message.obj).printStackTrace();
                    }
                    break;
                // 客户端连接
                case MyTCPServer.HANDLER_ON_CLIENT_CONNECTED:
                    if (message.obj instanceof JSONObject) {
                        JSONObject json = (JSONObject) message.obj;
                        String ip = json.getString("ip");
                        int port = json.getInt("port");
                        Log.d(TAG, "ip=" + ip + ":" + port);
                        // A new connection becomes the tracked client and resets battery to 100,
                        // speed to 1 and direction to none.
                        mViewModel.postConnected(true, ip, port);
                        mViewModel.postQuantity(100);
                        mViewModel.postSpeed(1);
                        mViewModel.postDirection(-1);
                    }
                    break;
                // 客户端错误
                case MyTCPServer.HANDLER_ON_CLIENT_ERROR:
                    Log.d(TAG, "TCPServer.HANDLER_ON_CLIENT_ERROR");
                    if (message.obj instanceof Exception) {
                        ((Exception) message.obj).printStackTrace();
                    }
                    break;
                // 客户端断开
                case MyTCPServer.HANDLER_ON_CLIENT_CLOSE:
                    if (message.obj instanceof JSONObject) {
                        JSONObject json = (JSONObject) message.obj;
                        String ip = json.getString("ip");
                        int port = json.getInt("port");
                        Log.d(TAG, "ip=" + ip + ":" + port);
                        // Only the tracked client's close disconnects; a close from any other ip
                        // and port is ignored.
                        if (ip.equals(mViewModel.getIp()) && port == mViewModel.getPort()) {
                            mViewModel.postConnected(false, null, 0);
                            mViewModel.postQuantity(0);
                            mViewModel.stopDevice();
                        }
                    }
                    break;
                // 收到消息
                case MyTCPServer.HANDLER_ON_CLIENT_MESSAGE:
                    if (message.obj instanceof JSONObject) {
                        JSONObject json = (JSONObject) message.obj;
                        String msg = json.getString("message");
                        // The payload is matched by its raw prefix before parsing, so the key must
                        // come first with no space: {"quantity":80} posts 80, while a message with
                        // other leading text is only logged.
                        if (msg.startsWith("{\"quantity\":")) {
                            JSONObject data = new JSONObject(msg);
                            int quantity = data.getInt("quantity");
                            mViewModel.postQuantity(quantity);
                        } else if (msg.startsWith("{\"result\":")) {
                            JSONObject data = new JSONObject(msg);
                            int status = data.getInt("result");
                            String resultMessage = data.getString("msg");
                            // A result message carries result and msg keys; only result 0 leads to
                            // a toast.
                            onResultMessage(status, resultMessage);
                        } else {
                            Log.i(TAG, "收到未处理的消息");
                        }
                    }
                    break;
                default:
                    Log.d(TAG, "TCPServer.what" + message.what);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    });

    /**
     * Shows the device's text as a short toast for status 0; any other status is dropped without
     * logging.
     */
    public void onResultMessage(int status, String message) {
        if (status == 0) {
            Log.d(TAG, "onResultMessage: status=" + status + ",message=" + message);
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
