/*
 * Keeps a login flag, name and email in a private SharedPreferences file, and uses the flag to
 * start the dashboard or login screen. The constructor opens the file and one editor that every
 * write reuses. createLoginSession writes all three values, logoutUser wipes the whole file, and
 * the read methods fall back to their own defaults. Activities are started from the held context
 * with a new-task flag, which Android needs when that context is not an activity.
 */
package com.ar.zennerex.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ar.zennerex.activity.DashBoardActivity;
import com.ar.zennerex.activity.LoginActivity;

import java.util.HashMap;

public class SessionManager {
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String Unique_Key = "unique_token";
    Context _context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "ZenneRex";
    private static final String IS_LOGIN = "IsLoggedInZenneRex";

    public SessionManager(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.editor = this.pref.edit();
    }

    /**
     * Stores issuccess as given, so false records a logged-out state while still saving the name
     * and email; commit writes synchronously before returning.
     */
    public void createLoginSession(boolean issuccess, String name, String email) {
        this.editor.putBoolean(IS_LOGIN, issuccess);
        this.editor.putString(KEY_NAME, name);
        this.editor.putString(KEY_EMAIL, email);
        this.editor.commit();
    }

    /**
     * Only acts when the stored login flag is true: a logged-in user goes on to the dashboard.
     */
    public void checkLogin() {
        if (this.isLoggedIn()) {
            Intent i = new Intent(this._context, DashBoardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this._context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Absent keys come back as null here, unlike LoggedInEmail and LoggedInUsername, which
        // default to an empty string.
        user.put(KEY_NAME, this.pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, this.pref.getString(KEY_EMAIL, null));
        return user;
    }

    public void logoutUser() {

        // Clearing all data from Shared Preferences
        this.editor.clear();
        this.editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(this._context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        this._context.startActivity(i);
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return this.pref.getBoolean(IS_LOGIN, false);
    }

    public String LoggedInEmail() {
        return this.pref.getString(KEY_EMAIL, "");
    }

    public String LoggedInUsername() {
        return this.pref.getString(KEY_NAME, "");
    }
}
