package com.jaldevex.gujaratgk;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/** One stand-in server for the test class; the host's part before each test, and its cleanup after. */
public abstract class AppTest {

    @BeforeClass
    public static void server() throws Exception {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void attach() {
        Host.attach();
    }

    @After
    public void detach() {
        Host.detach();
    }
}
