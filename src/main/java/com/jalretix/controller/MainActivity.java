/*
 * Runs the main screen: a bottom bar of three buttons that open outside targets, and a content
 * area whose fragments the activity stacks itself. fragmentList is the shared state. showFragment
 * hides every tracked fragment and then shows or adds the given one. backFragment pops the last
 * entry and reveals the one before, and onBackPressed falls back to the system only when one or no
 * fragment is tracked. The customer-service button composes a mail and, if no app takes it, offers
 * to copy the address instead.
 */
package com.jalretix.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalretix.controller.ui.dialog.ModalDialog;
import com.jalretix.controller.ui.product.ProductFragment;
import com.jalretix.controller.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String PRIVACY_SHARED_KEY = "privacy";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Fragments in the order they were added; the last entry is the visible one, and backFragment
     * relies on that order.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, whose findViewById calls would otherwise return
        // null and fail on setOnClickListener.
        setContentView(R.layout.activity_main);
        bindViews();
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // A first launch starts with ProductFragment as the only tracked fragment.
            showFragment(new ProductFragment());
        } else {
            // Rebuilt from saved state, as after a rotation: the fragment manager has put back the
            // fragments, shown or hidden as they were, so they are tracked again in their order.
            fragmentList.addAll(mFragmentManager.getFragments());
        }
    }

    private void bindViews() {
        findViewById(R.id.mall_nav_btn).setOnClickListener(this);
        findViewById(R.id.classroom_nav_btn).setOnClickListener(this);
        findViewById(R.id.customer_service_nav_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, view.toString());
        int id = view.getId();
        if (id == R.id.mall_nav_btn) {
            // 商城
            Log.d(TAG, "mall_nav_btn");
            // When AppUtils.isExist reports the named package present, a custom-scheme link is
            // opened; otherwise the same destination is opened as a web address.
            if (AppUtils.isExist(this.getApplicationContext(), "com.taobao.taobao")) {
                Uri uri = Uri.parse("taobao://shop.example/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                Uri uri = Uri.parse("https://shop.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else if (id == R.id.classroom_nav_btn) {
            // 教室
            Log.d(TAG, "classroom_nav_btn");
            Uri uri = Uri.parse("https://www.vendor.example/?page_id=464");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (id == R.id.customer_service_nav_btn) {
            Log.d(TAG, "customer_service_nav_btn");
            sendMailByIntent();
        }
    }

    /**
     * The back key first pops a fragment; only when backFragment returns false does the activity
     * handle it and, by default, finish.
     */
    @Override
    public void onBackPressed() {
        if (backFragment()) {
        } else {
            super.onBackPressed();
        }
    }

    public boolean backFragment() {
        // Example: tracking [A, B], back removes B, shows A and leaves [A]; a second back finds
        // size 1 and returns false.
        int size = fragmentList.size();
        if (size > 1) {
            Fragment fragmentToCancle = fragmentList.get(size - 1);
            Fragment fragmentToShow = fragmentList.get(size - 2);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Log.d(TAG, "backFragment=" + fragmentToShow.toString());
            Log.d(TAG, "getId=" + fragmentToShow.getId());
            transaction.remove(fragmentToCancle);
            transaction.show(fragmentToShow);
            transaction.commit();
            // The list is trimmed right away, though the commit runs later, so a quick second back
            // already sees the shorter stack.
            fragmentList.remove(fragmentToCancle);
            return true;
        } else {
            return false;
        }
    }

    public void showFragment(Fragment fragment) {
        // Hiding runs in its own transaction, committed before the show or add, so only the
        // requested fragment ends up visible.
        hideAllFragment();
        // Matching is by class name, so a new instance of an already tracked class takes this
        // branch and is neither added nor tracked.
        if (isExistFragment(fragment)) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Log.d(TAG, "showFragment=" + fragment.toString());
            Log.d(TAG, "getId=" + fragment.getId());
            transaction.show(fragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Log.d(TAG, "addFragment=" + fragment.toString());
            Log.d(TAG, "getId=" + fragment.getId());
            // The tag is taken from the fragment itself; a fragment not yet added has none, so it
            // is added without one.
            transaction.add(R.id.fragment_main_content, fragment, fragment.getTag());
            transaction.commit();
            fragmentList.add(fragment);
        }
    }

    public boolean isExistFragment(Fragment fragment) {
        // Compares class names, not instances; an empty list returns false.
        for (Fragment fg : fragmentList) {
            if (fg.getClass().getName().equals(fragment.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    private void hideAllFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // With nothing tracked this commits an empty transaction.
        for (Fragment fragment : fragmentList) {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    public void sendMailByIntent() {
        try {
            // The subject is the app name, percent-encoded by Uri.encode so spaces and non-ASCII
            // text survive in the mailto query; the body is empty.
            Uri uri = Uri.parse("mailto:" + "service@vendor.example" +
                    "?subject=" + Uri.encode(getString(R.string.app_name)) +
                    "&body=" + Uri.encode(""));
            startActivity(new Intent(Intent.ACTION_SENDTO, uri));
        } catch (Exception e) {
            e.printStackTrace();
            ModalDialog.newInstance(this)
                    .setTitle(getString(R.string.tips))
                    .setContent(getString(R.string.unable_open_email))
                    .setConfirmText(getString(R.string.copy))
                    .show(isConfirmed -> {
                        // Only a confirmed dialog copies the address to the clipboard and shows
                        // the success toast; cancelling does nothing.
                        if (isConfirmed) {
                            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("", "service@vendor.example"));
                            Toast.makeText(this, this.getString(R.string.copy_succeeded), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
