/*
 * Checks FreeHoistViewModel's rules directly, along with FreeHoistShared storage and the two Free
 * hoist dialogs, on the main screen from AppTest. init builds the main screen and binds model to
 * it, and tests that use the model or dialogs call it first. stopServer stops any server a test
 * started. Devices mostly come and go through direct calls to deviceConnected and deviceClosed, as
 * the TCP listener would make them. One test runs a real server with a TestDevice instead.
 * Messages shown to the user are checked by their exact toast or modal text.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.jalretix.controller.model.FreeHoistDeviceInfo;
import com.jalretix.controller.model.FreeHoistGroupInfo;
import com.jalretix.controller.ui.freehoist.FreeHoistAddDeviceDialog;
import com.jalretix.controller.ui.freehoist.FreeHoistGroupEditDialog;
import com.jalretix.controller.ui.freehoist.FreeHoistShared;
import com.jalretix.controller.ui.freehoist.FreeHoistTCPServer;
import com.jalretix.controller.ui.freehoist.FreeHoistViewModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Free hoist rules: slots, selection, direction, groups, storage and the dialogs' refusals. */
public class FreeHoistRulesTest extends AppTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh model.
     */
    private final FreeHoistViewModel model = new FreeHoistViewModel();
    private MainActivity screen;

    /**
     * mainScreen grants location, connects Wi-Fi and records the privacy agreement before the
     * model sees the activity.
     */
    private void init() {
        screen = mainScreen();
        model.init(screen);
    }

    @After
    public void stopServer() {
        model.stopServer();
    }

    private FreeHoistDeviceInfo device(int position) {
        // A device's position in the list is its slot.
        return model.getDevices().getValue().get(position);
    }

    @Test
    public void aDeviceKeepsItsSlotAndNewOnesTakeTheFirstFreeOne() {
        init();
        model.deviceConnected("127.0.0.2", 1000);
        model.deviceConnected("127.0.0.3", 1001);
        model.deviceClosed(screen, "127.0.0.2");
        // The reconnecting IP is expected to return to its old slot 0 with the new port, not to
        // take a new slot after 127.0.0.3.
        model.deviceConnected("127.0.0.2", 1002);
        assertEquals("127.0.0.2", device(0).getIp());
        assertEquals(1002, device(0).getPort());
        assertTrue(device(0).isConnected());
        assertEquals("127.0.0.3", device(1).getIp());
        // Fills slots 2 to 15, making sixteen devices with the first two. The next connection is
        // expected to find no slot and not be listed.
        for (int i = 2; i < 16; i++) model.deviceConnected("127.0.1." + i, 2000 + i);
        model.deviceConnected("127.0.2.1", 3000);
        for (FreeHoistDeviceInfo info : model.getDevices().getValue()) assertFalse("127.0.2.1".equals(info.getIp()));
    }

    @Test
    public void allTogglesTheConnectedDevicesAndDirectionTogglesOnlyWhileIdle() {
        init();
        model.deviceConnected("127.0.0.2", 1000);
        model.deviceConnected("127.0.0.3", 1001);
        model.deviceClosed(screen, "127.0.0.3");
        // checkAll is expected to select only connected devices, so slot 1, closed above, stays
        // unselected; a second call clears the selection.
        model.checkAll();
        assertTrue(device(0).isCheck());
        assertFalse(device(1).isCheck());
        model.checkAll();
        assertFalse(device(0).isCheck());

        model.setDirection(1);
        // Choosing the same direction twice is expected to clear it to -1.
        model.setDirection(1);
        assertEquals(-1, model.getDirectionValue());
        model.setDirection(0);
        model.postState(1);
        PhoneStandIn.idle();
        // After state 1 is posted and the looper runs, this second setDirection(0) is expected to
        // be ignored rather than toggle, so the direction stays 0.
        model.setDirection(0);
        assertEquals(0, model.getDirectionValue());
    }

    @Test
    public void losingASelectedDeviceWhileRunningStopsTheRun() throws Exception {
        init();
        // Routes the real server's connect and close callbacks into the model, as the app does;
        // quantity and result are ignored.
        model.startServer("127.0.0.1", new FreeHoistTCPServer.OnFreeHoistTCPListener() {
            public void onDeviceConnected(String ip, int port) { model.deviceConnected(ip, port); }
            public void onDeviceQuantity(String ip, int port, int quantity) { }
            public void onDeviceResult(String ip, int port, int result, String message) { }
            public void onDeviceClose(String ip, int port) { model.deviceClosed(screen, ip); }
        });
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> device(0).isConnected());
            model.checkAll();
            model.setDirection(0);
            model.startDevices();
            // State 1 is reached after startDevices; closing the device at the end of the try
            // block comes next.
            PhoneStandIn.waitFor(() -> model.getStateValue() == 1);
        }
        // After the selected device drops, the test expects state 2 with this toast, then state 0
        // with the selection cleared.
        PhoneStandIn.waitFor(() -> model.getStateValue() == 2);
        assertEquals("A selected device disconnected. All devices were stopped.", ShadowToast.getTextOfLatestToast());
        PhoneStandIn.waitFor(() -> model.getStateValue() == 0);
        assertFalse(device(0).isCheck());
    }

    @Test
    public void groupsRefuseWhatTheyCannotDoAndCanBeReset() {
        init();
        // Tapping group 1 with nothing selected is expected to open a modal instead of saving.
        model.changeGroup(screen, 1);
        assertEquals("This group is empty. Select devices first, then tap the group to save them in it.", modalText());
        tap(R.id.modal_confirm);
        model.deviceConnected("127.0.0.2", 1000);
        model.checkAll();
        model.changeGroup(screen, 1);
        // With a device selected, tapping the group saves it once confirmed. Tapping again while
        // the selection is kept is refused.
        tap(R.id.modal_confirm);
        model.changeGroup(screen, 1);
        assertEquals("This group is already set. Clear the selection to use it, or reset the group first.", modalText());
        tap(R.id.modal_confirm);

        model.showGroupMenu(screen, 0);
        ((androidx.appcompat.app.AlertDialog) showingDialogs().get(0)).getListView().performItemClick(null, 1, 1);
        phone.follow();
        tap(R.id.modal_confirm);
        FreeHoistGroupInfo group = model.getGroups().getValue().get(0);
        assertEquals(0, group.getDeviceCount());
        assertNull(group.getName());
    }

    @Test
    public void storageIsKeptPerNetwork() throws Exception {
        // No screen is built here; FreeHoistShared is given only the application.
        FreeHoistShared shared = new FreeHoistShared(phone.app);
        ArrayList<FreeHoistDeviceInfo> devices = new ArrayList<>(List.of(
                new FreeHoistDeviceInfo(1, "127.0.0.3", 2), new FreeHoistDeviceInfo(0)));
        ArrayList<FreeHoistGroupInfo> groups = new ArrayList<>(List.of(
                new FreeHoistGroupInfo(2, "B", devices), new FreeHoistGroupInfo(1)));
        shared.saveDevices("aa", devices);
        shared.saveGroups("aa", groups);
        // The other key is expected to return empty lists, so data saved under aa stays under aa.
        assertTrue(shared.getDevices("bb").isEmpty());
        assertTrue(shared.getGroups("bb").isEmpty());
        List<FreeHoistDeviceInfo> loaded = shared.getDevices("aa");
        // The empty device saved second is expected to load first with index 0, so loading orders
        // devices by index; groups load ordered by number in the same way.
        assertEquals(0, loaded.get(0).index);
        assertNull(loaded.get(0).getIp());
        assertEquals("127.0.0.3", loaded.get(1).getIp());
        List<FreeHoistGroupInfo> loadedGroups = shared.getGroups("aa");
        assertEquals(1, loadedGroups.get(0).number);
        assertEquals("B", loadedGroups.get(1).getName());
        // The count reflects the two devices the group was saved with.
        assertEquals(2, loadedGroups.get(1).getDeviceCount());
    }

    @Test
    public void theDialogsRefuseEmptyInput() {
        init();
        List<Integer> added = new ArrayList<>();
        // added::add collects what the dialog confirms, and it must stay empty when input is
        // refused.
        FreeHoistAddDeviceDialog.newInstance(screen).show(added::add);
        EditText number = (EditText) view(R.id.free_hoist_add_device_number);
        number.setText("2");
        tap(R.id.free_hoist_add_device_reduce_btn);
        tap(R.id.free_hoist_add_device_reduce_btn);
        // Starting from 2, two reduce taps are expected to stop at 1 and not reach 0.
        assertEquals("1", number.getText().toString());
        number.setText("");
        tap(R.id.free_hoist_add_device_confirm_btn);
        assertEquals("The number cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertTrue(added.isEmpty());
        // The refused dialog is expected to stay open. It is dismissed here so that the group
        // dialog is the only one open.
        Dialog addDialog = showingDialogs().get(0);
        assertTrue(addDialog.isShowing());
        addDialog.dismiss();

        List<String> names = new ArrayList<>();
        FreeHoistGroupEditDialog.newInstance(screen).show(names::add);
        // Confirming with the name field untouched is expected to be refused with a toast, leaving
        // the dialog open.
        tap(R.id.free_hoist_group_edit_confirm_btn);
        assertEquals("The name cannot be empty.", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isEmpty());
        assertTrue(showingDialogs().get(0).findViewById(R.id.free_hoist_group_edit_name).isShown());
    }

    @Test
    public void theDialogsOpenAgainHoweverTheyWereClosed() {
        init();
        FreeHoistGroupEditDialog edit = FreeHoistGroupEditDialog.newInstance(screen);
        // The same dialog instance is shown three times; the next tap closes its third showing
        // before the add dialog is tested.
        showClosedTwoWays(() -> edit.show(null), R.id.free_hoist_group_edit_cancel_btn);
        tap(R.id.free_hoist_group_edit_cancel_btn);
        FreeHoistAddDeviceDialog add = FreeHoistAddDeviceDialog.newInstance(screen);
        showClosedTwoWays(() -> add.show(null), R.id.free_hoist_add_device_cancel_btn);
    }
}
