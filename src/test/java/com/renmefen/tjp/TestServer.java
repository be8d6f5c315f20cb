package com.renmefen.tjp;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import stubserver.StubServer;

/**
 * The replacement server, started once per JVM on the address the app's settings name. Robolectric loads test
 * classes once per sandbox, so the running instance is kept in the system properties and reached by reflection.
 */
public final class TestServer {

    private static final String KEY = "stubserver.instance";

    private TestServer() {
    }

    public static synchronized Object start() {
        Object server = System.getProperties().get(KEY);
        if (server == null) {
            bodiesToLogcat();
            server = StubServer.start(StubServer.PORT);
            System.getProperties().put(KEY, server);
        }
        return server;
    }

    /**
     * The app's base utils print every whole answer body with System.out, which a device sends to logcat: those lines
     * (JSON, starting with "{") go to target/logcat.txt, so the console keeps the server's one line per call.
     */
    private static void bodiesToLogcat() {
        final PrintStream console = System.out;
        try {
            final PrintStream logcat = new PrintStream(new FileOutputStream("target/logcat.txt"), true, "UTF-8");
            System.setOut(new PrintStream(new OutputStream() {
                private final ByteArrayOutputStream line = new ByteArrayOutputStream();

                @Override
                public synchronized void write(int b) {
                    line.write(b);
                    if (b == '\n') {
                        byte[] bytes = line.toByteArray();
                        (bytes[0] == '{' ? logcat : console).write(bytes, 0, bytes.length);
                        line.reset();
                    }
                }
            }, true, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code the server last made for this phone (it also prints it in its log). */
    public static String lastSmsCode(String phone) {
        try {
            Object server = start();
            return (String) server.getClass().getMethod("lastSmsCode", String.class).invoke(server, phone);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
