/*
 * Shows the privacy agreement from a bundled HTML asset in a WebView and, until the user has
 * agreed, acts as the gate to MainActivity. PrivacyUtil holds the agreed flag; once it is set, the
 * screen is only a reader with an up button that closes it.
 */
package com.jalretix.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalretix.controller.databinding.ActivityPrivacyAgreementBinding;
import com.jalretix.controller.utils.PrivacyUtil;

import java.util.Objects;

public class PrivacyAgreementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPrivacyAgreementBinding binding = ActivityPrivacyAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        WebView webView = findViewById(R.id.privacy_agreement_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/web/privacyAgreement.html");
        // Already agreed: act as a plain viewer, with the up button handled in
        // onOptionsItemSelected.
        if (PrivacyUtil.getSharedPrivacy(this.getApplicationContext())) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            TextView iHaveReadAndAgree = findViewById(R.id.i_have_read_and_agree);
            // Records agreement, opens MainActivity and finishes, so back does not return here.
            iHaveReadAndAgree.setOnClickListener(v -> {
                PrivacyUtil.setSharedPrivacy(getApplicationContext());
                startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
                finish();
            });
            iHaveReadAndAgree.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled, not only home.
        return true;
    }
}
