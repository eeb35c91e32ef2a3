/*
 * Drives the free-hoist screen, which has a group list with a leading "all" row, a device list
 * whose entries can be checked, two direction buttons and a start button that runs only while
 * held. User input is forwarded to FreeHoistViewModel, and the screen observes the view model's
 * groups, devices, direction and state LiveData to refresh the adapters and the button looks.
 * Direction is an int: 1 from the up button, 0 from the down button and -1 for none. State is 0
 * when stopped, 1 when started and 2 while stopping. A TCP server started through the view model
 * reports device connects, battery levels, results and closes back to this screen, and it is
 * stopped in onDestroy.
 */
package com.jalretix.controller.ui.freehoist;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.R;
import com.jalretix.controller.model.FreeHoistDeviceInfo;
import com.jalretix.controller.ui.dialog.ModalDialog;
import com.jalretix.controller.utils.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles clicks on the back button and both direction buttons through onClick, while the start
 * button and the two lists use their own listeners.
 */
public class FreeHoistFragment extends Fragment implements View.OnClickListener {
    private final String TAG = FreeHoistFragment.class.getSimpleName();

    private ImageButton directionUpBtn;
    private CardView directionUpBtnBg;
    private ImageButton directionDownBtn;
    private CardView directionDownBtnBg;
    private ImageButton startBtn;
    private TextView startText;

    /**
     * Assigned in onActivityCreated, and the listeners set up in onViewCreated read it only when
     * the user acts on the screen.
     */
    private FreeHoistViewModel mViewModel;
    private FreeHoistGroupRecyclerViewAdapter groupRecyclerViewAdapter;
    private FreeHoistDeviceItemAdapter deviceItemRecyclerViewAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_hoist_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView groupRecyclerView = view.findViewById(R.id.free_hoist_group_recycler);
        RecyclerView deviceItemRecyclerView = view.findViewById(R.id.free_hoist_device_recycler);
        directionUpBtn = view.findViewById(R.id.free_hoist_direction_up_btn);
        directionUpBtnBg = view.findViewById(R.id.free_hoist_direction_up_btn_bg);
        directionDownBtn = view.findViewById(R.id.free_hoist_direction_down_btn);
        directionDownBtnBg = view.findViewById(R.id.free_hoist_direction_down_btn_bg);
        startText = view.findViewById(R.id.free_hoist_start_text);
        startBtn = view.findViewById(R.id.free_hoist_start_btn);

        // A long press on the title opens the add-device dialog. It returns false, so the long
        // press is not marked as consumed.
        view.findViewById(R.id.free_hoist_nav_title).setOnLongClickListener(v -> {
            mViewModel.showAddDeviceDialog(getContext());
            return false;
        });

