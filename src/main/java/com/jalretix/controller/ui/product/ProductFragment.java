/*
 * Product selection screen: four views in product_fragment send their clicks to onClick. The two
 * product choices and the language choice go to ProductViewModel, and the privacy link opens
 * PrivacyAgreementActivity directly. The view model is scoped to this fragment and fetched in
 * onActivityCreated, after onViewCreated has wired the listeners.
 */
package com.jalretix.controller.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.PrivacyAgreementActivity;
import com.jalretix.controller.R;

public class ProductFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = ProductFragment.class.getSimpleName();

    /**
     * Static factory; the fragment takes no arguments, so nothing is put into a Bundle.
     */
    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.product_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        view.findViewById(R.id.free_hoist_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_img_smart_spider).setOnClickListener(this);
        view.findViewById(R.id.btn_language).setOnClickListener(this);
        view.findViewById(R.id.privacy_agreement).setOnClickListener(this);
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this) and assigned in onActivityCreated.
     */
    private ProductViewModel mViewModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, v.toString());
        // Dispatch by view id; an id other than the four wired in onViewCreated only gets the log
        // line above.
        int id = v.getId();
        if (id == R.id.free_hoist_btn) {
            // The cast holds only while MainActivity hosts this fragment; the view model calls its
            // showFragment.
            mViewModel.toFreeHoist((MainActivity) requireActivity());
        } else if (id == R.id.btn_img_smart_spider) {
            mViewModel.toSmartSpider((MainActivity) requireActivity());
        } else if (id == R.id.btn_language) {
            mViewModel.chooseLanguage(getContext());
        } else if (id == R.id.privacy_agreement) {
            Intent intent = new Intent(getActivity(), PrivacyAgreementActivity.class);
            requireActivity().startActivity(intent);
        }
    }

    /**
     * Marks which product the Wi-Fi connection screen is opened for; ProductViewModel passes one
     * of these values to WifiConnectFragment.
     */
    public enum ProductType {
        FREE_HOIST, SMART_SPIDER
    }
}
