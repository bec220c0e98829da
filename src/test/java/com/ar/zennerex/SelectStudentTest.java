/*
 * Drives the screen for choosing a student and a test type under Robolectric. openSelection starts
 * from a fresh login, and choose sets both spinners and taps Next, so each test reaches the screen
 * the same way. The tests check the spinner contents and the exam season label, where each user
 * type leads and which grade it records, the warnings for a missing choice or network, and the
 * dialogs for an unknown token and a server error. Position 0 of each spinner acts as the unchosen
 * entry, so valid picks start at 1.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.activity.QuestionActivity;
import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;
import com.ar.zennerex.activity.TeacherTestActivity;
import com.ar.zennerex.database.PaperDbConstants;
import com.ar.zennerex.helper.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.paperdb.Paper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: choosing a student and a test type after logging in. */
public class SelectStudentTest extends AppRobolectricBase {

    static Activity openSelection() throws Exception {
        // Logs in as TEACHER and opens the activity that the login started. The settle call lets
        // the student list finish loading before the caller reads the spinners.
        Activity selection = open(next(logIn(TEACHER, PASSWORD), SelectStudentAndTestTypeActivity.class));
        settle();
        return selection;
    }

    static void choose(Activity selection, int student, int userType) {
        ((Spinner) selection.findViewById(R.id.spinner_student_name)).setSelection(student);
        ((Spinner) selection.findViewById(R.id.spUserType)).setSelection(userType);
        // Spinner selection callbacks are delivered after setSelection returns, so idling the
        // looper lets the activity record both choices before Next reads them.
        shadowOf(getMainLooper()).idle();
        click(selection, R.id.btnNext);
    }

    @Test
    public void teacherPicksStudentAndTestType() throws Exception {
        Activity selection = openSelection();
        Spinner students = selection.findViewById(R.id.spinner_student_name);
        // There are three entries for two students: position 0 is the unchosen entry, and the
        // students are at 1 and 2.
        assertEquals(3, students.getCount());
        assertEquals("Mia Rose Tan", students.getItemAtPosition(1));
        assertEquals("Leo James Park", students.getItemAtPosition(2));
        Spinner types = selection.findViewById(R.id.spUserType);
        assertEquals("Teacher", types.getItemAtPosition(1));
        assertEquals("Student", types.getItemAtPosition(2));
        assertEquals(season(), ((TextView) selection.findViewById(R.id.tvExamTime)).getText().toString());

        // Picking the student at position 2 with type Teacher stores UserID "1", sets the global
        // grade to that student's grade and leads to the teacher test.
        choose(selection, 2, 1);
        assertEquals("1", Paper.book().read(PaperDbConstants.UserID));
        assertEquals("1st grade", Global.StudentGradeLevel);
        next(selection, TeacherTestActivity.class);
        // The same screen is reused. The first student with type Student switches the grade to
        // Kindergarten and leads to the question screen instead.
        choose(selection, 1, 2);
        assertEquals("Kindergarten", Global.StudentGradeLevel);
        Activity question = open(next(selection, QuestionActivity.class));
        assertEquals("Student test", shownText(question));
    }

    @Test
    public void nextNeedsBothChoicesAndANetwork() throws Exception {
        Activity selection = openSelection();
        // The checks run in a fixed order: both choices missing, then the student, then the type.
        // Each warning leaves the screen open for the next choose call.
        choose(selection, 0, 0);
        assertDialog("Please select Student Name and User Type", SweetAlertDialog.WARNING_TYPE);
        choose(selection, 0, 1);
        assertDialog("Please Select Student Name", SweetAlertDialog.WARNING_TYPE);
        choose(selection, 1, 0);
        assertDialog("Please Select User Type", SweetAlertDialog.WARNING_TYPE);
        // The network is checked only once both choices are valid, which is why going offline is
        // tried last. No activity starts in any of these cases.
        goOffline();
        choose(selection, 1, 1);
        assertDialog("Please Check your Network", SweetAlertDialog.WARNING_TYPE);
        assertNull(shadowOf(selection).getNextStartedActivity());
    }

    @Test
    public void unknownTokenSendsBackToLoginAndServerErrorShows() throws Exception {
        // An unrecognised token under UniQueKey, with the screen opened directly instead of
        // through login, makes loading end in the session-expired dialog, and confirming it leads
        // to login.
        Paper.book().write(PaperDbConstants.UniQueKey, "expired");
        Activity selection = open(new Intent(RuntimeEnvironment.getApplication(), SelectStudentAndTestTypeActivity.class));
        settle();
        assertDialog("Your session has expired, please log in again", SweetAlertDialog.NORMAL_TYPE);
        press(SweetAlertDialog.BUTTON_CONFIRM);
        next(selection, LoginActivity.class);
        // A 500 reply while loading shows an error dialog whose text has no exclamation mark,
        // unlike the teacher test screen's.
        serverAnswers(500);
        open(new Intent(RuntimeEnvironment.getApplication(), SelectStudentAndTestTypeActivity.class));
        settle();
        assertDialog("Something went wrong", SweetAlertDialog.ERROR_TYPE);
    }
}