        view.findViewById(R.id.free_hoist_go_back_btn).setOnClickListener(this);
        directionUpBtn.setOnClickListener(this);
        directionDownBtn.setOnClickListener(this);
        // The devices run only while the button is held: ACTION_DOWN starts them and releasing the
        // button stops them. The checks run in a fixed order, so with no device checked the
        // no-device tip shows even when no direction is set either.
        startBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mViewModel.getCheckDeviceCount() == 0) {
                        ModalDialog.newInstance(getContext())
                                .setTitle(getString(R.string.tips))
                                .setContent(getString(R.string.no_device_selected_tips))
                                .setShowCancel(false)
                                .show(null);

                    } else if (mViewModel.getDirectionValue() == -1) {
                        ModalDialog.newInstance(getContext())
                                .setTitle(getString(R.string.tips))
                                .setContent(getString(R.string.unable_start_direction_tips))
                                .setShowCancel(false)
                                .show(null);
                    } else {
                        mViewModel.startDevices();
                    }
                    break;
                // CANCEL also stops the devices, which covers the gesture being taken away, for
                // example by a parent view. The stop call runs even when ACTION_DOWN only showed a
                // dialog.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewModel.stopDevices();
                    break;
            }
            // Returning true consumes ACTION_DOWN, and without that the later UP or CANCEL event
            // would not reach this listener and the devices would keep running.
            return true;
        });

        // 左侧分组列表
        groupRecyclerViewAdapter = new FreeHoistGroupRecyclerViewAdapter(new FreeHoistGroupRecyclerViewAdapter.OnFreeHoistGroupClickListener() {
            @Override
            public void onClick(int position) {
                // Row 0 is the synthetic "all" row. Every other row p belongs to a real group.
                if (position == 0) {
                    // 全选
                    mViewModel.checkAll();
                } else {
                    // 切换分组
                    mViewModel.changeGroup(getContext(), position);
                }
            }

            @Override
            public void onLongClick(int position) {
                // The "all" row has no menu. Row p maps back to group index p - 1, so row 3 opens
                // the menu for group 2.
                if (position > 0) {
                    mViewModel.showGroupMenu(getContext(), position - 1);
                }
            }
        });
        groupRecyclerView.setAdapter(groupRecyclerViewAdapter);
        // 右侧主内容
        deviceItemRecyclerViewAdapter = new FreeHoistDeviceItemAdapter(new FreeHoistDeviceItemAdapter.OnClickListener() {
            @Override
            public void onClick(FreeHoistDeviceItemAdapter.ViewHolder holder, int position) {
                // Selection changes are ignored while the devices are started or stopping. A null
                // state counts as stopped.
                Integer state = mViewModel.getState().getValue();
                if (state != null && state != 0) {
                    return;
                }
                ArrayList<FreeHoistDeviceInfo> devices = mViewModel.getDevices().getValue();
                if (devices == null) {
                    return;
                }
                FreeHoistDeviceInfo device = devices.get(position);
                // A device with a null IP is treated as an empty slot, so the click does nothing
                // for it.
                if (device.getIp() == null) {
                    return;
                }
                if (device.isConnected()) {
                    device.setCheck(!device.isCheck());
                    // Checking a device resets the direction, so the user has to pick one again
                    // before starting. Unchecking resets it only when no checked device remains:
                    // with two checked, unchecking one keeps the direction.
                    if (device.isCheck()) {
                        mViewModel.setDirection(-1);
                    } else {
                        if (mViewModel.getCheckDeviceCount() == 0) {
                            mViewModel.setDirection(-1);
                        }
                    }
                } else {
                    ModalDialog.newInstance(requireContext())
                            .setTitle(getString(R.string.tips))
                            .setContent(getString(R.string.device_cannot_select))
                            .setShowCancel(false)
                            .show(null);
                }
                // The row is redrawn on both branches, including after the cannot-select dialog,
                // where the data is unchanged.
                holder.changeData();
            }

            @Override
            public void onLongClick(FreeHoistDeviceItemAdapter.ViewHolder holder, int position) {
                // These are the same guards as for a click: nothing happens while a run is active,
                // with no device list, or on an empty slot.
                Integer state = mViewModel.getState().getValue();
                if (state != null && state != 0) {
                    return;
                }
                ArrayList<FreeHoistDeviceInfo> devices = mViewModel.getDevices().getValue();
                if (devices == null) {
                    return;
                }
                FreeHoistDeviceInfo device = devices.get(position);
                if (device.getIp() == null) {
                    return;
                }
                // Only devices that are not connected can be removed, so a long press on a
                // connected one does nothing.
                if (device.isConnected()) {
                    return;
                }
                ModalDialog.newInstance(requireContext())
                        .setTitle(getString(R.string.tips))
                        .setContent(getString(R.string.remove_device_tips))
                        .show(confirmed -> {
                            if (confirmed) {
                                // The slot is emptied in place rather than removed from the list,
                                // then redrawn and persisted so the removal lasts across reloads.
                                device.empty();
                                holder.changeData();
                                mViewModel.saveDevices();
                            }
                        });
            }
        });
        deviceItemRecyclerView.setAdapter(deviceItemRecyclerViewAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = new ViewModelProvider(this).get(FreeHoistViewModel.class);

        // The observers are bound to the view lifecycle, so they stop once the view is destroyed
        // even if the fragment lives on.
        mViewModel.getGroups().observe(getViewLifecycleOwner(), groupInfos -> groupRecyclerViewAdapter.setValues(groupInfos));
        mViewModel.getDevices().observe(getViewLifecycleOwner(), deviceInfos -> deviceItemRecyclerViewAdapter.setValues(deviceInfos));
        mViewModel.getDirection().observe(getViewLifecycleOwner(), direction -> {
            // The button for the active direction has its icon and background colours swapped.
            // With no direction, both buttons show the idle colours.
            if (direction == 0) {
                // 回收
                directionUpBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.white));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
            } else if (direction == 1) {
                // 放出
                directionUpBtn.setColorFilter(getResources().getColor(R.color.white));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
            } else {
                // 无
                directionUpBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        mViewModel.getState().observe(getViewLifecycleOwner(), state -> {
            // The start button is enabled again only in state 0 and disabled in state 2. State 1
            // leaves it enabled, so releasing it still reaches stopDevices.
            if (state == 0) {
                // 停止状态
                startBtn.setImageResource(R.drawable.img_free_hoist_stop);
                startText.setText(getString(R.string.start));
                startBtn.setEnabled(true);
            } else if (state == 1) {
                // 启动状态
                startBtn.setImageResource(R.drawable.img_free_hoist_start);
                startText.setText(getString(R.string.starting));
            } else if (state == 2) {
                // 启动后正在结束状态
                startBtn.setImageResource(R.drawable.img_free_hoist_start);
                startBtn.setEnabled(false);
                startText.setText(getString(R.string.stopping));
            }
        });

        mViewModel.init(getContext());

        try {
            // The server is bound to the IP address that NetworkUtil reports for this device. Each
            // callback forwards a device event to the view model.
            mViewModel.startServer(NetworkUtil.getIPAddress(requireContext()), new FreeHoistTCPServer.OnFreeHoistTCPListener() {
                @Override
                public void onDeviceConnected(String ip, int port) {
                    Log.d(TAG, "onDeviceConnected@" + ip + ":" + port);
                    mViewModel.deviceConnected(ip, port);
                }

                @Override
                public void onDeviceQuantity(String ip, int port, int quantity) {
                    // The view model is updated first. Then the matching row's battery is set and
                    // only that row is redrawn instead of the whole list.
                    mViewModel.setDeviceQuantity(ip, port, quantity);
                    ArrayList<FreeHoistDeviceInfo> devices = mViewModel.getDevices().getValue();
                    if (devices != null) {
                        int size = devices.size();
                        for (int index = 0; index < size; index++) {
                            FreeHoistDeviceInfo device = devices.get(index);
                            // A device matches on both IP and port. The loop stops at the first
                            // match, and when nothing matches no row changes.
                            if (ip.equals(device.getIp()) && port == device.getPort()) {
                                device.setBattery(quantity);
                                deviceItemRecyclerViewAdapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onDeviceResult(String ip, int port, int result, String message) {
                    // Only result 0 is logged and shown as a toast. Any other result value is
                    // dropped here.
                    if (result == 0) {
                        // 未失败不处理
                        Log.d(TAG, "onDeviceResult@" + ip + ":" + port + " result=" + result + ",message=" + message);
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDeviceClose(String ip, int port) {
                    Log.d(TAG, "onDeviceClose@" + ip + ":" + port);
                    // Only the IP is passed on, so the view model's handling of the close is keyed
                    // by address alone.
                    mViewModel.deviceClosed(requireContext(), ip);
                }
            });
        } catch (IOException e) {
            // If the server fails to start, its error message is shown in a dialog. The screen
            // stays open, but no device events will arrive.
            e.printStackTrace();
            ModalDialog.newInstance(requireContext())
                    .setTitle(getString(R.string.error))
                    .setContent(e.getMessage())
                    .setShowCancel(false)
                    .show(null);
        }

    }

    @Override
    public void onDestroy() {
        // The server is stopped before teardown because its listener uses this fragment's context
        // and adapters. A run still under way is ended too.
        mViewModel.stopDevices();
        mViewModel.stopServer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The back button requires the host activity to be MainActivity, because the cast throws
        // ClassCastException otherwise.
        if (id == R.id.free_hoist_go_back_btn) {
            ((MainActivity) requireActivity()).backFragment();
            return;
        }

        // Each direction button needs at least one checked device. Otherwise a toast is shown and
        // the current direction stays as it is.
        if (id == R.id.free_hoist_direction_up_btn) {
            // 放出
            if (mViewModel.getCheckDeviceCount() == 0) {
                Toast.makeText(requireContext(), getString(R.string.no_device_selected_tips), Toast.LENGTH_SHORT).show();
            } else {
                mViewModel.setDirection(1);
            }
            return;
        }

        if (id == R.id.free_hoist_direction_down_btn) {
            // 回收
            if (mViewModel.getCheckDeviceCount() == 0) {
                Toast.makeText(requireContext(), getString(R.string.no_device_selected_tips), Toast.LENGTH_SHORT).show();
            } else {
                mViewModel.setDirection(0);
            }
            return;
        }
    }
}
