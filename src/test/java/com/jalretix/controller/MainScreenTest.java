package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jalretix.controller.ui.freehoist.FreeHoistFragment;
import com.jalretix.controller.ui.product.ProductFragment;
import com.jalretix.controller.ui.wificonnect.WifiConnectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bottom bar and the screen stack. */
public class MainScreenTest extends AppTest {

    /**
     * Returns the newest intent handed to another app, and throws if none was started.
     */
    private Intent lastOutsideIntent() {
        return phone.outsideIntents.get(phone.outsideIntents.size() - 1);
    }

    @Test
    public void bottomBarOpensTheShopTheClassroomAndMail() {
        mainScreen();
        tap(R.id.mall_nav_btn);
        // Without the shop app installed, the mall button opens the shop's web address.
        assertEquals("https://shop.example", lastOutsideIntent().getDataString());
        tap(R.id.classroom_nav_btn);
        assertEquals(Intent.ACTION_VIEW, lastOutsideIntent().getAction());
        assertEquals("https://www.vendor.example/?page_id=464", lastOutsideIntent().getDataString());
        // Mail goes out as an ACTION_SENDTO mailto intent with a subject parameter.
        tap(R.id.customer_service_nav_btn);
        assertEquals(Intent.ACTION_SENDTO, lastOutsideIntent().getAction());
        assertTrue(lastOutsideIntent().getDataString().startsWith("mailto:service@vendor.example?subject="));
    }

    @Test
    public void mallOpensTheShopAppWhenItIsInstalled() {
        // Installing a package under the shop app's name makes the mall button use that app's own
        // scheme instead of the web address.
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.taobao.taobao";
        shadowOf(phone.app.getPackageManager()).installPackage(shop);
        mainScreen();
        tap(R.id.mall_nav_btn);
        assertEquals("taobao://shop.example/", lastOutsideIntent().getDataString());
    }

    @Test
    public void withoutAMailAppTheAddressCanBeCopied() {
        mainScreen();
        // With activity checking on, Robolectric makes startActivity throw when no activity
        // matches, which stands for a phone with no mail app. The app then shows a modal, and its
        // confirm copies the address and shows a toast.
        shadowOf(phone.app).checkActivities(true);
        tap(R.id.customer_service_nav_btn);
        assertEquals(phone.app.getString(R.string.unable_open_email), modalText());
        tap(R.id.modal_confirm);
        ClipboardManager clipboard = (ClipboardManager) phone.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachScreenOpensOverTheLastAndBackReturns() {
        MainActivity main = mainScreen();
        assertTrue(shownFragment() instanceof ProductFragment);
        tap(R.id.free_hoist_btn);
        assertTrue(shownFragment() instanceof WifiConnectFragment);
        // Back from the Wi-Fi screen removes that screen's fragment and leaves only the product
        // fragment.
        main.onBackPressed();
        phone.follow();
        assertTrue(shownFragment() instanceof ProductFragment);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        tap(R.id.btn_img_smart_spider);
        // The Wi-Fi screen's own back button also returns to the product screen. Only a back press
        // made there finishes the activity.
        tap(R.id.wifi_connection_go_back_btn);
        assertTrue(shownFragment() instanceof ProductFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRotationKeepsTheScreensTheirOrderAndTheChosenProduct() {
        mainScreen();
        tap(R.id.free_hoist_btn);
        // After the activity is recreated, both fragments and their order survive, and two back
        // presses return to the product screen without finishing.
        MainActivity main = (MainActivity) phone.rotate();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shownFragment() instanceof WifiConnectFragment);
        tap(R.id.wifi_connection_skip_btn);
        assertTrue(shownFragment() instanceof FreeHoistFragment);
        main.onBackPressed();
        main.onBackPressed();
        phone.follow();
        assertTrue(shownFragment() instanceof ProductFragment);
        assertFalse(main.isFinishing());
    }
}
