/*
 * Covers recovery in two stages. The login screen's forgot-password dialog sends an email to the
 * server, which issues a one-time code, and the recover screen then sends that code together with
 * a new password. The main test reads the issued code from the stub server's codes map, keyed by
 * code with the email as value, and proves the new password works by logging in again. The other
 * tests walk each screen's checks in order and the dialogs shown for a server error or offline
 * use.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.activity.RecoverPasswordActivity;
import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the forgot-password dialog on the login screen, then the reset screen. */
public class PasswordRecoveryTest extends AppRobolectricBase {
    /**
     * A different account from TEACHER, so the password changed here does not touch the account
     * that the other tests log in with.
     */
    private static final String EMAIL = "cara.diaz@school.test";

    /** Opens the email dialog from the login screen, types the email and confirms. */
    private static EditText askForCode(Activity login, String email) {
        click(login, R.id.forgetpassword);
        // The field lives in the dialog's own view, so it is looked up on the dialog rather than
        // on the activity.
        EditText field = dialog().findViewById(R.id.email);
        field.setText(email);
        press(SweetAlertDialog.BUTTON_CONFIRM);
        return field;
    }

    @Test
    public void knownEmailGetsCodeAndResetsPassword() throws Exception {
        Activity login = launch();
        askForCode(login, EMAIL);
        settle();
        assertEquals("A one-time code has been sent to your email", ShadowToast.getTextOfLatestToast());
        Activity recover = open(next(login, RecoverPasswordActivity.class));
        String code = null;
        // Finds the code that was issued to EMAIL; if several were issued, the last one the map
        // yields is used.
        for (Map.Entry<String, String> entry : server.codes.entrySet()) {
            if (entry.getValue().equals(EMAIL)) {
                code = entry.getKey();
            }
        }
        type(recover, R.id.OTP, code);
        type(recover, R.id.password, "Stories@2025");
        type(recover, R.id.confirmpassword, "Stories@2025");
        click(recover, R.id.recover);
        settle();
        assertEquals("Password changed successfully", dialog().getTitleText());
        // The server drops a code once it has been used, so the same code cannot reset the
        // password twice.
        assertFalse(server.codes.containsKey(code));
        press(SweetAlertDialog.BUTTON_CONFIRM);
        next(recover, LoginActivity.class);

        // Logging in with the new password shows that the change reached the server.
        next(logIn(EMAIL, "Stories@2025"), SelectStudentAndTestTypeActivity.class);
    }

    @Test
    public void emailDialogRefusesEmptyBadAndUnknownEmails() throws Exception {
        Activity login = launch();
        // An empty email is shown as the field's error text rather than in an alert.
        assertEquals("Field is empty", askForCode(login, "").getError().toString());
        // An address without a domain part is refused on the device with a warning, and no call is
        // made.
        askForCode(login, "cara.diaz");
        assertDialog("Invalid Email", SweetAlertDialog.WARNING_TYPE);
        // A well-formed but unknown address does reach the server, hence the settle, and its
        // refusal is shown as an error.
        askForCode(login, "nobody@school.test");
        settle();
        assertDialog("This email is not registered", SweetAlertDialog.ERROR_TYPE);
        goOffline();
        askForCode(login, EMAIL);
        assertDialog("Please Check Network Connection", SweetAlertDialog.WARNING_TYPE);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetChecksRunInOrderAndAWrongCodeStays() throws Exception {
        Activity recover = open(new Intent(RuntimeEnvironment.getApplication(), RecoverPasswordActivity.class));
        // Every check on this screen is a warning. An all-lowercase password fails the content
        // rule before its length, the match or the code are looked at.
        check(recover, "abcdefgh", "abcdefgh", "", "Must contain at\u00a0least\u00a0one UPPER CASE letter. Must contain at\u00a0least\u00a0one lower case letter. Must contain at\u00a0least\u00a0one number and/or one special character (e.g. @,#,$,%, etc.) excluding spaces. Between eight (8) and 127 characters in\u00a0length.\u201d");
        // A seven-character password that meets the content rule fails on length, so content is
        // checked before length on this screen.
        check(recover, "Ab1@xyz", "Ab1@xyz", "", "Password length must be greater or equals to 8 digit.");
        check(recover, "Stories@2025", "Stories@2026", "", "Both password should be same");
        // An empty code is the last check made on the device.
        check(recover, "Stories@2025", "Stories@2025", "", "Please enter your OTP");
        // With every local check passed, the code goes to the server, and the server's refusal is
        // also shown as a warning.
        check(recover, "Stories@2025", "Stories@2025", "000000x", "Invalid or expired code");
        serverAnswers(500);
        // The fields still hold the last check's values, so the click alone resends them, now to a
        // server that answers 500.
        click(recover, R.id.recover);
        settle();
        assertDialog("Something went wrong", SweetAlertDialog.ERROR_TYPE);
        goOffline();
        // Offline use is reported before any call is made, even with a code typed in.
        check(recover, "Stories@2025", "Stories@2025", "000000x", "Please Check Network Connection");
        assertNull(shadowOf(recover).getNextStartedActivity());
    }

    /**
     * settle also runs when no call was started; it then returns after one idle.
     */
    private static void check(Activity recover, String password, String confirm, String otp, String message) throws Exception {
        type(recover, R.id.password, password);
        type(recover, R.id.confirmpassword, confirm);
        type(recover, R.id.OTP, otp);
        click(recover, R.id.recover);
        settle();
        assertDialog(message, SweetAlertDialog.WARNING_TYPE);
    }
}
