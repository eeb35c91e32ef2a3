/*
 * Drives the Free hoist screen through its UI while test devices at loopback addresses talk to it,
 * and checks what the app announces, shows and sends. Each test opens the screen by way of the
 * product and Wi-Fi screens. Slots are then read by position from the device list, where a status
 * card color, a battery icon and a check mark show a device's state. Devices are opened in
 * try-with-resources, so leaving the block closes them, and the tests then wait for the slot to
 * turn offline. Helpers that read list rows idle the main looper first, so the rows are laid out
 * before they are looked up.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalretix.controller.ui.freehoist.FreeHoistFragment;
import com.jalretix.controller.utils.MyUDPServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

/** The Free hoist screen with devices on loopback addresses. */
public class FreeHoistTest extends AppTest {
    /**
     * The run command expected while start is held after the up direction is chosen. It is
     * compared as an exact string, so key order and spacing matter.
     */
    static final String RUN_UP = "{\"speed_ctrl\":3,\"direction_ctrl\":1,\"state_ctrl\":1}";
    static final String STOP = "{\"state_ctrl\":0}";
    /**
     * ARGB card background colors that a slot's status card is compared against, one for an online
     * device and one for an offline device.
     */
    static final int ONLINE = 0xFF40DA10;
    static final int OFFLINE = 0xFFFF6F6F;

    /**
     * Skips the Wi-Fi step, and fails at once if any screen other than Free hoist ends up shown.
     */
    private void openFreeHoist() {
        mainScreen();
        tap(R.id.free_hoist_btn);
        tap(R.id.wifi_connection_skip_btn);
        assertTrue(shownFragment() instanceof FreeHoistFragment);
    }

