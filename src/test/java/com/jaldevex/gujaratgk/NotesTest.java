/*
 * Covers the note sections reached from MainActivity. Each opens a CurrAffListFragment category
 * list, and tapping a category swaps in ViewAllCurrentAffNotes, which pages notes from the server
 * and shows a footer row of a different view type while a page loads. Also covered: PDF notes
 * downloaded into the RRBNotes folder and offered through a view intent, a file name that would
 * leave that folder, category-wise tabs, the CA Adda list and the server-down path. section() is
 * the shared entry: it puts a fresh MainActivity into main, and notes() and every later assertion
 * read that instance.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaldevex.gujaratgk.viewfrag.ViewAllCurrentAffNotes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Current-affairs sections, notes, PDF notes, category-wise current affairs and CA Adda. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends AppTest {

    /**
     * Reassigned by section() and by the server-down test; notes() and the lambdas read whichever
     * instance is current.
     */
    MainActivity main;

    /** Opens a section from the drawer or a tile, then its first category. */
    private RecyclerView section(Runnable open, String title, int categoryRow) {
        // Assigned before open runs, because the open lambdas read the main field when they run,
        // not when they are made.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        open.run();
        // The category fragment's view appears only after its transaction commits, so the list is
        // polled before it is used.
        Host.waitFor(() -> main.findViewById(R.id.recycle_list) != null);
        RecyclerView categories = main.findViewById(R.id.recycle_list);
        Host.waitFor(() -> categories.getChildCount() > 0);
        assertEquals(title, main.getTitle().toString());
        ImageView icon = categories.getChildAt(0).findViewById(R.id.img_list_icon);
        assertTrue(icon.getDrawable() != null);
        // Real touch events are sent because the category rows react through an item touch
        // listener rather than a click listener.
        Host.tapRow(categories, categoryRow);
        // Polls until the notes fragment has replaced the category list and has a view.
        Host.waitFor(() -> notes() != null && notes().getView() != null);
        RecyclerView list = notes().getView().findViewById(R.id.recycle_list);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private ViewAllCurrentAffNotes notes() {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // Returns null while content_main holds another fragment, so waits can poll it safely.
        return shown instanceof ViewAllCurrentAffNotes ? (ViewAllCurrentAffNotes) shown : null;
    }

    private String rowText(RecyclerView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void everySectionListsItsCategoriesAndOpensTheirNotes() {
        // Each row is type, expected title and expected "cat" argument, e.g. "gknotes" must show
        // "GK Notes" and pass cat "3" to the notes list.
        String[][] sections = {{"currentaff", "Current Affair", "1"}, {"gknotes", "GK Notes", "3"}, {"impnotes", "IMP Notes", "2"},
                {"pdfsec", "PDF Notes", "2"}, {"prevque", "Exam Papers", "2"}};
        for (String[] s : sections) {
            // typeArgs gives the fragment its "type" argument, and showFragment shows it without
            // going through the drawer.
            section(() -> main.showFragment(new com.jaldevex.gujaratgk.viewfrag.CurrAffListFragment(), MainActivity.typeArgs(s[0])), s[1], 0);
            assertEquals(s[0], notes().getArguments().getString("type"));
            assertEquals(s[2], notes().getArguments().getString("cat"));
        }
    }

    /**
     * The short screen makes the ten-note page overflow, so scrolling is what triggers the next
     * page.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void notesPageByTenWithAFooterUntilTheServerHasNoMore() throws Exception {
        RecyclerView list = section(() -> main.findViewById(R.id.ivCAMonthWise).performClick(), "Current Affair", 0);
        // Runs first, while the list still holds its first 10 rows; the failure goes through the
        // fragment's REGISTER_URL_MY, then paging runs from 10 to 12 rows.
        Host.assertFailedPageCanBeAskedAgain(list, 10, notes(), "Turn on internet to get contacts");
        Host.assertPagesToTheEnd(list, 10, 12);
        // After the footer is gone, the last laid-out row must be a real note with text.
        assertFalse(rowText(list, list.getChildCount() - 1, R.id.txtNotes).isEmpty());

        // getChildAt(0) is the first laid-out view, not adapter position 0, and the title check
        // below reads the same child, so the two stay consistent.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectedNotesActivity.class.getName(), open.getComponent().getClassName());
        SelectedNotesActivity note = Robolectric.buildActivity(SelectedNotesActivity.class, open).setup().get();
        Host.waitFor(() -> ((TextView) note.findViewById(R.id.txtDesc)).getText().length() > 0);
        assertEquals(rowText(list, 0, R.id.txtNotes), note.getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void notesThatFitOnTheScreenStillPageToTheEnd() {
        // where the notes list asks for a page, its footer is the last row
        List<Integer> footers = new ArrayList<>();
        // Records the last index each time it holds a footer (view type unlike row 0), each index
        // only once; after pages of 10 and then 2 rows, that gives footers at 10 and 12.
        RecyclerView.OnScrollListener watch = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rows, int dx, int dy) {
                int last = rows.getAdapter().getItemCount() - 1;
                if (rows.getAdapter().getItemViewType(last) != rows.getAdapter().getItemViewType(0) && !footers.contains(last)) {
                    footers.add(last);
                }
            }
        };
        RecyclerView list = section(() -> {
            // Registered before the tile is tapped, so the listener is on the notes list as soon
            // as its view exists; attaching after the first scroll callback would miss the footer
            // at 10.
            main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                    if (f instanceof ViewAllCurrentAffNotes) {
                        ((RecyclerView) v.findViewById(R.id.recycle_list)).addOnScrollListener(watch);
                    }
                }
            }, false);
            main.findViewById(R.id.ivCAMonthWise).performClick();
        }, "Current Affair", 0);
        Host.waitFor(() -> footers.size() == 2);
        Host.waitForRows(list, 12);
        // A further second of fake time must add no footer, showing that nothing is requested
        // after the page that came back empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(10, 12), footers);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void pdfNoteDownloadsIntoTheNotesFolderAndOffersToOpenIt() {
        RecyclerView list = section(() -> main.showFragment(new com.jaldevex.gujaratgk.viewfrag.CurrAffListFragment(),
                MainActivity.typeArgs("pdfsec")), "PDF Notes", 0);
        // By the time the ask-to-open dialog shows, exactly one file, named with the section type
        // as prefix, must exist under RRBNotes.
        list.getChildAt(0).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        File[] saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "RRBNotes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("pdfsec_"));
        // The positive button starts a view intent for a PDF whose content URI comes from the
        // app's FileProvider authority.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.jaldevex.rrbexams.provider", view.getData().getAuthority());

        list.getChildAt(1).performClick();
        // Polls for a dialog other than ask, since the first one is still the latest until the
        // second download finishes.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> !second.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aFileNameThatLeavesTheNotesFolderIsRefused() {
        // Category row 1 of Exam Papers serves a note whose file name would place it outside the
        // notes folder.
        RecyclerView list = section(() -> main.findViewById(R.id.ivPrevAskedQue).performClick(), "Exam Papers", 1);
        list.getChildAt(0).performClick();
        // The latest alert here is the screen's ProgressDialog, and it must close with no
        // escape.pdf written into the files directory.
        Host.waitFor(() -> !((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing());
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        assertFalse(new File(files, "escape.pdf").exists());
        // no download started: its progress dialog never showed
        assertFalse("Downloading file wait...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void categoryWiseCurrentAffairsHaveTenTabsOfTheirNotes() {
        CACatWise_Activity screen = Robolectric.buildActivity(CACatWise_Activity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(10, tabs.getTabCount());
        assertEquals("રાષ્ટ્રીય", tabs.getTabAt(7).getText().toString());
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(7);
        Fragment tab = Host.page(screen, R.id.viewpager, 7);
        RecyclerView list = tab.getView().findViewById(R.id.recycle_list);
        Host.waitFor(() -> list.getChildCount() > 0);
        assertTrue(rowText(list, 0, R.id.txtNotes).contains("કરંટ અફેર્સ"));
        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectedNotesActivity.class.getName(), open.getComponent().getClassName());
        // Notes opened from a category tab carry type "currentaff" to SelectedNotesActivity.
        assertEquals("currentaff", open.getStringExtra("type"));
    }

    @Test
    public void caAddaListsTitlesWithTheirDatesAndOpensTheNote() {
        Intent open = new Intent().putExtra("type", "cadda");
        GKDataListActivity screen = Robolectric.buildActivity(GKDataListActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_list);
        // CA Adda rows show a title and a date; the note opened from row 0 loads its own text from
        // the server.
        Host.waitFor(() -> list.getChildCount() == 4);
        assertEquals("CA Adda 1 ગુજરાત", rowText(list, 0, R.id.txtVideo));
        assertEquals("10-12-2026", rowText(list, 0, R.id.txtDate));
        list.getChildAt(0).performClick();
        Intent note = shadowOf(screen).getNextStartedActivity();
        SelectedNotesActivity shown = Robolectric.buildActivity(SelectedNotesActivity.class, note).setup().get();
        Host.waitFor(() -> ((TextView) shown.findViewById(R.id.txtDesc)).getText().toString().contains("CA Adda નોંધ 900"));
    }

    @Test
    public void serverDownToastsAndClosesTheDialog() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pointed down after home is built and before the tile is tapped, so the requests made
        // after the click go to port 1.
        Host.serverDown();
        main.findViewById(R.id.ivCAMonthWise).performClick();
        // The one-slot array lets the lambda store the list it finds, since a captured local must
        // be effectively final.
        RecyclerView[] categories = new RecyclerView[1];
        Host.waitFor(() -> (categories[0] = main.findViewById(R.id.recycle_list)) != null);
        Host.tapRow(categories[0], 0);
        Host.waitFor(() -> "Turn on internet to get contacts".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must both toast and dismiss the ProgressDialog, not leave it spinning.
        assertFalse(((ProgressDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing());
    }
}
