/*
 * Robolectric tests that drive the student's screens against a BackendServer. Each test logs in
 * through logInStudent, which stores the landing activity in home, and then works its views with
 * AppTestBase helpers such as pick, click, next and waitFor. The outcome is checked both on screen
 * and on the server, whose data favourites and applications fetch with blocking Retrofit calls.
 * serverFails makes later requests get error statuses, and stopping the server gives network
 * failures, so the tests can check that screens keep their last good state.
 */
package andro.zealtech.com.v_cop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import andro.zealtech.com.v_cop.Activity.DetailJobActivity;
import andro.zealtech.com.v_cop.Activity.DetailStudentActivity;
import andro.zealtech.com.v_cop.Activity.JobSearchActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.MainStudentActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchJobActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchStudentActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Application.itemApplication;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import andro.zealtech.com.v_cop.Items.Student.itemEmployedHistory;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's jobs S1-S5: search, browse and save, apply, applications and saved jobs, profile hub. */
public class StudentJobsTest extends AppTestBase {

    /**
     * Set only by logInStudent; every test calls that first, because the tests and the pick/click
     * helpers all act on this activity.
     */
    private MainStudentActivity home;

    private MainStudentActivity logInStudent() {
        // The seeded student account must land on MainStudentActivity; the result is both assigned
        // and returned, so callers may ignore it.
        return home = logIn("student01", "student1234", MainStudentActivity.class);
    }

    // ---------------------------------------------------------------- S1

    @Test
    public void s1SearchesJobsAndStudentsFromTheHomeTab() {
        logInStudent();
        pick(home, R.id.editText_level, "ปริญญาตรี");
        assertEquals("ปริญญาตรี", text(home, R.id.editText_level));
        ResultSearchJobActivity jobs = next(click(home, R.id.btn_searchJob), ResultSearchJobActivity.class);
        RecyclerView found = jobs.findViewById(R.id.recyclerView_result);
        // Results arrive asynchronously, so the count is polled until rows appear and then checked
        // for exactly one seeded match.
        waitFor(() -> count(found) > 0);
        assertEquals(1, count(found));
        assertEquals("ผู้ช่วยวิศวกรไฟฟ้า", text(row(found, 0), R.id.text_jobName));

        // The student tab swaps the panel in place; editText_level2 and editText_major exist only
        // on that panel.
        click(home, R.id.text_searchStudent);
        pick(home, R.id.editText_level2, "ปวส.");
        pick(home, R.id.editText_major, "เทคนิคยานยนต์");
        ResultSearchStudentActivity students = next(click(home, R.id.btn_searchStudent), ResultSearchStudentActivity.class);
        RecyclerView list = students.findViewById(R.id.recyclerView_result);
        waitFor(() -> count(list) > 0);
        assertEquals(1, count(list));
        assertEquals("นายสมชาย รักงาน", text(row(list, 0), R.id.text_stuName));

        // For a current calendar year Y this picks Y + 553 (Y + 543 + 10), and the test expects
        // the value to reach the started intent unchanged.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 543 + 10);
        pick(home, R.id.editText_endYear, lastYear);
        // The intent is only inspected, not launched, so the test checks the extra without
        // starting ResultSearchStudentActivity.
        Intent byYear = shadowOf(click(home, R.id.btn_searchStudent)).getNextStartedActivity();
        assertEquals(lastYear, byYear.getStringExtra("endYear"));
    }

