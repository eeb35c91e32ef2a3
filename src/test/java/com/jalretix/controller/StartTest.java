/*
 * Tests drive the splash screen and the privacy agreement through the shared phone fixture. Each
 * test launches an activity and lets phone.follow() act on what that activity started, then checks
 * phone.top(). Whether an agreement flag is stored through PrivacyUtil on phone.app before launch
 * decides where the splash leads and how the agreement screen behaves. The countDown helper
 * doubles as a wait: it returns only once the splash is finishing.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalretix.controller.splash.SplashActivity;
import com.jalretix.controller.utils.PrivacyUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The splash screen and the privacy agreement. */
public class StartTest extends AppTest {

    /**
     * Records each distinct visible text of the timer label, in order, until the splash finishes.
     * For example, polls seeing "3s", "3s", "2s" yield ["3s", "2s"].
     */
    private List<String> countDown(SplashActivity splash) {
        TextView time = splash.findViewById(R.id.splash_time_text);
        List<String> shown = new ArrayList<>();
        PhoneStandIn.waitFor(() -> {
            String text = time.getText().toString();
            // A text is kept only when it differs from the last one kept, because the poll can see
            // the same text several times. Text shown while the label is hidden is never recorded.
            if (time.getVisibility() == View.VISIBLE && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
            // Polling stops as soon as the splash finishes itself.
            return splash.isFinishing();
        });
        return shown;
    }

    @Test
    public void splashCountsDownThenOpensTheAgreementOnTheFirstRun() {
        SplashActivity splash = phone.launch(SplashActivity.class);
        // The label steps down one second at a time and ends on Skip before the splash closes.
        assertEquals(List.of("3s", "2s", "1s", "Skip"), countDown(splash));
        phone.follow();
        // With no stored flag, the splash hands over to the agreement screen.
        assertTrue(phone.top() instanceof PrivacyAgreementActivity);
    }

    @Test
    public void splashOpensTheMainScreenOnceAgreed() {
        PrivacyUtil.setSharedPrivacy(phone.app);
        // The returned texts are ignored here; the call only waits for the splash to finish.
        countDown(phone.launch(SplashActivity.class));
        phone.follow();
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void agreeingStoresTheFlagAndOpensTheMainScreen() {
        PrivacyAgreementActivity agreement = phone.launch(PrivacyAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.privacy_agreement_web);
        // The agreement page is loaded from the app's assets as a local file URL.
        assertEquals("file:///android_asset/web/privacyAgreement.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(R.id.i_have_read_and_agree).getVisibility());
        tap(R.id.i_have_read_and_agree);
        // A single tap both stores the flag and moves on to the main screen.
        assertTrue(PrivacyUtil.getSharedPrivacy(phone.app));
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void onceAgreedTheAgreementIsAViewerClosedByItsUpArrow() throws Exception {
        // Fails here with an IOException if the page asset cannot be opened, before any screen is
        // checked.
        phone.app.getAssets().open("web/privacyAgreement.html").close();
        PrivacyUtil.setSharedPrivacy(phone.app);
        PrivacyAgreementActivity agreement = phone.launch(PrivacyAgreementActivity.class);
        // Once the flag is stored, the agree button is hidden and the screen only shows the text.
        assertEquals(View.GONE, view(R.id.i_have_read_and_agree).getVisibility());
        assertFalse(agreement.isFinishing());
        shadowOf(agreement).clickMenuItem(android.R.id.home);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() throws Exception {
        // Back is pressed right after launch, while the countdown is still running.
        phone.launch(SplashActivity.class).onBackPressed();
        phone.follow();
        assertNull(phone.top());
        // Waiting 3500 ms, half a second past the three one-second steps, checks that no delayed
        // start still fires after back.
        Thread.sleep(3500);
        phone.follow();
        assertNull(phone.top());
    }
}
