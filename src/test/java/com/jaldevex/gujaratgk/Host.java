package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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

    /** The server's port, for the JVM proxy setting. */
    public static String port() {
        return address.substring(address.lastIndexOf(':') + 1, address.length() - 1);
    }

    public static void stopServer() {
        server.destroy();
    }

    /** Points the app at the server, the JVM's HTTP proxy too, and creates what Robolectric does not create by itself. */
    public static void attach() {
        MyApplication.server = address;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldevex.gujaratgk.com.squareup.picasso");
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1024, 1024, 1024);
        // FileDownloader batches callbacks in one posted message and waits for it before posting another;
        // a test that ends before it runs would drop it and stall every later download, so hand each over alone
        FileDownloader.disableAvoidDropFrame();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        waitFor(() -> FileDownloader.getImpl().isServiceConnected());
    }

    /** Points the app at a port where nothing listens, as when the server is down. */
    public static void serverDown() {
        MyApplication.server = "http://127.0.0.1:1/";
    }

    /** Releases the singletons that outlive a test, whose files folder is its own. */
    public static void detach() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        FileDownloader.getImpl().unBindService();
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Taps a RecyclerView row as a finger would, so item touch listeners see it. */
    public static void tapRow(RecyclerView list, int index) {
        waitFor(() -> list.getChildCount() > index);
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Scrolls a few pixels at a time to the end of the list; a paging list adds its footer on the way. */
    public static void scrollToEnd(RecyclerView list) {
        for (int i = 0; i < 400 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 8);
            idle();
        }
    }

    /** Waits until the list holds count rows and its last row is a row like the first, not a footer. */
    public static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter().getItemCount() == count
                && list.getAdapter().getItemViewType(count - 1) == list.getAdapter().getItemViewType(0));
    }

    /** Scrolls a paging list that shows first rows: a footer shows while the rest loads, then the list ends at total rows. */
    public static void assertPagesToTheEnd(RecyclerView list, int first, int total) {
        waitForRows(list, first);
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() == first; i++) {
            list.scrollBy(0, 8);
        }
        assertEquals(first + 1, list.getAdapter().getItemCount());
        assertNotEquals(list.getAdapter().getItemViewType(0), list.getAdapter().getItemViewType(first));
        waitForRows(list, total);
        // the server has no more: the footer goes and no page is asked for after it
        scrollToEnd(list);
        waitForRows(list, total);
        scrollToEnd(list);
        assertEquals(total, list.getAdapter().getItemCount());
    }

    /** A next page that fails, its list's REGISTER_URL_MY pointing where nothing listens, shows its toast and drops its footer, so scrolling asks for it again. */
    public static void assertFailedPageCanBeAskedAgain(RecyclerView list, int first, Object screen, String toast) throws ReflectiveOperationException {
        waitForRows(list, first);
        Field url = screen.getClass().getDeclaredField("REGISTER_URL_MY");
        url.setAccessible(true);
        Object served = url.get(screen);
        url.set(screen, "http://127.0.0.1:1/");
        scrollToEnd(list);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        waitForRows(list, first);
        url.set(screen, served);
        list.scrollToPosition(0);
        idle();
    }

    /** The fragment a ViewPager shows at a position, once created. */
    public static Fragment page(FragmentActivity activity, int pagerId, int position) {
        String tag = "android:switcher:" + pagerId + ":" + position;
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, moving the fake clock by 20 ms a turn. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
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