    @Test
    public void s1TheMajorPickerWaitsForALevel() {
        logInStudent();
        click(home, R.id.text_searchStudent);
        // Switching tabs hides the job panel rather than removing it, which is why the job panel's
        // views can still be found later.
        assertEquals(View.GONE, home.findViewById(R.id.linearLayout_searchJob).getVisibility());
        click(home, R.id.editText_major);
        // Opening the major picker with no level chosen shows an alert instead of a list; the
        // message is compared as literal text.
        assertEquals("กรุณาเลือกระดับชั้นก่อน", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The job panel's level pick leaves the student panel's majors to that panel's level. */
    @Test
    public void s1TheJobLevelLeavesTheMajorsAlone() {
        logInStudent();
        click(home, R.id.text_searchStudent);
        pick(home, R.id.editText_level2, "ปวส.");
        pick(home, R.id.editText_major, "เทคนิคยานยนต์");
        // Snapshot of the majors loaded for the student panel's level; the job panel's pick below
        // must not replace them.
        List<String> majors = entries(home, R.id.editText_major);
        click(home, R.id.text_searchJob);
        pick(home, R.id.editText_level, "ปวช.");
        // Gives any request started by the job-level pick time to answer before the comparison.
        idleFor(300);
        assertEquals(majors, entries(home, R.id.editText_major));
    }

    /** A view created again, as the back stack does, lists each province, job type and level once. */
    @Test
    public void s1ARecreatedFormListsEachEntryOnce() {
        logInStudent();
        // A pick is made first so that the recreation below starts from a form that already has
        // content.
        pick(home, R.id.editText_jobType, "ฝึกงาน");
        int[] fields = {R.id.editText_province, R.id.editText_jobType, R.id.editText_level};
        List<List<String>> before = new ArrayList<>();
        for (int field : fields) before.add(entries(home, field));
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment form = fragments.findFragmentById(R.id.fragment_container);
        // Detach then attach with commitNow tears down and rebuilds the same fragment's view
        // synchronously; entries added again on rebuild would show up as duplicates against the
        // snapshot.
        fragments.beginTransaction().detach(form).commitNow();
        fragments.beginTransaction().attach(form).commitNow();
        idleFor(300);
        for (int i = 0; i < fields.length; i++) assertEquals(before.get(i), entries(home, fields[i]));
    }

    /** The pickers and a new form outlive error statuses with no body. */
    @Test
    public void s1OutlivesErrorStatuses() throws Exception {
        logInStudent();
        pick(home, R.id.editText_province, "ชลบุรี");
        click(home, R.id.text_searchStudent);
        pick(home, R.id.editText_level2, "ปวส.");
        // From here every request gets an error status, so the two picks and the fresh home form
        // all load against failures.
        serverFails();
        pick(home, R.id.editText_province2, "กรุงเทพมหานคร");
        pick(home, R.id.editText_level2, "ปวช.");
        // Leaving for the announce tab and coming back builds a new home form whose province load
        // fails; it must end with an empty list and no crash.
        click(click(home, R.id.btn_menu_announce), R.id.btn_menu_home);
        idleFor(300);
        assertEquals(List.of(), entries(home, R.id.editText_province));
    }

    // ---------------------------------------------------------------- S2

    @Test
    public void s2BrowsesTheTabsLoadsMoreAndSavesARow() throws IOException {
        logInStudent();
        click(home, R.id.btn_menu_announce);
        RecyclerView all = home.findViewById(R.id.recyclerView_recruit);
        // The first page holds 10 rows; scrolling to the end fetches the next page, which brings
        // the total to 11.
        waitFor(() -> count(all) == 10);
        assertEquals("ช่างเชื่อมงานอิสระ", text(row(all, 0), R.id.text_jobName));
        scrollToEnd(home.findViewById(R.id.scrollView1));
        waitFor(() -> count(all) == 11);

        ImageView save = row(all, 0).findViewById(R.id.btn_save);
        // Lets requests started when the rows were bound settle before the toggle, so the checks
        // below only see the click's own effect.
        idleFor(300);
        save.performClick();
        // The first row is job 10; the server list is polled until the save lands, and the icon is
        // checked only after that.
        waitFor(() -> favourites().contains("10"));
        waitFor(() -> icon(save) == R.mipmap.saved_bt);
        save.performClick();
        waitFor(() -> favourites().isEmpty());
        waitFor(() -> icon(save) == R.mipmap.save_bt);

        click(home, R.id.text_urgentJob);
        RecyclerView urgent = home.findViewById(R.id.recyclerView_urgentJob);
        waitFor(() -> count(urgent) == 3);
        assertEquals("ผู้ช่วยวิศวกรไฟฟ้า", text(row(urgent, 0), R.id.text_jobName));
        // Leaving the urgent tab and coming back must not append the urgent list again; the count
        // has to stay at 3.
        click(click(home, R.id.text_position), R.id.text_urgentJob);
        idleFor(300);
        assertEquals(3, count(urgent));
        click(home, R.id.text_latestJob);
        RecyclerView latest = home.findViewById(R.id.recyclerView_latestJob);
        waitFor(() -> count(latest) == 10);
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollView3).getVisibility());
    }

