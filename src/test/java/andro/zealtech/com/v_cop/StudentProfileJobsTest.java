/*
 * Drives the student's profile sub-screens through Robolectric as the seeded student, logged in
 * against the test server: profile edit, status with employment and avatar, work history,
 * training, transcripts and portfolio. Most tests reach a screen through fromProfile, then tap,
 * type and pick on it. They answer alert dialogs with dialogSaying and press, and image pickers
 * with pickImage. They then check both the views and the records the server now holds, read back
 * through its API by student, history, training, portfolio or json, all of which go through call
 * with the session cookie. Error tests switch the server to failing answers with serverFails, or
 * edit its db map by reflection, and check that forms stay open and fields stay empty.
 */
package andro.zealtech.com.v_cop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;


import andro.zealtech.com.v_cop.Activity.AddEditEmployedHistoryActivity;
import andro.zealtech.com.v_cop.Activity.AddEditPortfolioActivity;
import andro.zealtech.com.v_cop.Activity.AddEditTrainingActivity;
import andro.zealtech.com.v_cop.Activity.AddTranscriptActivity;
import andro.zealtech.com.v_cop.Activity.EditStudentProfileActivity;
import andro.zealtech.com.v_cop.Activity.MainStudentActivity;
import andro.zealtech.com.v_cop.Activity.StudentEmployedHistoryActivity;
import andro.zealtech.com.v_cop.Activity.StudentPortfolioListActivity;
import andro.zealtech.com.v_cop.Activity.StudentStatusActivity;
import andro.zealtech.com.v_cop.Activity.StudentTrainedActivity;
import andro.zealtech.com.v_cop.Activity.StudentTranscriptListActivity;
import andro.zealtech.com.v_cop.Adapter.CheckBoxJobType;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The student's jobs S6-S11: the screens StudentProfileFragment opens, driven as the seeded student.
 */
public class StudentProfileJobsTest extends AppTestBase {

    // ------------------------------------------------------------------ S6

    @Test
    public void editsTheProfile() {
        // fromProfile waits for the profile name before tapping, so the edit screen opens once the
        // student's data has arrived.
        EditStudentProfileActivity edit = fromProfile(R.id.btn_stuInfo, EditStudentProfileActivity.class);
        RecyclerView jobTypes = edit.findViewById(R.id.recyclerView_jobType);
        // The job type adapter is set from a network answer; the text checks that follow are only
        // made once it exists.
        waitFor(() -> jobTypes.getAdapter() != null);
        // 172 and the province name are the seeded student's loaded height and current province.
        assertEquals("172", text(edit, R.id.text_high));
        assertEquals("กรุงเทพมหานคร", text(edit, R.id.text_currProvince));
        // a holder bound again to another type shows that type's own state and keeps the choice
        List<String> chosen = ((CheckBoxJobType) jobTypes.getAdapter()).jobTypeId;
        // Row 0's holder rebound to position 1 must show that type unchecked and, bound to
        // position 3, checked: the box follows the bound type, not the holder's previous state.
        assertFalse(((CheckBox) rebind(jobTypes, 0, 1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CheckBox) rebind(jobTypes, 0, 3).findViewById(R.id.checkbox)).isChecked());
        // Binding back to position 0 and finding the list still holding exactly "1" and "4" shows
        // that the rebinds added or removed no id.
        rebind(jobTypes, 0, 0);
        assertEquals(List.of("1", "4"), chosen);

        type(edit, R.id.text_weight, "70");
        pick(edit, R.id.text_marryStatus, "สมรส");
        // Each click toggles one type. From the loaded ids 1 and 4, the save below is expected to
        // send 2 and 4, so one click clears a loaded type and the other adds one.
        rowWith(jobTypes, "งานประจำ").findViewById(R.id.checkbox).performClick();
        rowWith(jobTypes, "งานพาร์ทไทม์").findViewById(R.id.checkbox).performClick();
        click(edit, R.id.btn_save);
        // The success dialog's negative button closes it; the record is read only after the save's
        // answer has come.
        press(dialogSaying("แก้ไขข้อมูลสำเร็จ"), DialogInterface.BUTTON_NEGATIVE);
        JsonObject s = student();
        // Weight and marital status id are joined as "70/2" so one assertion covers both fields.
        assertEquals("70/2", s.get("weight").getAsString() + "/" + s.get("marStatusId").getAsString());
        assertEquals("[{\"id\":{\"peopleId\":\"1\",\"jobTypeId\":\"2\"}},{\"id\":{\"peopleId\":\"1\",\"jobTypeId\":\"4\"}}]",
                s.get("studentRequiredJobTypes").toString());
        // The current contact address ids (1, 101, 10102) go back unchanged; the save takes them
        // from the contact fields, not from the home province.
        assertEquals("1/101/10102", contactAddress()); // as loaded, not the home address

        // Province, district and sub-district are picked in that order, since each list depends on
        // the one before it.
        pick(edit, R.id.text_currProvince, "เชียงใหม่");
        pick(edit, R.id.text_currDistrict, "สันทราย");
        pick(edit, R.id.text_currSubDistrict, "หนองหาร");
        click(edit, R.id.btn_save);
        // Waiting for the dialog ensures the second save has been answered before the server is
        // read.
        dialogSaying("แก้ไขข้อมูลสำเร็จ");
        assertEquals("3/302/30202", contactAddress());
        // The home province stays as loaded while the contact address becomes 3/302/30202.
        assertEquals("ชลบุรี", student().get("province").getAsString());
    }

