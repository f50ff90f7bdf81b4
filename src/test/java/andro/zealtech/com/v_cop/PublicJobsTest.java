/*
 * Robolectric tests that drive the screens reachable without a saved login: job and student
 * search, job detail, log-in, company registration with its map picker, and forgotten password.
 * They run against the HTTP server at server.baseUrl(). Each test reaches a screen from
 * launchJobSearch() or by building the activity directly, and moves on with next(click(...)).
 * Before asserting on anything a network answer fills in, it waits with waitFor or idleFor. Where
 * serverFails() is called relative to the clicks decides which requests answer with an error
 * status. The private helpers at the end read dialog messages, list rows, the map panel and server
 * JSON, and upload company images over plain OkHttp.
 */
package andro.zealtech.com.v_cop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import andro.zealtech.com.v_cop.Activity.DetailJobActivity;
import andro.zealtech.com.v_cop.Activity.ForgetPasswordActivity;
import andro.zealtech.com.v_cop.Activity.JobSearchActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.MainActivity;
import andro.zealtech.com.v_cop.Activity.MainStudentActivity;
import andro.zealtech.com.v_cop.Activity.MapActivity;
import andro.zealtech.com.v_cop.Activity.RegisterActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchJobActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchStudentActivity;
import andro.zealtech.com.v_cop.Activity.SlashScreenActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import zealtech.com.v_cop.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public jobs P1-P6 of JOBS.md, from the launcher with no saved login. */
public class PublicJobsTest extends AppTestBase {

    /**
     * Covers the unfiltered search with paging, then a filtered search, then opening the single
     * match.
     */
    @Test
    public void p1_searchJobs_loadMore_openDetail() {
        JobSearchActivity search = launchJobSearch();
        ResultSearchJobActivity all = next(click(search, R.id.btn_searchJob), ResultSearchJobActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerView_result);
        // The adapter is only checked once it is non-null, so the rows are counted after the first
        // page has arrived.
        waitFor(() -> list.getAdapter() != null);
        // With no filters the first page holds 10 jobs and the load-more button is shown. After it
        // is pressed the list grows to 11 and the button is hidden, which shows the whole result
        // was 11 posts.
        assertEquals(10, jobNames(list).size());
        assertEquals(View.VISIBLE, all.findViewById(R.id.btn_load).getVisibility());
        click(all, R.id.btn_load);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("ช่างซ่อมบำรุงเครื่องจักร", jobNames(list).get(10)); // the oldest open post, on page 2
        assertEquals(View.GONE, all.findViewById(R.id.btn_load).getVisibility());

        // The filters are set on the search screen that is still alive behind the first result
        // screen, and a new result screen is started from it.
        type(search, R.id.editText_keyword, "ช่าง");
        pick(search, R.id.editText_province, "กรุงเทพมหานคร");
        pick(search, R.id.editText_jobType, "งานประจำ");
        pick(search, R.id.editText_level, "ปวส.");
        ResultSearchJobActivity found = next(click(search, R.id.btn_searchJob), ResultSearchJobActivity.class);
        RecyclerView foundList = found.findViewById(R.id.recyclerView_result);
        waitFor(() -> foundList.getAdapter() != null);
        assertEquals(List.of("ช่างซ่อมบำรุงเครื่องจักร"), jobNames(foundList));

        // The detail button of row 0 starts DetailJobActivity from the result screen, not from the
        // search screen.
        row(foundList, 0).findViewById(R.id.btn_detail).performClick();
        DetailJobActivity detail = next(found, DetailJobActivity.class);
        waitFor(() -> text(detail, R.id.text_position).equals("ช่างซ่อมบำรุงเครื่องจักร"));
    }

