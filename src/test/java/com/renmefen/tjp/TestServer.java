package com.renmefen.tjp;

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
            server = StubServer.start(StubServer.PORT);
            System.getProperties().put(KEY, server);
        }
        return server;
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
