/*
 * Checks that every home tile and drawer entry of MainActivity opens its screen: either a fragment
 * in content_main carrying the expected "type" argument, or an intent for the expected activity
 * with the expected string extras. Each started activity is also built once, to show it comes up
 * from that intent. A fresh MainActivity comes from the @Before method for each test. tile() and
 * drawer() consume the next started intent, so every check sees only the intent its own tap
 * produced. One test also follows ListChapterActivity's PDF button into DescActivity.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jaldevex.gujaratgk.viewfrag.AllDateFrag;
import com.jaldevex.gujaratgk.viewfrag.CurrAffListFragment;
import com.jaldevex.gujaratgk.viewfrag.PrivacyPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTest {

    /**
     * Set anew by home() before each test and read by every helper.
     */
    MainActivity main;

    @Before
    public void home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tile and returns the activity it starts, after starting it once. */
    private Intent tile(int id) {
        main.findViewById(id).performClick();
        // Peeking instead of taking leaves the intent in place, so the line below can still
        // consume it.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Intents without a component, such as the store links, are returned without being built.
        if (intent.getComponent() != null) {
            assertNotNull(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> activityClass(Intent intent) {
        try {
            // A missing class becomes an AssertionError, so the test fails instead of erroring
            // out.
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * extras are key/value pairs, e.g. ("type", "que") asserts getStringExtra("type") equals
     * "que"; an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private void assertOpens(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private void assertFragment(Class<?> screen, String type) {
        Host.waitFor(() -> screen.isInstance(shown()));
        assertEquals(type, shown().getArguments().getString("type"));
        // Going back and waiting for the fragment to leave puts home in front again for the next
        // tile.
        main.getOnBackPressedDispatcher().onBackPressed();
        Host.waitFor(() -> !screen.isInstance(shown()));
    }

    @Test
    public void everyTileOpensItsScreen() {
        // Each row holds the tile id, the fragment class expected and its "type" argument.
        Object[][] fragments = {{R.id.ivDailyCurrentAfairs, AllDateFrag.class, "notes"}, {R.id.ivCAShatak, AllDateFrag.class, "que"},
                {R.id.ivCAMonthWise, CurrAffListFragment.class, "currentaff"}, {R.id.ivGKCategoryQue, CurrAffListFragment.class, "gkque"},
                {R.id.ivPrevAskedQue, CurrAffListFragment.class, "prevque"}};
        for (Object[] f : fragments) {
            main.findViewById((Integer) f[0]).performClick();
            assertFragment((Class<?>) f[1], (String) f[2]);
        }
        assertOpens(CACatWise_Activity.class, tile(R.id.ivCACatWise));
        assertOpens(CAPracCat_Activity.class, tile(R.id.ivCAPractice));
        assertOpens(GKImage_Activity.class, tile(R.id.ivGKImage));
        assertOpens(CrackGkExam_Activity.class, tile(R.id.ivGKExam), "subid", "1", "secid", "1", "type", "que");
        assertOpens(CrackGkTrueFalse_Activity.class, tile(R.id.ivTrueFalse), "type", "que");
        assertOpens(CAArticle_Activity.class, tile(R.id.ivGKMaterial), "type", "material");
        assertOpens(CAArticle_Activity.class, tile(R.id.ivPrevPaper), "type", "prev");
        assertOpens(GkGujAllDetails_Activity.class, tile(R.id.ivGKDetails));
        assertOpens(GKDataListActivity.class, tile(R.id.ivWho), "type", "who");
        assertOpens(GKDataListActivity.class, tile(R.id.ivOneLiner), "type", "oneliner");
        assertOpens(GKDataListActivity.class, tile(R.id.ivCAAdda), "type", "cadda");
        int[] subjects = {R.id.ivCompGuj, R.id.ivConstKaydo, R.id.ivEngGrammar, R.id.ivGeneralSci, R.id.ivBandharan,
                R.id.ivBhugol, R.id.ivGujItihas, R.id.ivGujSanskrutik, R.id.ivMathReas};
        // sid counts 1 to 9 in array order, e.g. ivEngGrammar at index 2 gives sid "3"; bid is
        // "387" for that tile only and "1" for the rest.
        for (int i = 0; i < subjects.length; i++) {
            assertOpens(ListChapterActivity.class, tile(subjects[i]), "sid", "" + (i + 1),
                    "bid", subjects[i] == R.id.ivEngGrammar ? "387" : "1");
        }
        // These ads open a view intent with no component, so tile() does not build them.
        for (int id : new int[]{R.id.imgAds1, R.id.imgAds2, R.id.imgAds3}) {
            Intent store = tile(id);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.jaldevex.gujaratgk", store.getDataString());
        }
    }

    private Intent drawer(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem item = nav.getMenu().findItem(id);
        main.onNavigationItemSelected(item);
        // Read without waiting, so this assumes the handler starts any activity synchronously;
        // fragment entries leave null, and assertFragment checks them instead.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent != null) {
            assertNotNull(Robolectric.buildActivity(activityClass(intent), intent).setup().get());
        }
        return intent;
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        assertOpens(CAArticle_Activity.class, drawer(R.id.nav_article), "type", "article");
        drawer(R.id.nav_gknotes);
        assertFragment(CurrAffListFragment.class, "gknotes");
        drawer(R.id.nav_pdfnotes);
        assertFragment(CurrAffListFragment.class, "pdfsec");
        drawer(R.id.nav_impnotes);
        assertFragment(CurrAffListFragment.class, "impnotes");
        assertOpens(LoadDetailListNew.class, drawer(R.id.nav_exams), "cat", "1", "flag", "0", "table", "MarathiGKMain");
        assertOpens(GkGujatatList_Activity.class, drawer(R.id.nav_gklist));
        assertOpens(GkQueDetailsLive.class, drawer(R.id.nav_live), "eid", "1");
        // Privacy is left on screen rather than backed out, so the home entry below must replace
        // it with MainListFrag.
        drawer(R.id.nav_privacy);
        Host.waitFor(() -> shown() instanceof PrivacyPolicy);
        drawer(R.id.nav_home);
        Host.waitFor(() -> shown() instanceof com.jaldevex.gujaratgk.viewfrag.MainListFrag);
    }

    @Test
    public void descriptionRowOpensDescActivityWithItsText() {
        Intent open = new Intent().putExtra("bid", "1").putExtra("sid", "1");
        ListChapterActivity chapters = Robolectric.buildActivity(ListChapterActivity.class, open).setup().get();
        RecyclerView list = chapters.findViewById(R.id.recyclerChapter);
        // With bid and sid both "1" the chapter list shows four rows; the third row's PDF button
        // starts DescActivity, which must show that chapter's text.
        Host.waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(2).findViewById(R.id.btnViewPDF).performClick();
        Intent desc = shadowOf(chapters).getNextStartedActivity();
        DescActivity screen = Robolectric.buildActivity(DescActivity.class, desc).setup().get();
        assertEquals("પ્રકરણ 3 ની વિગત", ((TextView) screen.findViewById(R.id.txtDesc)).getText().toString().trim());
    }
}
