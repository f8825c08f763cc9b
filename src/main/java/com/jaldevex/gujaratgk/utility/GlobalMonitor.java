/*
 * Gives FileDownloader one shared monitor whose five callbacks, for request start, task begin,
 * task start and task end, all return at once.
 */
package com.jaldevex.gujaratgk.utility;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/** The app-wide FileDownloader monitor; it takes the callbacks and keeps nothing. */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    /**
     * Created when the class loads, so every getImpl call returns this one object without any
     * locking.
     */
    private static final GlobalMonitor INSTANCE = new GlobalMonitor();

    public static GlobalMonitor getImpl() {
        return INSTANCE;
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
    }
}