    /**
     * A page lost to the network or an error status ends the spinner and is asked for
     * again; no page is asked for while one loads or past the last.
     */
    @Test
    public void s2AFailedPageIsAskedForAgain() throws Exception {
        logInStudent();
        click(home, R.id.btn_menu_announce);
        RecyclerView all = home.findViewById(R.id.recyclerView_recruit);
        waitFor(() -> count(all) == 10);
        ScrollView scroll = home.findViewById(R.id.scrollView1);
        View spinner = home.findViewById(R.id.progress_bar);
        // With the server down, the next-page request fails at the network level and the spinner
        // must still hide.
        server.stop();
        scrollToEnd(scroll);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        serverFails();
        scrollToEnd(scroll);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        // A fresh server is started and its base URL is published under the vcop.server property
        // before the retry.
        server = BackendServer.start();
        System.setProperty("vcop.server", server.baseUrl());
        // Two scrolls in a row: the second comes while the first page is loading, so only one page
        // may be added, giving exactly 11.
        scrollToEnd(scroll);
        scrollToEnd(scroll);
        waitFor(() -> count(all) == 11 && spinner.getVisibility() == View.GONE);
        // A scroll past the last page must neither show the spinner nor add rows.
        scrollToEnd(scroll);
        assertEquals(View.GONE, spinner.getVisibility());
        idleFor(300);
        assertEquals(11, count(all));
    }

    @Test
    public void s2ARowShowsTheSavedStateTheStandInKeeps() throws IOException {
        logInStudent();
        // Job 10 is saved directly through the API before the list opens, so the row's icon can
        // only come from the server's saved state.
        Utils.getAPIwithSession(cookie()).addFavoriteJob("10").execute();
        click(home, R.id.btn_menu_announce);
        RecyclerView all = home.findViewById(R.id.recyclerView_recruit);
        waitFor(() -> count(all) == 10);
        ImageView save = row(all, 0).findViewById(R.id.btn_save);
        waitFor(() -> icon(save) == R.mipmap.saved_bt);
        // Row 1 was never saved and must keep the unsaved icon while row 0 shows saved.
        assertEquals(R.mipmap.save_bt, icon(row(all, 1).findViewById(R.id.btn_save)));
        save.performClick();
        waitFor(() -> favourites().isEmpty());
        waitFor(() -> icon(save) == R.mipmap.save_bt);
    }

    @Test
    public void s2AnErrorStatusLeavesTheSavedStatesAsTheyWere() throws Exception {
        logInStudent();
        Utils.getAPIwithSession(cookie()).addFavoriteJob("10").execute();
        click(home, R.id.btn_menu_announce);
        RecyclerView all = home.findViewById(R.id.recyclerView_recruit);
        waitFor(() -> count(all) == 10);
        ImageView saved = row(all, 0).findViewById(R.id.btn_save);
        ImageView notSaved = row(all, 1).findViewById(R.id.btn_save);
        waitFor(() -> icon(saved) == R.mipmap.saved_bt);
        idleFor(300);
        serverFails();
        // Both toggles hit error statuses; the icons must stay as they were, not flip ahead of a
        // reply.
        saved.performClick();
        notSaved.performClick();
        rebind(all, 2, 3); // a row bound again asks for its saved state
        idleFor(300);
        assertEquals(R.mipmap.saved_bt, icon(saved));
        assertEquals(R.mipmap.save_bt, icon(notSaved));
    }

    // ---------------------------------------------------------------- S3

