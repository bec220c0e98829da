/*
 * Runs the timed reading test screen end to end. openTest goes through login and student
 * selection. Helpers read sentence rows from the RecyclerView, tap a word's ClickableSpan to mark
 * where reading stopped, read the countdown and advance the main looper clock. The tests cover the
 * saved result fields, how the words read cap the miscue button, the timer running out, the pause
 * during the discontinue dialog, and the error paths. The countdown starts at 120 seconds, and the
 * three sentences hold 17 words in all, as the full-time result shows.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;
import com.ar.zennerex.activity.TeacherTestActivity;
import com.ar.zennerex.activity.ThankYouActivity;
import com.ar.zennerex.database.PaperDbConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.paperdb.Paper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the timed reading test, from student selection to the saved result. */
public class TeacherTestTest extends AppRobolectricBase {

    /** Logs in, picks the first student (Kindergarten) and Teacher, and opens the test. */
    private static TeacherTestActivity openTest() throws Exception {
        Activity selection = SelectStudentTest.openSelection();
        SelectStudentTest.choose(selection, 1, 1);
        // Settling after the open lets the sentence list arrive before any row is read.
        TeacherTestActivity test = (TeacherTestActivity) open(next(selection, TeacherTestActivity.class));
        settle();
        return test;
    }

