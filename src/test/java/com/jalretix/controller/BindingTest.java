/*
 * Inflates each listed view-binding class with the main screen's LayoutInflater and checks that it
 * returns a root. Each class's static inflate(LayoutInflater) is called by reflection. A layout
 * that fails to inflate, or that lacks a view the binding requires, throws and fails the test.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.jalretix.controller.databinding.*;

import org.junit.Test;

import java.util.List;

/** Each binding class inflates its layout and binds every view it names. */
public class BindingTest extends AppTest {

    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // mainScreen provides an activity context, so the layouts inflate under the app's activity
        // theme.
        LayoutInflater inflater = LayoutInflater.from(mainScreen());
        List<Class<? extends ViewBinding>> bindings = List.of(ActivityMainBinding.class,
                ActivityPrivacyAgreementBinding.class, ActivitySplashBinding.class, DialogModalBinding.class,
                FragmentBasicSmartSpiderBinding.class, FragmentEasySmartSpiderBinding.class,
                FragmentNotificationsBinding.class, FragmentSmartSpiderBinding.class,
                FreeHoistAddDeviceDialogBinding.class, FreeHoistDeviceItemBinding.class, FreeHoistFragmentBinding.class,
                FreeHoistGroupEditDialogBinding.class, FreeHoistGroupItemBinding.class,
                LayoutSmartSpiderQuantityBinding.class, LayoutWifiScanFooterBinding.class,
                LayoutWifiScanHeaderBinding.class, LayoutWifiScanItemBinding.class, ProductFragmentBinding.class,
                WifiConnectAddDialogBinding.class, WifiConnectFragmentBinding.class,
                WifiConnectPasswordDialogBinding.class);
        for (Class<? extends ViewBinding> type : bindings) {
            // invoke(null, ...) calls the static method. An error thrown inside inflate arrives
            // wrapped in InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
        }
    }
}
