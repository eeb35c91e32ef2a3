/*
 * Checks that each product button opens the Wi-Fi screen for its own product type. Also checks
 * that the chosen language is stored in the "config" preferences and applied. The language is
 * tested from the chooser dialog, from a stored value read at the next start through the splash
 * screen, and on the application context alone.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalretix.controller.splash.SplashActivity;
import com.jalretix.controller.ui.product.ProductFragment;
import com.jalretix.controller.ui.wificonnect.WifiConnectFragment;
import com.jalretix.controller.utils.LanguageUtil;
import com.jalretix.controller.utils.PrivacyUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The product choice and the language. */
public class ProductTest extends AppTest {

    @Test
    public void eachProductOpensTheWifiScreenForThatProduct() {
        MainActivity main = mainScreen();
        // productType is read straight from the shown Wi-Fi fragment.
        tap(R.id.btn_img_smart_spider);
        assertEquals(ProductFragment.ProductType.SMART_SPIDER, ((WifiConnectFragment) shownFragment()).productType);
        main.onBackPressed();
        phone.follow();
        tap(R.id.free_hoist_btn);
        assertEquals(ProductFragment.ProductType.FREE_HOIST, ((WifiConnectFragment) shownFragment()).productType);
    }

    @Test
    public void choosingALanguageStoresItAndRestartsTheScreenInIt() {
        MainActivity main = mainScreen();
        tap(R.id.btn_language);
        AlertDialog chooser = (AlertDialog) showingDialogs().get(0);
        assertEquals("Choose a language", ((TextView) chooser.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ListView list = chooser.getListView();
        ListAdapter items = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(items.getItem(i).toString());
        // Labels are read in adapter order, so index 2 below is the Russian entry.
        assertEquals(List.of("English", "中文", "Русский", "Español"), labels);

        shadowOf(list).performItemClick(2);
        // Choosing a language destroys the main activity. follow starts its replacement, so the
        // lookups that come after read the new screen.
        phone.follow();
        assertTrue(main.isDestroyed());
        assertEquals("ru", phone.app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("language", ""));
        assertEquals("Русский", text(R.id.btn_language));
        assertEquals("Свободная лебёдка", ((ProductFragment) shownFragment()).requireView()
                .findViewById(R.id.free_hoist_btn).getContentDescription().toString());
    }

    @Test
    public void theNextStartAppliesTheStoredLanguage() {
        // The language is stored before the splash launches, so the splash itself is expected to
        // show in it; commit writes the value synchronously.
        phone.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("language", "es").commit();
        PrivacyUtil.setSharedPrivacy(phone.app);
        phone.wifiConnected();
        SplashActivity splash = phone.launch(SplashActivity.class);
        // The splash's skip text is read once the splash is finishing, and follow then opens the
        // main screen.
        PhoneStandIn.waitFor(splash::isFinishing);
        assertEquals("Omitir", ((TextView) splash.findViewById(R.id.splash_time_text)).getText().toString());
        phone.follow();
        assertEquals("Español", text(R.id.btn_language));
    }

    @Test
    public void theApplicationContextChangesTheLanguageWithNoScreenToRestart() {
        // Checks that strings from the application context follow the change with no activity
        // involved.
        LanguageUtil.changeAppLanguage(phone.app, new Locale("ru"));
        assertEquals("Русский", phone.app.getString(R.string.language));
    }
}
