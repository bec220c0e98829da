/*
 * Checks that a login saved through SessionManager outlives the object that saved it, and that
 * logging out clears it for every instance.
 */
package com.ar.zennerex;

import android.app.Application;

import com.ar.zennerex.activity.LoginActivity;
import com.ar.zennerex.helper.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the session store, from saving a login to logging out. */
public class SessionManagerTest extends AppRobolectricBase {

    @Test
    public void storesSessionAndLogoutClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        session.createLoginSession(true, "Anna Lee", TEACHER);
        // A second instance on the same application sees the session, so the state is kept in a
        // shared store, not in the object.
        SessionManager reopened = new SessionManager(app);
        assertTrue(reopened.isLoggedIn());
        assertEquals("Anna Lee", reopened.getUserDetails().get(SessionManager.KEY_NAME));
        assertEquals(TEACHER, reopened.getUserDetails().get(SessionManager.KEY_EMAIL));

        // Logging out through one instance starts the login screen from the application. The other
        // instance then reads no session, no name, and an empty email rather than null.
        reopened.logoutUser();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(SessionManager.KEY_NAME));
        assertEquals("", session.LoggedInEmail());
    }
}
