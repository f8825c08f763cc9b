package com.jaldevex.gujaratgk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the host's part under Robolectric: the stand-in server, the providers, and the waits. */
public final class Host {
    private static Process server;
    private static String address;

    private Host() {
    }

    /** Starts stubs/server/server.py on a free port; extra arguments go to the server. */
    public static void startServer(String... extra) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("python3", "stubs/server/server.py", "--port", "0"));
        cmd.addAll(Arrays.asList(extra));
        server = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        address = "http://127.0.0.1:" + ready.substring(ready.lastIndexOf(' ') + 1) + "/";
    }

    public static void stopServer() {
        server.destroy();
    }

    /** Points the app at the server and creates what Robolectric does not create by itself. */
    public static void attach() {
        MyApplication.server = address;
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldevex.gujaratgk.com.squareup.picasso");
    }

    /** Runs the main looper until done, moving the fake clock by 20 ms a turn. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
