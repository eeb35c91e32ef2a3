/*
 * Shows the Wi-Fi selection screen for a product: a list whose header card shows the current
 * network and whose footer holds scan tips and the open and add buttons. onViewCreated finds the
 * views and sets the list adapter. onActivityCreated gets WifiConnectViewModel, observes its
 * LiveData to update those views, starts a WifiConnectStateReceiver with that view model, and
 * checks location permission. Tapping the current network or skip opens the screen for the product
 * type, and onDestroy stops the receiver.
 */
package com.jalretix.controller.ui.wificonnect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.R;
import com.jalretix.controller.model.ScanWifiInfo;
import com.jalretix.controller.permission.PermissionCallback;
import com.jalretix.controller.permission.PermissionHelper;
import com.jalretix.controller.ui.product.ProductFragment;
import com.jalretix.controller.utils.WifiUtil;

import java.util.ArrayList;
import java.util.Objects;

public class WifiConnectFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = WifiConnectFragment.class.toString();
    private static final String KEY_PRODUCT_TYPE = "productType";
    public ProductFragment.ProductType productType;
    private WifiConnectViewModel mViewModel;
    private WifiManager wifiManager;
    private CardView myWifiCard;
    private TextView myWifiSSIDText;
    private ImageView myWifiLevelImg;
    private ImageView myWifiLockImg;
    private TextView wifiScanTipsText;
    private WifiScanResultAdapter wifiScanResultAdapter;
    private Button openWifiBtn;
    private Button addWifiBtn;
    private WifiUtil wifiUtil;
    private WifiConnectStateReceiver wifiConnectStateReceiver;

    public WifiConnectFragment() {
    }

    public WifiConnectFragment(ProductFragment.ProductType productType) {
        this.productType = productType;
        // Also kept in the arguments, which a fragment that Android rebuilds from saved state gets
        // back.
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_PRODUCT_TYPE, productType);
        setArguments(arguments);
    }

    public static WifiConnectFragment newInstance(ProductFragment.ProductType productType) {
        return new WifiConnectFragment(productType);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.wifi_connect_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The value is read from the arguments, since a fragment rebuilt from saved state keeps
        // its arguments but not this field.
        productType = (ProductFragment.ProductType) requireArguments().getSerializable(KEY_PRODUCT_TYPE);
        wifiUtil = new WifiUtil(requireContext());
        final View headerView = View.inflate(getContext(), R.layout.layout_wifi_scan_header, null);
        final View footerView = View.inflate(getContext(), R.layout.layout_wifi_scan_footer, null);
        final ListView wifiScanContent = view.findViewById(R.id.wifi_scan_content);
        myWifiCard = headerView.findViewById(R.id.my_wifi_card);
        myWifiSSIDText = headerView.findViewById(R.id.my_wifi_ssid_text);
        myWifiLevelImg = headerView.findViewById(R.id.my_wifi_level_img);
        myWifiLockImg = headerView.findViewById(R.id.my_wifi_lock_img);
        wifiScanTipsText = footerView.findViewById(R.id.wifi_scan_tips_text);
        addWifiBtn = footerView.findViewById(R.id.wifi_connection_add_btn);
        openWifiBtn = footerView.findViewById(R.id.open_wifi_btn);
        view.findViewById(R.id.wifi_connection_go_back_btn).setOnClickListener(this);
        headerView.findViewById(R.id.my_wifi_btn).setOnClickListener(this);
        headerView.findViewById(R.id.wifi_connection_skip_btn).setOnClickListener(this);
        addWifiBtn.setOnClickListener(this);
        openWifiBtn.setOnClickListener(this);
        wifiManager = (WifiManager) requireActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // They are not selectable, so taps on them are not treated as list-row taps.
        wifiScanContent.addHeaderView(headerView, null, false);
        wifiScanContent.addFooterView(footerView, null, false);
        wifiScanResultAdapter = new WifiScanResultAdapter(this);
        wifiScanContent.setAdapter(wifiScanResultAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, and this same instance is handed to the receiver below.
        mViewModel = new ViewModelProvider(this).get(WifiConnectViewModel.class);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // These observers are bound to the lifecycle of this fragment's view, so they are removed
        // when the screen is left.
        mViewModel.wifiState.observe(viewLifecycleOwner, (wifiState) -> {
            Log.d(TAG, "监听WIFI的开关状态：wifiState=" + wifiState);
            // Only enabled and disabled change the screen; enabling, disabling and unknown states
            // leave it as it is. Disabled empties the list, which makes the list observer show the
            // wifi-off tip.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    //WIFI已开启，开始搜索WIFI列表
                    openWifiBtn.setVisibility(View.GONE);
                    addWifiBtn.setVisibility(View.VISIBLE);
                    wifiScanTipsText.setText(getString(R.string.scanning_wifi));
                    // This only requests a scan. The fragment reads no results itself, and the
                    // list changes only through myWifiScanList.
                    wifiManager.startScan();
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    //WIFI已关闭，显示开启按钮并清空列表
                    openWifiBtn.setVisibility(View.VISIBLE);
                    addWifiBtn.setVisibility(View.GONE);
                    mViewModel.myWifiScanList.setValue(new ArrayList<>());
                    break;
            }
        });

        mViewModel.networkState.observe(viewLifecycleOwner, (networkState) -> {
            Log.i(TAG, "WIFI的连接状态：networkState=" + networkState);
            switch (networkState) {
                // CONNECTED first shows a placeholder text. getWifiInfo then sets myWifiInfo,
                // whose observer replaces the text with the SSID and signal level.
                case CONNECTED:
                    myWifiCard.setVisibility(View.VISIBLE);
                    myWifiSSIDText.setText(R.string.connected);
                    mViewModel.getWifiInfo(wifiManager);
                    break;
                case CONNECTING:
                    myWifiCard.setVisibility(View.VISIBLE);
                    myWifiSSIDText.setText(R.string.connecting);
                    break;
                // Disconnected hides the whole card and the level image. The other states keep the
                // card visible with a status text.
                case DISCONNECTED:
                    myWifiCard.setVisibility(View.GONE);
                    myWifiSSIDText.setText(R.string.disconnected);
                    myWifiLevelImg.setVisibility(View.GONE);
                    break;
                case SUSPENDED:
                    myWifiCard.setVisibility(View.VISIBLE);
                    myWifiSSIDText.setText(R.string.suspended);
                    break;
                case DISCONNECTING:
                    myWifiCard.setVisibility(View.VISIBLE);
                    myWifiSSIDText.setText(R.string.disconnecting);
                    break;
                default:
                    myWifiCard.setVisibility(View.VISIBLE);
                    myWifiSSIDText.setText(R.string.unknown);
                    break;
            }
        });

        mViewModel.myWifiInfo.observe(viewLifecycleOwner, (wifi) -> {
            myWifiLevelImg.setVisibility(View.VISIBLE);
            myWifiSSIDText.setText(wifi.SSID);
            myWifiLockImg.setImageResource(R.drawable.ic_wifi_lock);
            myWifiLockImg.setVisibility(View.VISIBLE);
            // Any level other than WifiUtil's three constants shows the empty level icon. The lock
            // icon is shown for every network reported here.
            switch (wifi.level) {
                case WifiUtil.LEVEL_FAIR:
                    myWifiLevelImg.setImageResource(R.drawable.ic_wifi_level_1);
                    break;
                case WifiUtil.LEVEL_GOOD:
                    myWifiLevelImg.setImageResource(R.drawable.ic_wifi_level_2);
                    break;
                case WifiUtil.LEVEL_EXCELLENT:
                    myWifiLevelImg.setImageResource(R.drawable.ic_wifi_level_3);
                    break;
                default:
                    myWifiLevelImg.setImageResource(R.drawable.ic_wifi_level_0);
                    break;
            }
        });

        mViewModel.extraSupplicantError.observe(viewLifecycleOwner, (errorCode) -> {
            // 1 equals WifiManager.ERROR_AUTHENTICATING and gets the wrong-password toast. Any
            // other code of 0 or more gets a general connection error, and negative codes show
            // nothing.
            if (errorCode == 1) {
                Toast.makeText(requireContext(), getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
            } else if (errorCode >= 0) {
                Toast.makeText(requireContext(), getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
            }
        });

        mViewModel.myWifiScanList.observe(viewLifecycleOwner, (wifiList) -> {
            // The adapter is refilled and redrawn on every new list. An empty list shows the tip:
            // the wifi-off text when the last wifi state was disabled, else the no-networks text,
            // which also covers a state not yet known.
            wifiScanResultAdapter.setList(wifiList);
            wifiScanResultAdapter.notifyDataSetChanged();
            if (wifiList.size() == 0) {
                wifiScanTipsText.setVisibility(View.VISIBLE);
                Integer state = mViewModel.wifiState.getValue();
                if (Objects.nonNull(state) && WifiManager.WIFI_STATE_DISABLED == state) {
                    wifiScanTipsText.setText(getString(R.string.wifi_not_on));
                } else {
                    wifiScanTipsText.setText(getString(R.string.there_is_no_wifi_near_you));
                }
            } else {
                wifiScanTipsText.setVisibility(View.GONE);
            }
        });

        // The receiver gets the view model whose LiveData is observed above, and is stopped in
        // onDestroy.
        wifiConnectStateReceiver = new WifiConnectStateReceiver();
        wifiConnectStateReceiver.start(requireContext(), mViewModel);

        checkPermission();
    }

    private void checkPermission() {
        // Requests ACCESS_FINE_LOCATION only when it is not granted, since recent Android versions
        // give Wi-Fi scan results only to apps holding location permission. On a grant or a
        // rationale callback the check runs again, which does nothing once granted and otherwise
        // asks again. On rejection, PermissionHelper.gotoAppDetailIntent takes over with the
        // activity.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.newInstance(getContext())
                    .setPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                    })
                    .callback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            Log.i(TAG, "onPermissionGranted");
                            checkPermission();
                        }

                        @Override
                        public void shouldShowRational(String permission) {
                            Log.i(TAG, "shouldShowRational");
                            checkPermission();
                        }

                        @Override
                        public void onPermissionReject(String permission) {
                            Log.i(TAG, "onPermissionReject");
                            PermissionHelper.gotoAppDetailIntent(requireActivity());
                        }
                    }).request();
        }
    }

    private void nextFragment() {
        // Only FREE_HOIST and SMART_SPIDER lead on; any other product type leaves the user on this
        // screen. Both moves cast the host to MainActivity, so this fragment must run inside it.
        switch (productType) {
            case FREE_HOIST:
                mViewModel.toFreeHoist((MainActivity) requireActivity());
                break;
            case SMART_SPIDER:
                mViewModel.toSmartSpider((MainActivity) requireActivity());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, v.toString());
        // The current-network button and skip lead to the same next screen. Add calls
        // WifiUtil.connect with no arguments, and open asks the view model to enable Wi-Fi.
        int id = v.getId();
        if (id == R.id.wifi_connection_go_back_btn) {
            ((MainActivity) requireActivity()).backFragment();
        } else if (id == R.id.my_wifi_btn) {
            nextFragment();
        } else if (id == R.id.wifi_connection_skip_btn) {
            nextFragment();
        } else if (id == R.id.wifi_connection_add_btn) {
            wifiUtil.connect();
        } else if (id == R.id.open_wifi_btn) {
            mViewModel.openWifi(wifiManager);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is stopped before teardown. requireContext still works here because
        // onDetach comes after onDestroy.
        wifiConnectStateReceiver.stop(requireContext());
        super.onDestroy();
    }

    /**
     * Connects to a scan entry by its SSID and type through WifiUtil. This fragment is handed to
     * WifiScanResultAdapter at setup.
     */
    public void onWifiScanConnection(ScanWifiInfo scanWifiInfo) {
        wifiUtil.connect(scanWifiInfo.SSID, scanWifiInfo.type);
    }
}
