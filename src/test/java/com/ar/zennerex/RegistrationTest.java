/*
 * Opens registration through the login screen's sign-up link. The screen asks the server for the
 * selectable accounts as it opens, so openRegistration settles before returning. Signing up means
 * picking an account in the spinner by index and typing a password twice. The tests check that a
 * new account can then log in, the order of the checks, the server refusing an account that is
 * already registered, and the dialogs shown when either the list call or the sign-up call fails.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.widget.Spinner;

import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.activity.RegistrationActivity;
import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: registration, opened from the login screen's sign-up link. */
public class RegistrationTest extends AppRobolectricBase {
    /**
     * Compared exactly with the dialog title, including the curly quotes and the non-breaking
     * spaces.
     */
    private static final String LONG_RULE = "\u201cMust contain at\u00a0least\u00a0one UPPER CASE letter. Must contain at\u00a0least\u00a0one lower case letter. Must contain at\u00a0least\u00a0one number and/or one special character (e.g. @,#,$,%, etc.) excluding spaces. Between eight (8) and 127 characters in\u00a0length.\u201d";

    private static Activity openRegistration() throws Exception {
        Activity login = launch();
        click(login, R.id.tvSignUp);
        Activity registration = open(next(login, RegistrationActivity.class));
        // Lets the account list that the screen requested on opening arrive and fill the spinner.
        settle();
        return registration;
    }

    private static void signUp(Activity registration, int user, String password, String confirm) {
        Spinner spinner = registration.findViewById(R.id.spinner);
        spinner.setSelection(user);
        // Idling lets the spinner deliver the selection to the screen before the passwords are
        // typed.
        shadowOf(getMainLooper()).idle();
        type(registration, R.id.password, password);
        type(registration, R.id.confirmpassword, confirm);
        click(registration, R.id.signup);
    }

    @Test
    public void listedTeacherCreatesAccount() throws Exception {
        Activity registration = openRegistration();
        Spinner spinner = registration.findViewById(R.id.spinner);
        // Four entries: a placeholder at index 0, then the accounts the server listed; index 2 is
        // the account used for the new sign-up.
        assertEquals(4, spinner.getCount());
        assertEquals("---Select User---", spinner.getItemAtPosition(0));
        assertEquals("ben.cole@school.test", spinner.getItemAtPosition(2));
        signUp(registration, 2, "Letters@2025", "Letters@2025");
        settle();
        assertDialog("Account successfully created. Please click OK to Log in", SweetAlertDialog.SUCCESS_TYPE);
        press(SweetAlertDialog.BUTTON_CONFIRM);
        next(registration, LoginActivity.class);
        // The chosen password logs in, so the server stored it.
        next(logIn("ben.cole@school.test", "Letters@2025"),
                SelectStudentAndTestTypeActivity.class);
    }

    @Test
    public void checksRunInOrderAndServerRefusalShows() throws Exception {
        Activity registration = openRegistration();
        // Index 0 is the placeholder, which is caught before any password check.
        signUp(registration, 0, "Letters@2025", "Letters@2025");
        assertDialog("Please Select User id", SweetAlertDialog.ERROR_TYPE);
        // Here the length check comes before the content rule, the reverse of the order on the
        // recover screen.
        signUp(registration, 1, "Ab1@xyz", "Ab1@xyz");
        assertDialog("Please enter minimum 8 character password", SweetAlertDialog.ERROR_TYPE);
        signUp(registration, 1, "abcdefgh", "abcdefgh");
        assertDialog(LONG_RULE, SweetAlertDialog.WARNING_TYPE);
        // A mismatch between the two passwords is the last check made on the device.
        signUp(registration, 1, "Letters@2025", "Letters@2026");
        assertDialog("Both password should be same", SweetAlertDialog.ERROR_TYPE);
        // Index 1 passes every check on the device, but the server refuses it as already
        // registered.
        signUp(registration, 1, "Letters@2025", "Letters@2025");
        settle();
        assertDialog("This account is already registered, please log in", SweetAlertDialog.ERROR_TYPE);
        goOffline();
        signUp(registration, 1, "Letters@2025", "Letters@2025");
        assertDialog("Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
        assertNull(shadowOf(registration).getNextStartedActivity());
        // GotoLogin leaves registration without signing up.
        click(registration, R.id.GotoLogin);
        next(registration, LoginActivity.class);
    }

    @Test
    public void failedListCallOffersRetryAndAServerErrorShows() throws Exception {
        // With nothing on the port the list call fails as the screen opens, and the dialog offers
        // a retry on its confirm button.
        serverAnswers(0);
        Activity registration = openRegistration();
        assertDialog("Please check your internet connection! Retry", SweetAlertDialog.ERROR_TYPE);
        // The server is back before Retry is pressed, so the repeated call fills the spinner.
        restoreServer();
        press(SweetAlertDialog.BUTTON_CONFIRM);
        settle();
        assertEquals(4, ((Spinner) registration.findViewById(R.id.spinner)).getCount());
        // A 500 on the list call shows the generic error text rather than the retry text.
        serverAnswers(500);
        openRegistration();
        assertDialog("Something went wrong", SweetAlertDialog.ERROR_TYPE);
    }

    @Test
    public void failedSignUpShowsAMessage() throws Exception {
        Activity registration = openRegistration();
        // The list was loaded before the server was replaced, so only the sign-up call meets the
        // 500.
        serverAnswers(500);
        signUp(registration, 2, "Letters@2025", "Letters@2025");
        settle();
        assertDialog("Something went wrong", SweetAlertDialog.ERROR_TYPE);
        // With nothing on the port the sign-up call fails outright, and the message blames the
        // connection without offering a retry.
        serverAnswers(0);
        signUp(registration, 2, "Letters@2025", "Letters@2025");
        settle();
        assertDialog("Please check your internet connection!", SweetAlertDialog.ERROR_TYPE);
    }
}
