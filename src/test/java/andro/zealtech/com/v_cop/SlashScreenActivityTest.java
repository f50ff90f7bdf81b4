/*
 * Checks where the splash screen leads once its delay runs out. Each call to opened builds a fresh
 * splash, moves the main looper's clock just short of two seconds and then past it, and returns
 * the class of the screen it started. The test changes the saved login between calls, so each call
 * sees whatever saveLogin stored last.
 */
package andro.zealtech.com.v_cop;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import andro.zealtech.com.v_cop.Activity.JobSearchActivity;
import andro.zealtech.com.v_cop.Activity.MainActivity;
import andro.zealtech.com.v_cop.Activity.MainStudentActivity;
import andro.zealtech.com.v_cop.Activity.SlashScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SlashScreenActivityTest extends AppTestBase {

    private String opened() {
        SlashScreenActivity splash = Robolectric.buildActivity(SlashScreenActivity.class).setup().get();
        // 1900 ms plus the 200 ms below is 2100 ms, so the launch must come after 1900 ms and no
        // later than 2100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull("opened before the two seconds passed", shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // Reading the intent also removes it, so an intent left over from this splash cannot be
        // picked up by a later opened call.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void opensTheScreenOfTheSavedLogin() {
        // With no login saved yet, the splash opens the job search screen; the two saveLogin calls
        // that follow switch the target.
        assertEquals(JobSearchActivity.class.getName(), opened());
        saveLogin("4");
        assertEquals(MainActivity.class.getName(), opened());
        saveLogin("3");
        assertEquals(MainStudentActivity.class.getName(), opened());
    }
}
