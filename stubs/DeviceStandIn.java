/*
 * Stand-in for a Wi-Fi hoist or smart spider device, not the device's own firmware: it lets the
 * app's Free hoist and Smart spider screens run on a machine without devices. It speaks the device's
 * side of the protocol: it waits for the app's UDP broadcast {"server_ip": "..."} on port 55355,
 * connects over TCP to that address on port 55356, reports {"quantity":N}, sends {"ping":1} every
 * 2 s, prints each line the app sends, and reads commands from standard input:
 *   quantity N      sends {"quantity":N}
 *   result R TEXT   sends {"result":R,"msg":"TEXT"}
 *   quit            closes the connection and ends
 *
 * Run: java stubs/DeviceStandIn.java [--bind LOCAL_ADDRESS] [--quantity N]
 * --bind gives the local address it connects from (127.0.0.2, 127.0.0.3, ...): the app tells
 * devices apart by their address.
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceStandIn {
    static final int UDP_PORT = 55355;
    static final int TCP_PORT = 55356;
    static final Pattern SERVER_IP = Pattern.compile("\"server_ip\"\\s*:\\s*\"([^\"]+)\"");

    private final PrintWriter out;

    DeviceStandIn(Socket socket) throws IOException {
        out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
    }

    synchronized void send(String line) {
        out.println(line);
    }

    public static void main(String[] args) throws Exception {
        String bind = null;
        int quantity = 100;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--bind")) bind = args[i + 1];
            else if (args[i].equals("--quantity")) quantity = Integer.parseInt(args[i + 1]);
            else throw new IllegalArgumentException("unknown option " + args[i]);
        }
        String server = waitForServer();
        Socket socket = new Socket();
        if (bind != null) socket.bind(new InetSocketAddress(bind, 0));
        socket.connect(new InetSocketAddress(server, TCP_PORT));
        System.out.println("connected to " + server + ":" + TCP_PORT + " from " + socket.getLocalSocketAddress());
        DeviceStandIn device = new DeviceStandIn(socket);
        device.send("{\"quantity\":" + quantity + "}");

        Thread listener = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) System.out.println("app: " + line);
            } catch (IOException ignored) {
            }
            System.out.println("disconnected");
            System.exit(0);
        });
        listener.setDaemon(true);
        listener.start();

        Thread pinger = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(2000);
                    device.send("{\"ping\":1}");
                }
            } catch (InterruptedException ignored) {
            }
        });
        pinger.setDaemon(true);
        pinger.start();

        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = commands.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("quit")) break;
            if (words[0].equals("quantity") && words.length == 2) {
                device.send("{\"quantity\":" + Integer.parseInt(words[1]) + "}");
            } else if (words[0].equals("result") && words.length >= 2) {
                String text = words.length > 2 ? words[2].replace("\\", "\\\\").replace("\"", "\\\"") : "";
                device.send("{\"result\":" + Integer.parseInt(words[1]) + ",\"msg\":\"" + text + "\"}");
            } else if (!words[0].isEmpty()) {
                System.out.println("commands: quantity N | result R TEXT | quit");
            }
        }
        socket.close();
        System.out.println("closed");
    }

    /** Takes the UDP port when it is free, hears one broadcast, then frees the port. */
    static String waitForServer() throws Exception {
        System.out.println("waiting for the app's broadcast on UDP " + UDP_PORT);
        while (true) {
            try (DatagramSocket udp = new DatagramSocket(UDP_PORT)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    udp.receive(packet);
                    Matcher matcher = SERVER_IP.matcher(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8));
                    if (matcher.find()) return matcher.group(1);
                }
            } catch (BindException busy) {
                Thread.sleep(500);
            }
        }
    }
}