    private DetailJobActivity openFirstJob() {
        // Opens the detail of the list's first row and waits until its position text shows that
        // row's job name, so callers start from a loaded detail.
        logInStudent();
        click(home, R.id.btn_menu_announce);
        RecyclerView all = home.findViewById(R.id.recyclerView_recruit);
        waitFor(() -> count(all) == 10);
        row(all, 0).findViewById(R.id.btn_detail).performClick();
        DetailJobActivity detail = next(home, DetailJobActivity.class);
        waitFor(() -> text(detail, R.id.text_position).equals("ช่างเชื่อมงานอิสระ"));
        return detail;
    }

    @Test
    public void s3SavesAndAppliesFromTheJobDetail() throws IOException {
        DetailJobActivity detail = openFirstJob();
        click(detail, R.id.btn_save);
        // Saving from the detail stores job 10, the same id as the list's first row.
        waitFor(() -> favourites().contains("10"));
        waitFor(() -> icon(detail.findViewById(R.id.btn_save)) == R.mipmap.saved_bt);
        click(detail, R.id.btn_submit);
        waitFor(() -> "สมัครงานสำเร็จ".equals(latestMessage()));
        // applications("n", "y") has to hold exactly the one new application, with the position
        // taken from the detail.
        List<itemApplication> applied = applications("n", "y");
        assertEquals(1, applied.size());
        assertEquals("ช่างเชื่อมงานอิสระ", applied.get(0).getPosition());
    }

    @Test
    public void s3SaveTogglesBackAndASecondApplyIsRefused() throws IOException {
        DetailJobActivity detail = openFirstJob();
        click(detail, R.id.btn_save);
        waitFor(() -> icon(detail.findViewById(R.id.btn_save)) == R.mipmap.saved_bt);
        // A second detail built from the same intent must read the saved state from the server,
        // not from the first activity.
        DetailJobActivity again = Robolectric.buildActivity(DetailJobActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> icon(again.findViewById(R.id.btn_save)) == R.mipmap.saved_bt);
        click(again, R.id.btn_save);
        waitFor(() -> favourites().isEmpty());
        waitFor(() -> icon(again.findViewById(R.id.btn_save)) == R.mipmap.save_bt);
        click(detail, R.id.btn_submit);
        waitFor(() -> "สมัครงานสำเร็จ".equals(latestMessage()));
        AlertDialog applied = ShadowAlertDialog.getLatestAlertDialog();
        // A second apply on the same job must not bring up a new dialog; the assertSame below
        // checks that the latest dialog is still the first one.
        click(detail, R.id.btn_submit);
        waitFor(() -> true);
        assertSame(applied, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, applications("n", "y").size());
    }

    @Test
    public void s3AnErrorStatusLeavesTheJobDetailAsItWas() throws Exception {
        DetailJobActivity detail = openFirstJob();
        // Only created, not set up, so this activity's requests start but its views are not yet
        // brought to the screen.
        DetailJobActivity company = Robolectric.buildActivity(DetailJobActivity.class, detail.getIntent()).create().get();
        Thread.sleep(1000); // its job detail is in, not yet read, so the company detail is asked after
        serverFails();
        waitFor(() -> text(company, R.id.text_position).length() > 0);
        // This save hits an error status; the first detail's icon must stay unsaved.
        click(detail, R.id.btn_save);
        // Built after the failure began, so its job detail never loads and its position text stays
        // empty.
        DetailJobActivity failed = Robolectric.buildActivity(DetailJobActivity.class, detail.getIntent()).setup().get();
        Thread.sleep(1000);
        click(failed, R.id.btn_save);
        click(failed, R.id.btn_submit);
        idleFor(1000);
        assertEquals(R.mipmap.save_bt, icon(detail.findViewById(R.id.btn_save)));
        // The company detail also failed, so its name field must stay empty even though its
        // position text filled in.
        assertEquals("", text(failed, R.id.text_position));
        assertEquals("", text(company, R.id.text_2companyName));
    }

    // ---------------------------------------------------------------- S4

    /** The student applies to job 5 and saves it; the seed holds job 8's application, which the company called back. */
    private void applyAndSave() throws IOException {
        // Both calls use the logged-in session cookie and run synchronously, so the server holds
        // them before any screen asks.
        Utils.getAPIwithSession(cookie()).jobApplicationRegister("5").execute();
        Utils.getAPIwithSession(cookie()).addFavoriteJob("5").execute();
    }

