/*
 * A shared fixture for the screen tests. It points APIClient at a stub server through the
 * api.base.url property, wipes Paper before each test, and supplies helpers that open screens,
 * type, click and read dialogs. APIClient keeps the base URL it was first built with, so the
 * property is set once per process, and any server put in the stub's place must use the same port.
 * Responses arrive asynchronously, so tests call settle after any action that reaches the server
 * and before they assert on its result.
 */
package com.ar.zennerex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ar.zennerex.retrofit.APIClient;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.paperdb.Paper;
import okhttp3.OkHttpClient;
import server.ApiStubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in API server of stubs/, started once in this
 * process on a free port (unless -Dapi.base.url names one already running).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRobolectricBase {
    public static final String TEACHER = "anna.lee@school.test";
    public static final String PASSWORD = "Reading@2024";
    /**
     * Shared by every test in the process and null until the first startServer.
     */
    protected static ApiStubServer server;
    /** What stands at the server's address in place of the stand-in, if anything. */
    private static HttpServer failing;
    /**
     * True while serverAnswers has stopped the stub. restoreServer restarts it only then, so
     * calling restoreServer twice starts it once.
     */
    private static boolean replaced;

    @Before
    public void startServer() throws Exception {
        if (server == null && System.getProperty("api.base.url") == null) {
            // start(0) lets the system pick a free port. The port it returns is written to the
            // property before APIClient is first built.
            server = new ApiStubServer("stubs/seed.json");
            System.setProperty("api.base.url", "http://localhost:" + server.start(0) + "/");
        }
        // Clears Paper's default book, so stored values from one test cannot reach the next.
        Paper.book().destroy();
    }

    /**
     * Puts a server that answers every call with this HTTP status and no body at the stand-in's
     * address; 0 leaves nothing there, so calls fail. The stand-in is back after the test.
     */
    protected void serverAnswers(int status) throws IOException {
        // Undoes any earlier replacement first, so two calls in one test leave only the newest
        // behaviour, as LoginTest does with 500 followed by 0.
        restoreServer();
        server.stop();
        replaced = true;
        if (status > 0) {
            // Bound to the port the property names, because APIClient's cached base URL cannot
            // follow a new one.
            failing = HttpServer.create(new InetSocketAddress(port()), 0);
            failing.createContext("/", exchange -> {
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            failing.start();
        }
    }

    @After
    public void restoreServer() throws IOException {
        // Also runs after every test, so a replacement never outlives the test that made it.
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (replaced) {
            replaced = false;
            // Restarted on its old port so that it matches the cached base URL.
            server.start(port());
        }
    }

    private static int port() {
        return URI.create(System.getProperty("api.base.url")).getPort();
    }

    /** Lets the main thread run until no call to the server is left in flight. */
    protected static void settle() throws InterruptedException {
        // Retrofit's default call factory is an OkHttpClient, and its dispatcher counts the calls
        // still running.
        okhttp3.Dispatcher calls = ((OkHttpClient) APIClient.getClient().callFactory()).dispatcher();
        // At most 500 rounds of 20 ms, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            // A zero count is not enough by itself. The response callback was posted to the main
            // looper before the call counted as finished, so the looper is idled once more to run
            // it, and the count is read again in case that callback started another call.
            if (calls.runningCallsCount() == 0) {
                shadowOf(getMainLooper()).idle();
                if (calls.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        fail("the stand-in server did not answer");
    }

    /** Starts the launcher activity that the manifest names. */
    protected static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same intent that a device launcher would send, so the test follows whatever the
        // launcher screen does first.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    protected static Activity open(Intent intent) throws Exception {
        // The class comes from the intent itself, so an intent recorded from one screen can be
        // replayed. setup drives the activity through create, start and resume.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the given one started last, checked to be of the expected class. */
    protected static Intent next(Activity from, Class<? extends Activity> expected) {
        // Robolectric removes the intent it returns, so each call consumes one start and a second
        // call sees the following start or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the login screen itself rather than the next screen, so callers check where it went
     * with next.
     */
    protected static Activity logIn(String email, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.usermail, email);
        type(login, R.id.userpassword, password);
        click(login, R.id.login);
        settle();
        return login;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The season of this month: Fall for 8-11, Spring for 3-7, else Winter. */
    protected static String season() {
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12. For example, November gives
        // 11 and Fall, and December through February give Winter.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        return month >= 8 && month <= 11 ? "Fall" : month >= 3 && month <= 7 ? "Spring" : "Winter";
    }

    /** The text of a screen whose layout is a single text view. */
    protected static String shownText(Activity activity) {
        // Takes the first child of the content frame, so it works only when the layout's root is
        // itself the TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    protected static SweetAlertDialog dialog() {
        // The latest dialog Robolectric saw shown, cast without a check; any other kind of dialog
        // would throw ClassCastException.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void assertDialog(String title, int type) {
        assertEquals(title, dialog().getTitleText());
        // The type is checked as well as the title, because the screens show the same text with
        // different types.
        assertEquals(type, dialog().getAlerType());
    }

    protected static void press(int button) {
        View view = dialog().getButton(button);
        view.performClick();
        // Idling runs whatever the button's handler posted, such as a screen start or a new call.
        shadowOf(getMainLooper()).idle();
    }

    protected static void goOffline() {
        // A null active network makes ConnectivityReceiver.isConnected return false from here
        // until the end of the test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
