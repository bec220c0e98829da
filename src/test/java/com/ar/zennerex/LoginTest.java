/*
 * Drives the login screen against the stub server. A correct login stores a value in Paper, fills
 * the session and moves on to student selection; a rejected one shows the server's message and
 * stores nothing. One test feeds the form inputs that each get past one more check than the last,
 * which pins down the order of the checks and the dialog type each one shows. Another covers a
 * server error and a missing server.
 */
package com.ar.zennerex;

import android.app.Activity;

import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;
import com.ar.zennerex.database.PaperDbConstants;
import com.ar.zennerex.helper.SessionManager;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: logging in, and the checks that run before the call, in their order. */
public class LoginTest extends AppRobolectricBase {

    @Test
    public void registeredTeacherLogsIn() throws Exception {
        Activity login = logIn(TEACHER, PASSWORD);
        next(login, SelectStudentAndTestTypeActivity.class);
        assertTrue(login.isFinishing());
        // startServer wiped Paper before the test, so this value was written by this login.
        assertNotNull(Paper.book().read(PaperDbConstants.UniQueKey));
        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        assertEquals("Anna Lee", session.LoggedInUsername());
        assertEquals(TEACHER, session.LoggedInEmail());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = logIn(TEACHER, "Wrong@2024");
        assertDialog("Invalid email or password", SweetAlertDialog.ERROR_TYPE);
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login writes nothing under the key.
        assertNull(Paper.book().read(PaperDbConstants.UniQueKey));
    }

    @Test
    public void checksRunInOrderWithTheirOwnDialogs() throws Exception {
        Activity login = launch();
        // An empty email is caught first, as an error.
        check(login, "", "", "Please Enter an Email", SweetAlertDialog.ERROR_TYPE);
        // Once there is some email text, an empty password is reported before the email format is
        // looked at, with the same error type.
        check(login, "not an email", "", "Please enter valid password", SweetAlertDialog.ERROR_TYPE);
        // A seven-character password gets the same error as an empty one, so the length check
        // belongs to this first password step.
        check(login, "not an email", "Ab1@xyz", "Please enter valid password", SweetAlertDialog.ERROR_TYPE);
        // Eight characters pass the length step, and only then is the email format checked, this
        // time as a warning.
        check(login, "not an email", "abcdefgh", "Invalid Email", SweetAlertDialog.WARNING_TYPE);
        // With a valid email, an all-lowercase password reaches the password rule, which has the
        // same text as the length error but is a warning instead.
        check(login, TEACHER, "abcdefgh", "Please enter valid password", SweetAlertDialog.WARNING_TYPE);
        // Capitals, digits and a hyphen in the domain still count as a valid email, since this
        // input also reaches the password rule.
        check(login, "ann@Mail-2.school.test", "abcdefgh", "Please enter valid password", SweetAlertDialog.WARNING_TYPE);
        goOffline();
        // The network is checked only after every input check passes.
        check(login, TEACHER, PASSWORD, "Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorOrNoServerShowsAMessage() throws Exception {
        // A 500 reply with no body leads to the generic error. With nothing listening on the port
        // the call fails, and the screen blames the connection instead.
        serverAnswers(500);
        logIn(TEACHER, PASSWORD);
        assertDialog("Something went wrong", SweetAlertDialog.ERROR_TYPE);
        serverAnswers(0);
        Activity login = logIn(TEACHER, PASSWORD);
        assertDialog("Please check your internet connection!", SweetAlertDialog.ERROR_TYPE);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Each dialog is left open between checks; assertDialog reads the latest one.
     */
    private static void check(Activity login, String email, String password, String message, int type) {
        type(login, R.id.usermail, email);
        type(login, R.id.userpassword, password);
        click(login, R.id.login);
        assertDialog(message, type);
    }
}
