/*
 * Each test logs in through the launcher, then works one company task end to end: student search
 * and contact, favourites, own job posts with paging, posting, editing, and the company profile,
 * all against the backend that AppTestBase starts. Tests check what the screens show, and through
 * ownJobs and stored they also check what the backend holds afterwards, using clients separate
 * from the screens. Several tests call serverFails partway through, so every later call answers
 * HTTP 500 with no JSON; they then check that the screens stay open and their fields stay empty.
 * loaded waits for a list's adapter, rows lays out every row, and confirm answers the yes/no
 * dialogs.
 */
package andro.zealtech.com.v_cop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import andro.zealtech.com.v_cop.Activity.ContactStudent;
import andro.zealtech.com.v_cop.Activity.DetailStudentActivity;
import andro.zealtech.com.v_cop.Activity.EditCorpProfileActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.MainActivity;
import andro.zealtech.com.v_cop.Activity.MapActivity;
import andro.zealtech.com.v_cop.Activity.RecruitActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchStudentActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's jobs C1-C7 of JOBS.md, logged in as the seeded company through the launcher. */
public class CompanyJobsTest extends AppTestBase {

    @Test
    public void c1_searchStudents_openProfile() {
        // logIn fails the test unless the login opens MainActivity.
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        // pick taps the field again until the province list has arrived from the backend, so no
        // separate wait is needed.
        pick(main, R.id.editText_province, "กรุงเทพมหานคร");
        ResultSearchStudentActivity result = next(click(main, R.id.btn_search), ResultSearchStudentActivity.class);
        // loaded waits for an adapter, and rows lays out one view per adapter item, so the size is
        // the item count for this province.
        List<View> found = rows(loaded(result, R.id.recyclerView_result));
        assertEquals(1, found.size());
        assertEquals("นายสมชาย รักงาน", text(found.get(0), R.id.text_stuName));

        // The button lives inside the row's view; its click starts DetailStudentActivity from
        // result, which next then builds.
        found.get(0).findViewById(R.id.btn_detail).performClick();
        DetailStudentActivity detail = next(result, DetailStudentActivity.class);
        // Education and work history fill separate lists, each waited for by its own loaded call.
        View education = rows(loaded(detail, R.id.recyclerView_eduProfile)).get(0);
        View work = rows(loaded(detail, R.id.recyclerView_employedHis)).get(0);
        // The text fields fill from another answer, so the email is waited for before any text is
        // compared.
        waitFor(() -> !text(detail, R.id.text_email).isEmpty());
        assertEquals("นายสมชาย รักงาน", text(detail, R.id.text_stuName));
        assertEquals("somchai@student.example", text(detail, R.id.text_email));
        assertEquals("5931040012", text(detail, R.id.text_studentId));
        // texts gathers every TextView in the row, so the check does not depend on which view
        // shows the school.
        assertTrue(texts(education).contains("วิทยาลัยเทคนิคกรุงเทพ"));
        assertTrue(texts(work).contains("อู่ช่างเอกการยาง"));
    }

