package com.jalretix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalretix.controller.ui.freehoist.FreeHoistTCPServer;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The TCP rules both device screens rest on: pings, routing of device messages, drops. */
public class DeviceServerTest extends AppTest {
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
        server.stop();
    }

    @Test
    public void messagesAreRoutedAndPingsAnswered() throws Exception {
        startServer();
        try (TestDevice device = new TestDevice("127.0.0.2")) {
            PhoneStandIn.waitFor(() -> events.contains("connected 127.0.0.2"));
            device.send("{\"ping\":1}");
            assertEquals("{\"ping_back\":1}", device.line());
            device.send("{\"quantity\":42}");
            device.send("{\"result\":1,\"msg\":\"done\"}");
            device.send("{\"speed\":1}");
            PhoneStandIn.waitFor(() -> events.size() == 3);
            assertEquals(List.of("connected 127.0.0.2", "quantity 127.0.0.2 42", "result 127.0.0.2 1 done"), events);
        }
        PhoneStandIn.waitFor(() -> events.contains("closed 127.0.0.2"));
    }

    @Test
    public void aSilentDeviceIsDroppedAfterFiveSeconds() throws Exception {
        startServer();
        try (TestDevice device = new TestDevice("127.0.0.3")) {
            PhoneStandIn.waitFor(() -> events.contains("connected 127.0.0.3"));
            long connected = System.currentTimeMillis();
            PhoneStandIn.waitFor(() -> events.contains("closed 127.0.0.3"));
            assertTrue(System.currentTimeMillis() - connected >= 4000);
        }
    }
}