    @Test
    public void s4AnswersCallsDeletesAndRemovesSavedJobs() throws IOException {
        logInStudent();
        applyAndSave();
        // Job 8 is saved as well, so the saved list holds two rows.
        Utils.getAPIwithSession(cookie()).addFavoriteJob("8").execute();
        click(home, R.id.btn_menu_apply);
        RecyclerView applied = home.findViewById(R.id.recyclerView_apply);
        // Two applications: the seeded one for job 8, which the company called back, and the new
        // one for job 5.
        waitFor(() -> count(applied) == 2);
        View called = row(applied, 0);
        assertEquals("ผู้ช่วยวิศวกรไฟฟ้า", text(called, R.id.text_jobName));
        assertEquals("เรียกสัมภาษณ์", text(called, R.id.text_status));
        // The first checkbox sets the matching flag to y on the server; the second sets it to n
        // and shows its own box as checked.
        called.findViewById(R.id.checkbox1).performClick();
        waitFor(() -> "y".equals(applications("", "y").get(0).getMatchingStatusFlg()));
        called.findViewById(R.id.checkbox2).performClick();
        waitFor(() -> "n".equals(applications("", "y").get(0).getMatchingStatusFlg()));
        assertEquals(R.mipmap.checked, icon(called.findViewById(R.id.checkbox2)));
        // Binding row 0's view to the other application must clear the checked box, so a recycled
        // view shows the item's state; rebinding to 0 then restores it.
        View recycled = rebind(applied, 0, 1); // the other application has no flag yet
        assertEquals(R.mipmap.checkbox, icon(recycled.findViewById(R.id.checkbox2)));
        rebind(applied, 0, 0);

        click(home, R.id.btn_contactCorp);
        RecyclerView contacts = home.findViewById(R.id.recyclerView_contactCorp);
        waitFor(() -> count(contacts) == 1);
        // Only the called-back application appears under contacts, and its status carries a
        // prefix.
        assertEquals("สถานะ เรียกสัมภาษณ์", text(row(contacts, 0), R.id.text_status));

        click(home, R.id.btn_apply);
        row(applied, 0).findViewById(R.id.btn_delete).performClick();
        // The positive button confirms the delete; once the success dialog appears, its neutral
        // button closes it and the list reloads down to one row.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "ลบงานที่สมัครสำเร็จ".equals(latestMessage()));
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> count(applied) == 1);
        assertEquals(1, applications("", "y").size());

