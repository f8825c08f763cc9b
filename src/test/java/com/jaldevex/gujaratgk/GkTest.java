/*
 * Drives the GK screens under Robolectric against whatever HTTP server MyApplication.server names,
 * and checks what each screen builds from the responses: the paged GK detail pager, the paged GK
 * video list, the image pager, the who's-who and one-liner lists, the privacy-policy page and the
 * error path. Loads finish off the main thread and post back, so each check first runs the main
 * looper through Host.waitFor until the awaited state appears. The privacy tests share the home
 * controller, which lets one of them drive the activity's lifecycle after the fragment is up.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldevex.gujaratgk.viewfrag.PrivacyPolicy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** GK pages, GK list, GK images, who's who, one-liners and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class GkTest extends AppTest {

    /**
     * Throws ClassCastException if id is not a TextView; trimming keeps assertions independent of
     * whitespace in the served text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /**
     * A null or non-bitmap drawable gives false instead of throwing, so waitFor can poll this
     * before the image request has finished.
     */
    private static boolean loaded(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160;
    }

    @Test
    public void gkPagesComeTwentyABatchWithPrevNext() {
        GkGujAllDetails_Activity pages = Robolectric.buildActivity(GkGujAllDetails_Activity.class).setup().get();
        ViewPager pager = pages.findViewById(R.id.pager);
        // The adapter is set only when the first batch arrives, so the null check keeps the count
        // call safe while waiting.
        Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
        assertEquals("ગુજરાત - 1", pager.getAdapter().getPageTitle(0).toString());
        View first = Host.page(pages, R.id.pager, 0).getView();
        assertTrue(text(first, R.id.tvDesc).contains("જાણવા જેવું 1"));
        Host.waitFor(() -> loaded(first.findViewById(R.id.ivDesc)));
        pages.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        pages.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Reaching index 19, the last page of the first batch, makes the screen fetch more; 20 + 6
        // = 26 pages once the second batch lands.
        pager.setCurrentItem(19);
        Host.waitFor(() -> pager.getAdapter().getCount() == 26);
        // On the last page, 25, the server has no further batch, and the screen toasts instead of
        // growing.
        pager.setCurrentItem(25);
        Host.waitFor(() -> "No More Question Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The short screen leaves room for only a few rows, so the list must really scroll to reach
     * its footer.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void gkListPagesWithAFooterAndPlaysTheTappedVideo() throws Exception {
        GkGujatatList_Activity gk = Robolectric.buildActivity(GkGujatatList_Activity.class).setup().get();
        RecyclerView list = gk.findViewById(R.id.recycle_list);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        Host.waitFor(() -> loaded(list.getChildAt(0).findViewById(R.id.imgGk)));
        assertEquals("ગુજરાત વિશે જાણવા જેવું 1", text(list.getChildAt(0), R.id.txtImgShortDesc));
        // The first row's tap starts YoutubePlayer with that row's video id as the "videoid"
        // extra.
        list.getChildAt(0).findViewById(R.id.llMainItem).performClick();
        Intent player = shadowOf(gk).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("videoid"));
        // This runs before assertPagesToTheEnd because it needs the list still at its first 20
        // rows; it restores the URL and scrolls back to the top, leaving paging from 20 to 26
        // untouched.
        Host.assertFailedPageCanBeAskedAgain(list, 20, gk, "Turn on internet connection");
        Host.assertPagesToTheEnd(list, 20, 26);
    }

    @Test
    public void gkImagesPageThroughTheServersImages() {
        GKImage_Activity images = Robolectric.buildActivity(GKImage_Activity.class).setup().get();
        ViewPager pager = images.findViewById(R.id.pager);
        Host.waitFor(() -> pager.getAdapter() != null);
        // imgList is a static list filled from the response, and the pager's page count must match
        // it.
        assertEquals(5, GKImage_Activity.imgList.size());
        assertEquals(5, pager.getAdapter().getCount());
        ImageView picture = Host.page(images, R.id.pager, 0).getView().findViewById(R.id.imgPicture);
        Host.waitFor(() -> loaded(picture));
        Host.waitFor(() -> !images.spotsDialog.isShowing());
        images.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void whoIsWhoAndOneLinersListTheServersRows() {
        GKDataListActivity who = Robolectric.buildActivity(GKDataListActivity.class, new Intent().putExtra("type", "who")).setup().get();
        RecyclerView whoList = who.findViewById(R.id.recycle_list);
        // The wait includes child views being laid out, not only the adapter being set, because
        // the assertions read text from child 0.
        Host.waitFor(() -> whoList.getAdapter() != null && whoList.getChildCount() > 0);
        assertEquals(4, whoList.getAdapter().getItemCount());
        assertEquals("ભૂપેન્દ્ર પટેલ", text(whoList.getChildAt(0), R.id.txtdName));
        assertEquals("ગુજરાતના મુખ્યમંત્રી", text(whoList.getChildAt(0), R.id.txtdState));

        GKDataListActivity facts = Robolectric.buildActivity(GKDataListActivity.class, new Intent().putExtra("type", "oneliner")).setup().get();
        RecyclerView factList = facts.findViewById(R.id.recycle_list);
        Host.waitFor(() -> factList.getAdapter() != null && factList.getChildCount() > 0);
        assertEquals(4, factList.getAdapter().getItemCount());
        assertTrue(text(factList.getChildAt(0), R.id.txtCAQue).contains("ગાંધીનગર"));
    }

    /**
     * privacy() stores the controller here so a test can pause, stop and destroy MainActivity
     * after the fragment is shown.
     */
    private ActivityController<MainActivity> home;

    private PrivacyPolicy privacy() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Calls the drawer handler directly instead of opening the drawer, then waits, because the
        // fragment transaction commits after this call returns.
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().findItem(R.id.nav_privacy));
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PrivacyPolicy
                && main.getSupportFragmentManager().findFragmentById(R.id.content_main).getView() != null);
        return (PrivacyPolicy) main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Test
    public void privacyPolicyLoadsThePageWhenTheProbeAnswers() {
        WebView web = privacy().getView().findViewById(R.id.webAdvertise);
        // The fragment loads the page only after its reachability probe answers, so the URL is
        // polled rather than read at once.
        Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Uri.encode escapes characters such as '=', so the expected URL is built the same way to
        // compare exactly.
        assertEquals(MyApplication.server + Uri.encode("GbZ88c2azYeAZYNi84VArreTApj9zG35r5DnJfVqFlOJyEnTFNsmMmvUYHJyJxebAQkXeKHEPMTuVhd6g_YwKw=="),
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Once the page finishes loading, the loading dialog must be hidden.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void privacyPolicyToastsWhenTheProbeFails() {
        // With the JVM HTTP proxy pointed at port 1, where nothing listens, the probe fails and
        // nothing is loaded into the WebView.
        System.setProperty("http.proxyPort", "1");
        WebView web = privacy().getView().findViewById(R.id.webAdvertise);
        Host.waitFor(() -> "No internet connection...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyLeftBeforeTheProbeAnswersClosesQuietly() {
        List<Runnable> probes = new ArrayList<>();
        // Collecting AsyncTask runnables instead of running them holds the probe back until the
        // activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(probes::add);
        System.setProperty("http.proxyPort", "1");
        privacy();
        home.pause().stop().destroy();
        probes.forEach(Runnable::run);
        // Runs the work the probe posted to the main looper; no toast may appear, since the
        // fragment is gone.
        Host.idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTheErrorAndClosesTheDialog() {
        // Both activities then request from port 1, and each must toast the same message, trailing
        // space included, and close its dialog.
        Host.serverDown();
        Robolectric.buildActivity(GkGujAllDetails_Activity.class).setup();
        Host.waitFor(() -> "Error Occured / No Internet connection ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        GKImage_Activity images = Robolectric.buildActivity(GKImage_Activity.class).setup().get();
        Host.waitFor(() -> !images.spotsDialog.isShowing());
        assertEquals("Error Occured / No Internet connection ", ShadowToast.getTextOfLatestToast());
    }
}
