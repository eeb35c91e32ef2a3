/*
 * Exercises FreeHoistTCPServer with TestDevice connections on loopback addresses, and checks how
 * MyTCPServer and MyUDPServer end when stopped early. The listener built by startServer turns each
 * callback into a string in events, so tests compare callback order and content as plain text.
 * Callbacks arrive asynchronously, so tests wait with PhoneStandIn.waitFor before asserting.
 * stopServer runs after every test, so a started server is stopped even when an assertion fails.
 */
package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.jalretix.controller.ui.freehoist.FreeHoistTCPServer;
import com.jalretix.controller.utils.MyTCPServer;
import com.jalretix.controller.utils.MyUDPServer;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The TCP rules both device screens rest on: pings, routing of device messages, drops. */
public class DeviceServerTest extends AppTest {
    /**
     * One string per callback, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private FreeHoistTCPServer server;

    private void startServer() throws Exception {
        server = new FreeHoistTCPServer(new FreeHoistTCPServer.OnFreeHoistTCPListener() {
            @Override
            public void onDeviceConnected(String ip, int port) {
                events.add("connected " + ip);
            }

            @Override
            public void onDeviceQuantity(String ip, int port, int quantity) {
                events.add("quantity " + ip + " " + quantity);
            }

            @Override
            public void onDeviceResult(String ip, int port, int result, String message) {
                events.add("result " + ip + " " + result + " " + message);
            }

            @Override
            public void onDeviceClose(String ip, int port) {
                events.add("closed " + ip);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void messagesAreRoutedAndPingsAnswered() throws Exception {
        startServer();
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> events.contains("connected 127.0.0.2"));
            device.send("{\"ping\":1}");
            // The ping is expected to be answered with ping_back carrying the same value.
            assertEquals("{\"ping_back\":1}", device.line());
            device.send("{\"quantity\":42}");
            device.send("{\"result\":1,\"msg\":\"done\"}");
            // A speed message is expected to add no event, so events ends at exactly three
            // entries.
            device.send("{\"speed\":1}");
            PhoneStandIn.waitFor(() -> events.size() == 3);
            assertEquals(List.of("connected 127.0.0.2", "quantity 127.0.0.2 42", "result 127.0.0.2 1 done"), events);
        }
        // Closing the device at the end of the try block must be reported as a close.
        PhoneStandIn.waitFor(() -> events.contains("closed 127.0.0.2"));
    }

    @Test
    public void aSilentDeviceIsDroppedAfterFiveSeconds() throws Exception {
        startServer();
        try (TestDevice device = new TestDevice("127.0.0.3")) {
            PhoneStandIn.waitFor(() -> events.contains("connected 127.0.0.3"));
            long connected = System.currentTimeMillis();
            PhoneStandIn.waitFor(() -> events.contains("closed 127.0.0.3"));
            // A device that sends nothing is expected to be dropped; 4000 ms is asserted, leaving
            // a margin below five seconds.
            assertTrue(System.currentTimeMillis() - connected >= 4000);
        }
    }

    @Test
    public void theServersEndAndTellItEvenWhenStoppedBeforeTheirThreadsRun() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // The handler records each message's what code; add returns true, which marks the message
        // as handled.
        MyTCPServer tcp = new MyTCPServer(new Handler(Looper.getMainLooper(), message -> codes.add(message.what)));
        tcp.start();
        // Stopping right after start, before the server thread may have run, must still post
        // HANDLER_ON_SERVER_STOP.
        tcp.stop();
        PhoneStandIn.waitFor(() -> codes.contains(MyTCPServer.HANDLER_ON_SERVER_STOP));

        MyUDPServer udp = new MyUDPServer("127.0.0.1", new Handler(Looper.getMainLooper(), message -> false), false);
        // Here stop comes even before start. The thread that start returns must end within two
        // seconds.
        udp.stop();
        Thread receiver = udp.start();
        receiver.join(2000);
        assertFalse(receiver.isAlive());
    }
}