    /** The student search hands on every filter it offers; the major waits for a level. */
    @Test
    public void c1_studentSearchHandsOnEveryFilter() {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        // Tapping the major before any level shows an alert asking for a level instead of a
        // picker.
        click(main, R.id.editText_major);
        assertEquals("กรุณาเลือกระดับชั้นก่อน", message(ShadowAlertDialog.getLatestAlertDialog()));
        // The year picked is the current Buddhist-era year plus ten: in 2025, 2025 + 543 + 10 =
        // 2578. pick then requires it among the picker's entries.
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 543 + 10);
        pick(main, R.id.editText_province, "กรุงเทพมหานคร");
        pick(main, R.id.editText_schoolName, "วิทยาลัยเทคนิคกรุงเทพ");
        pick(main, R.id.editText_level, "ปวส.");
        pick(main, R.id.editText_major, "เทคนิคยานยนต์");
        pick(main, R.id.editText_jobType, "ฝึกงาน");
        pick(main, R.id.editText_endYear, lastYear);
        // peekNextStartedActivity reads the intent without taking it, and the result screen is
        // never built.
        Intent search = shadowOf(click(main, R.id.btn_search)).peekNextStartedActivity();
        String[] keys = {"provinceId", "schoolId", "levelId", "subjectId", "jobTypeId", "endYear"};
        // These are the ids that the backend gives each picked label; each extra is compared by
        // key, and the key serves as the assertion message.
        String[] values = {"1", "1", "2", "4", "4", lastYear};
        for (int i = 0; i < keys.length; i++) assertEquals(keys[i], values[i], search.getStringExtra(keys[i]));
    }

    /** The form's pickers and a new form outlive error statuses with no body. */
    @Test
    public void c1_searchFormOutlivesErrorStatuses() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        pick(main, R.id.editText_province, "ชลบุรี");
        pick(main, R.id.editText_level, "ปวส.");
        // The picks after this still work because their lists came earlier. Going to another tab
        // and back then builds a new form, whose province list call fails and leaves the list
        // empty.
        serverFails();
        pick(main, R.id.editText_province, "กรุงเทพมหานคร");
        pick(main, R.id.editText_level, "ปวช.");
        // click returns the activity, so the nested calls tap the announce tab and then home.
        click(click(main, R.id.btn_menu_announce), R.id.btn_menu_home);
        idleFor(500);
        assertEquals(List.of(), entries(main, R.id.editText_province));
    }

    /** A view created again, as the back stack does, lists each province, level and job type once. */
    @Test
    public void c1_recreatedFormListsEachEntryOnce() {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        // One picker is used before the view is rebuilt, so its state is part of what the rebuild
        // must not duplicate.
        pick(main, R.id.editText_jobType, "ฝึกงาน");
        int[] fields = {R.id.editText_province, R.id.editText_level, R.id.editText_jobType};
        List<List<String>> before = new ArrayList<>();
        // entries opens each picker, records its labels and closes it again.
        for (int field : fields) before.add(entries(main, field));
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment form = fragments.findFragmentById(R.id.fragment_container);
        // Detach then attach destroys and recreates the fragment's view while keeping the same
        // fragment; commitNow runs each transaction at once.
        fragments.beginTransaction().detach(form).commitNow();
        fragments.beginTransaction().attach(form).commitNow();
        // Lets the reloaded lists arrive; an entry added twice would make a list longer than its
        // copy in before.
        idleFor(500);
        for (int i = 0; i < fields.length; i++) assertEquals(before.get(i), entries(main, fields[i]));
    }

    @Test
    public void c2_contactStudent() {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        // With no filter picked, the search still returns the one student used below.
        ResultSearchStudentActivity result = next(click(main, R.id.btn_search), ResultSearchStudentActivity.class);
        rows(loaded(result, R.id.recyclerView_result)).get(0).findViewById(R.id.btn_contact).performClick();
        ContactStudent contact = next(result, ContactStudent.class);
        // Contact details come from their own call, so the email is waited for first.
        waitFor(() -> !text(contact, R.id.text_email).isEmpty());
        assertEquals("นายสมชาย รักงาน", text(contact, R.id.text_stuName));
        assertEquals("somchai@student.example", text(contact, R.id.text_email));
        assertEquals("งานประจำ, ฝึกงาน", text(contact, R.id.text_jobType));
        assertTrue(text(contact, R.id.text_address).contains("ถนนพระราม 4"));

        // Both pickers fill from the backend, and pick checks each field. The next two lines check
        // that the second pick left the first field as it was.
        pick(contact, R.id.text_status, "เรียกสัมภาษณ์");
        pick(contact, R.id.text_position1, "ช่างไฟฟ้าโรงงาน");
        assertEquals("เรียกสัมภาษณ์", text(contact, R.id.text_status));
        assertEquals("ช่างไฟฟ้าโรงงาน", text(contact, R.id.text_position1));
    }

    @Test
    public void c1_c2_anErrorStatusLeavesTheProfileAndTheContactEmpty() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        ResultSearchStudentActivity result = next(click(main, R.id.btn_search), ResultSearchStudentActivity.class);
        // The row is taken while the server still answers, so its buttons exist; both screens are
        // then opened against the failing port.
        View found = rows(loaded(result, R.id.recyclerView_result)).get(0);
        serverFails();
        found.findViewById(R.id.btn_detail).performClick();
        DetailStudentActivity detail = next(result, DetailStudentActivity.class);
        // The same row view starts a second screen from result.
        found.findViewById(R.id.btn_contact).performClick();
        ContactStudent contact = next(result, ContactStudent.class);
        // After the failed answers arrive, tapping the status picker must not crash, and both
        // names stay empty.
        idleFor(1000);
        click(contact, R.id.text_status);
        assertEquals("", text(detail, R.id.text_stuName) + text(contact, R.id.text_stuName));
    }

    @Test
    public void c3_favouriteStudents_removeAfterConfirmation() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        click(main, R.id.btn_menu_apply);
        // The favourites tab; its list gets an adapter once the favourites call answers.
        RecyclerView list = loaded(main, R.id.recyclerView_appHistory);
        List<View> favourites = rows(list);
        assertEquals(1, favourites.size());
        assertEquals("นายสมชาย รักงาน", text(favourites.get(0), R.id.text_stuName));

        // Removing a favourite gives the list a new adapter rather than changing the old one, so
        // the test keeps the old adapter and waits for it to be replaced.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        favourites.get(0).findViewById(R.id.btn_delete).performClick();
        // confirm checks the question and taps yes; the delete call goes out only after that tap.
        confirm("ยืนยันที่จะลบ");
        waitFor(() -> list.getAdapter() != shown);
        assertEquals(0, rows(list).size());
        // Reads the backend through a fresh client carrying the saved cookie: the favourite list
        // is now empty.
        assertEquals(0, Utils.getAPIwithSession(cookie()).getFavoriteStudentList().execute().body().getItemStudents().size());
    }

    @Test
    public void c4_ownJobPosts_morePages_open_delete() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        // recruitList opens the announce tab; the first page holds ten posts.
        RecyclerView list = recruitList(main);
        assertEquals(10, rows(list).size());

        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        // Scrolls to the bottom and notifies the scroll observers, as a user reaching the end
        // would, before tapping load.
        scrollToEnd(main.findViewById(R.id.scrollView));
        click(main, R.id.btn_load);
        // The second page arrives as a new adapter holding all eleven posts.
        waitFor(() -> list.getAdapter() != firstPage);
        List<View> all = rows(list);
        assertEquals(11, all.size());
        // The list is newest first: index 0 is the newest post and index 10 the oldest.
        assertEquals("ช่างเชื่อมงานอิสระ", text(all.get(0), R.id.text_jobName));
        assertEquals("หัวหน้าแผนกพ่นสี", text(all.get(10), R.id.text_jobName));

        // The second row's detail button opens RecruitActivity loaded with that post.
        all.get(1).findViewById(R.id.btn_detail).performClick();
        RecruitActivity edit = next(main, RecruitActivity.class);
        waitFor(() -> text(edit, R.id.text_position).equals("เจ้าหน้าที่ธุรการคอมพิวเตอร์"));
        assertEquals("คอมพิวเตอร์ธุรกิจ", text(edit, R.id.text_subject));

        RecyclerView.Adapter<?> before = list.getAdapter();
        // After the newest post is deleted, the list reloads to ten rows with the former second
        // post first, and the backend also keeps ten.
        all.get(0).findViewById(R.id.btn_delete).performClick();
        confirm("คุณต้องการลบประกาศงานนี้");
        waitFor(() -> list.getAdapter() != before);
        assertEquals(10, rows(list).size());
        assertEquals("เจ้าหน้าที่ธุรการคอมพิวเตอร์", text(rows(list).get(0), R.id.text_jobName));
        assertEquals(10, ownJobs().size());
    }

    /** A further page lost to the network or an error status ends its spinner and is asked for again. */
    @Test
    public void c4_aFailedPageIsAskedForAgain() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        RecyclerView list = recruitList(main);
        View load = main.findViewById(R.id.btn_load);
        View spinner = main.findViewById(R.id.progressBar_recyclerView);
        scrollToEnd(main.findViewById(R.id.scrollView));
        // With the server stopped, the call fails at the network level; the load button must come
        // back and the spinner must hide.
        server.stop();
        click(main, R.id.btn_load);
        waitFor(() -> load.getVisibility() == View.VISIBLE && spinner.getVisibility() == View.GONE);
        // The same outcome is checked when the port answers HTTP 500 instead.
        serverFails();
        click(main, R.id.btn_load);
        waitFor(() -> load.getVisibility() == View.VISIBLE && spinner.getVisibility() == View.GONE);
        // A new backend and its address are set, and the third tap loads the second page, giving
        // eleven rows.
        server = BackendServer.start();
        System.setProperty("vcop.server", server.baseUrl());
        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        click(main, R.id.btn_load);
        waitFor(() -> list.getAdapter() != firstPage);
        assertEquals(11, rows(list).size());
        assertEquals("หัวหน้าแผนกพ่นสี", text(rows(list).get(10), R.id.text_jobName));
    }

    @Test
    public void c5_postJob_listShowsIt() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        RecyclerView list = recruitList(main);
        // The new-post screen prefills the contact from the company's detail; the contact name
        // shows that the detail has arrived.
        RecruitActivity recruit = next(click(main, R.id.btn_recruit), RecruitActivity.class);
        waitFor(() -> text(recruit, R.id.text_contactName).equals("สมศรี ใจดี"));
        type(recruit, R.id.text_position, "ช่างซ่อมแอร์");
        type(recruit, R.id.text_amount_position, "2");
        type(recruit, R.id.text_salary, "14000");
        type(recruit, R.id.text_duty, "ติดตั้งและซ่อมเครื่องปรับอากาศ");
        // radio7 is the job type checked below, where the saved post carries type id 8.
        click(recruit, R.id.radio7);
        pick(recruit, R.id.text_province, "ชลบุรี");
        type(recruit, R.id.text_qualification, "วุฒิ ปวส. ไฟฟ้า");
        pick(recruit, R.id.text_level, "ปวส.");
        pick(recruit, R.id.text_subject, "ไฟฟ้า");
        // The month counts from 0, so (2030, 0, 10) is 10 January 2030, shown as 10/01/2573
        // because 2030 + 543 = 2573.
        pickDate(recruit, R.id.text_startDate, 2030, 0, 10);
        pickDate(recruit, R.id.text_endDate, 2030, 2, 31);
        assertEquals("10/01/2573", text(recruit, R.id.text_startDate));

        RecyclerView.Adapter<?> before = list.getAdapter();
        click(recruit, R.id.btn_submit);
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("ประกาศรับสมัครงานสำเร็จ"));
        // The success dialog's negative button closes the screen, and MainActivity's list then
        // reloads with the new post first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(recruit::isFinishing);
        waitFor(() -> list.getAdapter() != before);
        assertEquals("ช่างซ่อมแอร์", text(rows(list).get(0), R.id.text_jobName));

        // ownJobs is newest first, so index 0 is the post just made.
        itemJobList saved = ownJobs().get(0);
        assertEquals("ช่างซ่อมแอร์", saved.getPosition());
        assertEquals(8, saved.getJobTypeId());
        assertEquals(text(recruit, R.id.radio7), saved.getJobTypeName()); // the type kept is the one its label names
        assertEquals("5", saved.getSubjectIds());
        assertEquals("ชลบุรี", saved.getProvinceName());
        assertEquals("1", saved.getStatusId());
        // The start date is kept at midnight of the picked day.
        assertEquals("Jan 10, 2030 12:00:00 AM", saved.getStartDate());
    }

    /**
     * An edited post keeps its status, its type 8 (radio7) and its last subject; the list
     * then reloads from its first page even after more pages were shown; the title bar's back arrow
     * closes the post.
     */
    @Test
    public void c5_editJob_keepsStatusTypeAndSubjects() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        RecyclerView list = recruitList(main);
        // The second page is loaded first, so the reload after the edit can be seen to return to
        // ten rows.
        RecyclerView.Adapter<?> firstPage = list.getAdapter();
        scrollToEnd(main.findViewById(R.id.scrollView));
        click(main, R.id.btn_load);
        waitFor(() -> list.getAdapter() != firstPage);
        rows(list).get(0).findViewById(R.id.btn_detail).performClick();
        RecruitActivity edit = next(main, RecruitActivity.class);
        // After the second page, row 0 is still the newest post; it opens in the edit screen.
        waitFor(() -> text(edit, R.id.text_position).equals("ช่างเชื่อมงานอิสระ"));
        // The post's stored type 8 shows as radio7 checked.
        assertTrue(((RadioButton) edit.findViewById(R.id.radio7)).isChecked());

        type(edit, R.id.text_position, "ช่างเชื่อมโครงเหล็ก");
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(edit, R.id.btn_submit);
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("ประกาศรับสมัครงานสำเร็จ"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter() != before);
        assertEquals(10, rows(list).size());
        assertEquals("ช่างเชื่อมโครงเหล็ก", text(rows(list).get(0), R.id.text_jobName));

        itemJobList saved = ownJobs().get(0);
        // The same job id, status 1 and an unchanged count of eleven show that the submit updated
        // the post and added none.
        assertEquals("10", saved.getJobId());
        assertEquals("1", saved.getStatusId());
        assertEquals(8, saved.getJobTypeId());
        assertEquals("1", saved.getSubjectIds());
        assertEquals(11, ownJobs().size());

        // The title bar's back arrow finishes the reopened edit screen.
        rows(list).get(0).findViewById(R.id.btn_detail).performClick();
        RecruitActivity again = next(main, RecruitActivity.class);
        click(again, R.id.btn_back);
        assertTrue(again.isFinishing());
    }

    /**
     * RecruitActivity's eleven checks, in their order: each stops the submit with its message; the
     * subject picker asks for a level first.
     */
    @Test
    public void c5_recruitChecks() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        recruitList(main);
        RecruitActivity recruit = next(click(main, R.id.btn_recruit), RecruitActivity.class);
        waitFor(() -> text(recruit, R.id.text_contactName).equals("สมศรี ใจดี"));
        // fill[i] supplies exactly what messages[i] asks for, so each submit gets one check
        // further than the one before.
        Runnable[] fill = {
                () -> pick(recruit, R.id.text_province, "กรุงเทพมหานคร"),
                () -> type(recruit, R.id.text_position, "ช่างกลึง"),
                () -> type(recruit, R.id.text_contactName, "สมศรี ใจดี"),
                () -> type(recruit, R.id.text_contactTel, "0891234567"),
                () -> type(recruit, R.id.text_contactEmail, "hr@siamautopart.example"),
                () -> type(recruit, R.id.text_qualification, "วุฒิ ปวช."),
                () -> type(recruit, R.id.text_amount_position, "1"),
                () -> pickDate(recruit, R.id.text_startDate, 2030, 0, 1),
                () -> pickDate(recruit, R.id.text_endDate, 2030, 1, 1),
                () -> {
                    // Tapping the subject before a level shows the level alert and no picker.
                    click(recruit, R.id.text_subject);
                    assertEquals("กรุณาระดับชั้นก่อน", message(ShadowAlertDialog.getLatestAlertDialog()));
                    pick(recruit, R.id.text_level, "ปวช.");
                    pick(recruit, R.id.text_subject, "ช่างยนต์");
                },
                () -> click(recruit, R.id.radio1),
        };
        String[] messages = {"กรุณาเลือกจังหวัด", "กรุณากรอกชื่อตำแหน่ง", "กรุณากรอกชื่อผู้ติดต่อ",
                "กรุณากรอกเบอร์โทรศัพท์ผู้ติดต่อ", "กรุณากรอกอีเมล์ผู้ติดต่อ", "กรุณากรอกคุณสมบัติผู้สมัคร",
                "กรุณากรอกอัตราที่รับสมัคร", "กรุณาเลือกวันที่เริ่มประกาศ", "กรุณาเลือกวันที่สิ้นสุดประกาศ",
                "กรุณาเลือกสาขาวิชาอย่างน้อย 1 สาขา", "กรุณาเลือกลักษณะงาน"};
        // The contact fields arrive prefilled from the company's detail; clearing them makes their
        // three checks reachable in order.
        type(recruit, R.id.text_contactName, "");
        type(recruit, R.id.text_contactTel, "");
        type(recruit, R.id.text_contactEmail, "");
        // Each pass submits, expects the i-th message, closes it and fills the i-th field; after
        // eleven passes every check passes.
        for (int i = 0; i < messages.length; i++) {
            click(recruit, R.id.btn_submit);
            assertEquals(messages[i], message(ShadowAlertDialog.getLatestAlertDialog()));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            fill[i].run();
        }
        // No post was saved while any check failed; only the final submit adds the twelfth.
        assertEquals(11, ownJobs().size());
        click(recruit, R.id.btn_submit);
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("ประกาศรับสมัครงานสำเร็จ"));
        assertEquals(12, ownJobs().size());
    }

    /** An edited post's submit, and then its every call, answering an error status (no body). */
    @Test
    public void c5_recruitAnsweringAnErrorStatus() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        RecyclerView list = recruitList(main);
        rows(list).get(0).findViewById(R.id.btn_detail).performClick();
        RecruitActivity edit = next(main, RecruitActivity.class);
        // The first post's fields must be loaded before the server starts failing.
        waitFor(() -> text(edit, R.id.text_position).length() > 0);
        serverFails();
        // The failing submit must leave the screen open. A second edit screen opened after the
        // failure loads nothing, yet its province tap must not crash.
        click(edit, R.id.btn_submit);
        rows(list).get(0).findViewById(R.id.btn_detail).performClick();
        RecruitActivity again = next(main, RecruitActivity.class);
        idleFor(500);
        click(again, R.id.text_province);
        assertFalse(edit.isFinishing() || again.isFinishing());
    }

    @Test
    public void c6_profile_logOut() {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        click(main, R.id.btn_menu_user);
        // The profile tab fills from the company's detail, so the test waits for the company name.
        waitFor(() -> text(main, R.id.text_corpName).equals("บริษัท สยามออโต้พาร์ท จำกัด"));
        assertEquals("สมศรี ใจดี", text(main, R.id.text_name));
        assertEquals("ผู้จัดการฝ่ายบุคคล", text(main, R.id.text_position));
        assertEquals("0891234567", text(main, R.id.text_tel));

        // Logging out finishes main, starts LoginActivity and clears the saved cookie;
        // launchJobSearch then shows that the launcher goes to job search again.
        click(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
        assertNull(cookie());
        launchJobSearch();
    }

    /** The profile tab outlives an error status with no body. */
    @Test
    public void c6_profileOutlivesAnErrorStatus() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        serverFails();
        click(main, R.id.btn_menu_user);
        idleFor(500);
        // Under HTTP 500 the profile fields stay empty and the tab stays usable.
        assertEquals("", text(main, R.id.text_corpName));
    }

    @Test
    public void c7_editCompanyProfile() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        click(main, R.id.btn_menu_user);
        EditCorpProfileActivity edit = next(click(main, R.id.btn_editProfile), EditCorpProfileActivity.class);
        // The business sub-type is waited for as a sign that the company's detail has filled the
        // form.
        waitFor(() -> text(edit, R.id.text_EnterpriseSubType).equals("ยานยนต์และชิ้นส่วน"));
        assertEquals("บริษัท สยามออโต้พาร์ท จำกัด", text(edit, R.id.text_corpName));
        assertEquals("ลุมพินี", text(edit, R.id.text_subDistrict));

        type(edit, R.id.text_corpName, "บริษัท สยามออโต้พาร์ท (ประเทศไทย) จำกัด");
        // Each of these three pickers lists the entries under the previous pick, so they are
        // picked in this order.
        pick(edit, R.id.text_province, "เชียงใหม่");
        pick(edit, R.id.text_district, "สันทราย");
        pick(edit, R.id.text_subDistrict, "หนองหาร");
        type(edit, R.id.text_zipCode, "50290");
        click(edit, R.id.checkbox_walkin);

        click(edit, R.id.btn_browseImageLogo);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The picker's intent is answered with RESULT_OK and the address of a 7 x 5 PNG file, as
        // the image picker would answer.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pngFile())));

        // Location permissions are granted before the map opens so it can read the simulated fix
        // at 18.9, 99.01.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        click(edit, R.id.btn_map);
        // peek keeps the intent for receiveResult later, while next takes it to build MapActivity.
        Intent mapIntent = shadowOf(edit).peekNextStartedActivity();
        MapActivity map = next(edit, MapActivity.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.9);
        here.setLongitude(99.01);
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        click(map, R.id.btn_confirm);
        assertTrue(map.isFinishing());
        // The map's result is handed back to the edit screen by hand, and the edit screen shows
        // the coordinates as a toast.
        shadowOf(edit).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("18.9,99.01", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.btn_submit);
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("แก้ไขข้อมูลสำเร็จ"));
        // The neutral button closes the success dialog and finishes the edit screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(edit::isFinishing);

        // Reads the company's detail straight from the backend: the walk-in box is kept as "y",
        // and the logo path ends in .png.
        JsonObject corp = stored("api/getCorpDetail.do?corpId=1").getAsJsonObject("data");
        assertEquals("บริษัท สยามออโต้พาร์ท (ประเทศไทย) จำกัด", corp.get("name").getAsString());
        assertEquals("30202", corp.get("subDistrictId").getAsString());
        assertEquals("50290", corp.get("zipCode").getAsString());
        assertEquals("y", corp.get("allowRegWalkin").getAsString());
        assertEquals("18.9", corp.get("latitude").getAsString());
        assertEquals("99.01", corp.get("longitude").getAsString());
        assertTrue(corp.get("logoFilePath").getAsString().endsWith(".png"));
    }

    /**
     * A new enterprise type clears the business type, a new province the district and sub-district:
     * the submit asks for a business type, and none of the old picks is saved with the new ones.
     */
    @Test
    public void c7_aNewParentPickClearsItsChildren() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        click(main, R.id.btn_menu_user);
        EditCorpProfileActivity edit = next(click(main, R.id.btn_editProfile), EditCorpProfileActivity.class);
        waitFor(() -> text(edit, R.id.text_EnterpriseSubType).equals("ยานยนต์และชิ้นส่วน"));
        // A new enterprise type clears the sub-type, and a new province clears the district and
        // sub-district.
        pick(edit, R.id.text_enterpriseType, "บริการ");
        assertEquals("", text(edit, R.id.text_EnterpriseSubType));
        pick(edit, R.id.text_province, "เชียงใหม่");
        assertEquals("", text(edit, R.id.text_district) + text(edit, R.id.text_subDistrict));
        click(edit, R.id.btn_submit);
        // With no sub-type, the submit shows a toast and sends nothing.
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", ShadowToast.getTextOfLatestToast());

        pick(edit, R.id.text_EnterpriseSubType, "ซ่อมบำรุง");
        click(edit, R.id.btn_submit);
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("แก้ไขข้อมูลสำเร็จ"));
        JsonObject corp = stored("api/getCorpDetail.do?corpId=1").getAsJsonObject("data");
        // Type 3 with sub-type 6, and province 3 with an empty district and sub-district, join
        // into "3/6 3//".
        assertEquals("3/6 3//", corp.get("enterpriseTypeId").getAsString() + "/" + corp.get("enterpriseSubTypeId").getAsString()
                + " " + corp.get("provinceId").getAsString() + "/" + corp.get("districtId").getAsString()
                + "/" + corp.get("subDistrictId").getAsString());
    }

    /**
     * The profile's submit, and then its every call, answering an error status (no body): the
     * screen stays, and before the company's detail is in the submit sends nothing.
     */
    @Test
    public void c7_editCompanyProfileAnsweringAnErrorStatus() throws Exception {
        MainActivity main = logIn("company01", "company1234", MainActivity.class);
        click(main, R.id.btn_menu_user);
        EditCorpProfileActivity edit = next(click(main, R.id.btn_editProfile), EditCorpProfileActivity.class);
        waitFor(() -> text(edit, R.id.text_EnterpriseSubType).equals("ยานยนต์และชิ้นส่วน"));
        // From here every call fails. The submit, the later picks and a second edit screen, whose
        // name stays empty, must all keep both screens open.
        serverFails();
        click(edit, R.id.btn_submit);
        pick(edit, R.id.text_province, "ชลบุรี");
        pick(edit, R.id.text_enterpriseType, "บริการ");
        EditCorpProfileActivity again = next(click(main, R.id.btn_editProfile), EditCorpProfileActivity.class);
        idleFor(500);
        assertEquals("", text(again, R.id.text_corpName));
        // The second screen never got the company's detail, so its submit sends nothing.
        click(again, R.id.btn_submit);
        click(again, R.id.text_province);
        assertFalse(edit.isFinishing() || again.isFinishing());
    }

    // ------------------------------------------------------------ helpers

    private RecyclerView recruitList(MainActivity main) {
        // Opens the announce tab and waits for its list of the company's posts.
        click(main, R.id.btn_menu_announce);
        return loaded(main, R.id.recyclerView_recruit);
    }

    /** The company's posts as the stand-in keeps them, newest first. */
    private List<itemJobList> ownJobs() throws Exception {
        // Uses the app's own API client for company 1. body() is null on an error status, so a
        // failing backend makes this throw.
        return Utils.getApiService().getCorpRecruit("1", "", "").execute().body().getItemJobLists();
    }

    /** What the stand-in answers at path, read past the app. */
    private JsonObject stored(String path) throws Exception {
        // A plain OkHttpClient with no cookie; the answer is parsed as a JSON object.
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    private static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // waitFor fails the test after 15 seconds if the list never gets an adapter.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // One view per adapter item, each laid out through row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    /** Every text shown in a row. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Subclasses of TextView, such as buttons, count too; a view group's texts follow in child
        // order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }


    private static String message(AlertDialog dialog) {
        // A missing dialog reads as an empty message, so waitFor conditions can poll before any
        // dialog exists.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void confirm(String question) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, message(dialog));
        // Only the positive button goes on with the delete.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

}
