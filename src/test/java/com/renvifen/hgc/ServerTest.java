package com.renvifen.hgc;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.PlatformServer;

/** A test class that runs the app against its own platform server replacement. */
public abstract class ServerTest {
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }
}
