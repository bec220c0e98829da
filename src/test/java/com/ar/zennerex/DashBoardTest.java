/*
 * Tests the dashboard shown when a session already exists. A login session is stored before
 * launch, so the launcher forwards to the dashboard instead of showing the login form, and each
 * test then opens that forwarded screen. One test checks the user's name shown in both places and
 * the step on to student selection; the other checks that switching user empties the session.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.widget.TextView;

import com.ar.zennerex.activity.DashBoardActivity;
import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.activity.SelectStudentAndTestTypeActivity;
import com.ar.zennerex.helper.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: the dashboard that a returning user lands on. */
public class DashBoardTest extends AppRobolectricBase {
    private Activity dashboard;

    @Before
    public void landOnDashboard() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(true, "Anna Lee", TEACHER);
        // next asserts that the launcher started DashBoardActivity, and open then builds that
        // screen, since Robolectric does not start it by itself.
        dashboard = open(next(launch(), DashBoardActivity.class));
    }

    @Test
    public void showsUserAndGoesOnToStudentSelection() {
        assertEquals("Anna Lee", ((TextView) dashboard.findViewById(R.id.currentUsername)).getText().toString());
        assertEquals("Anna Lee", ((TextView) dashboard.findViewById(R.id.notCurrentUsername)).getText().toString());
        click(dashboard, R.id.next);
        next(dashboard, SelectStudentAndTestTypeActivity.class);
        // Moving on finishes the dashboard, so going back does not return to it.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void hereSwitchesUser() {
        click(dashboard, R.id.here);
        next(dashboard, LoginActivity.class);
        SessionManager session = new SessionManager(dashboard);
        assertFalse(session.isLoggedIn());
        // Switching user leaves the name and email as empty strings, not null.
        assertEquals("", session.LoggedInUsername());
        assertEquals("", session.LoggedInEmail());
    }
}
