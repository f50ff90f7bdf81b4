/*
 * Launches the splash screen under Robolectric with native graphics and advances its main looper
 * past the splash delay. It then builds whichever activity the splash started and runs that
 * activity's main looper for about two seconds, so backend answers reach the screen. It prints the
 * screen's name and saves its window as a PNG. If the screen has a province field, it taps that
 * field and saves the picker dialog as a second image.
 */
package andro.zealtech.com.v_cop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import andro.zealtech.com.v_cop.Activity.SlashScreenActivity;
import zealtech.com.v_cop.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches SlashScreenActivity against the backend stand-in, lets the splash
 * delay pass, prints the screen it opens and saves it as target/start.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        SlashScreenActivity splash = Robolectric.buildActivity(SlashScreenActivity.class).setup().get();
        // Moving the looper clock two seconds ahead runs the splash's delayed start, as
        // launchJobSearch does.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The screen's class comes from the started intent, so the run works whichever screen the
        // splash picks, with or without a saved login.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // There is no condition to wait on here, so the loop runs for a fixed two seconds; each
        // pass runs work that Retrofit posted to the main looper.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println("Opened " + screen.getSimpleName() + "; screenshot " + save(activity.getWindow().getDecorView(), "start"));
        // Job search's province picker, filled from the backend stand-in.
        View province = activity.findViewById(R.id.editText_province);
        // Screens without this field end after the first screenshot.
        if (province != null) {
            province.performClick();
            ShadowLooper.idleMainLooper();
            System.out.println("Province picker; screenshot " + save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "start-picker"));
        }
    }

    private static String save(View root, String name) throws Exception {
        // The view must already be laid out: createBitmap throws when its width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }
}