    /**
     * Checks that the app's custom text views accept setText(null) and show an empty string, as a
     * plain TextView does.
     */
    @Test
    public void p1_theResultTextsTakeNullAsATextViewDoes() {
        ResultSearchJobActivity all = next(click(launchJobSearch(), R.id.btn_searchJob), ResultSearchJobActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerView_result);
        waitFor(() -> list.getAdapter() != null);
        // a MyTextViewBold and the title bar's MyTextView
        for (TextView shown : new TextView[]{row(list, 0).findViewById(R.id.text_jobName), all.findViewById(R.id.text_titleHead)}) {
            shown.setText(null);
            assertEquals("", shown.getText().toString());
        }
    }

    /**
     * Student search: the major picker refuses until a level is chosen, a full filter set finds
     * exactly one student, and two other filter sets find none.
     */
    @Test
    public void p2_searchStudents() throws Exception {
        JobSearchActivity search = launchJobSearch();
        click(search, R.id.text_searchStudent);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayout_searchStudent).getVisibility());
        click(search, R.id.editText_major);
        // Clicking the major field before any level is picked opens a dialog instead of a picker;
        // the expected text is that dialog's message.
        assertEquals("กรุณาเลือกระดับชั้นก่อน", dialogMessage());

        pick(search, R.id.editText_province2, "กรุงเทพมหานคร");
        pick(search, R.id.editText_schoolName, "วิทยาลัยเทคนิคกรุงเทพ");
        pick(search, R.id.editText_level2, "ปวส.");
        pick(search, R.id.editText_major, "เทคนิคยานยนต์");
        pick(search, R.id.editText_jobType2, "งานประจำ");
        ResultSearchStudentActivity found = next(click(search, R.id.btn_searchStudent), ResultSearchStudentActivity.class);
        RecyclerView list = found.findViewById(R.id.recyclerView_result);
        waitFor(() -> list.getAdapter() != null);
        View student = row(list, 0);
        // Exactly one student matches. The public view hides the row's button bar (GONE).
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("นายสมชาย รักงาน", text(student, R.id.text_stuName));
        assertEquals(View.GONE, student.findViewById(R.id.linearLayout_button).getVisibility());

        // The student wants no part-time job, and finished in 2561, not in the last year offered.
        pick(search, R.id.editText_jobType2, "งานพาร์ทไทม์");
        assertNoStudentFound(next(click(search, R.id.btn_searchStudent), ResultSearchStudentActivity.class));
        pick(search, R.id.editText_jobType2, "งานประจำ");
        // Calendar year plus 543 is the Thai Buddhist Era year. Adding 10 picks an end year ten
        // years ahead, which the student cannot match.
        pick(search, R.id.editText_endYear, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 543 + 10));
        assertNoStudentFound(next(click(search, R.id.btn_searchStudent), ResultSearchStudentActivity.class));
    }

    /**
     * An empty result is recognised by the progress bar being hidden while the list still has no
     * adapter.
     */
    private static void assertNoStudentFound(ResultSearchStudentActivity result) {
        waitFor(() -> result.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNull(((RecyclerView) result.findViewById(R.id.recyclerView_result)).getAdapter());
    }

    /** The search screen's lists answering an error status (no body): the screen stays. */
    @Test
    public void p1_p2_listsAnsweringAnErrorStatus() throws Exception {
        // The level is picked before serverFails(), so the lists it loads succeed. The picks after
        // it trigger requests that get the error status.
        JobSearchActivity search = launchJobSearch();
        click(search, R.id.text_searchStudent);
        pick(search, R.id.editText_level2, "ปวส.");
        serverFails();
        pick(search, R.id.editText_province2, "ชลบุรี");
        pick(search, R.id.editText_level2, "ปวช.");
        // A fresh search screen built after serverFails() makes its startup list requests fail as
        // well.
        JobSearchActivity again = Robolectric.buildActivity(JobSearchActivity.class).setup().get();
        // The 500 ms idle lets the failed answers reach their callbacks. The test then checks that
        // neither screen finished because of them.
        idleFor(500);
        assertFalse(search.isFinishing() || again.isFinishing());
    }

    @Test
    public void p3_jobDetail() throws Exception {
        // The company images are uploaded before the search starts, so the detail screen's company
        // data already carries their URLs.
        giveCompanyImages();
        JobSearchActivity search = launchJobSearch();
        type(search, R.id.editText_keyword, "ซ่อมบำรุงเครื่องจักร");
        ResultSearchJobActivity found = next(click(search, R.id.btn_searchJob), ResultSearchJobActivity.class);
        RecyclerView list = found.findViewById(R.id.recyclerView_result);
        waitFor(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.btn_detail).performClick();
        DetailJobActivity detail = next(found, DetailJobActivity.class);
        // The contact name is filled only when the detail answer arrives, so it serves as the
        // ready signal before the salary and work-time texts are checked.
        waitFor(() -> text(detail, R.id.text_contactName).equals("สมศรี ใจดี"));
        assertEquals("เงินเดือน 15000 บาท", text(detail, R.id.text_salary));
        assertEquals("งานประจำ", text(detail, R.id.text_workTime));

        // Switching to the company tab shows the company panel and hides the job panel.
        click(detail, R.id.text_companyInfo);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_companyInfo).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.relative_job).getVisibility());
        assertEquals("บริษัท สยามออโต้พาร์ท จำกัด", text(detail, R.id.text_2companyName));
        waitFor(() -> text(detail, R.id.text_EnterpriseSubType).equals("ยานยนต์และชิ้นส่วน"));
        // Picasso hands decoded images over in batches after 200 ms of the device's clock.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // All three images must be 7×5 bitmaps, the size pngFile() produces, before the loop
            // ends. This rules out placeholders.
            return showsPng(detail, R.id.image_logo_company) && showsPng(detail, R.id.image_companyRegister)
                    && showsPng(detail, R.id.image_imageMap);
        });
        // The registration-form image and the map image each open a dialog. assertSame checks that
        // the dialog shows the very Bitmap object already in the screen's view, not a fresh
        // decode.
        int[] images = {R.id.image_companyRegister, R.id.image_imageMap};
        for (int i = 0; i < 2; i++) {
            click(detail, images[i]);
            Dialog viewer = ShadowDialog.getLatestDialog();
            assertTrue(viewer.isShowing());
            ImageView shown = find(viewer.getWindow().getDecorView(), ImageView.class);
            assertSame(bitmap(detail.findViewById(images[i])), bitmap(shown));
            // Each viewer is dismissed so that ShadowDialog.getLatestDialog() picks up the next
            // one.
            viewer.dismiss();
        }

        click(detail, R.id.text_contact);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_contact).getVisibility());
        assertEquals("0891234567", text(detail, R.id.text_contactTel));

        // Save and submit both answer a visitor with the same log-in-required dialog.
        for (int button : new int[]{R.id.btn_save, R.id.btn_submit}) {
            click(detail, button);
            assertEquals("กรุณาเข้าสู่ระบบก่อน", dialogMessage());
        }
    }

    /**
     * Logs in as a company and then as a student. After each, a new splash screen opens that
     * account's home screen.
     */
    @Test
    public void p4_logIn_eachAccountLandsOnItsHome_andIsRemembered() {
        logIn("company01", "company1234", MainActivity.class);
        assertEquals(MainActivity.class.getName(), launcherOpens());
        // The saved login is wiped between the two accounts. Otherwise the launcher would still
        // hold the company login when the student logs in.
        app.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().clear().commit();

        logIn("student01", "student1234", MainStudentActivity.class);
        assertEquals(MainStudentActivity.class.getName(), launcherOpens());
    }

    @Test
    public void p4_loginAnswers_wrongPasswordOrEmptyFields() {
        // A wrong password and two empty fields must give the same toast. No activity may start
        // and the launcher must still open the search screen, so nothing was saved.
        LoginActivity login = next(click(launchJobSearch(), R.id.btn_login), LoginActivity.class);
        for (String[] tried : new String[][]{{"company01", "wrong"}, {"", ""}}) {
            // Clearing toasts each round makes waitFor wait for this attempt's toast, not the last
            // one.
            ShadowToast.reset();
            type(login, R.id.editText_username, tried[0]);
            type(login, R.id.editText_password, tried[1]);
            click(login, R.id.btn_login);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(JobSearchActivity.class.getName(), launcherOpens());
    }

    /** Log-in and registration call https addresses and send the password in the body, not in the address. */
    @Test
    public void p4_p5_passwordsStayOutOfTheAddress() {
        // The requests are only built, never executed, so the URL can be inspected without a
        // network call.
        VcopRetrofit api = Utils.getApiService();
        RequestBody secret = RequestBody.create(MediaType.parse("text/plain"), "secret99");
        // The registration call gets "newcorp" as username and the same body for password and
        // confirmation. Every other argument is null or 0, since only the URL matters here.
        for (Request request : new Request[]{api.postLogin("company01", "company1234").request(),
                api.registerCorpNoFile(null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, "newcorp", secret, secret, null, null, null, null, null, null).request()}) {
            assertEquals("https", request.url().scheme());
            // A null query parameter shows the password is not carried in the query string.
            assertNull(request.url().queryParameter("password"));
            assertNull(request.url().queryParameter("confirmPassword"));
        }
    }

    @Test
    public void p4_loginAnsweringAnErrorStatus() throws Exception {
        LoginActivity login = next(click(launchJobSearch(), R.id.btn_login), LoginActivity.class);
        // serverFails() comes after the login screen opened, so only the log-in request itself
        // answers with an error.
        serverFails();
        type(login, R.id.editText_username, "company01");
        type(login, R.id.editText_password, "company1234");
        click(login, R.id.btn_login);
        // After 500 ms of idling, no home screen has started and the login screen is still open.
        idleFor(500);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Full company registration: three images, a location from the map screen, submission, then a
     * log-in as the new account. Finally it checks what the server kept.
     */
    @Test
    public void p5_registerCompany_thenItLogsIn() throws Exception {
        RegisterActivity register = next(click(launchJobSearch(), R.id.btn_register), RegisterActivity.class);
        fillRegisterForm(register, "newcorp");
        Uri png = Uri.fromFile(pngFile());
        // Each browse button starts a picker intent. Feeding it RESULT_OK with the PNG's URI
        // stands in for the user's choice.
        for (int browse : new int[]{R.id.btn_browseImageLogo, R.id.btn_browseLogo, R.id.btn_browseImageMap}) {
            click(register, browse);
            Intent picker = shadowOf(register).getNextStartedActivity();
            shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(png));
        }
        File logo = File.createTempFile("logo", ".png"); // picked again, it takes the first one's place
        ImageIO.write(new BufferedImage(9, 5, BufferedImage.TYPE_INT_RGB), "png", logo);
        click(register, R.id.btn_browseLogo);
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(logo)));
        for (int image : new int[]{R.id.image_corpRegis, R.id.image_corpLogo, R.id.image_imageMap}) {
            // All three previews are 200 px wide, whether the source was the 7-px PNG or the 9-px
            // logo, so the screen scales what it shows.
            assertEquals(200, ((BitmapDrawable) ((ImageView) register.findViewById(image)).getDrawable()).getBitmap().getWidth());
        }

        // Permission is granted and the network provider enabled, so the map screen can ask for a
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(register, R.id.btn_map);
        Intent mapIntent = shadowOf(register).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        // A fix is sent only to providers that have a registered listener, so the test does not
        // depend on which provider the screen chose.
        for (String provider : locations.getAllProviders()) { // whichever provider the request went to
            if (!shadowOf(locations).getLocationUpdateListeners(provider).isEmpty()) {
                Location fix = new Location(provider);
                fix.setLatitude(13.1734);
                fix.setLongitude(100.9301);
                shadowOf(locations).simulateLocation(fix);
            }
        }
        // Idling the main looper delivers the simulated fix to the screen before its panel is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text fixes the screen's six-decimal rendering, in which 100.9301 appears as
        // 100.930099.
        assertEquals("13.173400, 100.930099", mapPanel(map));
        click(map, R.id.btn_confirm);
        assertTrue(map.isFinishing());
        // The result intent carries the latitude as the string "13.1734", not in the panel's
        // six-decimal form.
        assertEquals("13.1734", shadowOf(map).getResultIntent().getStringExtra("lat"));
        // The map's result code and intent are handed back to the register screen, as the
        // framework would do when the map screen finishes.
        shadowOf(register).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(View.VISIBLE, register.findViewById(R.id.relative_map).getVisibility());
        assertEquals("13.173400, 100.930099", mapPanel(register));

        click(register, R.id.btn_register);
        waitFor(() -> "ดำเนินการสำเร็จ กรุณายืนยันการสมัครในอีเมล์".equals(dialogMessage()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // The idle runs the dialog button's handler, which finishes the register screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());

        logIn("newcorp", "secret99", MainActivity.class);
        // The corpId read here is the one saved in "userdata" by the log-in that just happened.
        String corpId = app.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("corpId", null);
        JsonObject corp = get("api/getCorpDetail.do?corpId=" + corpId).getAsJsonObject("data");
        assertEquals("บริษัท ทดสอบ จำกัด", corp.get("name").getAsString());
        assertEquals("20102", corp.get("subDistrictId").getAsString());
        // The latitude is compared within 1e-4 of the value sent from the map.
        assertEquals(13.1734, corp.get("latitude").getAsDouble(), 1e-4);
        for (String file : new String[]{"logoFilePath", "appFilePath", "mapFilePath"}) {
            // The field name is the assertion message. Each stored file path must be served under
            // the server's files/ path.
            assertTrue(file, corp.get(file).getAsString().startsWith(server.baseUrl() + "files/"));
        }
        // The stored logo is 9 px wide, so the second logo pick replaced the 7-px one on the
        // server too.
        assertEquals(9, ImageIO.read(new URL(corp.get("logoFilePath").getAsString())).getWidth());
    }

    /**
     * The map screen, recreated without the location permission, says it has no location whichever
     * provider is on; closed while its request is pending, it withdraws the request.
     */
    @Test
    public void p5_mapScreen_withoutPermission_andClosedWhileWaiting() {
        // Each round enables exactly one provider, builds a map screen with permissions denied,
        // and expects the access-location string as the latest toast.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, provider.equals(LocationManager.NETWORK_PROVIDER));
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, provider.equals(LocationManager.GPS_PROVIDER));
            ShadowToast.reset();
            Robolectric.buildActivity(MapActivity.class).setup();
            assertEquals(provider, app.getString(R.string.access_location), ShadowToast.getTextOfLatestToast());
        }

        // With permission granted, a map screen taken through pause, stop and destroy must leave
        // no location listener on any provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MapActivity.class).setup().pause().stop().destroy();
        for (String provider : locations.getAllProviders()) {
            assertTrue(provider, shadowOf(locations).getLocationUpdateListeners(provider).isEmpty());
        }
    }

    @Test
    public void p5_registerChecks() {
        RegisterActivity register = next(click(launchJobSearch(), R.id.btn_register), RegisterActivity.class);
        click(register, R.id.text_enterpriseSubType);
        assertEquals("กรุณาเลือกประเภทวิสาหกิจก่อน", dialogMessage());
        click(register, R.id.text_district);
        assertEquals("กรุณาเลือกจังหวัดก่อน", dialogMessage());
        click(register, R.id.text_subDistrict);
        assertEquals("กรุณาเลือกอำเภอก่อน", dialogMessage());
        click(register, R.id.btn_register);
        assertEquals("กรุณากรอกข้อมูลให้ครบถ้วน", ShadowToast.getTextOfLatestToast());

        fillRegisterForm(register, "company01");
        type(register, R.id.text_rePassword, "secret98");
        click(register, R.id.btn_register);
        assertEquals("รหัสผ่านไม่ตรงกัน", ShadowToast.getTextOfLatestToast());
        type(register, R.id.text_rePassword, "secret99");
        // The second e-mail differs from the first only in case, and the form still reports a
        // mismatch. So the comparison is case-sensitive.
        type(register, R.id.text_reEmail, "HR@newcorp.example");
        click(register, R.id.btn_register);
        assertEquals("อีเมลไม่ตรงกัน", ShadowToast.getTextOfLatestToast());
        type(register, R.id.text_reEmail, "hr@newcorp.example");
        // "company01" already exists, so the username check answers with the cannot-use dialog and
        // the screen stays open.
        click(register, R.id.btn_register);
        waitFor(() -> "ไม่สามารถใช้ชื่อผู้ใช้ (username) นี้ได้ กรุณาเปลี่ยนใหม่".equals(dialogMessage()));
        assertFalse(register.isFinishing());
    }

    /**
     * The username check passes and the registration answers an error status (no body): the
     * overlay goes and the status is shown. Then the check and the lists answer one too.
     */
    @Test
    public void p5_registerAnsweringAnErrorStatus() throws Exception {
        RegisterActivity register = next(click(launchJobSearch(), R.id.btn_register), RegisterActivity.class);
        fillRegisterForm(register, "newcorp");
        click(register, R.id.btn_register);
        while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); // the check has answered
        // serverFails() comes after the username check has answered, so only the registration
        // request gets the error status.
        serverFails();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text is trimmed before comparing, because only the status reason phrase is
        // fixed.
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast().trim());
        assertEquals(View.GONE, register.findViewById(R.id.progressBar).getVisibility());

        // With the server still failing, the username check, the province list and a fresh
        // register screen's startup lists all fail. The province click on the new screen and the
        // 500 ms idle let those answers arrive, and neither screen may finish.
        click(register, R.id.btn_register);
        pick(register, R.id.text_province, "กรุงเทพมหานคร");
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        idleFor(500);
        click(again, R.id.text_province);
        assertFalse(register.isFinishing() || again.isFinishing());
    }

    @Test
    public void p6_forgottenPassword() {
        // A known username with its matching e-mail gives the success dialog.
        ForgetPasswordActivity forget = openForgetPassword();
        type(forget, R.id.text_username, "company01");
        type(forget, R.id.text_email, "hr@siamautopart.example");
        click(forget, R.id.btn_forgetPass);
        waitFor(() -> "ดำเนินการสำเร็จ กรุณาตรวจสอบอีเมล์".equals(dialogMessage()));
    }

    @Test
    public void p6_forgottenPasswordAnsweringAnErrorStatus() throws Exception {
        ForgetPasswordActivity forget = openForgetPassword();
        // An error status from the server gets the same dialog as a username/e-mail mismatch.
        serverFails();
        type(forget, R.id.text_username, "company01");
        type(forget, R.id.text_email, "hr@siamautopart.example");
        click(forget, R.id.btn_forgetPass);
        waitFor(() -> "E-mail หรือ Username ไม่ถูกต้อง กรุณากรอกใหม่".equals(dialogMessage()));
    }

    @Test
    public void p6_forgottenPassword_checksAndMismatch() {
        ForgetPasswordActivity forget = openForgetPassword();
        // With both fields empty the username message comes first. The e-mail message appears only
        // once a username is typed.
        click(forget, R.id.btn_forgetPass);
        assertEquals("กรุณากรอกชื่อผู้ใช้", dialogMessage());
        type(forget, R.id.text_username, "company01");
        click(forget, R.id.btn_forgetPass);
        assertEquals("กรุณากรอกอีเมล์", dialogMessage());

        // A student's e-mail paired with the company username is a mismatch. The dialog's neutral
        // button then closes the screen.
        type(forget, R.id.text_email, "somchai@student.example");
        click(forget, R.id.btn_forgetPass);
        waitFor(() -> "E-mail หรือ Username ไม่ถูกต้อง กรุณากรอกใหม่".equals(dialogMessage()));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forget.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Fills every field the register form requires, picking from its cascading pickers. */
    private static void fillRegisterForm(RegisterActivity register, String username) {
        // The pickers are filled parent before child (enterprise type before sub-type, province
        // before district before sub-district), since each child refuses until its parent is set.
        type(register, R.id.text_name, "บริษัท ทดสอบ จำกัด");
        pick(register, R.id.text_corpType, "บริษัทจำกัด");
        type(register, R.id.text_tradeNo, "0205560001111");
        pick(register, R.id.text_enterpriseType, "บริการ");
        pick(register, R.id.text_enterpriseSubType, "ซ่อมบำรุง");
        type(register, R.id.text_username, username);
        type(register, R.id.text_password, "secret99");
        type(register, R.id.text_rePassword, "secret99");
        type(register, R.id.text_address, "1 ถนนสุขุมวิท");
        pick(register, R.id.text_province, "ชลบุรี");
        pick(register, R.id.text_district, "เมืองชลบุรี");
        pick(register, R.id.text_subDistrict, "เสม็ด");
        type(register, R.id.text_email, "hr@newcorp.example");
        type(register, R.id.text_reEmail, "hr@newcorp.example");
        pick(register, R.id.text_prefix, "นาย");
        type(register, R.id.text_firstName, "ทดสอบ");
        type(register, R.id.text_lastName, "ระบบ");
    }

    /** The position the map stand-in of the screen's R.id.map shows. */
    private static String mapPanel(FragmentActivity activity) {
        // The fragment in R.id.map is looked up through the support fragment manager, and the
        // first TextView found in its view holds the position text.
        View map = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        return find(map, TextView.class).getText().toString();
    }

    private JsonObject get(String path) throws Exception {
        // A plain GET against the server. The whole body is read as a string and parsed as a JSON
        // object.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().body().string();
        return new Gson().fromJson(answer, JsonObject.class);
    }

    private ForgetPasswordActivity openForgetPassword() {
        // The forgotten-password screen is reached the way a user would reach it: search screen,
        // then login screen, then the forget link.
        LoginActivity login = next(click(launchJobSearch(), R.id.btn_login), LoginActivity.class);
        return next(click(login, R.id.btn_forget), ForgetPasswordActivity.class);
    }

    private String launcherOpens() {
        // The splash screen is built and the main looper advanced 2 seconds so that its delayed
        // start runs. The started activity's class name is returned, which shows where the
        // launcher goes with the current saved login.
        SlashScreenActivity splash = Robolectric.buildActivity(SlashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Gives company01 a logo, registration form and map image through the stand-in; returns the company as kept. */
    private JsonObject giveCompanyImages() throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Logs in with an empty-bodied POST, credentials in the query, and keeps the Set-Cookie
        // header for the upload request.
        String cookie = http.newCall(new Request.Builder()
                .url(server.baseUrl() + "api/authen.do?username=company01&password=company1234")
                .post(RequestBody.create(null, new byte[0])).build()).execute().header("Set-Cookie");
        // The same PNG body goes into all three form parts. This is why every company image on the
        // detail screen is 7×5.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), pngFile());
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("logoFile", "logo.png", png)
                .addFormDataPart("regFormFile", "form.png", png)
                .addFormDataPart("mapFile", "map.png", png).build();
        http.newCall(new Request.Builder().url(server.baseUrl() + "api/editCorpProf.do")
                .header("Cookie", cookie).post(body).build()).execute().close();
        // Reads the company back as corpId 1, the id this helper takes company01 to have.
        return get("api/getCorpDetail.do?corpId=1").getAsJsonObject("data");
    }

    /** Whether the image view shows a picture the size of pngFile's. */
    private static boolean showsPng(Activity activity, int id) {
        Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        // The instanceof check keeps a placeholder or null drawable from counting. The 7×5 size is
        // that of pngFile().
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7
                && ((BitmapDrawable) shown).getBitmap().getHeight() == 5;
    }

    private static Object bitmap(ImageView view) {
        // The drawable must be a BitmapDrawable, or the cast throws. The Bitmap is returned as
        // Object only for identity comparison.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static String dialogMessage() {
        // Returns null when no dialog has been shown or it has no android.R.id.message view.
        // Callers can then compare against an expected string without a null check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static List<String> jobNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the job-name text of every adapter position through row(), in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.text_jobName));
        }
        return names;
    }
}
