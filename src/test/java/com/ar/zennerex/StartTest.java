/*
 * Checks where the launcher goes: with nothing stored it stays on login, and with a saved
 * logged-in session it moves on to the dashboard.
 */
package com.ar.zennerex;

import android.app.Activity;

import com.ar.zennerex.activity.DashBoardActivity;
import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.helper.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher is the login screen; a stored logged-in session lands on the dashboard. */
public class StartTest extends AppRobolectricBase {

    @Test
    public void newUserStaysOnLogin() throws Exception {
        Activity start = launch();
        assertTrue(start instanceof LoginActivity);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void loggedInUserLandsOnDashboard() throws Exception {
        // The session is saved before launch, so the login screen finds it on start and forwards
        // at once.
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).createLoginSession(true, "Anna Lee", TEACHER);
        next(launch(), DashBoardActivity.class);
    }
}