    /**
     * Joins the three current-address ids with "/", giving for example "1/101/10102" for the
     * seeded student.
     */
    private String contactAddress() {
        JsonObject s = student();
        return s.get("provinceIdCurr").getAsString() + "/" + s.get("districtIdCurr").getAsString() + "/" + s.get("subDistrictIdCurr").getAsString();
    }

    @Test
    public void theContactAddressChecksStopTheSave() {
        MainStudentActivity home = logIn("student01", "student1234", MainStudentActivity.class);
        // Called straight on the API with the login cookie: it blanks all three contact ids (and
        // sets job type 1) before the screen loads, so the checks below start from nothing.
        call("api/editStudentProf.do?provinceId=&districtId=&subDistrictId=&jobTypeId=1"); // no contact address yet
        EditStudentProfileActivity edit = fromProfile(home, R.id.btn_stuInfo, EditStudentProfileActivity.class);
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.recyclerView_jobType)).getAdapter() != null);

        // With no contact province the save stops at the province check first.
        click(edit, R.id.btn_save);
        dialogSaying("กรุณาเลือกจังหวัดที่อยู่สำหรับติดต่อ");
        // The district picker refuses with a toast until a province is chosen.
        click(edit, R.id.text_currDistrict);
        assertEquals("กรุณาเลือกจังหวัดก่อน", ShadowToast.getTextOfLatestToast());

        pick(edit, R.id.text_currProvince, "ชลบุรี");
        click(edit, R.id.btn_save);
        dialogSaying("กรุณาเลือกอำเภอที่อยู่สำหรับติดต่อ");
        // Likewise the sub-district picker needs a district first.
        click(edit, R.id.text_currSubDistrict);
        assertEquals("กรุณาเลือกอำเภอก่อน", ShadowToast.getTextOfLatestToast());

        pick(edit, R.id.text_currDistrict, "ศรีราชา");
        click(edit, R.id.btn_save);
        dialogSaying("กรุณาเลือกอตำบลี่อยู่สำหรับติดต่อ");
        // The stored province is still empty, so none of the three refused saves reached the
        // server.
        assertEquals("", student().get("provinceIdCurr").getAsString());
    }

    /**
     * A student with no education entry yet, then the save and every call answering an error
     * status (no body): the screen opens and stays, its fields left empty.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void noEducationEntry_thenAnErrorStatus() throws Exception {
        ((Map<String, JsonArray>) ReflectionHelpers.getField(server, "db")).get("educations").remove(0);
        // The first education row was removed from the server's db before the screen opened.
        EditStudentProfileActivity edit = fromProfile(R.id.btn_stuInfo, EditStudentProfileActivity.class);
        waitFor(() -> ((RecyclerView) edit.findViewById(R.id.recyclerView_jobType)).getAdapter() != null);
        // The extra idle lets the education request finish; the student id field stays empty
        // because no entry exists.
        idleFor(300);
        assertEquals("", text(edit, R.id.text_studentId));

        serverFails();
        click(edit, R.id.btn_save);
        pick(edit, R.id.text_currProvince, "เชียงใหม่");
        // A fresh screen built from the same intent loads its profile while every answer is an
        // error.
        EditStudentProfileActivity again = Robolectric.buildActivity(EditStudentProfileActivity.class, edit.getIntent()).setup().get();
        idleFor(500);
        assertEquals("", text(again, R.id.text_name));
        // Neither screen closes on the failed save, the province pick or the failed load.
        assertFalse(edit.isFinishing() || again.isFinishing());
    }

    // ------------------------------------------------------------------ S7

    @Test
    public void setsIntentionEmploymentAndAvatar() {
        StudentStatusActivity status = fromProfile(R.id.btn_stuStatus, StudentStatusActivity.class);
        // Employment state text appears only once the status load has arrived.
        waitFor(() -> text(status, R.id.text_employmentState).length() > 0);
        assertEquals("ว่างงาน", text(status, R.id.text_employmentState));

        // Picking an intention saves it at once, without the save button, so the test waits until
        // the server holds intent id 2.
        pick(status, R.id.text_intent, "ศึกษาต่อ");
        waitFor(() -> student().get("intentId").getAsString().equals("2"));

        pick(status, R.id.text_employmentState, "ได้งานจากเว็บไซต์ V-cop");
        type(status, R.id.text_position, "ช่างประกอบ");
        pick(status, R.id.text_jobType, "งานสัญญาจ้าง");
        // the company list comes on its own call; until it is in, the search lists nothing
        waitFor(() -> {
            click(status, R.id.text_corpName);
            Dialog shown = ShadowDialog.getLatestDialog();
            // An empty list means the company answer has not arrived. That dialog is dismissed, so
            // the next tap opens a fresh one built from the list as it then stands.
            if (find(shown.getWindow().getDecorView(), ListView.class).getAdapter().getCount() > 0) return true;
            shown.dismiss();
            return false;
        });
        // The latest dialog is the one whose list was found non-empty.
        Dialog search = ShadowDialog.getLatestDialog();
        // Typing in the dialog's search box narrows the list to the one matching company.
        find(search.getWindow().getDecorView(), EditText.class).setText("ล้านนา");
        ListView found = find(search.getWindow().getDecorView(), ListView.class);
        assertEquals(1, found.getAdapter().getCount());
        // Picking the row closes the dialog and writes the company name into the field.
        found.performItemClick(null, 0, 0);
        assertFalse(search.isShowing());
        assertEquals("บริษัท ล้านนาอิเล็กทรอนิกส์ จำกัด", text(status, R.id.text_corpName));
        click(status, R.id.btn_save);
        dialogSaying("แก้ไขข้อมูลสำเร็จ");
        JsonObject s = student();
        // Position, job type 6 and company 2 are stored as "ช่างประกอบ/6/2".
        assertEquals("ช่างประกอบ/6/2", s.get("employedPosition").getAsString() + "/" + s.get("employedJobTypeId").getAsString()
                + "/" + s.get("employedCorpId").getAsString());

        click(status, R.id.btn_imageProfile);
        // The tap opened an image picker; pickImage answers it with a 7-pixel-wide PNG.
        pickImage(status);
        dialogSaying("เปลี่ยนรูปประจำตัวสำเร็จ");
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) status.findViewById(R.id.image_profile)).getDrawable();
        // The shown bitmap is 150 wide although the picked PNG is 7 wide, so the screen resizes
        // the image rather than showing the file as picked.
        assertEquals(150, shown.getBitmap().getWidth());
        // The stored avatar path points under the server's files/ directory.
        assertTrue(student().get("avatarFilePath").getAsString().startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void theSaveSendsTheLoadedEmploymentOrAnotherCompanyByName() {
        MainStudentActivity home = logIn("student01", "student1234", MainStudentActivity.class);
        // Seeds an employment straight through the API: position, job type 6 and company 1. The
        // Thai text in the query is encoded by call.
        call("api/updStudentEmployment.do?employedPosition=ช่างสี&employedJobTypeId=6&employedCorpId=1");
        StudentStatusActivity status = fromProfile(home, R.id.btn_stuStatus, StudentStatusActivity.class);
        // The job type text is waited for, since the checks that follow read the loaded
        // employment.
        waitFor(() -> text(status, R.id.text_jobType).length() > 0);
        assertEquals("ได้งานจากเว็บไซต์ V-cop", text(status, R.id.text_employmentState));
        assertEquals("บริษัท สยามออโต้พาร์ท จำกัด", text(status, R.id.text_corpName));

        type(status, R.id.text_position, "หัวหน้าช่างสี");
        click(status, R.id.btn_save);
        press(dialogSaying("แก้ไขข้อมูลสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        // employment() gives position/job type/company/other name; the other name is empty, hence
        // the trailing slash.
        assertEquals("หัวหน้าช่างสี/6/1/", employment());

        pick(status, R.id.text_employmentState, "ได้งานจากแหล่งอื่น");
        // Choosing the other-source state shows the free-text company field.
        assertEquals(View.VISIBLE, status.findViewById(R.id.text_otherCorpName).getVisibility());
        type(status, R.id.text_otherCorpName, "อู่ช่างเอก");
        click(status, R.id.btn_save);
        press(dialogSaying("แก้ไขข้อมูลสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        // The company id is now empty and the typed name is stored as the other company.
        assertEquals("หัวหน้าช่างสี/6//อู่ช่างเอก", employment());

        pick(status, R.id.text_employmentState, "ว่างงาน");
        click(status, R.id.btn_save);
        dialogSaying("แก้ไขข้อมูลสำเร็จ");
        // Saving as unemployed empties all four fields, giving "///".
        assertEquals("///", employment());
    }

    @Test
    public void aRefusedSaveOrAvatarShowsNoSuccessAndFailedOrMissingDataCrashNothing() throws Exception {
        MainStudentActivity home = logIn("student01", "student1234", MainStudentActivity.class);
        click(home, R.id.btn_menu_user);
        waitFor(() -> text(home, R.id.text_stuName).length() > 0);
        // Removes the first education record so the status screen loads without one.
        ReflectionHelpers.<Map<String, JsonArray>>getField(server, "db").get("educations").remove(0); // no education records
        saveLogin("3"); // a session the server no longer knows
        // The status screen is opened from the profile tab already loaded before the session was
        // swapped.
        StudentStatusActivity status = next(click(home, R.id.btn_stuStatus), StudentStatusActivity.class);
        waitFor(() -> text(status, R.id.text_employmentState).length() > 0);
        // Pass 0 runs with the session the server refuses; pass 1 runs with every answer failing.
        // Each pass tries a save and an avatar upload.
        for (int i = 0; i < 2; i++) {
            if (i == 1) serverFails();
            click(status, R.id.btn_save);
            click(status, R.id.btn_imageProfile);
            pickImage(status);
            idleFor(1500);
        }
        // No alert dialog was shown in either pass, so a refused or failed answer brings up no
        // success message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // the lists answer with no body; the save and the pickers are tapped
        StudentStatusActivity failed = next(click(home, R.id.btn_stuStatus), StudentStatusActivity.class);
        ReflectionHelpers.callInstanceMethod(failed, "getStudentProfile"); // as once the job types are in
        idleFor(1500);
        // Each tap goes to a screen whose lists came back empty; the test only needs none of these
        // taps to throw.
        for (int field : new int[]{R.id.btn_save, R.id.text_corpName, R.id.text_intent, R.id.text_jobType}) click(failed, field);
    }

    // ------------------------------------------------------------------ S8

    @Test
    public void keepsTheWorkHistory() {
        StudentEmployedHistoryActivity list = fromProfile(R.id.relative_workHistory, StudentEmployedHistoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_workHistory);
        // The seeded work history has one row.
        waitFor(() -> count(rows) == 1);
        // The list shows dates day-first with the Gregorian year, e.g. 1-04-2016.
        assertEquals("1-04-2016 - 31-05-2016", text(row(rows, 0), R.id.text_date));

        AddEditEmployedHistoryActivity add = next(click(list, R.id.btn_addWorkHistory), AddEditEmployedHistoryActivity.class);
        type(add, R.id.text_corpName, "บริษัท ช่างดี จำกัด");
        type(add, R.id.text_position, "ช่างซ่อม");
        type(add, R.id.text_detail, "ซ่อมเครื่องยนต์");
        type(add, R.id.text_salary, "9000");
        // Months are counted from 0, so (2017, 5, 1) is 1 June 2017.
        pickDate(add, R.id.text_startDate, 2017, 5, 1);
        pickDate(add, R.id.text_endDate, 2017, 8, 30);
        // The form writes that date in the Buddhist era: 2017 + 543 = 2560, giving 01-06-2560.
        assertEquals("01-06-2560", text(add, R.id.text_startDate));
        click(add, R.id.btn_chooseImage);
        pickImage(add);
        click(add, R.id.btn_save);
        press(dialogSaying("เพิ่มประวัติการทำงานสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        // Pressing the dialog's neutral button closes the form.
        assertTrue(add.isFinishing());
        waitFor(() -> count(rows) == 2);
        assertEquals("ช่างซ่อม", text(row(rows, 1), R.id.text_position));
        // The new row reads 1-06-2017 - 30-09-2017, back in Gregorian years; month index 8 gave
        // September.
        assertEquals("1-06-2017 - 30-09-2017", text(row(rows, 1), R.id.text_date));
        // The picked image was uploaded and stored under the server's address.
        assertTrue(history("2").get("filePath").getAsString().startsWith(server.baseUrl()));
        // Row 1 has a picture and row 0 has none, so rebinding row 1's holder to row 0 must clear
        // the image.
        assertNull(shownThenRebound(rows, 1, 0, R.id.imagePreview));

        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditEmployedHistoryActivity edit = next(list, AddEditEmployedHistoryActivity.class);
        waitFor(() -> text(edit, R.id.text_startDate).equals("01-04-2559")); // in the era the pickers write
        type(edit, R.id.text_position, "ช่างยาง");
        click(edit, R.id.btn_save);
        // The edit form shows the same success message as an add.
        press(dialogSaying("เพิ่มประวัติการทำงานสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> text(row(rows, 0), R.id.text_position).equals("ช่างยาง"));

        // Deletes the row added above, which takes a confirmation and then a success dialog.
        row(rows, 1).findViewById(R.id.btn_delete).performClick();
        press(dialogSaying("คุณต้องการลบประวัติการทำงานนี้"), DialogInterface.BUTTON_POSITIVE);
        press(dialogSaying("ลบประวัติการทำงานสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> count(rows) == 1);
        // The edited seeded entry is the one left.
        assertEquals("ช่างยาง", text(row(rows, 0), R.id.text_position));
    }

    @Test
    public void anImageKeepsTheDatesAndTheLastDeletionEmptiesTheList() {
        StudentEmployedHistoryActivity list = fromProfile(R.id.relative_workHistory, StudentEmployedHistoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_workHistory);
        waitFor(() -> count(rows) == 1);

        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditEmployedHistoryActivity edit = next(list, AddEditEmployedHistoryActivity.class);
        // The loaded end date is shown in the Buddhist era: 31 May 2016 becomes 31-05-2559.
        waitFor(() -> text(edit, R.id.text_endDate).equals("31-05-2559"));
        click(edit, R.id.btn_chooseImage);
        pickImage(edit);
        click(edit, R.id.btn_save);
        press(dialogSaying("เพิ่มประวัติการทำงานสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        // The image is stored once the path is no longer empty.
        waitFor(() -> !history("1").get("filePath").getAsString().isEmpty());
        // The stored dates are still 1 April and 31 May 2016, so turning the era-shifted text back
        // loses no year.
        assertEquals("Apr 01, 2016 12:00:00 AM - May 31, 2016 12:00:00 AM",
                history("1").get("startDate").getAsString() + " - " + history("1").get("endDate").getAsString());

        row(rows, 0).findViewById(R.id.btn_delete).performClick();
        press(dialogSaying("คุณต้องการลบประวัติการทำงานนี้"), DialogInterface.BUTTON_POSITIVE);
        press(dialogSaying("ลบประวัติการทำงานสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        // Deleting the last entry leaves zero rows rather than leaving the old one shown.
        waitFor(() -> count(rows) == 0);
    }

    @Test
    public void anErrorStatusLeavesTheWorkHistoryFormOpen() throws Exception {
        StudentEmployedHistoryActivity list = fromProfile(R.id.relative_workHistory, StudentEmployedHistoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_workHistory);
        waitFor(() -> count(rows) == 1);
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditEmployedHistoryActivity edit = next(list, AddEditEmployedHistoryActivity.class);
        waitFor(() -> text(edit, R.id.text_corpName).length() > 0);
        // From here every answer is an error, both for the plain save and for the save after an
        // image is picked.
        serverFails();
        click(edit, R.id.btn_save);
        click(edit, R.id.btn_chooseImage);
        pickImage(edit);
        click(edit, R.id.btn_save);
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        // A second edit form opened while the server fails loads nothing.
        AddEditEmployedHistoryActivity failed = next(list, AddEditEmployedHistoryActivity.class);
        idleFor(1000);
        // The first form stays open after its failed saves, and the new one's company field stays
        // empty.
        assertFalse(edit.isFinishing());
        assertEquals("", text(failed, R.id.text_corpName));
    }

    @Test
    public void theWorkHistoryEndsItsSpinnerOnAnErrorStatus() throws Exception {
        // The server fails from the moment the list screen opens.
        StudentEmployedHistoryActivity list = whileTheServerFails(R.id.relative_workHistory, StudentEmployedHistoryActivity.class);
        // The spinner is hidden even though the list load failed.
        waitFor(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ S9

    @Test
    public void keepsTheTrainingHistory() {
        StudentTrainedActivity list = fromProfile(R.id.relative_training, StudentTrainedActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_trainHistory);
        waitFor(() -> count(rows) == 1);
        // The seeded training is listed as 20/08/17, day/month/two-digit year.
        assertEquals("20/08/17", text(row(rows, 0), R.id.text_date));

        addTraining(list, "อบรมไฟฟ้าเบื้องต้น", false);
        waitFor(() -> count(rows) == 2);
        // pickDate(2018, 2, 14), with month 2 being March, is listed as 14/03/18.
        assertEquals("14/03/18", text(row(rows, 1), R.id.text_date));
        // An entry saved without an image stores an empty file path.
        assertEquals("", training("2").get("filePath").getAsString());
        addTraining(list, "อบรมงานเชื่อม", true);
        waitFor(() -> count(rows) == 3);
        assertEquals("อบรมงานเชื่อม", text(row(rows, 2), R.id.text_title));
        assertTrue(training("3").get("filePath").getAsString().startsWith(server.baseUrl()));
        // Row 2 has a picture and row 1 has none; rebinding must clear it.
        assertNull(shownThenRebound(rows, 2, 1, R.id.image_preview));

        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditTrainingActivity edit = next(list, AddEditTrainingActivity.class);
        waitFor(() -> text(edit, R.id.text_date).equals("20-08-2560")); // in the era the picker writes
        type(edit, R.id.text_title, "อบรม จป. หัวหน้างาน");
        click(edit, R.id.btn_save);
        press(dialogSaying("เพิ่มประวัติการอบรมสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> text(row(rows, 0), R.id.text_title).equals("อบรม จป. หัวหน้างาน"));

        // Deletes the entry saved without a file; only a confirmation is pressed, with no success
        // dialog.
        row(rows, 1).findViewById(R.id.btn_delete).performClick();
        press(dialogSaying("คุณต้องการลบประวัติการอบรมนี้"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(rows) == 2);
        // The entry with the image moves up to index 1.
        assertEquals("อบรมงานเชื่อม", text(row(rows, 1), R.id.text_title));
    }

    /**
     * Opens the add form, fills it with a fixed course owner, detail and 14 March 2018, optionally
     * attaches an image, saves and checks that the form closed after the success dialog.
     */
    private void addTraining(StudentTrainedActivity list, String title, boolean withFile) {
        AddEditTrainingActivity add = next(click(list, R.id.btn_addTrainHistory), AddEditTrainingActivity.class);
        type(add, R.id.text_title, title);
        type(add, R.id.text_courseOwner, "วิทยาลัยเทคนิคกรุงเทพ");
        type(add, R.id.text_detail, "สามวัน");
        pickDate(add, R.id.text_date, 2018, 2, 14);
        if (withFile) {
            click(add, R.id.btn_chooseImage);
            pickImage(add);
        }
        click(add, R.id.btn_save);
        press(dialogSaying("เพิ่มประวัติการอบรมสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(add.isFinishing());
    }

    @Test
    public void anErrorStatusLeavesTheTrainingFormOpen() throws Exception {
        StudentTrainedActivity list = fromProfile(R.id.relative_training, StudentTrainedActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_trainHistory);
        waitFor(() -> count(rows) == 1);
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditTrainingActivity edit = next(list, AddEditTrainingActivity.class);
        // The loaded title shows that the form has its data before the server is made to fail.
        waitFor(() -> text(edit, R.id.text_title).length() > 0);
        serverFails();
        click(edit, R.id.btn_save);
        click(edit, R.id.btn_chooseImage);
        pickImage(edit);
        click(edit, R.id.btn_save);
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditTrainingActivity failed = next(list, AddEditTrainingActivity.class);
        idleFor(1000);
        assertFalse(edit.isFinishing());
        // The form stays open through both failed saves, and one opened while failing has an empty
        // title.
        assertEquals("", text(failed, R.id.text_title));
    }

    @Test
    public void theTrainingHistoryEndsItsSpinnerOnAnErrorStatus() throws Exception {
        StudentTrainedActivity list = whileTheServerFails(R.id.relative_training, StudentTrainedActivity.class);
        waitFor(() -> list.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ S10

    @Test
    public void keepsTheTranscripts() {
        StudentTranscriptListActivity list = fromProfile(R.id.relative_transcript, StudentTranscriptListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_transcript);
        // The adapter being set shows that the load finished, even with no rows.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(0, count(rows));

        AddTranscriptActivity add = next(click(list, R.id.btn_add), AddTranscriptActivity.class);
        type(add, R.id.text_title, "ใบ รบ. ปวส. 1");
        click(add, R.id.btn_chooseImage);
        pickImage(add);
        click(add, R.id.btn_save);
        // The transcript form shows no dialog the test waits for; it closes itself after the
        // upload.
        waitFor(add::isFinishing);
        waitFor(() -> count(rows) == 1);
        assertEquals("ใบ รบ. ปวส. 1", text(row(rows, 0), R.id.text_title));
        // Reads the list for student 1 straight from the API to check where the file was stored.
        String file = json("api/getTranscriptList.do?peopleId=1").getAsJsonArray("data").get(0).getAsJsonObject().get("filePath").getAsString();
        assertTrue(file.startsWith(server.baseUrl() + "files/"));
        assertEquals(0, json("api/getTranscriptList.do?peopleId=").getAsJsonArray("data").size()); // an empty id matches no row

        row(rows, 0).findViewById(R.id.btn_delete).performClick();
        // Deleting takes only a confirmation before the row goes.
        press(dialogSaying("คุณต้องการลบใบ รบ.นี้"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(rows) == 0);
    }

    @Test
    public void anErrorStatusLeavesTheTranscriptFormOpen() throws Exception {
        StudentTranscriptListActivity list = fromProfile(R.id.relative_transcript, StudentTranscriptListActivity.class);
        AddTranscriptActivity add = next(click(list, R.id.btn_add), AddTranscriptActivity.class);
        type(add, R.id.text_title, "ใบ รบ. ปวส. 1");
        click(add, R.id.btn_chooseImage);
        pickImage(add);
        // The image is picked while the server still answers; only the save fails.
        serverFails();
        click(add, R.id.btn_save);
        idleFor(1000);
        // A failed upload leaves the form open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void theTranscriptsStayEmptyOnAnErrorStatus() throws Exception {
        StudentTranscriptListActivity list = whileTheServerFails(R.id.relative_transcript, StudentTranscriptListActivity.class);
        idleFor(1500);
        // After the failed load, count is expected to give -1, unlike the 0 of a list loaded empty
        // in keepsTheTranscripts.
        assertEquals(-1, count(list.findViewById(R.id.recyclerView_transcript)));
    }

    // ------------------------------------------------------------------ S11

    @Test
    public void keepsThePortfolio() throws Exception {
        StudentPortfolioListActivity list = fromProfile(R.id.relative_portfolio, StudentPortfolioListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_port);
        // The seeded portfolio has one competition-award entry.
        waitFor(() -> count(rows) == 1);
        assertEquals("รางวัลการแข่งขัน", text(row(rows, 0), R.id.text_portType));
        // 15/12/17 is day/month/two-digit year.
        assertEquals("15/12/17", text(row(rows, 0), R.id.text_date));

        AddEditPortfolioActivity add = next(click(list, R.id.btn_add), AddEditPortfolioActivity.class);
        type(add, R.id.text_title, "โครงงานรถไฟฟ้า");
        pick(add, R.id.text_portType, "อื่นๆ");
        // Choosing the other type shows the field for naming it.
        assertEquals(View.VISIBLE, add.findViewById(R.id.linearLayout_portTypeOther).getVisibility());
        type(add, R.id.text_portTypeOther, "โครงงาน");
        // Month 0 is January, so the entry is dated 20 January 2018.
        pickDate(add, R.id.text_date, 2018, 0, 20);
        type(add, R.id.text_detail, "ต้นแบบรถไฟฟ้าขนาดเล็ก");
        ViewGroup files = add.findViewById(R.id.layout_addMoreFile);
        for (int i = 0; i < 2; i++) {
            // Each pass adds a file slot, taps that slot's own choose button and answers with a
            // PNG 7, then 8, pixels wide.
            click(add, R.id.btn_addMore);
            files.getChildAt(i).findViewById(R.id.btn_chooseImage).performClick();
            pickImage(add, 7 + i);
        }
        click(add, R.id.btn_save);
        press(dialogSaying("เพิ่มผลงาน/เกียรติประวัติสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> count(rows) == 2);
        assertEquals("อื่นๆ", text(row(rows, 1), R.id.text_portType));
        assertEquals("20/01/18", text(row(rows, 1), R.id.text_date));
        JsonObject added = portfolio("2");
        assertEquals("โครงงาน", added.get("portTypeOther").getAsString());
        assertEquals(2, added.getAsJsonArray("portFileList").size());
        // Reads the second stored file's URL from the record.
        String second = added.getAsJsonArray("portFileList").get(1).getAsJsonObject().get("attFilePath").getAsString();
        // Its width of 8 matches the second picked file.
        assertEquals(8, ImageIO.read(new URL(second)).getWidth()); // kept in the order picked

        row(rows, 1).findViewById(R.id.btn_edit).performClick();
        AddEditPortfolioActivity edit = next(list, AddEditPortfolioActivity.class);
        ViewGroup shown = edit.findViewById(R.id.layout_addMoreFile);
        waitFor(() -> shown.getChildCount() == 3); // two files and an empty slot
        assertEquals("โครงงานรถไฟฟ้า", text(edit, R.id.text_title));
        assertEquals("20-01-2561", text(edit, R.id.text_date));
        // Slot 2 is the empty one after the two loaded files.
        shown.getChildAt(2).findViewById(R.id.btn_chooseImage).performClick();
        pickImage(edit); // its slot goes with the delete below, and so does the file
        shown.getChildAt(0).findViewById(R.id.btn_deleteFile).performClick();
        press(dialogSaying("คุณต้องการลบเอกสารประกอบนี้"), DialogInterface.BUTTON_POSITIVE);
        // Deleting slot 0 removes a slot at once.
        waitFor(() -> shown.getChildCount() == 2);
        // The stored file list shrinks from 2 to 1 before any save.
        assertEquals(1, portfolio("2").getAsJsonArray("portFileList").size());
        // After the delete, slot 1 is the empty one, and picking into it shows a preview.
        shown.getChildAt(1).findViewById(R.id.btn_chooseImage).performClick();
        pickImage(edit);
        assertNotNull(((ImageView) shown.getChildAt(1).findViewById(R.id.image_preview)).getDrawable());
        type(edit, R.id.text_title, "โครงงานรถไฟฟ้าต้นแบบ");
        click(edit, R.id.btn_save);
        press(dialogSaying("เพิ่มผลงาน/เกียรติประวัติสำเร็จ"), DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> text(row(rows, 1), R.id.text_title).equals("โครงงานรถไฟฟ้าต้นแบบ"));
        // The form showed 20-01-2561 (2018 + 543), yet the stored issued date is still 20 January
        // 2018.
        assertEquals("Jan 20, 2018 12:00:00 AM", portfolio("2").get("issuedDate").getAsString());
        // After the save the record holds the kept file and the newly picked one.
        assertEquals(2, portfolio("2").getAsJsonArray("portFileList").size());

        // Deletes the seeded entry at row 0; the edited one moves to row 0.
        row(rows, 0).findViewById(R.id.btn_delete).performClick();
        press(dialogSaying("คุณต้องการลบผลงานนี้"), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> count(rows) == 1);
        assertEquals("โครงงานรถไฟฟ้าต้นแบบ", text(row(rows, 0), R.id.text_title));
    }

    @Test
    public void aPortfolioWantsItsTypeAndAnErrorStatusLeavesTheFormOpen() throws Exception {
        StudentPortfolioListActivity list = fromProfile(R.id.relative_portfolio, StudentPortfolioListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_port);
        waitFor(() -> count(rows) == 1);
        AddEditPortfolioActivity add = next(click(list, R.id.btn_add), AddEditPortfolioActivity.class);
        // A save with no type chosen is refused with a toast.
        click(add, R.id.btn_save);
        assertEquals("กรุณาเลือกประเภทผลงาน", ShadowToast.getTextOfLatestToast());
        // The add form is left open with its type chosen, to be saved again once the server fails.
        pick(add, R.id.text_portType, "อื่นๆ");
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditPortfolioActivity edit = next(list, AddEditPortfolioActivity.class);
        ViewGroup shown = edit.findViewById(R.id.layout_addMoreFile);
        // The seeded entry has no files, so its form shows only one empty slot.
        waitFor(() -> shown.getChildCount() == 1);
        shown.getChildAt(0).findViewById(R.id.btn_chooseImage).performClick();
        pickImage(edit);
        click(edit, R.id.btn_save);
        // Saving with one picked file succeeds and adds the file to the entry.
        dialogSaying("เพิ่มผลงาน/เกียรติประวัติสำเร็จ");
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditPortfolioActivity again = next(list, AddEditPortfolioActivity.class);
        ViewGroup files = again.findViewById(R.id.layout_addMoreFile);
        waitFor(() -> files.getChildCount() == 2); // the file and an empty slot
        // From here every answer is an error: two saves, a file deletion and a fresh load.
        serverFails();
        click(add, R.id.btn_save);
        click(again, R.id.btn_save);
        files.getChildAt(0).findViewById(R.id.btn_deleteFile).performClick();
        press(dialogSaying("คุณต้องการลบเอกสารประกอบนี้"), DialogInterface.BUTTON_POSITIVE);
        row(rows, 0).findViewById(R.id.btn_edit).performClick();
        AddEditPortfolioActivity failed = next(list, AddEditPortfolioActivity.class);
        idleFor(1000);
        // Tapping the type picker on a form whose load failed must not throw.
        click(failed, R.id.text_portType);
        assertFalse(add.isFinishing() || again.isFinishing());
        // The failed deletion leaves both slots in place.
        assertEquals(2, files.getChildCount());
        // The form opened while failing has an empty title, and the earlier forms stay open.
        assertEquals("", text(failed, R.id.text_title));
    }

    @Test
    public void thePortfolioStaysEmptyOnAnErrorStatus() throws Exception {
        StudentPortfolioListActivity list = whileTheServerFails(R.id.relative_portfolio, StudentPortfolioListActivity.class);
        idleFor(1500);
        // As with transcripts, a failed load is expected to leave count at -1.
        assertEquals(-1, count(list.findViewById(R.id.recyclerView_port)));
    }

    // ------------------------------------------------------------------ helpers

    /** From the launcher: logs the seeded student in, opens the profile tab and taps a button of it. */
    private <T extends Activity> T fromProfile(int button, Class<T> screen) {
        // student01 / student1234 is the seeded student's login.
        return fromProfile(logIn("student01", "student1234", MainStudentActivity.class), button, screen);
    }

    private <T extends Activity> T fromProfile(MainStudentActivity home, int button, Class<T> screen) {
        click(home, R.id.btn_menu_user);
        waitFor(() -> text(home, R.id.text_stuName).length() > 0); // the profile (and peopleId) is in
        return next(click(home, button), screen);
    }

    /** As fromProfile, but from the screen's opening on the server answers with HTTP 500 and no body. */
    private <T extends Activity> T whileTheServerFails(int button, Class<T> screen) throws Exception {
        // Unlike fromProfile, the failures start only after login and the profile load, so just
        // the tapped screen meets them.
        MainStudentActivity home = logIn("student01", "student1234", MainStudentActivity.class);
        click(home, R.id.btn_menu_user);
        waitFor(() -> text(home, R.id.text_stuName).length() > 0);
        serverFails();
        return next(click(home, button), screen);
    }


    /** Answers the image picker the activity just opened with a small PNG file. */
    private void pickImage(Activity activity) {
        // The default width is 7 pixels, which the portfolio test varies to tell files apart.
        pickImage(activity, 7);
    }

    /** Answers the image picker with a PNG file width x 5. */
    private void pickImage(Activity activity, int width) {
        try {
            // The PNG is written to a file first so that its file Uri can be handed back as the
            // picked image.
            File png = pngFile();
            ImageIO.write(new BufferedImage(width, 5, BufferedImage.TYPE_INT_RGB), "png", png);
            // Takes the next intent the activity started for a result, meaning the picker it just
            // opened, and answers it with RESULT_OK and the file's Uri.
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(png)));
            // Idling the main looper runs the work the result posts before the test goes on.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            // Any failure, including an activity that opened no picker, is rethrown as an
            // AssertionError so callers need no checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Waits for the dialog showing the message. */
    private static AlertDialog dialogSaying(String message) {
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into the text "null", so a dialog without a
            // message never matches.
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        // Returns the latest dialog again, which is the matched one unless another opened in
        // between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // Clicks the button, then idles the main looper so its handler and anything it posts run
        // before the next step.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the row's picture, binds its holder to an entry with no file and gives what it shows. */
    private static Drawable shownThenRebound(RecyclerView list, int from, int to, int image) {
        ImageView shown = row(list, from).findViewById(image);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // Picasso hands images over in batches
            return shown.getDrawable() != null;
        });
        // rebind gives the holder's view after binding it to position to; a null drawable means
        // the picture was cleared.
        return ((ImageView) rebind(list, from, to).findViewById(image)).getDrawable();
    }

    private static View rowWith(RecyclerView list, String text) {
        // Rows are matched by their label text; a missing label fails the test instead of
        // returning null.
        for (int i = 0; i < count(list); i++) {
            if (text(row(list, i), R.id.checkbox_text).equals(text)) return row(list, i);
        }
        throw new AssertionError("no row " + text);
    }

    // what the stand-in keeps, read over its API as the logged-in student

    private JsonObject student() {
        // peopleId 1 is the seeded student.
        return json("api/getStudentDetail.do?peopleId=1").getAsJsonObject("data");
    }

    private String employment() {
        JsonObject s = student();
        // Joins four fields with "/", giving for example "หัวหน้าช่างสี/6//อู่ช่างเอก" when no
        // company id is set.
        return s.get("employedPosition").getAsString() + "/" + s.get("employedJobTypeId").getAsString() + "/"
                + s.get("employedCorpId").getAsString() + "/" + s.get("employedOuterCorpName").getAsString();
    }

    private JsonObject history(String id) {
        // Reads one work-history entry by its id, e.g. "2" for the first one added.
        return json("api/getUserEmployedHistoryDtl.do?empHistoryId=" + id).getAsJsonObject("data");
    }

    private JsonObject training(String id) {
        // Reads one training entry by its id.
        return json("api/getUserTrainingHistoryDtl.do?trainingHstryId=" + id).getAsJsonObject("data");
    }

    private JsonObject portfolio(String id) {
        // Reads one portfolio entry by its id.
        return json("api/getStudentPortfolioDtl.do?stdPortId=" + id).getAsJsonObject("data");
    }

    private JsonObject json(String path) {
        // Parses the body as a JSON object; a body that is not an object throws.
        return new JsonParser().parse(call(path)).getAsJsonObject();
    }

    private String call(String path) {
        try {
            // Going through URI and toASCIIString percent-encodes the Thai text in query strings
            // before the URL is opened.
            HttpURLConnection c = (HttpURLConnection) new URL(new URI(server.baseUrl() + path).toASCIIString()).openConnection();
            String cookie = cookie();
            // The login cookie, when there is one, makes each call run as the logged-in student.
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            // getInputStream throws on an error status, so a failing call ends the test with an
            // AssertionError.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
