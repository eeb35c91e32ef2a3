/*
 * Registers a callback through PermissionActivity.request that records each report as text. It
 * then builds the activity with Robolectric and feeds it answers through the three-array
 * onRequestPermissionsResult. Every answer must leave the activity finishing.
 */
package com.jalretix.controller.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.jalretix.controller.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** How PermissionActivity reports each answer: granted, rationale, rejected, and always finishes. */
public class PermissionActivityTest extends AppTest {
    /**
     * Shared by all calls in a test, so it is cleared by hand between cases.
     */
    private final List<String> reports = new ArrayList<>();

    private void answer(String[] permissions, int[] results, boolean[] rationales) {
        PermissionActivity.request(phone.app, permissions, new PermissionCallback() {
            @Override
            public void shouldShowRational(String permission) {
                reports.add("rationale " + permission);
            }

            @Override
            public void onPermissionReject(String permission) {
                reports.add("rejected " + permission);
            }

            @Override
            public void onPermissionGranted() {
                reports.add("granted");
            }
        });
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The arrays match by index: results[i] and rationales[i] belong to permissions[i].
        activity.onRequestPermissionsResult(permissions, results, rationales);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRefusalIsReportedAndGrantedOnlyWhenAllAreAndSomeWere() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        String[] both = {"a", "b"};
        answer(both, new int[]{granted, granted}, new boolean[]{false, false});
        assertEquals(List.of("granted"), reports);
        reports.clear();
        // A denied permission with its rationale flag set is reported as a rationale, and one
        // without the flag as a rejection. Granted is not reported when any permission was denied.
        answer(both, new int[]{denied, denied}, new boolean[]{true, false});
        assertEquals(List.of("rationale a", "rejected b"), reports);
        reports.clear();
        // With no permissions at all, nothing is reported, not even granted.
        answer(new String[0], new int[0], new boolean[0]);
        assertEquals(List.of(), reports);
    }
}
