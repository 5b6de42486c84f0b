package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.http.HttpManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a fresh backend stand-in for each test on the port the app's base URL points at, and
 * waits for the app's requests the way the main looper would run them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Reserved by the build, which points the app's base URL at it (see pom.xml). */
    static final int PORT = Integer.getInteger("backend.port");

    /** Seeded user 张三 with ended meetings and messages; seeded user 李四 hosts the ongoing room. */
    static final String USER = "1001", TOKEN = "token-1001", HOST = "1002";

    protected BackendServer server;

    @Before
    public void startServer() {
        // Sends the app's log output to standard output, where it appears with the test results.
        ShadowLog.stream = System.out;
        // A new server for each test starts from fresh seeded data. The port stays the same
        // because the app read its base URL when it was built.
        server = new BackendServer(PORT);
        server.start();
        // the app was built before this ran: it must already point at this server
        assertEquals(server.baseUrl(), System.getProperty(HttpManager.BASE_URL_PROPERTY));
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next one can bind the same port.
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void logIn(String userId, String token) {
        // Stored as if a login had happened, so tests can skip the login screen.
        SharedPreferencesHelper.saveUserId(userId);
        SharedPreferencesHelper.saveToken(token);
    }

    protected static <T extends Activity> T start(Class<T> clazz) {
        // setup() runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(clazz).setup().get();
    }

    protected static <T extends Activity> T start(Intent intent, Class<T> clazz) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A 10 s limit. Polling every 20 ms keeps the looper running the callbacks that io threads
        // post.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for an activity of this class to be started from anywhere in the app. */
    protected static Intent waitForStart(Class<? extends Activity> clazz) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Takes started intents in order and discards those of other classes; a later call
            // cannot see them again.
            while ((i = nextStarted()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(clazz.getName())) {
                    found[0] = i;
                    // Intents queued after the match stay for the next call.
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Text of the latest toast, whether the app's own or blankj's (which carries its own view). */
    protected static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        // Returns null when no toast was shown or the latest one has no view to read.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        View v = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // A view without that id, or one that is not a TextView, gives null.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    protected static void click(View v) {
        v.performClick();
        // Runs what the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
