package andro.zealtech.com.v_cop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import andro.zealtech.com.v_cop.Activity.JobSearchActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.SlashScreenActivity;
import backend.BackendServer;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test, points the app at it and drives screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    protected Application app;

    // Retrofit answers on the main looper only on Android, which it knows by this VM name; on
    // the test JVM it would answer on OkHttp's thread, where the views cannot be touched.
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startBackend() {
        server = BackendServer.start();
        System.setProperty("vcop.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Fresco needs a native library folder, which a device always has.
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the main looper run posted work (Retrofit answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Opens the screen that the given activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The launcher with no saved login: the splash passes and job search opens. */
    protected JobSearchActivity launchJobSearch() {
        SlashScreenActivity splash = Robolectric.buildActivity(SlashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return next(splash, JobSearchActivity.class);
    }

    /** From the launcher through LoginActivity; returns the home screen that the login opens. */
    protected <T extends Activity> T logIn(String username, String password, Class<T> home) {
        LoginActivity login = next(click(launchJobSearch(), R.id.btn_login), LoginActivity.class);
        type(login, R.id.editText_username, username);
        type(login, R.id.editText_password, password);
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, home);
    }

    protected static <A extends Activity> A click(A activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void saveLogin(String userTypeId) {
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit()
                .putString("cookie", "JSESSIONID=none").putString("userTypeId", userTypeId).commit();
    }
}
