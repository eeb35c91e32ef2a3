/*
 * Holds no state; it turns the product screen's choices into navigation and a language dialog.
 */
package com.jalretix.controller.ui.product;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModel;

import com.jalretix.controller.MainActivity;
import com.jalretix.controller.R;
import com.jalretix.controller.ui.wificonnect.WifiConnectFragment;
import com.jalretix.controller.utils.LanguageUtil;

public class ProductViewModel extends ViewModel {

    /**
     * Both product methods open the same WifiConnectFragment through MainActivity.showFragment and
     * differ only in the ProductType they pass.
     */
    public void toFreeHoist(MainActivity activity) {
        activity.showFragment(new WifiConnectFragment(ProductFragment.ProductType.FREE_HOIST));
    }

    public void toSmartSpider(MainActivity activity) {
        activity.showFragment(new WifiConnectFragment(ProductFragment.ProductType.SMART_SPIDER));
    }

    /**
     * The index of the tapped row is mapped back through getSupportedLanguage, so both lists must
     * keep the same order.
     */
    public void chooseLanguage(Context context) {
        // The dialog applies a language only when a row is tapped, through changeAppLanguage;
        // dismissing it leaves the language as it was.
        String[] languages = LanguageUtil.getSupportedLanguages(context);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.choose_language))
                .setItems(languages, (dialog, which) ->
                        LanguageUtil.changeAppLanguage(context, LanguageUtil.getSupportedLanguage(which))).create().show();
    }

}
