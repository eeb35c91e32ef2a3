/*
 * Drives the Smart spider screen's two pager pages with a test device at a loopback address. The
 * basic page has a speed bar, direction buttons and a start button. The easy page has one vertical
 * bar that sets direction and speed together and returns to rest on release. Device lines are read
 * in order, and each release is expected to be followed by four STOP lines. Other tests cover
 * refusals, a rotation, leaving while a run is going, a taken TCP port and the view model's
 * battery steps.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.jalretix.controller.ui.smartspider.SmartSpiderFragment;
import com.jalretix.controller.ui.smartspider.SmartSpiderViewModel;
import com.jalretix.controller.ui.wificonnect.WifiConnectFragment;
import com.jalretix.controller.utils.MyTCPServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The Smart spider screen's basic and easy pages with one device. */
public class SmartSpiderTest extends AppTest {
    /**
     * The exact text of the stop line a device receives.
     */
    static final String STOP = "{\"state_ctrl\":0}";

    /**
     * Selecting the page and idling lets the pager create its fragment. The child fragment at the
     * same index is then taken as that page, which relies on the fragment list order matching the
     * page order.
     */
    private View page(int position) {
        ViewPager pager = (ViewPager) view(R.id.smart_spider_view_pager);
        pager.setCurrentItem(position);
        PhoneStandIn.idle();
        Fragment page = shownFragment().getChildFragmentManager().getFragments().get(position);
        return page.requireView();
    }

    private void openSmartSpider() {
        mainScreen();
        tap(R.id.btn_img_smart_spider);
        tap(R.id.wifi_connection_skip_btn);
        assertTrue(shownFragment() instanceof SmartSpiderFragment);
    }

    /**
     * Every line before the fourth STOP must be either STOP or the given running line; any other
     * line fails the test.
     */
    private static void expectFourStops(TestDevice device, String running) throws Exception {
        int stops = 0;
        while (stops < 4) {
            String line = device.next();
            if (line.equals(STOP)) stops++;
            else assertEquals(running, line);
        }
    }

