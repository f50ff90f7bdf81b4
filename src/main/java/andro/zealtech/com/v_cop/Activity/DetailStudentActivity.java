/*
 * Shows one student's profile, filled in by three asynchronous server calls that onCreate starts
 * one after another. The detail and education calls are keyed by the peopleId extra, and the
 * employment history call by the userId extra. The callbacks can return in any order, and each one
 * writes only to its own views. Detail fills the text fields, avatar and military rows; education
 * fills the student ID and the education list; history fills the employment list. A failed call or
 * an empty body is ignored, and its views keep their layout content. Two tab labels switch between
 * the profile section and the education section.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.EducationProfileAdapter;
import andro.zealtech.com.v_cop.Adapter.EmployedHistoryAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.Items.Student.dataListEducationProfile;
import andro.zealtech.com.v_cop.Items.Student.dataListEmployedHistory;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextView;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class DetailStudentActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private ActionBarFragment actionBarFragment;
    private Context mContext;
    private MyTextViewBold text_stuName;    //ชื่อ-นามสกุล
    private ImageView image_stuImage;   //รูปภาพ
    private MyTextViewTH text_position; //ตำแหน่งงาน
    private MyTextViewTH text_salary;   //เงินเดือนที่ต้องการ
    private MyTextViewTH text_jobType;  //ประเภทงาน
    private MyTextViewTH text_update;   //อัพเดทล่าสุด
    private MyTextViewTH text_prefix; //คำนำหน้าชื่อ
    private MyTextViewTH text_firstName;   //ชื่อ
    private MyTextViewTH text_lastName; //นามสุกล
    private MyTextViewTH text_address;  //ที่อยู่ปัจจุบัน
    private MyTextViewTH text_email;    //อีเมล์
    private MyTextViewTH text_tel;  //เบอร์โทรศัพท์
    private MyTextViewTH text_gender;   //เพศ
    private MyTextViewTH text_military; //สถานภาพทหาร
    private MyTextViewTH text_birthday; //วันเดือนปีเกิด
    private MyTextViewTH text_age;  //อายุ
    private MyTextViewTH text_tall; //ความสูง
    private MyTextViewTH text_weight;   //น้ำหนัก
    private MyTextViewTH text_nationality;  //สัญชาติ
    private MyTextViewTH text_religion; //ศาสนา
    private MyTextViewTH text_status;   //สถานภาพสมรส
    private MyTextViewTH text_cripple;  //ความพิการ
    /**
     * Both lists use one-column grid managers set in initializeValue, and their adapters are
     * attached only when their responses arrive.
     */
    private RecyclerView recyclerView_eduProfile, recyclerView_employedHis;
    /**
     * The two military rows are hidden for any student whose gender id is not "1"; the other two
     * layouts are the tab sections that onClick toggles.
     */
    private RelativeLayout relative_profile, relative_education, relative_military, relative_military2;
    private MyTextView text_stuProfile, text_eduProfile;
    private MyTextViewTH text_studentId;

    /**
     * Both come from the launching intent; jobType is never read from the server and may be null.
     */
    private String peopleId, jobType;
    /**
     * Stays 0 when the intent carries no userId extra, and that 0 is still sent to the history
     * call.
     */
    private int userId;
    /**
     * Holds the year difference computed in the detail callback; it is not recomputed later.
     */
    private int stuAge;
    private String studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_student);
        mContext = this;
        initActivity(mContext, savedInstanceState);

        // The extras are read before the calls below are enqueued, because all three calls build
        // their requests from these fields.
        Intent intent = getIntent();
        peopleId = intent.getStringExtra("peopleId");
        userId = intent.getIntExtra("userId", 0);
        jobType = intent.getStringExtra("jobType");
        // The three requests run at the same time, and no one of them waits on another.
        getStudentDetail();
        getEducationProfile();
        getEmployedHistory();
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_detail));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        text_stuName = (MyTextViewBold) findViewById(R.id.text_stuName);
        image_stuImage = (ImageView) findViewById(R.id.image_stuImage);
        text_position = (MyTextViewTH) findViewById(R.id.text_position);
        text_salary = (MyTextViewTH) findViewById(R.id.text_salary);
        text_jobType = (MyTextViewTH) findViewById(R.id.text_jobType);
        text_update = (MyTextViewTH) findViewById(R.id.text_update);
        text_prefix = (MyTextViewTH) findViewById(R.id.text_prefix);
        text_firstName = (MyTextViewTH) findViewById(R.id.text_firstName);
        text_lastName = (MyTextViewTH) findViewById(R.id.text_lastName);
        text_address = (MyTextViewTH) findViewById(R.id.text_address);
        text_email = (MyTextViewTH) findViewById(R.id.text_email);
        text_tel = (MyTextViewTH) findViewById(R.id.text_tel);
        text_gender = (MyTextViewTH) findViewById(R.id.text_gender);
        text_birthday = (MyTextViewTH) findViewById(R.id.text_birthday);
        text_age = (MyTextViewTH) findViewById(R.id.text_age);
        text_tall = (MyTextViewTH) findViewById(R.id.text_tall);
        text_weight = (MyTextViewTH) findViewById(R.id.text_weight);
        text_nationality = (MyTextViewTH) findViewById(R.id.text_nationality);
        text_religion = (MyTextViewTH) findViewById(R.id.text_religion);
        text_status = (MyTextViewTH) findViewById(R.id.text_status);
        text_military = (MyTextViewTH) findViewById(R.id.text_military);
        text_cripple = (MyTextViewTH) findViewById(R.id.text_cripple);
        recyclerView_eduProfile = (RecyclerView) findViewById(R.id.recyclerView_eduProfile);
        recyclerView_employedHis = (RecyclerView) findViewById(R.id.recyclerView_employedHis);
        relative_profile = (RelativeLayout) findViewById(R.id.relative_profile);
        relative_education = (RelativeLayout) findViewById(R.id.relative_education);
        text_stuProfile = (MyTextView) findViewById(R.id.text_stuProfile);
        text_eduProfile = (MyTextView) findViewById(R.id.text_eduProfile);
        text_studentId =(MyTextViewTH) findViewById(R.id.text_studentId);
        relative_military = (RelativeLayout) findViewById(R.id.relative_military);
        relative_military2 = (RelativeLayout) findViewById(R.id.relative_military2);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // A span count of 1 makes each grid a single vertical column, one row per entry.
        recyclerView_eduProfile.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView_employedHis.setLayoutManager(new GridLayoutManager(this, 1));

        // Both tab labels route to this activity's onClick, which tells them apart by view id.
        text_stuProfile.setOnClickListener(this);
        text_eduProfile.setOnClickListener(this);
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    public void onClick(View view) {
        // The selected tab gets blue text on the bg_tab_job background, and the other tab gets
        // white text on a transparent background. Exactly one of the two sections is visible after
        // either click. Before the first click, the layout decides which section shows.
        switch (view.getId()) {
            case R.id.text_stuProfile:
                text_stuProfile.setTextColor(getResources().getColor(R.color.blue));
                text_stuProfile.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                text_eduProfile.setTextColor(getResources().getColor(R.color.white));
                text_eduProfile.setBackgroundColor(Color.TRANSPARENT);
                relative_profile.setVisibility(View.VISIBLE);
                relative_education.setVisibility(View.GONE);
                break;
            case R.id.text_eduProfile:
                text_stuProfile.setTextColor(getResources().getColor(R.color.white));
                text_stuProfile.setBackgroundColor(Color.TRANSPARENT);
                text_eduProfile.setTextColor(getResources().getColor(R.color.blue));
                text_eduProfile.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                relative_profile.setVisibility(View.GONE);
                relative_education.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void getStudentDetail() {
        // The second query argument is always an empty string here.
        Call<ResponseDetailStudent> call = Utils.getApiService().getStudentDetail(peopleId, "");
        call.enqueue(new Callback<ResponseDetailStudent>() {
            @Override
            public void onResponse(Call<ResponseDetailStudent> call, Response<ResponseDetailStudent> response) {
                // Retrofit gives a null body for non-2xx responses, so an error status leaves
                // every detail view unchanged.
                if (response.body() == null) return;
                // The prefix is joined to the first name with no space, and a single space
                // separates the last name.
                text_stuName.setText(response.body().getItemDetailStudent().getPrefixName() + response.body().getItemDetailStudent().getFirstname() + " " + response.body().getItemDetailStudent().getLastname());
                // An empty avatar path skips Picasso, so the image keeps whatever the layout set.
                if (!response.body().getItemDetailStudent().getAvatarFilePath().equals("")) {
                    Picasso.with(mContext).load(response.body().getItemDetailStudent().getAvatarFilePath()).into(image_stuImage);
                }
                // The three preferred job names print as lines numbered 1 to 3.
                text_position.setText("1." + response.body().getItemDetailStudent().getIntJobName1() + "\n2." + response.body().getItemDetailStudent().getIntJobName2() + "\n3." + response.body().getItemDetailStudent().getIntJobName3());
                text_salary.setText("เงินเดือนที่ต้องการ " + response.body().getItemDetailStudent().getPreferedIncome() + " บาท");
                // Without a jobType extra the label keeps its layout text.
                if (jobType != null) {
                    text_jobType.setText(jobType);
                }
                // The English locale lets the month abbreviation and AM/PM marker parse whatever
                // the device language is. The input must look like a month abbreviation, day,
                // comma, four-digit year, then 12-hour time with a marker.
                SimpleDateFormat sdf0 = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
                String stringDate = response.body().getItemDetailStudent().getStdUpdatedDate();
                Date date = null;
                // A parse failure is only logged, and date stays null.
                try {
                    date = sdf0.parse(stringDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // k gives the hour as 1 to 24, so midnight shows as 24. The single m leaves
                // minutes unpadded, so five past nine shows as 9:5. The single y prints a
                // two-digit year. A date that did not parse shows as nothing.
                SimpleDateFormat formatdate = new SimpleDateFormat("d MM y, k:m",Locale.ENGLISH);
                String timeDate = date == null ? "" : formatdate.format(date);
                text_update.setText("แก้ไขประวัติล่าสุด : " + timeDate);
                text_prefix.setText(response.body().getItemDetailStudent().getPrefixName());
                text_firstName.setText(response.body().getItemDetailStudent().getFirstname());
                text_lastName.setText(response.body().getItemDetailStudent().getLastname());
                // The address is built from the current-address parts in a fixed order with a Thai
                // label before each part, and the zip code comes last.
                text_address.setText(response.body().getItemDetailStudent().getHomeIdCurr() + " หมู่" + response.body().getItemDetailStudent().getMooCurr() + " ซอย" + response.body().getItemDetailStudent().getSoiCurr() + " ถนน" + response.body().getItemDetailStudent().getStreetCurr() + " แขวง/ตำบล " + response.body().getItemDetailStudent().getSubDistrictCurr() + " เขต/อำเภอ " + response.body().getItemDetailStudent().getDistrictCurr() + " จังหวัด" + response.body().getItemDetailStudent().getProvinceCurr() + " " + response.body().getItemDetailStudent().getZipcodeCurr());
                text_email.setText(response.body().getItemDetailStudent().getEmail());
                text_tel.setText(response.body().getItemDetailStudent().getTel());
                // Only the exact string "1" takes the first branch; every other id, such as "2",
                // shows the second label and hides both military rows.
                if (response.body().getItemDetailStudent().getGenderId().equals("1")) {
                    text_gender.setText("ชาย");
                    text_military.setText(response.body().getItemDetailStudent().getMilitaryStatus());
                } else {
                    text_gender.setText("หญิง");
                    relative_military.setVisibility(View.GONE);
                    relative_military2.setVisibility(View.GONE);
                }
                text_birthday.setText(response.body().getItemDetailStudent().getBirthdate());
                Calendar calendar = Calendar.getInstance();
                // The current year is raised by 543 before the birth year is subtracted. For
                // example, a current year of 2000 becomes 2543, and a birth year of 2520 gives an
                // age of 23. Month and day are ignored. A non-numeric birth year throws
                // NumberFormatException here, and the fields below stay unfilled.
                stuAge = (calendar.get(Calendar.YEAR) + 543) - Integer.valueOf(response.body().getItemDetailStudent().getBirthYear());
                text_age.setText(String.valueOf(stuAge));
                text_tall.setText(response.body().getItemDetailStudent().getTall());
                text_weight.setText(response.body().getItemDetailStudent().getWeight());
                text_nationality.setText(response.body().getItemDetailStudent().getNationality());
                text_religion.setText(response.body().getItemDetailStudent().getReligion());
                text_status.setText(response.body().getItemDetailStudent().getMaritalStatus());
                text_cripple.setText(response.body().getItemDetailStudent().getCripple());

            }

            @Override
            public void onFailure(Call<ResponseDetailStudent> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActionBarButtonClick(String strAction) {
        // Any action string other than "back" is ignored.
        if (strAction.equals("back")) {
            finish();
        }
    }

    public void getEducationProfile() {
        // This call uses the same peopleId as the detail call and is independent of it.
        Call<dataListEducationProfile> call = Utils.getApiService().getStudentEducataionProfile(peopleId);
        call.enqueue(new Callback<dataListEducationProfile>() {
            @Override
            public void onResponse(Call<dataListEducationProfile> call, Response<dataListEducationProfile> response) {
                if (response.body() == null) return;
                // The student ID shown on the profile comes from the first education entry; with
                // none, the ID keeps its layout text.
                if (response.body().getEducateProfiles().size() > 0) {
                    text_studentId.setText(response.body().getEducateProfiles().get(0).getStudentId());
                }
                // An adapter is attached even for an empty list, which shows no rows.
                EducationProfileAdapter educationProfileAdapter = new EducationProfileAdapter(response.body().getEducateProfiles());
                recyclerView_eduProfile.setAdapter(educationProfileAdapter);
            }

            @Override
            public void onFailure(Call<dataListEducationProfile> call, Throwable t) {

            }
        });
    }

    public void getEmployedHistory(){
        // Here the key is the numeric userId, not peopleId.
        Call<dataListEmployedHistory> call = Utils.getApiService().getEmployedHistoryList(userId);
        call.enqueue(new Callback<dataListEmployedHistory>() {
            @Override
            public void onResponse(Call<dataListEmployedHistory> call, Response<dataListEmployedHistory> response) {
                if (response.body() == null) return;
                // With no history entries no adapter is set, so the list keeps showing nothing.
                if(response.body().getEmployedHistories().size()>0){
                    EmployedHistoryAdapter employedHistoryAdapter = new EmployedHistoryAdapter(response.body().getEmployedHistories());
                    recyclerView_employedHis.setAdapter(employedHistoryAdapter);
                }

            }

            @Override
            public void onFailure(Call<dataListEmployedHistory> call, Throwable t) {

            }
        });
    }
}
