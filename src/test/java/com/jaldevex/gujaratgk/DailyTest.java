/*
 * Drives the home screen, the daily list fragments and the question screens under Robolectric
 * against AppTest's server. It checks list sizes, the intents each row starts, how an option click
 * marks answers and reveals the solution, and how text size and language settings carry over. It
 * also checks the error path when the server goes down. Every check that depends on a network
 * reply waits through Host.waitFor before asserting.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.jaldevex.gujaratgk.utility.utill;
import com.jaldevex.gujaratgk.viewfrag.QueItemFragNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily current affairs, daily questions and GK category questions. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest extends AppTest {

    /** Home, then a tile, then the first row of its list: the intent that row starts. */
    private Intent firstRowOf(int tile, int row) {
        // Builds a fresh home screen on each call; row is the adapter index tapped, so 1 opens the
        // second row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        Host.waitFor(() -> main.findViewById(R.id.recycle_list) != null);
        RecyclerView list = main.findViewById(R.id.recycle_list);
        Host.tapRow(list, row);
        // peekNextStartedActivity only looks, so the wait does not use up the intent that
        // getNextStartedActivity then returns.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dailyCurrentAffairsShowNotesOfTheDateWithPrevNext() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivDailyCurrentAfairs).performClick();
        Host.waitFor(() -> main.findViewById(R.id.recycle_list) != null);
        // The date list must hold exactly 364 rows before any row is tapped.
        assertEquals(364, ((RecyclerView) main.findViewById(R.id.recycle_list)).getAdapter().getItemCount());
        Intent open = firstRowOf(R.id.ivDailyCurrentAfairs, 0);
        assertEquals("notes", open.getStringExtra("type"));
        // The date extra must carry a midnight time part after the date.
        assertTrue(open.getStringExtra("senddate").endsWith(" 00:00:00"));
        QueDetails notes = Robolectric.buildActivity(QueDetails.class, open).setup().get();
        ViewPager pager = notes.findViewById(R.id.pager);
        Host.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        Fragment first = Host.page(notes, R.id.pager, 0);
        assertTrue(text(first, R.id.tvDesc).contains("દૈનિક નોંધ"));
        android.widget.ImageView image = first.getView().findViewById(R.id.ivDesc);
        // Waits until the description image has really loaded, shown by the bitmap being 160
        // pixels wide.
        Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);
        // Next and previous each move the pager by one page, from 0 to 1 and back.
        notes.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        notes.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void dailyQuestionMarksTheChoiceAndReplaysIt() {
        Intent open = firstRowOf(R.id.ivCAShatak, 1);
        assertEquals("que", open.getStringExtra("type"));
        ActivityController<QueDetails> controller = Robolectric.buildActivity(QueDetails.class, open).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        Host.waitFor(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        QueItemFragNew page = (QueItemFragNew) Host.page(controller.get(), R.id.pager, 0);
        // The fifth option must carry text, since this question uses all five rows.
        assertFalse(text(page, R.id.op5_value).trim().isEmpty());
        String right = page.getArguments().getString("ans").trim().toLowerCase();
        int[] rows = {R.id.op1, R.id.op2, R.id.op3, R.id.op4, R.id.op5};
        // Maps the answer letter to a row and picks the next row, wrapping: answer "c" gives right
        // index 2 and wrong index 3, answer "e" gives 4 and 0. An answer outside a to e gives -1
        // and breaks the row lookup.
        int rightIndex = "abcde".indexOf(right);
        int wrongIndex = (rightIndex + 1) % 5;
        // The solution must stay hidden until an option is chosen.
        assertFalse(page.getView().findViewById(R.id.txtSol).isShown());
        page.getView().findViewById(rows[wrongIndex]).performClick();
        assertMarked(page, rows[wrongIndex], rows[rightIndex], right);
        // a right choice marks only itself
        Fragment second = Host.page(controller.get(), R.id.pager, 1);
        int secondRight = rows["abcde".indexOf(second.getArguments().getString("ans").trim().toLowerCase())];
        second.getView().findViewById(secondRight).performClick();
        assertEquals(R.drawable.bg_option_correct, shadowOf(second.getView().findViewById(secondRight).getBackground()).getCreatedFromResId());
        // Apart from the chosen row, no row may carry the incorrect background.
        for (int row : rows) {
            assertTrue(row == secondRight || shadowOf(second.getView().findViewById(row).getBackground())
                    .getCreatedFromResId() != R.drawable.bg_option_incorrect);
        }

        // the choice is saved: a new screen for the same date replays it
        controller.pause().stop().destroy();
        // The first screen was fully torn down before this one opens from the same intent, so the
        // marks on the new first page must come from what the earlier choice left stored.
        QueDetails again = Robolectric.buildActivity(QueDetails.class, open).setup().get();
        QueItemFragNew replay = (QueItemFragNew) Host.page(again, R.id.pager, 0);
        assertMarked(replay, rows[wrongIndex], rows[rightIndex], right);
    }

    /**
     * Checks the full marked state of a page: the chosen row marked incorrect, the right row
     * marked correct and disabled, the answer line as "Answer : " plus the upper-cased letter, and
     * the solution shown with its label text.
     */
    private static void assertMarked(Fragment page, int chosen, int right, String ans) {
        assertEquals(R.drawable.bg_option_incorrect, shadowOf(page.getView().findViewById(chosen).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_option_correct, shadowOf(page.getView().findViewById(right).getBackground()).getCreatedFromResId());
        assertEquals("Answer : " + ans.toUpperCase(), text(page, R.id.txtAns).trim());
        assertFalse(page.getView().findViewById(right).isEnabled());
        assertTrue(text(page, R.id.txtSol).contains("સમજૂતી"));
        assertTrue(page.getView().findViewById(R.id.txtSol).isShown());
    }

    @Test
    public void gkCategoryQuestionsLoadTenABatchUntilNoMore() {
        Intent open = firstRowOf(R.id.ivGKCategoryQue, 2);
        // The third GK category row carries category "1".
        assertEquals("1", open.getStringExtra("sendcat"));
        GkQueDetails screen = Robolectric.buildActivity(GkQueDetails.class, open).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        // The first batch must hold exactly ten questions.
        Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        View first = Host.page(screen, R.id.pager, 0).getView();
        assertFalse(first.findViewById(R.id.txtSol).isShown());
        // On this screen a click on the first option shows the solution whatever the answer is.
        first.findViewById(R.id.op1).performClick();
        assertTrue(first.findViewById(R.id.txtSol).isShown());
        // Reaching the last of the ten pages fetches the next batch, here two more for 12 in all;
        // reaching page 11 asks again, gets nothing, toasts and leaves the count at 12.
        pager.setCurrentItem(9);
        Host.waitFor(() -> pager.getAdapter().getCount() == 12);
        pager.setCurrentItem(11);
        Host.waitFor(() -> "No More Question Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, pager.getAdapter().getCount());
    }

    @Test
    public void textSizeStepsWithinBoundsAndCarriesToTheNextPage() {
        utill sizes = new utill(org.robolectric.RuntimeEnvironment.getApplication());
        // Starts at 24 so that two presses of plus test the upper bound: the size goes to 25 and
        // the second press leaves it there.
        sizes.setTxtSize(24);
        Intent open = firstRowOf(R.id.ivCAShatak, 2);
        QueDetails screen = Robolectric.buildActivity(QueDetails.class, open).setup().get();
        Fragment page = Host.page(screen, R.id.pager, 0);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.txtPlus));
        page.onOptionsItemSelected(new RoboMenuItem(R.id.txtPlus));
        assertEquals(25, (int) sizes.getTxtSize());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        Fragment next = Host.page(screen, R.id.pager, 2);
        // getTextSize is in pixels; dividing by scaledDensity turns it back into sp to compare
        // with the stored 25.
        float density = screen.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(25f, ((TextView) next.getView().findViewById(R.id.op1_value)).getTextSize() / density, 0.01);

        // At 14, a press of minus must leave the size at 14, the lower bound.
        sizes.setTxtSize(14);
        QueDetails small = Robolectric.buildActivity(QueDetails.class, open).setup().get();
        Host.page(small, R.id.pager, 0).onOptionsItemSelected(new RoboMenuItem(R.id.txtMinus));
        assertEquals(14, (int) sizes.getTxtSize());
    }

    /** Picks a language in the drawer's Language dialog, which shows the stored one checked. */
    private static void pickLanguage(int checked, int pick) {
        // checked is the index the dialog must show as selected before pick is clicked; each call
        // builds its own home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_language));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(checked, choices.getCheckedItemPosition());
        choices.performItemClick(null, pick, pick);
    }

    @Test
    public void languageFromTheDrawerSwitchesDailyQuestionsAndTheLiveTest() {
        // Moves from index 0 to 1: rows then send sendlang "1", and questions start with
        // "Question".
        pickLanguage(0, 1);
        Intent open = firstRowOf(R.id.ivCAShatak, 1);
        assertEquals("1", open.getStringExtra("sendlang"));
        QueDetails english = Robolectric.buildActivity(QueDetails.class, open).setup().get();
        assertTrue(text(Host.page(english, R.id.pager, 0), R.id.txtQue).startsWith("Question"));
        // The live test gets no language extra in its intent, yet must follow the stored choice.
        GkQueDetailsLive live = Robolectric.buildActivity(GkQueDetailsLive.class, new Intent().putExtra("eid", "1")).setup().get();
        assertEquals("Option A1", text(Host.page(live, R.id.pager, 0), R.id.op1_value).trim());

        // Switching back to index 0 must restore sendlang "0" and the index-0 question heading.
        pickLanguage(1, 0);
        Intent gujarati = firstRowOf(R.id.ivCAShatak, 1);
        assertEquals("0", gujarati.getStringExtra("sendlang"));
        QueDetails back = Robolectric.buildActivity(QueDetails.class, gujarati).setup().get();
        assertTrue(text(Host.page(back, R.id.pager, 0), R.id.txtQue).startsWith("પ્રશ્ન"));
    }

    @Test
    public void serverDownShowsTheErrorAndClosesTheDialog() {
        Intent open = firstRowOf(R.id.ivCAShatak, 0);
        // The intent is taken while the server is up, so only the question screen's own request
        // fails. The toast text, trailing space included, must match exactly, and the progress
        // dialog must be closed.
        Host.serverDown();
        Robolectric.buildActivity(QueDetails.class, open).setup();
        Host.waitFor(() -> "Error Occured ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing());
    }
}