    @Test
    public void theBasicPageDrivesTheConnectedDevice() throws Exception {
        openSmartSpider();
        View basic = page(0);
        TextView tips = basic.findViewById(R.id.smart_spider_quantity_tips);
        // With no device connected, the battery tips read as not connected.
        assertEquals("Device not connected", tips.getText().toString());
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Battery level"));
            // A newly connected device is expected at speed 1, with the medium speed card shown in
            // the given ARGB color.
            assertEquals(1, ((SeekBar) basic.findViewById(R.id.smart_spider_speed_seek)).getProgress());
            assertEquals(0xFFF00000, ((CardView) basic.findViewById(R.id.smart_spider_speed_medium)).getCardBackgroundColor().getDefaultColor());
            // A report of 20 is expected to show the low-battery tip and a gauge of 25, the step
            // that 20 rounds up to.
            device.send("{\"quantity\":20}");
            PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Low battery, please charge"));
            assertEquals(25, ((ProgressBar) basic.findViewById(R.id.smart_spider_quantity_progress)).getProgress());
            device.send("{\"result\":0,\"msg\":\"Blocked\"}");
            PhoneStandIn.waitFor(() -> "Blocked".equals(ShadowToast.getTextOfLatestToast()));

            ((SeekBar) basic.findViewById(R.id.smart_spider_speed_seek)).setProgress(2);
            basic.findViewById(R.id.smart_spider_direction_down_btn).performClick();
            PhoneStandIn.idle();
            View start = basic.findViewById(R.id.smart_spider_start_btn);
            // Holding start is expected to send the run line at least twice before the release.
            touch(start, MotionEvent.ACTION_DOWN, 1);
            String running = "{\"speed_ctrl\":2,\"direction_ctrl\":1,\"state_ctrl\":1}";
            assertEquals(running, device.next());
            assertEquals(running, device.next());
            touch(start, MotionEvent.ACTION_UP, 1);
            expectFourStops(device, running);
        }
        PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Device not connected"));
    }

    @Test
    public void theEasyPageBarSetsDirectionAndSpeedAndSpringsBack() throws Exception {
        openSmartSpider();
        View easy = page(1);
        SeekBar bar = easy.findViewById(R.id.smart_spider_speed_seek_vertical);
        // The bar rests at 100.
        assertEquals(100, bar.getProgress());
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            TextView tips = easy.findViewById(R.id.smart_spider_quantity_tips);
            PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Battery level"));
            // The bar is vertical, so its height is its length. The track is that length less both
            // paddings, and the positions below are measured from the padding at the start of the
            // track.
            int track = bar.getHeight() - bar.getPaddingLeft() - bar.getPaddingRight();
            touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingRight() + track / 2f);
            // Moving to 60/200 of the track from its start is expected to set the bar to 140, 40
            // above rest. The run line then carries speed_ctrl 1 and direction_ctrl 0.
            touch(bar, MotionEvent.ACTION_MOVE, bar.getPaddingRight() + track * 60 / 200f);
            assertEquals(140, bar.getProgress());
            String running = "{\"speed_ctrl\":1,\"direction_ctrl\":0,\"state_ctrl\":1}";
            String line;
            // Lines sent while the finger crossed the bar may come first, so they are skipped
            // until the run line appears; that line must then repeat.
            do {
                line = device.next();
            } while (!line.equals(running));
            assertEquals(running, device.next());
            touch(bar, MotionEvent.ACTION_UP, bar.getPaddingRight() + track * 60 / 200f);
            // Here any other lines among the stops are ignored. The bar must then spring back to
            // 100.
            int stops = 0;
            while (stops < 4) {
                if (device.next().equals(STOP)) stops++;
            }
            PhoneStandIn.waitFor(() -> bar.getProgress() == 100);
        }
    }

    @Test
    public void startIsRefusedWithoutADeviceOrADirection() throws Exception {
        openSmartSpider();
        View start = page(0).findViewById(R.id.smart_spider_start_btn);
        // Pressing start with no device shows a modal; the ACTION_UP after confirming ends the
        // press.
        touch(start, MotionEvent.ACTION_DOWN, 1);
        assertEquals("No device is connected.", modalText());
        tap(R.id.modal_confirm);
        touch(start, MotionEvent.ACTION_UP, 1);
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            TextView tips = page(0).findViewById(R.id.smart_spider_quantity_tips);
            PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Battery level"));
            // With a device connected but no direction chosen, start is refused with a different
            // modal.
            touch(start, MotionEvent.ACTION_DOWN, 1);
            assertEquals("Choose a direction first.", modalText());
        }
    }

    @Test
    public void afterARotationBothPagesShowTheSameDevice() throws Exception {
        openSmartSpider();
        // The screen is rotated first, so the pages read below belong to the recreated screen, and
        // both must show the same device.
        phone.rotate();
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            TextView basicTips = page(0).findViewById(R.id.smart_spider_quantity_tips);
            TextView easyTips = page(1).findViewById(R.id.smart_spider_quantity_tips);
            PhoneStandIn.waitFor(() -> basicTips.getText().toString().equals("Battery level")
                    && easyTips.getText().toString().equals("Battery level"));
        }
    }

    @Test
    public void leavingTheScreenEndsARunningDevice() throws Exception {
        openSmartSpider();
        // The model is fetched from the shown fragment's store, so it is the same instance the
        // screen uses.
        SmartSpiderViewModel model = new ViewModelProvider(shownFragment()).get(SmartSpiderViewModel.class);
        View basic = page(0);
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            TextView tips = basic.findViewById(R.id.smart_spider_quantity_tips);
            PhoneStandIn.waitFor(() -> tips.getText().toString().equals("Battery level"));
            basic.findViewById(R.id.smart_spider_direction_up_btn).performClick();
            PhoneStandIn.idle();
            touch(basic.findViewById(R.id.smart_spider_start_btn), MotionEvent.ACTION_DOWN, 1);
            assertEquals("{\"speed_ctrl\":1,\"direction_ctrl\":0,\"state_ctrl\":1}", device.next());
            // Leaving while a run is going is expected to bring the model's state to 0.
            tap(R.id.smart_spider_go_back_btn);
            PhoneStandIn.waitFor(() -> model.getStateValue() == 0);
        }
    }

    @Test
    public void theScreenCanBeLeftWhenItsPortIsTaken() throws Exception {
        // Holding MyTCPServer.PORT open keeps the screen's server from binding it. The screen must
        // still open and then go back to the Wi-Fi screen.
        try (ServerSocket taken = new ServerSocket(MyTCPServer.PORT)) {
            openSmartSpider();
            tap(R.id.smart_spider_go_back_btn);
            assertTrue(shownFragment() instanceof WifiConnectFragment);
        }
    }

    @Test
    public void batteryReportsRoundUpToTheGaugeSteps() {
        SmartSpiderViewModel model = new SmartSpiderViewModel();
        // Each pair is a battery report and the gauge value expected for it. Values between steps
        // go up to the next step of 25, so 51 reads 75. Exact steps stay as they are, 2 reads 25,
        // and 1 reads 0.
        int[][] steps = {{76, 100}, {75, 75}, {51, 75}, {50, 50}, {26, 50}, {25, 25}, {2, 25}, {1, 0}, {100, 100}};
        for (int[] step : steps) {
            model.postQuantity(step[0]);
            PhoneStandIn.idle();
            assertEquals("battery " + step[0], step[1], model.getQuantityValue());
        }
        // A new model with no device is expected to refuse to start.
        assertFalse(model.startDevice());
    }
}
