/*
 * Tests start-up against a server whose settings report versions 1.4 and 1.4 while the app stores
 * 1.3. `launch` runs `StartScreen` to its end and builds `MainActivity` from the intent it
 * started. `homeWithVersions` skips `StartScreen`, writes the versions straight into `Prefs` and
 * opens the home screen. Each test then checks the home tile images, which update dialog appears,
 * and the toast shown for a tile tapped with no network.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.jaldevex.gujaratgk.utility.Prefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    // shadows AppTest's server(): this class's server reports versions above the app's
    @BeforeClass
    public static void server() throws Exception {
        Host.startServer("--settings", "1.4", "1.4");
    }

    /** StartScreen stores the server's versions and opens MainActivity. */
    private MainActivity launch() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        // `StartScreen` finishes only after it has started the next screen, so waiting on this
        // makes the intent below available.
        Host.waitFor(() -> start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps any extras `StartScreen` put on it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Collects every `ImageView` in the tree depth-first into `out`. Views that are neither image
     * views nor groups are skipped.
     */
    private static void imageViews(View v, List<ImageView> out) {
        if (v instanceof ImageView) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                imageViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launchShowsHomeGridWithItsTilesAndMustUpdatePrompt() {
        MainActivity main = launch();
        List<ImageView> tiles = new ArrayList<>();
        imageViews(main.findViewById(R.id.content_main), tiles);
        // Counts every `ImageView` under the home content, which is 28 for this layout.
        assertEquals(28, tiles.size());
        // each tile shows its own 240x150 asset, not the 48 px placeholder
        Host.waitFor(() -> tiles.stream().allMatch(t -> t.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) t.getDrawable()).getBitmap().getWidth() == 240));
        // the server's minimum version 1.4 is above the app's 1.3
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update app", shadowOf(dialog).getMessage().toString());
        // A mandatory update leaves only the positive button usable: the negative one is either
        // absent or hidden.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        Button later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(later == null || later.getVisibility() != View.VISIBLE);
    }

    /**
     * Fixes the app's own version at 1.3 and opens `MainActivity` directly, so the prompt depends
     * only on these stored values. For example, min 1.3 with current 1.4 gives the optional
     * prompt, while 1.3 with 1.3 gives none.
     */
    private MainActivity homeWithVersions(float min, float cur) {
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.setAppVersion(1.3F);
        prefs.setMinVersion(min);
        prefs.setCurVersion(cur);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void updatePromptRules() {
        homeWithVersions(1.3F, 1.4F);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available please update app", shadowOf(dialog).getMessage().toString());
        // The optional prompt has a negative button that dismisses it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> !dialog.isShowing());

        // Clearing the first dialog lets the null check prove that no new prompt was shown.
        ShadowAlertDialog.reset();
        homeWithVersions(1.3F, 1.3F);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tileWithoutConnectionToasts() {
        MainActivity main = homeWithVersions(1.3F, 1.3F);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the tile click toasts instead
        // of opening a screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.ivGKExam).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
