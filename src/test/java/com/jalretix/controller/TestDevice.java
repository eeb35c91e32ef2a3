/*
 * Each instance is one TCP client bound to a chosen loopback address, so several clients can reach
 * the app's MyTCPServer and be told apart by address. send writes raw text; line and next read
 * newline-ended replies, and next skips ping answers.
 */
package com.jalretix.controller;

import com.jalretix.controller.utils.MyTCPServer;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** A device's side of the TCP protocol, connecting from its own loopback address. */
public class TestDevice implements Closeable {
    private final Socket socket = new Socket();
    private final BufferedReader in;

    public TestDevice(String localAddress) throws IOException {
        // Port 0 lets the system pick any free local port; only the address matters.
        socket.bind(new InetSocketAddress(localAddress, 0));
        socket.connect(new InetSocketAddress("127.0.0.1", MyTCPServer.PORT), 2000);
        // Reads block for at most 3 s, so a reply that never comes throws SocketTimeoutException
        // instead of hanging the test.
        socket.setSoTimeout(3000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    public void send(String message) throws IOException {
        OutputStream out = socket.getOutputStream();
        // No line end is added, so callers include any framing themselves.
        out.write(message.getBytes(StandardCharsets.UTF_8));
        out.flush();
        try {
            // The 50 ms pause gives the app time to handle one message before the next is written.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The next line the app sends. */
    public String line() throws IOException {
        return in.readLine();
    }

    /** The next line the app sends, answers to pings left out. */
    public String next() throws IOException {
        String line;
        do {
            line = line();
        } while ("{\"ping_back\":1}".equals(line));
        return line;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
