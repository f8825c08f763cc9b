package com.jaldevex.gujaratgk;

import android.app.Application;
import android.net.Uri;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Holds the hidden values' resolver. Each hidden value names its own resource on the configured
 * server, so decrypt and both decValues return the server address followed by the value.
 */
public class MyApplication extends Application {

    // The maker's keys; they are not in this source and decode nothing here.
    public static String key = "";
    public static String mainKey = "";

    // Read from R.string.server when the app starts; a test or a run may point it elsewhere.
    public static String server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = getString(R.string.server);
        FileDownloader.setup(this);
    }

    public static String decrypt(String value) {
        return server + Uri.encode(value);
    }

    public static String decValues(String value) {
        return decrypt(value);
    }

    public static String decValues(String value, String mainKey) {
        return decrypt(value);
    }
}
