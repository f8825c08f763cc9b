/*
 * Runs the practice, exam, true-false, exam-list and live-test screens under Robolectric against
 * AppTest's server. It checks how many items each batch holds and how option clicks mark right and
 * wrong backgrounds and reveal solutions. It checks how reaching the last page asks for more or
 * toasts when nothing is left. It also checks how each screen toasts and closes its dialog when
 * the server is down.
 */
package com.jaldevex.gujaratgk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Current-affairs practice, exams and quizzes. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest extends AppTest {

    /**
     * Trims before returning, so expected strings are compared without surrounding spaces.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /**
     * Returns the drawable resource id the view's background was built from, which tells
     * bg_option_correct from bg_option_incorrect.
     */
    private static int background(View root, int id) {
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Waits until the pager's adapter holds exactly the given number of pages before handing the
     * pager back.
     */
    private static ViewPager pager(android.app.Activity screen, int pages) {
        ViewPager pager = screen.findViewById(R.id.pager);
        Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
        return pager;
    }

    @Test
    public void caPracticeListsMonthsAndTellsTheAnswer() {
        CAPracCat_Activity months = Robolectric.buildActivity(CAPracCat_Activity.class).setup().get();
        RecyclerView list = months.findViewById(R.id.recyclerSubject);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // The second month row must send uid "2".
        Host.tapRow(list, 1);
        Intent open = shadowOf(months).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("uid"));
        CAPracDetail_Activity detail = Robolectric.buildActivity(CAPracDetail_Activity.class, open).setup().get();
        RecyclerView questions = detail.findViewById(R.id.recyclerSubject);
        Host.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 5);
        assertTrue(text(questions.getChildAt(0), R.id.txtCAQue).endsWith("પ્રશ્ન 6"));
        // Answers are visible in the list before any tap; tapping a row also toasts its answer in
        // a custom view whose text field is R.id.text.
        assertTrue(questions.getChildAt(0).findViewById(R.id.txtAns).isShown());
        Host.tapRow(questions, 0);
        assertEquals("જવાબઃ જવાબ 6", text(ShadowToast.getLatestToast().getView(), R.id.text));
    }

    @Test
    public void gkExamMarksAnswersPagesAndAsksForMore() {
        CrackGkExam_Activity exam = Robolectric.buildActivity(CrackGkExam_Activity.class, new Intent()
                .putExtra("subid", "1").putExtra("secid", "1").putExtra("type", "que")).setup().get();
        // The first batch holds eight questions.
        ViewPager pager = pager(exam, 8);
        View first = Host.page(exam, R.id.pager, 0).getView();
        assertEquals(View.GONE, first.findViewById(R.id.txtSol).getVisibility());
        // the first question's answer is option1: a pick of option3 is wrong and reveals option1
        first.findViewById(R.id.op3).performClick();
        assertEquals(R.drawable.bg_option_incorrect, background(first, R.id.op3));
        assertEquals(R.drawable.bg_option_correct, background(first, R.id.op1));
        // The answer line shows the answer value upper-cased after "Answer : ".
        assertEquals("Answer : OPTION1", text(first, R.id.txtAns));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtSol).getVisibility());
        View second = Host.page(exam, R.id.pager, 1).getView();
        second.findViewById(R.id.op2).performClick();
        assertEquals(R.drawable.bg_option_correct, background(second, R.id.op2));
        // the fifth question's answer is option 5, which is there to pick
        pager.setCurrentItem(4);
        View fifth = Host.page(exam, R.id.pager, 4).getView();
        assertTrue(fifth.findViewById(R.id.op5).isShown());
        fifth.findViewById(R.id.op5).performClick();
        assertEquals(R.drawable.bg_option_correct, background(fifth, R.id.op5));
        pager.setCurrentItem(0);

        // Next and previous move the pager one page each way.
        exam.findViewById(R.id.btn_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        exam.findViewById(R.id.btn_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        // the last page asks the server again
        pager.setCurrentItem(7);
        // Reaching page 7, the last of eight, loads another eight for 16 in all, and the pager
        // stays on page 7.
        Host.waitFor(() -> pager.getAdapter().getCount() == 16);
        assertEquals(7, pager.getCurrentItem());

        // Subject 2 returns no questions, which must end in the no-more toast.
        Robolectric.buildActivity(CrackGkExam_Activity.class, new Intent()
                .putExtra("subid", "2").putExtra("secid", "1").putExtra("type", "que")).setup();
        Host.waitFor(() -> "No More Question Found".equals(ShadowToast.getTextOfLatestToast()));

        // closed while its questions load: the dialog goes with the screen
        ActivityController<CrackGkExam_Activity> closed = Robolectric.buildActivity(CrackGkExam_Activity.class, new Intent()
                .putExtra("subid", "1").putExtra("secid", "1").putExtra("type", "que")).setup();
        // Destroying the screen before its request answers must also dismiss pDialog.
        closed.pause().stop().destroy();
        assertFalse(closed.get().pDialog.isShowing());
    }

    @Test
    public void trueFalseMarksTheRightStatement() {
        CrackGkTrueFalse_Activity quiz = Robolectric.buildActivity(CrackGkTrueFalse_Activity.class,
                new Intent().putExtra("type", "que")).setup().get();
        ViewPager pager = pager(quiz, 8);
        View first = Host.page(quiz, R.id.pager, 0).getView();
        // Each page shows its two statements as the first two options.
        assertTrue(text(first, R.id.op1_value).contains("વિધાન 1-1"));
        assertTrue(text(first, R.id.op2_value).contains("વિધાન 1-2"));
        // Picking the wrong statement marks it incorrect, marks the other correct and disables it.
        first.findViewById(R.id.op2).performClick();
        assertEquals(R.drawable.bg_option_incorrect, background(first, R.id.op2));
        assertEquals(R.drawable.bg_option_correct, background(first, R.id.op1));
        assertFalse(first.findViewById(R.id.op1).isEnabled());
        pager.setCurrentItem(7);
        Host.waitFor(() -> pager.getAdapter().getCount() == 16);
        assertEquals(7, pager.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void allExamsPageByTwentyAndOpenTheirQuestions() throws Exception {
        // Runs on a 320 by 240 dp screen, so few rows fit at once and the list must scroll to
        // reach its end.
        LoadDetailListNew exams = Robolectric.buildActivity(LoadDetailListNew.class, new Intent()
                .putExtra("cat", "1").putExtra("flag", "0").putExtra("table", "MarathiGKMain")).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_list);
        Host.waitFor(() -> list.getAdapter() != null);
        Host.assertFailedPageCanBeAskedAgain(list, 20, exams, "Turn on internet connection");
        Host.assertPagesToTheEnd(list, 20, 26);

        list.scrollToPosition(0);
        // The click waits until the first child on screen is adapter position 0, because
        // scrollToPosition takes effect only after the next layout.
        Host.waitFor(() -> list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        list.getChildAt(0).findViewById(R.id.llExam).performClick();
        Intent open = shadowOf(exams).getNextStartedActivity();
        // The exam row opens GkQueDetailsNew with eid "1", type "que" and table "MarathiGKQue",
        // while the list itself was opened with table "MarathiGKMain".
        assertEquals(GkQueDetailsNew.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("eid"));
        assertEquals("que", open.getStringExtra("type"));
        assertEquals("MarathiGKQue", open.getStringExtra("table"));
        GkQueDetailsNew questions = Robolectric.buildActivity(GkQueDetailsNew.class, open).setup().get();
        // That exam must load exactly twelve questions.
        pager(questions, 12);
        assertEquals("પરીક્ષા પ્રશ્ન 1", text(Host.page(questions, R.id.pager, 0).getView(), R.id.txtQue));
    }

    @Test
    public void liveTestMarksTheAnswerToTheLastQuestion() {
        Intent open = new Intent().putExtra("eid", "1");
        GkQueDetailsLive live = Robolectric.buildActivity(GkQueDetailsLive.class, open).setup().get();
        ViewPager pager = pager(live, 6);
        View first = Host.page(live, R.id.pager, 0).getView();
        assertEquals("લાઇવ પ્રશ્ન 1", text(first, R.id.txtQue));
        // the answer "1" marks the first option; its explanation shows only then
        assertEquals(View.GONE, first.findViewById(R.id.txtSol).getVisibility());
        // Option five is shown on a live question; a wrong pick still marks the right option
        // correct and shows the solution.
        assertTrue(first.findViewById(R.id.op5).isShown());
        first.findViewById(R.id.op2).performClick();
        assertEquals(R.drawable.bg_option_correct, background(first, R.id.op1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtSol).getVisibility());
        // The last of six pages asks for more and must toast "No More Question", a shorter text
        // than the exam screens use.
        pager.setCurrentItem(5);
        Host.waitFor(() -> "No More Question".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverDownShowsEachErrorAndClosesTheDialogs() {
        // The server is down before either screen starts; each must show its own error text
        // exactly and close its dialog.
        Host.serverDown();
        Robolectric.buildActivity(CAPracCat_Activity.class).setup();
        Host.waitFor(() -> "Turn on internet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Robolectric.buildActivity(GkQueDetailsLive.class, new Intent().putExtra("eid", "1")).setup();
        Host.waitFor(() -> "Error Occured / No Internet connection ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
