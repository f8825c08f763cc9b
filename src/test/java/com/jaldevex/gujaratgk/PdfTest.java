/*
 * Robolectric tests of the PDF list screen, the subject chapter list and the PDF viewer, run
 * against the server that `AppTest` and `Host` provide. Each test builds an activity from intent
 * extras, waits with `Host.waitFor` for rows or dialogs to appear, and clicks row buttons. It then
 * checks what followed: the started intent, the file written under the app's files directory, the
 * latest toast, or the `PDFView` state. The helpers `list`, `started` and `openPrompt` wrap these
 * waits. `started` takes each started intent off the queue, so every click must be read in the
 * order it happened.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaldevex.gujaratgk.utility.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** PDF lists, subject chapters and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfTest extends AppTest {

    /**
     * Resolves a path inside the app's internal files directory, where downloads are checked, e.g.
     * `files("GujGKPDF/material/material_1.pdf")`.
     */
    private static File files(String path) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }

    /**
     * Waits for both an adapter and exactly `rows` laid-out children, because `getChildAt(i)`
     * below only finds rows that have been laid out.
     */
    private static RecyclerView list(android.app.Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /**
     * Peeking first lets the wait leave the queue untouched; `getNextStartedActivity` then removes
     * the intent, so the next call sees the next launch.
     */
    private static Intent started(android.app.Activity screen) {
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Matches on the message text because another alert dialog, such as the progress spinner, can
     * still be the latest one before the download ends.
     */
    private static AlertDialog openPrompt() {
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "View Downloaded PDF file ?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The authority names the content provider that shares the file; the material list and the
     * chapter fallback use different ones.
     */
    private static void assertViewsPdf(Intent view, String authority) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(authority, view.getData().getAuthority());
    }

    @Test
    public void pdfListViewsThroughEachDownloadBaseAndOffersDownloads() {
        // The "material" type shows the list of 5 material rows.
        CAArticle_Activity screen = Robolectric.buildActivity(CAArticle_Activity.class,
                new Intent().putExtra("type", "material")).setup().get();
        RecyclerView list = list(screen, R.id.recyclerChapter, 5);
        assertEquals("સ", ((TextView) list.getChildAt(0).findViewById(R.id.txtClassNum)).getText().toString());
        // rows 0, 1 and 2 are served only by the first, second and third base
        for (int row = 0; row < 3; row++) {
            list.getChildAt(row).findViewById(R.id.btnViewPDF).performClick();
            Intent viewer = started(screen);
            assertEquals(PDFViewActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals("material/material_" + (row + 1) + ".pdf", viewer.getStringExtra("fname"));
            assertTrue(files("GujGKPDF/material/material_" + (row + 1) + ".pdf").exists());
        }
        // row 4 is on no base: after the last one fails the spinner closes
        list.getChildAt(4).findViewById(R.id.btnViewPDF).performClick();
        Host.waitFor(() -> "Error Occured / No Internet connection ".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> !screen.spotsDialog.isShowing());
        // Deleting the row's file first means the `exists()` check at the end proves the download
        // button wrote it again.
        files("GujGKPDF/material/material_1.pdf").delete();
        list.getChildAt(0).findViewById(R.id.btnDownPDF).performClick();
        // OK on the prompt hands the file to an outside app through a view intent rather than to
        // `PDFViewActivity`.
        openPrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertViewsPdf(started(screen), "com.jaldevex.gujaratgk.provider");
        assertTrue(files("GujGKPDF/material/material_1.pdf").exists());
    }

    @Test
    public void chapterViewShowsTheFileJustDownloaded() {
        // bid "1" with sid "1" gives a chapter list of 4 rows.
        ListChapterActivity screen = Robolectric.buildActivity(ListChapterActivity.class,
                new Intent().putExtra("bid", "1").putExtra("sid", "1")).setup().get();
        RecyclerView list = list(screen, R.id.recyclerChapter, 4);
        list.getChildAt(0).findViewById(R.id.btnViewPDF).performClick();
        Intent viewer = started(screen);
        assertEquals("chap1_1.pdf", viewer.getStringExtra("fname"));
        // The viewer is built from the very intent the list started, so its fname extra is the one
        // asserted above.
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, viewer).setup().get();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A non-null file means the `PDFView` stub accepted it, so the downloaded bytes began with
        // the PDF header.
        Host.waitFor(() -> ((PDFView) pdf.findViewById(R.id.pdfView)).getFile() != null);
        assertFalse(pdf.isFinishing());
    }

    @Test
    public void chapterDownloadFallsBackAndOffersToOpen() {
        ListChapterActivity screen = Robolectric.buildActivity(ListChapterActivity.class,
                new Intent().putExtra("bid", "1").putExtra("sid", "1")).setup().get();
        RecyclerView list = list(screen, R.id.recyclerChapter, 4);
        // the second chapter is served only under the fallback bases
        list.getChildAt(1).findViewById(R.id.btnDownPDF).performClick();
        AlertDialog ask = openPrompt();
        // The file already exists before OK is pressed, so the prompt only appears once the
        // download has finished. Chapter files go to `RRBNotes`, not `GujGKPDF`.
        assertTrue(files("RRBNotes/chap1_2.pdf").exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertViewsPdf(started(screen), "com.jaldevex.rrbexams.provider");
        // the fourth chapter is on neither base: after the fallback fails the dialog closes
        list.getChildAt(3).findViewById(R.id.btnDownPDF).performClick();
        Host.waitFor(() -> "Error Occured / No Internet connection ".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> !screen.spotsDialog.isShowing());
    }

    @Test
    public void chapterLinkThatLeavesTheNotesFolderIsRefused() {
        ListChapterActivity screen = Robolectric.buildActivity(ListChapterActivity.class,
                new Intent().putExtra("bid", "1").putExtra("sid", "2")).setup().get();
        // sid "2" gives a list whose fourth row's link points outside the notes folder.
        RecyclerView list = list(screen, R.id.recyclerChapter, 4);
        // The same check is run for both the view button and the download button. Each must close
        // its progress dialog without writing a file or starting anything.
        for (int button : new int[]{R.id.btnViewPDF, R.id.btnDownPDF}) {
            list.getChildAt(3).findViewById(button).performClick();
            Host.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        assertFalse(files("escape.pdf").exists());
        // null here means no activity was started by either click.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Writes `content` into `GujGKPDF/<name>`, creating the folder first. The `PDFView` stub only
     * accepts a file whose first five bytes are `%PDF-`, so `content` decides whether it loads.
     */
    private static File pdfFile(String name, String content) throws IOException {
        File file = files("GujGKPDF/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    /**
     * The cast expects the latest dialog to be an appcompat `AlertDialog`. The title check makes
     * sure it is the viewer's source prompt and not some other dialog.
     */
    private static androidx.appcompat.app.AlertDialog sourceDialog() {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Source of PDF file", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void viewerShowsAfterOkRemembersNightModeAndShowsInfo() throws IOException {
        pdfFile("a.pdf", "%PDF-1.4\n%%EOF\n");
        ActivityController<PDFViewActivity> controller = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent().putExtra("fname", "a.pdf").putExtra("title", "A")).setup();
        PDFViewActivity viewer = controller.get();
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // Nothing loads while the source dialog is still unanswered.
        assertNull(pdf.getFile());
        sourceDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> pdf.getFile() != null);
        assertFalse(pdf.isNightMode());

        // Each `action_night` selection flips night mode both on the view and in `Prefs`, so two
        // selections restore false.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_night));
        assertTrue(pdf.isNightMode());
        assertTrue(new Prefs(viewer).getNightMode());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_night));
        assertFalse(pdf.isNightMode());
        assertFalse(new Prefs(viewer).getNightMode());

        // a saved night mode applies when the next file opens
        new Prefs(viewer).setNightMode(true);
        PDFViewActivity next = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent().putExtra("fname", "a.pdf")).setup().get();
        sourceDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ((PDFView) next.findViewById(R.id.pdfView)).isNightMode());

        // Resetting clears the dialog left by `next`, so `sourceDialog` reads the one that
        // `action_info` opens.
        ShadowDialog.reset();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        sourceDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK on the info dialog leaves the viewer open, unlike pressing cancel on the
        // first prompt.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void viewerCancelClosesTheScreen() throws IOException {
        pdfFile("b.pdf", "%PDF-1.4\n%%EOF\n");
        PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class,
                new Intent().putExtra("fname", "b.pdf")).setup().get();
        // Cancel on the first source prompt finishes the screen, and no file is ever loaded.
        sourceDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.waitFor(viewer::isFinishing);
        assertNull(((PDFView) viewer.findViewById(R.id.pdfView)).getFile());
    }

    @Test
    public void brokenOrMissingFileIsDeletedAndTheScreenCloses() throws IOException {
        // HTML content fails the stub's header check, and "missing.pdf" fails because the file
        // cannot be opened. Both reach the error listener, which shows the same toast.
        File broken = pdfFile("c.pdf", "<html>not a pdf</html>");
        for (String name : new String[]{"c.pdf", "missing.pdf"}) {
            PDFViewActivity viewer = Robolectric.buildActivity(PDFViewActivity.class,
                    new Intent().putExtra("fname", name)).setup().get();
            sourceDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.waitFor(viewer::isFinishing);
            assertEquals("Please Download Again File Corrupted", ShadowToast.getTextOfLatestToast());
        }
        // Only the broken file existed, and it is gone after the viewer gave up on it.
        assertFalse(broken.exists());
    }

    @Test
    public void serverDownToastsAndClosesTheDialog() {
        // With the server down, opening the article list must toast and close its progress dialog
        // instead of leaving it spinning.
        Host.serverDown();
        Robolectric.buildActivity(CAArticle_Activity.class, new Intent().putExtra("type", "article")).setup();
        Host.waitFor(() -> "Turn on internet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
