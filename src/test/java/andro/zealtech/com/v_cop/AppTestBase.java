package andro.zealtech.com.v_cop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import andro.zealtech.com.v_cop.Activity.JobSearchActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.SlashScreenActivity;
import javax.imageio.ImageIO;

import backend.BackendServer;
import fi.iki.elonen.NanoHTTPD;
import okhttp3.HttpUrl;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertEquals;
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
    private NanoHTTPD failing;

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
        if (failing != null) failing.stop();
    }

    /**
     * From now on the backend's port answers every call with HTTP 500 and no JSON, as a server in
     * trouble or a rejected session can; clients already built keep reaching it.
     */
    protected void serverFails() throws Exception {
        int port = HttpUrl.parse(server.baseUrl()).port();
        server.stop();
        failing = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "error");
            }
        };
        failing.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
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

    /** Lets the main looper run posted work for a while: for answers that change nothing on screen. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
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

    /** A small real PNG file (7 x 5), as the image picker hands back. */
    protected static File pngFile() throws Exception {
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    protected void saveLogin(String userTypeId) {
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit()
                .putString("cookie", "JSESSIONID=none").putString("userTypeId", userTypeId).commit();
    }

    /** The cookie of the saved login, null when logged out. */
    protected String cookie() {
        return app.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("cookie", null);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's number of rows; -1 while it has no adapter yet. */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The list laid out as on a tall screen, and the row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The holder showing the row at from, bound to the item at to as a recycled holder is; its view. */
    @SuppressWarnings("unchecked")
    protected static View rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, from));
        list.getAdapter().onBindViewHolder(holder, to);
        shadowOf(Looper.getMainLooper()).idle();
        return holder.itemView;
    }

    /** The first view of the type in the tree under root, or null. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps a picker field (again, until its MaterialDialog or AlertDialog list has come from the stand-in),
     * picks label and sees it in the field.
     */
    protected static void pick(Activity activity, int field, String label) {
        waitFor(() -> {
            click(activity, field);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (labels(dialog).contains(label)) return true;
            dialog.dismiss();
            return false;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        int index = labels(dialog).indexOf(label);
        if (dialog instanceof MaterialDialog) {
            row(((MaterialDialog) dialog).getRecyclerView(), index).performClick();
        } else {
            shadowOf((AlertDialog) dialog).clickOnItem(index);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(label, text(activity, field));
    }

    /** The entries of the picker that the field opens; the picker is closed again. */
    protected static List<String> entries(Activity activity, int field) {
        click(activity, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return labels(dialog);
    }

    /** The entries a picker dialog lists. */
    private static List<String> labels(Dialog dialog) {
        List<String> labels = new ArrayList<>();
        if (dialog instanceof MaterialDialog) {
            for (CharSequence item : ((MaterialDialog) dialog).getItems()) labels.add(item.toString());
        } else if (((AlertDialog) dialog).getListView() != null) {
            ListView list = ((AlertDialog) dialog).getListView();
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                labels.add(find(adapter.getView(i, null, list), TextView.class).getText().toString());
            }
        }
        return labels;
    }

    /** Taps a date field and sets the date in its picker (month from 0, Christian era). */
    protected static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Scrolls to the bottom; the window tells its scroll observers as it draws the next frame. */
    protected static void scrollToEnd(ScrollView scroll) {
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }
}