    /**
     * findViewByPosition gives null for a row that is not laid out, so the idle before it matters;
     * a caller would then fail with a NullPointerException.
     */
    private View item(int listId, int position) {
        PhoneStandIn.idle();
        RecyclerView list = (RecyclerView) view(listId);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private View slot(int position) {
        return item(R.id.free_hoist_device_recycler, position);
    }

    /**
     * Reads the default color of the card's background color list.
     */
    private int status(int position) {
        return ((CardView) slot(position).findViewById(R.id.free_hoist_device_item_status)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Names the battery icon by the resource entry name its drawable was created from, for example
     * ic_quantity_50.
     */
    private String battery(int position) {
        ImageView battery = slot(position).findViewById(R.id.free_hoist_device_item_battery);
        return battery.getResources().getResourceEntryName(shadowOf(battery.getDrawable()).getCreatedFromResId());
    }

    /**
     * A slot counts as selected only while its check view is VISIBLE.
     */
    private boolean checked(int position) {
        return slot(position).findViewById(R.id.free_hoist_device_item_check).getVisibility() == View.VISIBLE;
    }

    private void touch(int id, int action) {
        touch(view(id), action, 1);
    }

    /**
     * The follow afterwards starts any activity the click asked for.
     */
    private void tapItem(int listId, int position) {
        item(listId, position).performClick();
        phone.follow();
    }

    /** Taps the row of the newest open list dialog that shows the text. */
    private void choose(String text) {
        ListView list = ((AlertDialog) showingDialogs().get(0)).getListView();
        // Every row whose text matches is clicked, not only the first one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(text)) shadowOf(list).performItemClick(i);
        }
        phone.follow();
    }

    @Test
    public void announcesItselfAndRunsTheSelectedDevice() throws Exception {
        String announcement;
        // The socket is bound before the screen opens, so the announcement sent to
        // MyUDPServer.PORT is not missed. The five-second timeout turns a missing announcement
        // into a failure instead of a hang.
        try (DatagramSocket listener = new DatagramSocket(MyUDPServer.PORT)) {
            listener.setSoTimeout(5000);
            openFreeHoist();
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            listener.receive(packet);
            announcement = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        }
        assertEquals("{\"server_ip\": \"127.0.0.1\"}", announcement);

        // A new device starts with the full battery icon. A report of 30 is expected to change it
        // to the 50 icon, and an error message from the device is expected to appear as a toast.
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> status(0) == ONLINE);
            assertEquals("ic_quantity_100", battery(0));
            device.send("{\"quantity\":30}");
            PhoneStandIn.waitFor(() -> battery(0).equals("ic_quantity_50"));
            device.send("{\"result\":0,\"msg\":\"Overload\"}");
            PhoneStandIn.waitFor(() -> "Overload".equals(ShadowToast.getTextOfLatestToast()));

            slot(0).performClick();
            assertTrue(checked(0));
            tap(R.id.free_hoist_direction_up_btn);
            // Holding start is expected to send RUN_UP more than once; the first two lines read
            // must both be that command.
            touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_DOWN);
            assertEquals(RUN_UP, device.next());
            assertEquals(RUN_UP, device.next());
            touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_UP);
            // After release, more run lines may still arrive. Once the first STOP is read, every
            // later line must also be a STOP, until four have come.
            int stops = 0;
            while (stops < 4) {
                String line = device.next();
                if (line.equals(STOP)) stops++;
                else assertEquals(0, stops);
            }
        }
        // Closing the device turns its slot to the offline color.
        PhoneStandIn.waitFor(() -> status(0) == OFFLINE);
    }

    @Test
    public void slotsAndGroupsAreSetUpAndKeptForTheNetwork() throws Exception {
        openFreeHoist();
        try (TestDevice first = new TestDevice("127.0.0.2"); TestDevice second = new TestDevice("127.0.0.3")) {
            PhoneStandIn.waitFor(() -> status(0) == ONLINE && status(1) == ONLINE);
            // Group 0 acts on every online slot: one tap selects both slots, and a second tap
            // clears both.
            tapItem(R.id.free_hoist_group_recycler, 0);
            assertTrue(checked(0) && checked(1));
            tapItem(R.id.free_hoist_group_recycler, 0);
            assertTrue(!checked(0) && !checked(1));

            // With only slot 1 selected, tapping group 1 offers to save the selection as that
            // group. After confirming and clearing the slot, tapping group 1 selects slot 1 alone.
            slot(1).performClick();
            tapItem(R.id.free_hoist_group_recycler, 1);
            assertEquals("Save the selected devices as this group?", modalText());
            tap(R.id.modal_confirm);
            slot(1).performClick();
            tapItem(R.id.free_hoist_group_recycler, 1);
            assertTrue(!checked(0) && checked(1));

            // A long click on the title opens the add-device form prefilled with 8, and confirming
            // it brings the list to 24 slots.
            view(R.id.free_hoist_nav_title).performLongClick();
            assertEquals("8", ((EditText) view(R.id.free_hoist_add_device_number)).getText().toString());
            tap(R.id.free_hoist_add_device_confirm_btn);
            assertEquals(24, ((RecyclerView) view(R.id.free_hoist_device_recycler)).getAdapter().getItemCount());
        }
        PhoneStandIn.waitFor(() -> status(0) == OFFLINE && status(1) == OFFLINE);
        // closeAll destroys every activity, so the relaunch below must read the slot count and the
        // groups back from what the app stored.
        phone.closeAll();

        phone.launch(MainActivity.class);
        tap(R.id.free_hoist_btn);
        tap(R.id.wifi_connection_skip_btn);
        assertEquals(24, ((RecyclerView) view(R.id.free_hoist_device_recycler)).getAdapter().getItemCount());
        // After the relaunch the list still has 24 slots and group 1 still exists. With no device
        // running, selecting that group reports that none of its devices is online.
        assertEquals(OFFLINE, status(1));
        tapItem(R.id.free_hoist_group_recycler, 1);
        assertEquals("None of this group's devices is online.", modalText());
        tap(R.id.modal_confirm);

        // A long click on a group opens a list dialog, and its Rename row leads to a name form.
        item(R.id.free_hoist_group_recycler, 1).performLongClick();
        choose("Rename");
        ((EditText) view(R.id.free_hoist_group_edit_name)).setText("Left rig");
        tap(R.id.free_hoist_group_edit_confirm_btn);
        assertEquals("Left rig", ((TextView) item(R.id.free_hoist_group_recycler, 1)
                .findViewById(R.id.free_hoist_group_item_title)).getText().toString());

        // Removing slot 0 hides the row's info view rather than dropping the row.
        slot(0).performLongClick();
        assertEquals("Remove this device?", modalText());
        tap(R.id.modal_confirm);
        assertEquals(View.GONE, slot(0).findViewById(R.id.free_hoist_device_item_info).getVisibility());
    }

    @Test
    public void startNeedsASelectionAndADirectionAndOfflineDevicesCannotBeSelected() throws Exception {
        openFreeHoist();
        // Pressing start with nothing selected shows a modal; the ACTION_UP after confirming ends
        // the press.
        touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_DOWN);
        assertEquals("No device is selected.", modalText());
        tap(R.id.modal_confirm);
        touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_UP);
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> status(0) == ONLINE);
            // Selecting an online slot but no direction gets a different modal.
            slot(0).performClick();
            touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_DOWN);
            assertEquals("Choose a direction first.", modalText());
            tap(R.id.modal_confirm);
            touch(R.id.free_hoist_start_btn, MotionEvent.ACTION_UP);
        }
        PhoneStandIn.waitFor(() -> status(0) == OFFLINE);
        // Once the device is offline, its slot refuses selection with a modal.
        slot(0).performClick();
        assertEquals("This device is offline and cannot be selected.", modalText());
    }
}
