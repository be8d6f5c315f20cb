package com.renmefen.tjp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The README's start command: does the host's part and no more. Starts the replacement server, then runs the app
 * under Robolectric ({@link AppSession}) from its launcher activity, taking the steps given on the command line:
 * tap:NAME (a view id name, else a visible text), type:NAME=TEXT, swipe:left|right|up|down, copy:TEXT (copied in
 * another app, then back to this one), back, wait:MS.
 */
public class AppStart {

    public static void main(String[] args) {
        StubServer server = (StubServer) TestServer.start();
        System.setProperty("app.steps", String.join("\n", args));
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