        click(home, R.id.btn_interestingJob);
        RecyclerView saved = home.findViewById(R.id.recyclerView_interestingJob);
        waitFor(() -> count(saved) == 2);
        ImageView other = row(saved, 1).findViewById(R.id.btn_save);
        other.performClick();
        waitFor(() -> icon(other) == R.mipmap.save_bt);
        // The icon follows the bound item, not the view: row 1's view bound to row 0's data shows
        // saved again.
        assertEquals(R.mipmap.saved_bt, icon(rebind(saved, 1, 0).findViewById(R.id.btn_save)));
        rebind(saved, 1, 1);
        ImageView first = row(saved, 0).findViewById(R.id.btn_save);
        first.performClick();
        waitFor(() -> icon(first) == R.mipmap.save_bt);
        assertTrue(favourites().isEmpty());
        first.performClick();
        // Unsaving and then saving row 0 leaves only job 8, which shows that row 0 is job 8.
        waitFor(() -> favourites().equals(List.of("8")));
        row(saved, 0).findViewById(R.id.btn_detail).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailJobActivity.class.getName(), open.getComponent().getClassName());
        // The detail button passes the job id as the jobId extra.
        assertEquals("8", open.getStringExtra("jobId"));
        row(saved, 0).findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "ลบตำแหน่งที่สนใจสำเร็จ".equals(latestMessage()));
        answer(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> count(saved) == 0);
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void s4CancellingTheConfirmationsKeepsBoth() throws IOException {
        logInStudent();
        applyAndSave();
        click(home, R.id.btn_menu_apply);
        RecyclerView applied = home.findViewById(R.id.recyclerView_apply);
        waitFor(() -> count(applied) == 2);
        row(applied, 0).findViewById(R.id.btn_delete).performClick();
        // The negative button cancels; the cancelled application and saved job must both survive,
        // as the counts below check.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(home, R.id.btn_interestingJob);
        RecyclerView saved = home.findViewById(R.id.recyclerView_interestingJob);
        waitFor(() -> count(saved) == 1);
        row(saved, 0).findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> true);
        assertEquals(2, applications("", "y").size());
        assertEquals(1, favourites().size());
    }

    /** The three lists outlive error statuses with no body, and the spinner ends. */
    @Test
    public void s4OutlivesErrorStatuses() throws Exception {
        logInStudent();
        // The failure starts before the apply tab opens, so all three lists load against error
        // statuses.
        serverFails();
        click(home, R.id.btn_menu_apply);
        View spinner = home.findViewById(R.id.progress_bar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        click(click(home, R.id.btn_interestingJob), R.id.btn_contactCorp);
        idleFor(300);
        // The applied list must not have gained rows; count reports -1 for it here.
        assertEquals(-1, count(home.findViewById(R.id.recyclerView_apply)));
    }

    @Test
    public void s4AnErrorStatusShowsNoSuccess() throws Exception {
        logInStudent();
        applyAndSave();
        Utils.getAPIwithSession(cookie()).addFavoriteJob("8").execute();
        click(home, R.id.btn_menu_apply);
        RecyclerView applied = home.findViewById(R.id.recyclerView_apply);
        RecyclerView saved = home.findViewById(R.id.recyclerView_interestingJob);
        waitFor(() -> count(applied) == 2 && count(saved) == 2);
        ImageView kept = row(saved, 0).findViewById(R.id.btn_save);
        ImageView dropped = row(saved, 1).findViewById(R.id.btn_save);
        // Job 8 is unsaved while the server still answers, so that later clicks start from one
        // saved and one unsaved row.
        dropped.performClick();
        waitFor(() -> icon(dropped) == R.mipmap.save_bt);
        serverFails();
        row(applied, 0).findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        idleFor(300);
        // After a failed delete the latest dialog is still the confirmation, so no success dialog
        // was shown.
        assertEquals("คุณต้องการลบการสมัครงานนี้", latestMessage());
        kept.performClick();
        dropped.performClick();
        row(saved, 0).findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        idleFor(300);
        assertEquals("คุณต้องการลบตำแหน่งที่สนใจนี้", latestMessage());
        // The toggles that failed must leave both icons as they were before the failure.
        assertEquals(R.mipmap.saved_bt, icon(kept));
        assertEquals(R.mipmap.save_bt, icon(dropped));
    }

    // ---------------------------------------------------------------- S5

    @Test
    public void s5ShowsTheProfileAndLogsOut() {
        logInStudent();
        click(home, R.id.btn_menu_user);
        waitFor(() -> text(home, R.id.text_stuName).equals("นายสมชาย รักงาน"));
        DetailStudentActivity detail = next(click(home, R.id.btn_stuProfile), DetailStudentActivity.class);
        RecyclerView work = detail.findViewById(R.id.recyclerView_employedHis);
        waitFor(() -> count(work) == 1 && text(detail, R.id.text_stuName).equals("นายสมชาย รักงาน"));
        assertEquals("อู่ช่างเอกการยาง", text(row(work, 0), R.id.text_corpName));

        click(home, R.id.btn_logout);
        // Logging out clears the session cookie, finishes home and starts LoginActivity.
        assertNull(cookie());
        assertTrue(home.isFinishing());
        next(home, LoginActivity.class);
        // With no login saved, the job search screen is what launchJobSearch gives.
        assertEquals(JobSearchActivity.class, launchJobSearch().getClass());
    }

    /**
     * An answer that comes after the user left the profile is dropped; a lost connection
     * or an error status ends the overlay with the failure message.
     */
    @Test
    public void s5LeftEarlyOrFailed() throws Exception {
        logInStudent();
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), pngFile());
        // Uploads an avatar through the API first, so that the profile has more to load when the
        // tab opens.
        Utils.getAPIwithSession(cookie()).uploadAvatar(MultipartBody.Part.createFormData("avatar", "a.png", png)).execute();
        // performClick is used here instead of the click helper, and the tab is left at once, so
        // the profile's answer only arrives after the user is gone.
        home.findViewById(R.id.btn_menu_user).performClick();
        click(home, R.id.btn_menu_home);
        idleFor(300);
        server.stop();
        click(home, R.id.btn_menu_user);
        View overlay = home.findViewById(R.id.progressBar);
        waitFor(() -> overlay.getVisibility() == View.GONE);
        // A network failure must hide the overlay and show the connection-failure toast.
        assertEquals("เชื่อมต่อไม่สำเร็จ", ShadowToast.getTextOfLatestToast());
        serverFails();
        click(click(home, R.id.btn_menu_home), R.id.btn_menu_user);
        View again = home.findViewById(R.id.progressBar);
        waitFor(() -> again.getVisibility() == View.GONE);
        // Two toasts in all, one for the network failure and one for the error status; the answer
        // that was dropped adds none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void s5TheWorkSpanShowsOnAThaiDeviceAndEachRowItsOwnSalary() {
        logInStudent();
        click(home, R.id.btn_menu_user);
        waitFor(() -> text(home, R.id.text_stuName).equals("นายสมชาย รักงาน"));
        Locale before = Locale.getDefault();
        // The default locale is switched to Thai so that the work dates are formatted in it; the
        // finally block restores it so other tests keep their locale.
        Locale.setDefault(new Locale("th", "TH"));
        try {
            DetailStudentActivity detail = next(click(home, R.id.btn_stuProfile), DetailStudentActivity.class);
            RecyclerView work = detail.findViewById(R.id.recyclerView_employedHis);
            waitFor(() -> count(work) == 1);
            assertEquals("04 16 - 05 16", text(row(work, 0), R.id.text_year));

            // an entry as a server leaves out what is missing: here the salary
            ReflectionHelpers.<List<itemEmployedHistory>>getField(work.getAdapter(), "itemEmployedHistories")
                    .add(new Gson().fromJson("{companyName:'อู่ช่างโท', startDate:'Jun 01, 2016', endDate:'Jul 01, 2016'}", itemEmployedHistory.class));
            // Gson's fromJson(String) is lenient, so the unquoted names and single quotes parse;
            // binding row 0 to this entry must empty the salary field rather than keep the
            // previous row's salary.
            assertEquals("", text(rebind(work, 0, 1), R.id.text_salary));
        } finally {
            Locale.setDefault(before);
        }
    }

    // ---------------------------------------------------------------- helpers


    private static int icon(ImageView view) {
        // Robolectric records the resource id each drawable was created from, so icons are
        // compared against R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown; String.valueOf turns a dialog with no
        // message into the text "null".
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void answer(int button) {
        // Needs a dialog to be showing; waitFor(() -> true) then lets the work queued by the click
        // run before the caller checks anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    /** The job ids the stand-in keeps as the student's saved jobs. */
    private List<String> favourites() {
        List<String> ids = new ArrayList<>();
        try {
            // The call is synchronous and uses the session cookie; an error status leaves body()
            // null, so the chain would throw there.
            for (itemJobList job : Utils.getAPIwithSession(cookie()).getFavoriteJobList().execute().body().getItemJobLists()) {
                ids.add(job.getJobId());
            }
        } catch (IOException e) {
            // IOException is rethrown as AssertionError, so a failed read fails the test without
            // every caller declaring the exception.
            throw new AssertionError(e);
        }
        return ids;
    }

    /** The student's applications the stand-in keeps, by its two flags. */
    private static List<itemApplication> applications(String calledBack, String byStudent) {
        try {
            // Uses the API service without a session and the fixed first argument "2", filtered by
            // the two flags the caller passes.
            return Utils.getApiService().getJobApplicationList("2", calledBack, byStudent).execute().body().getDataList().getItemApplications();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