    private static TextView row(TeacherTestActivity test, int position) {
        RecyclerView list = test.findViewById(R.id.recycler_view_student_list_id);
        // This gives null for a row that is not laid out, and the cast would then fail. All three
        // rows are laid out in these tests.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a word of a sentence, as a teacher marks the last word read. */
    private static void tap(TeacherTestActivity test, int position, String word) {
        Spanned text = (Spanned) row(test, position).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // A word is matched by its exact span text, punctuation included, so the last word of
            // a sentence is given as, for example, "fast.".
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(word)) {
                // The row is passed as the clicked view. Idling afterwards runs any work the click
                // posted before the caller checks the result.
                span.onClick(row(test, position));
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no word " + word);
    }

    /** The seconds left that the timer shows. */
    private static int left(TeacherTestActivity test) {
        // The text is trimmed before parsing, because surrounding whitespace would make parseInt
        // throw.
        return Integer.parseInt(((TextView) test.findViewById(R.id.tv_timer_count)).getText().toString().trim());
    }

    private static void tick(int seconds) {
        // Moves the main looper clock forward, running the countdown's delayed posts that fall due
        // in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void teacherRunsTestAndSavesResult() throws Exception {
        TeacherTestActivity test = openTest();
        assertEquals(3, ((RecyclerView) test.findViewById(R.id.recycler_view_student_list_id)).getAdapter().getItemCount());
        tick(20);
        // After 20 seconds the timer shows 100 or 99 left; the one second of slack allows for how
        // the countdown rounds. The result, read, is the time later reported and saved.
        int read = 120 - left(test);
        assertTrue(read >= 20 && read <= 21);
        // Marking "big" in the second sentence puts a background span on that word alone. The
        // words up to and including it, 10 in all, become word_read_count.
        tap(test, 1, "big");
        Spanned marked = (Spanned) row(test, 1).getText();
        BackgroundColorSpan mark = marked.getSpans(0, marked.length(), BackgroundColorSpan.class)[0];
        assertEquals("big", marked.subSequence(marked.getSpanStart(mark), marked.getSpanEnd(mark)).toString());
        // Three miscues give miscued_word_count "3".
        for (int i = 0; i < 3; i++) {
            click(test, R.id.btn_word_miscue);
        }
        test.findViewById(R.id.btn_finish_test).performClick();
        // Finishing early puts the seconds used into the confirm dialog, and that same number is
        // saved.
        assertEquals("You are stopping " + read + " Sec in your test.", dialog().getTitleText());
        press(SweetAlertDialog.BUTTON_CONFIRM);
        settle();

        // Reads the newest stored result, whose fields are all strings.
        Map<String, String> saved = server.results.get(server.results.size() - 1);
        assertEquals("1", saved.get("student_teachers_id"));
        assertEquals("Kindergarten", saved.get("grade_level"));
        assertEquals("summative", saved.get("test_type"));
        assertEquals(season(), saved.get("session"));
        assertEquals("3", saved.get("miscued_word_count"));
        assertEquals("0", saved.get("is_discontinue_test"));
        assertEquals("10", saved.get("word_read_count"));
        assertEquals(String.valueOf(read), saved.get("seconds"));
        assertEquals("Test result saved successfully", dialog().getTitleText());
        press(SweetAlertDialog.BUTTON_CONFIRM);
        assertEquals("Thank you", shownText(open(next(test, ThankYouActivity.class))));
    }

    @Test
    public void miscueLimitFollowsTappedWordElseAllWords() throws Exception {
        TeacherTestActivity test = openTest();
        // With no word tapped, the cap is all 17 words. The 17th miscue disables the button, and
        // one undo brings the counter to 16 and enables it again.
        for (int i = 0; i < 17; i++) {
            click(test, R.id.btn_word_miscue);
        }
        assertFalse(test.findViewById(R.id.btn_word_miscue).isEnabled());
        click(test, R.id.btn_undo_miscue);
        assertEquals(16, test.counter);
        assertTrue(test.findViewById(R.id.btn_word_miscue).isEnabled());

        // Tapping "cat", the second word of the first sentence, sets the cap to 2. The miscues
        // already counted exceed it, so one more press disables the button and an undo leaves it
        // disabled.
        tap(test, 0, "cat");
        assertEquals(2, test.mTotalSelectedWordCount);
        click(test, R.id.btn_word_miscue);
        assertFalse(test.findViewById(R.id.btn_word_miscue).isEnabled());
        click(test, R.id.btn_undo_miscue);
        assertFalse(test.findViewById(R.id.btn_word_miscue).isEnabled());

        // "run" is the second word of the third sentence, after 12 words in the first two, which
        // gives 14. "fast." gives 17, which lifts the cap back above the count and enables the
        // button.
        tap(test, 2, "run");
        assertEquals(14, test.mTotalSelectedWordCount);
        tap(test, 2, "fast.");
        assertEquals(17, test.mTotalSelectedWordCount);
        assertTrue(test.findViewById(R.id.btn_word_miscue).isEnabled());
    }

    @Test
    public void timeRunningOutSavesTheFullTime() throws Exception {
        TeacherTestActivity test = openTest();
        // At 121 seconds the 120-second limit has passed, so the time-over dialog appears and the
        // saved time is the full 120.
        tick(121);
        assertEquals("Time is over!", dialog().getTitleText());
        press(SweetAlertDialog.BUTTON_CONFIRM);
        // The first save gets a 500 and shows an error. After the server is restored, Finish is
        // pressed again and the save succeeds, with 120 seconds and all 17 words, since no word
        // was tapped.
        serverAnswers(500);
        test.findViewById(R.id.btn_finish_test).performClick();
        assertEquals("Click OK to finish the student test ! ", dialog().getTitleText());
        press(SweetAlertDialog.BUTTON_CONFIRM);
        settle();
        assertDialog("Something went wrong!", SweetAlertDialog.ERROR_TYPE);
        restoreServer();
        test.findViewById(R.id.btn_finish_test).performClick();
        press(SweetAlertDialog.BUTTON_CONFIRM);
        settle();
        Map<String, String> saved = server.results.get(server.results.size() - 1);
        assertEquals("120", saved.get("seconds"));
        assertEquals("17", saved.get("word_read_count"));
    }

    @Test
    public void discontinueAsksAndNoResumesTimer() throws Exception {
        TeacherTestActivity test = openTest();
        tick(10);
        click(test, R.id.btn_discontinue);
        assertEquals("Are you sure want to discontinue student test ?", dialog().getTitleText());
        // While the discontinue dialog is open the countdown stands still. Cancelling resumes it,
        // and 5 seconds later at least 4 have gone, leaving one second of slack.
        int paused = left(test);
        tick(5);
        assertEquals(paused, left(test));
        press(SweetAlertDialog.BUTTON_CANCEL);
        tick(5);
        assertTrue(left(test) <= paused - 4);

        click(test, R.id.btn_discontinue);
        // Confirming leaves the test and returns to the selection screen.
        press(SweetAlertDialog.BUTTON_CONFIRM);
        next(test, SelectStudentAndTestTypeActivity.class);
    }

    @Test
    public void offlineUnknownTokenOrServerErrorStopsTheTest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherTestActivity.class);
        // The same Intent opens the screen three times. An unknown token gives the session-expired
        // dialog and then login, a 500 gives an error, and offline gives the network dialog at
        // once, before any settle.
        Paper.book().write(PaperDbConstants.UniQueKey, "expired");
        TeacherTestActivity test = (TeacherTestActivity) open(intent);
        settle();
        assertEquals("Your session has expired, please log in again", dialog().getTitleText());
        press(SweetAlertDialog.BUTTON_CONFIRM);
        next(test, LoginActivity.class);
        serverAnswers(500);
        open(intent);
        settle();
        assertDialog("Something went wrong!", SweetAlertDialog.ERROR_TYPE);

        goOffline();
        open(intent);
        assertEquals("Please Check your Network", dialog().getTitleText());
    }
}
