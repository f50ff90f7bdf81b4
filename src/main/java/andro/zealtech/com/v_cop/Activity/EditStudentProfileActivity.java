/*
 * Loads one student's profile, chosen by the peopleId intent extra, into an editable form and
 * sends the edited contact details back. Start-up fires separate Retrofit requests for the detail,
 * the education profile and the marital status, interesting job and province lookups. The detail
 * response then starts the job type request. Each lookup keeps its items next to a list of their
 * names in the same order, so list dialogs show names and map the chosen index back to an id. For
 * the current address, a province pick loads its districts and a district pick loads its
 * subdistricts. copyAddress can instead take all three from the permanent address, and
 * saveInfomation sends the field text with the ids gathered along the way, using the session
 * cookie from shared preferences.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.CheckBoxJobType;
import andro.zealtech.com.v_cop.Adapter.SpinnerDistrict;
import andro.zealtech.com.v_cop.Adapter.SpinnerInterestingJob;
import andro.zealtech.com.v_cop.Adapter.SpinnerMaritalStatus;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubDistrict;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.JobList.itemInterestingJob;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.Items.Student.dataListEducationProfile;
import andro.zealtech.com.v_cop.Items.User.itemSubDistrict;
import andro.zealtech.com.v_cop.Items.itemDistrict;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemMaritalStatus;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Every network callback here runs after onCreate has returned. Fields written by one callback,
 * such as the lookup lists and the id strings, are therefore read later by click handlers and by
 * saveInfomation rather than passed along directly.
 */
public class EditStudentProfileActivity extends BaseActivity implements View.OnClickListener, OnActionBarClickListener {
    private Context mContext;
    /**
     * Each id string pairs with a field shown as text: the text is what the user sees and the id
     * is what saveInfomation sends. The Curr ids belong to the current address and the plain ones
     * to the permanent address. They stay null until they are loaded, copied or picked.
     */
    private String cookie, peopleId, gender, marStatusId, intJob1Id, intJob2Id, intJob3Id, provinceId,
            provinceIdCurr, districtId, districtIdCurr, subDistrictId, subDistrictIdCurr, birthDate;
    private ActionBarFragment actionBarFragment;
    /**
     * The fields named text_curr hold the current address, the only address that save sends. The
     * plain address fields are read only by copyAddress, as its source.
     */
    private MyEditText text_religion, text_weight, text_high, text_marryStatus, text_militaryStatus, text_birthday,
            text_intJob1, text_intJob2, text_intJob3, text_salary, text_address, text_moo, text_soi, text_street,
            text_province, text_district, text_subDistrict, text_currAddress, text_currMoo, text_currSoi, text_currStreet,
            text_currProvince, text_currDistrict, text_currSubDistrict, text_currZipCode, text_email, text_tel,
            text_studentId, text_endYear, text_level, text_grade, text_subjectType, text_subjectName, text_workBranch,
            text_gpa;
    private MyTextViewBold text_name;
    private MyTextViewTH btn_copyAddress, btn_save;
    private RecyclerView recyclerView_jobType;
    private RelativeLayout relative_military;
    private SpinnerMaritalStatus spinnerMaritalStatus;
    private SpinnerInterestingJob spinnerInterestingJob;
    private SpinnerProvince spinnerProvince;
    private SpinnerDistrict spinnerDistrict;
    private SpinnerSubDistrict spinnerSubDistrict;
    /**
     * Holds the student's job type ids, filled from the detail response. This same list object is
     * handed to the job type adapter, and saveInfomation later sorts and sends it.
     */
    private ArrayList<String> jobTypeId = new ArrayList<>();
    /**
     * itemMaritalString holds the names of itemMaritalStatuses in the same order, so a dialog
     * index picks the matching item. It is only appended to, and getMaritalStatus is called only
     * from initializeValue.
     */
    private ArrayList<itemMaritalStatus> itemMaritalStatuses = new ArrayList<>();
    private ArrayList<String> itemMaritalString = new ArrayList<>();
    private DatePickerDialog birthDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private Calendar newCalendar = Calendar.getInstance();
    /**
     * Each lookup list is paired with a name list built in the same order. Dialogs show the names
     * and read the id from the item at the chosen index. The district and subdistrict name lists
     * are cleared before each refill, because they change with the chosen province or district.
     */
    private ArrayList<itemInterestingJob> itemInterestingJobs;
    private ArrayList<String> itemInterestingJobsString = new ArrayList<>();
    private ArrayList<itemProvince> itemProvinces;
    private ArrayList<itemDistrict> itemDistricts;
    private ArrayList<itemSubDistrict> itemSubDistricts;
    private ArrayList<String> provinceString = new ArrayList<>();
    private ArrayList<String> districtString = new ArrayList<>();
    private ArrayList<String> subDistrictString = new ArrayList<>();
    private String moo, soi, street, province, district, subDistrict;

    /**
     * mContext is assigned before initActivity receives it, because initializeValue later reads
     * shared preferences through mContext.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_student_profile);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override protected void initializeActionBar(Bundle savedInstanceState) {
        // The action bar reports clicks by name through onActionBarButtonClick.
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_profile));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override public void onActionBarButtonClick(String name) {
        // Only the "back" name is handled, and it closes the screen without saving.
        if (name.equals("back")) this.finish();
    }

    @Override protected void initializeLayout(Bundle savedInstanceState) {
        // initializeValue registers click listeners on these views, so they must be bound before
        // it runs.
        text_name = (MyTextViewBold) findViewById(R.id.text_name);
        text_religion = (MyEditText) findViewById(R.id.text_religion);
        text_weight = (MyEditText) findViewById(R.id.text_weight);
        text_high = (MyEditText) findViewById(R.id.text_high);
        text_marryStatus = (MyEditText) findViewById(R.id.text_marryStatus);
        text_militaryStatus = (MyEditText) findViewById(R.id.text_militaryStatus);
        text_birthday = (MyEditText) findViewById(R.id.text_birthday);
        text_intJob1 = (MyEditText) findViewById(R.id.text_intJob1);
        text_intJob2 = (MyEditText) findViewById(R.id.text_intJob2);
        text_intJob3 = (MyEditText) findViewById(R.id.text_intJob3);
        text_salary = (MyEditText) findViewById(R.id.text_salary);
        text_address = (MyEditText) findViewById(R.id.text_address);
        text_moo = (MyEditText) findViewById(R.id.text_moo);
        text_soi = (MyEditText) findViewById(R.id.text_soi);
        text_street = (MyEditText) findViewById(R.id.text_street);
        text_province = (MyEditText) findViewById(R.id.text_province);
        text_district = (MyEditText) findViewById(R.id.text_district);
        text_subDistrict = (MyEditText) findViewById(R.id.text_subDistrict);
        text_currAddress = (MyEditText) findViewById(R.id.text_currAddress);
        text_currMoo = (MyEditText) findViewById(R.id.text_currMoo);
        text_currSoi = (MyEditText) findViewById(R.id.text_currSoi);
        text_currStreet = (MyEditText) findViewById(R.id.text_currStreet);
        text_currProvince = (MyEditText) findViewById(R.id.text_currProvince);
        text_currDistrict = (MyEditText) findViewById(R.id.text_currDistrict);
        text_currSubDistrict = (MyEditText) findViewById(R.id.text_currSubDistrict);
        text_currZipCode = (MyEditText) findViewById(R.id.text_currZipCode);
        text_email = (MyEditText) findViewById(R.id.text_email);
        text_tel = (MyEditText) findViewById(R.id.text_tel);
        text_studentId = (MyEditText) findViewById(R.id.text_studentId);
        text_endYear = (MyEditText) findViewById(R.id.text_endYear);
        text_level = (MyEditText) findViewById(R.id.text_level);
        text_grade = (MyEditText) findViewById(R.id.text_grade);
        text_subjectType = (MyEditText) findViewById(R.id.text_subjectType);
        text_subjectName = (MyEditText) findViewById(R.id.text_subjectName);
        text_workBranch = (MyEditText) findViewById(R.id.text_workBranch);
        text_gpa = (MyEditText) findViewById(R.id.text_gpa);
        btn_copyAddress = (MyTextViewTH) findViewById(R.id.btn_copyAddress);
        recyclerView_jobType = (RecyclerView) findViewById(R.id.recyclerView_jobType);
        btn_save = (MyTextViewTH) findViewById(R.id.btn_save);
        relative_military = (RelativeLayout) findViewById(R.id.relative_military);
    }

    @Override protected void initializeValue(Bundle savedInstanceState) {
        // The cookie is null when no "cookie" key is stored, and it is used only for the save
        // request. peopleId comes from the launching intent and selects whose detail and education
        // profile are loaded.
        cookie = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("cookie", null);
        peopleId = getIntent().getStringExtra("peopleId");
        // These five requests finish in any order, and each callback fills only its own fields or
        // lists. getJobType is the one request that waits: it is started from the detail response
        // because it needs the student's job type ids.
        getStudentDetail();
        getEducationProfile();
        getMaritalStatus();
        getInterestingJob();
        getProvince();
        // A one-column grid stacks the job type entries one per row.
        recyclerView_jobType.setLayoutManager(new GridLayoutManager(this, 1));
        // These views all route to onClick, which switches on the view id.
        btn_copyAddress.setOnClickListener(this);
        text_religion.setOnClickListener(this);
        text_marryStatus.setOnClickListener(this);
        text_militaryStatus.setOnClickListener(this);
        text_birthday.setOnClickListener(this);
        text_intJob1.setOnClickListener(this);
        text_intJob2.setOnClickListener(this);
        text_intJob3.setOnClickListener(this);
        text_currProvince.setOnClickListener(this);
        text_currDistrict.setOnClickListener(this);
        text_currSubDistrict.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    public void getStudentDetail() {
        // A null body, as on a non-success HTTP status, returns at once and leaves the form
        // unfilled. A network error goes to onFailure instead.
        Utils.getApiService().getStudentDetail(peopleId, "").enqueue(new Callback<ResponseDetailStudent>() {
            @Override public void onResponse(Call<ResponseDetailStudent> call, Response<ResponseDetailStudent> response) {
                if (response.body() == null) return;
                // The prefix and first name are joined with no space, followed by a space and the
                // last name. With prefix "Mr." and names A and B, the header reads "Mr.A B".
                text_name.setText(response.body().getItemDetailStudent().getPrefixName()
                        + response.body().getItemDetailStudent().getFirstname() + " " + response.body().getItemDetailStudent()
                        .getLastname());
                text_religion.setText(response.body().getItemDetailStudent().getReligion());
                text_weight.setText(response.body().getItemDetailStudent().getWeight());
                text_high.setText(response.body().getItemDetailStudent().getTall());
                text_marryStatus.setText(response.body().getItemDetailStudent().getMaritalStatus());
                marStatusId = response.body().getItemDetailStudent().getMarStatusId();
                text_militaryStatus.setText(response.body().getItemDetailStudent().getMilitaryStatus());
                text_birthday.setText(response.body().getItemDetailStudent().getBirthdate());
                gender = response.body().getItemDetailStudent().getGenderId();
                // Gender id "2" hides the military status row, and any other id leaves it as it
                // is. Nothing in this screen shows the row again once it is hidden.
                if (gender.equals("2")) relative_military.setVisibility(View.GONE);
                text_intJob1.setText(response.body().getItemDetailStudent().getIntJobName1());
                intJob1Id = response.body().getItemDetailStudent().getInterestedJob1();
                text_intJob2.setText(response.body().getItemDetailStudent().getIntJobName2());
                intJob2Id = response.body().getItemDetailStudent().getInterestedJob2();
                text_intJob3.setText(response.body().getItemDetailStudent().getIntJobName3());
                intJob3Id = response.body().getItemDetailStudent().getInterestedJob3();
                text_salary.setText(response.body().getItemDetailStudent().getPreferedIncome());
                // The house number field is filled from getHomeId.
                text_address.setText(response.body().getItemDetailStudent().getHomeId());
                text_moo.setText(response.body().getItemDetailStudent().getMoo());
                text_soi.setText(response.body().getItemDetailStudent().getSoi());
                text_street.setText(response.body().getItemDetailStudent().getStreet());
                text_province.setText(response.body().getItemDetailStudent().getProvince());
                // The ids are stored next to the names shown, so copyAddress can copy them to the
                // current address.
                provinceId = response.body().getItemDetailStudent().getProvinceId();
                text_district.setText(response.body().getItemDetailStudent().getDistrict());
                districtId = response.body().getItemDetailStudent().getDistrictId();
                text_subDistrict.setText(response.body().getItemDetailStudent().getSubDistrict());
                subDistrictId = response.body().getItemDetailStudent().getSubDistrictId();
                text_currAddress.setText(response.body().getItemDetailStudent().getHomeIdCurr());
                text_currMoo.setText(response.body().getItemDetailStudent().getMooCurr());
                text_currSoi.setText(response.body().getItemDetailStudent().getSoiCurr());
                text_currStreet.setText(response.body().getItemDetailStudent().getStreetCurr());
                text_currProvince.setText(response.body().getItemDetailStudent().getProvinceCurr());
                // A current id is kept only when its name is non-empty. For example, a student
                // with no current province gets empty text and provinceIdCurr stays null. Opening
                // the district picker then shows a toast, and saving stops at the province check.
                if (!text_currProvince.getText().toString().equals("")) {
                    provinceIdCurr = response.body().getItemDetailStudent().getProvinceIdCurr();
                }
                text_currDistrict.setText(response.body().getItemDetailStudent().getDistrictCurr());
                if (!text_currDistrict.getText().toString().equals("")) {
                    districtIdCurr = response.body().getItemDetailStudent().getDistrictIdCurr();
                }
                text_currSubDistrict.setText(response.body().getItemDetailStudent().getSubDistrictCurr());
                if (!text_currSubDistrict.getText().toString().equals("")) {
                    subDistrictIdCurr = response.body().getItemDetailStudent().getSubDistrictIdCurr();
                }
                text_currZipCode.setText(response.body().getItemDetailStudent().getZipcodeCurr());
                text_email.setText(response.body().getItemDetailStudent().getEmail());
                text_tel.setText(response.body().getItemDetailStudent().getTel());
                // Collects the student's job type ids in response order, then hands them with the
                // full job type list to the adapter.
                for (int i = 0; i < response.body().getItemDetailStudent().getDataListStuJobTypes().size(); i++) {
                    jobTypeId.add(response.body().getItemDetailStudent().getDataListStuJobTypes().get(i).getItemStuJobTypes()
                            .getJobTypeId());
                }
                getJobType(jobTypeId);
            }

            // Failures are silent: no message is shown and the fields keep whatever they held.
            @Override public void onFailure(Call<ResponseDetailStudent> call, Throwable t) {

            }
        });
    }

    /**
     * Only the first education profile entry is shown. Later entries are ignored, and with none the
     * fields stay empty.
     */
    public void getEducationProfile() {
        Utils.getApiService().getStudentEducataionProfile(peopleId).enqueue(new Callback<dataListEducationProfile>() {
            @Override public void onResponse(Call<dataListEducationProfile> call, Response<dataListEducationProfile> response) {
                // The body is checked before the list, so get(0) below always has an entry.
                if (response.body() == null || response.body().getEducateProfiles().isEmpty()) return;
                text_studentId.setText(response.body().getEducateProfiles().get(0).getStudentId());
                text_endYear.setText(response.body().getEducateProfiles().get(0).getEndYear());
                text_level.setText(response.body().getEducateProfiles().get(0).getLevel());
                text_grade.setText(response.body().getEducateProfiles().get(0).getGrade());
                text_subjectType.setText(response.body().getEducateProfiles().get(0).getSubjectType());
                text_subjectName.setText(response.body().getEducateProfiles().get(0).getSubjectName());
                text_workBranch.setText(response.body().getEducateProfiles().get(0).getWorkBranch());
                text_gpa.setText(response.body().getEducateProfiles().get(0).getGpa());
            }

            @Override public void onFailure(Call<dataListEducationProfile> call, Throwable t) {

            }
        });
    }

    @Override public void onClick(View v) {
        // Only the views registered in initializeValue reach here. An id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_copyAddress:
                copyAddress();
                break;

            case R.id.text_religion:
                setReligionDialog();
                break;

            case R.id.text_marryStatus:
                setSpinnerMaritalStatus();
                break;

            case R.id.text_militaryStatus:
                setMilitaryStatus();
                break;

            case R.id.text_birthday:
                // The formatter is rebuilt on each click. The pattern dd/MM/yyyy writes day and
                // month with two digits and the year with four.
                dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                birthDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // Thai Buddhist era year
                        newDate.set(year + 543, monthOfYear, dayOfMonth);
                        // monthOfYear is zero-based, as Calendar expects, so it needs no shift.
                        // For example, picking year 2000, month 2 and day 5 formats as 05/03/2543.
                        text_birthday.setText(dateFormatter.format(newDate.getTime()));
                        birthDate = dateFormatter.format(newDate.getTime());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                birthDatePickerDialog.show();
                break;

            case R.id.text_intJob1:
                // The number tells the shared job dialog which of the three slots to fill.
                setSpinnerInterestingJob(1);
                break;

            case R.id.text_intJob2:
                setSpinnerInterestingJob(2);
                break;

            case R.id.text_intJob3:
                setSpinnerInterestingJob(3);
                break;

            case R.id.text_currProvince:
                setSpinnerProvince();
                break;

            case R.id.text_currDistrict:
                // The district list depends on a chosen province id, and the subdistrict list on a
                // chosen district id. The check uses the "Curr" ids, set by the loaded detail,
                // copyAddress or the pickers.
                if (provinceIdCurr == null || provinceIdCurr.equals("")) {
                    Toast.makeText(this, "กรุณาเลือกจังหวัดก่อน", Toast.LENGTH_SHORT).show();
                } else {
                    setSpinnerDistrict();
                }
                break;

            case R.id.text_currSubDistrict:
                // The same rule applies one level down: the subdistrict picker needs a current
                // district id.
                if (districtIdCurr == null || districtIdCurr.equals("")) {
                    Toast.makeText(this, "กรุณาเลือกอำเภอก่อน", Toast.LENGTH_SHORT).show();
                } else {
                    setSpinnerSubDistrict();
                }
                break;

            case R.id.btn_save:
                saveInfomation();
                break;
        }
    }

    private void copyAddress() {
        // Copies the permanent address text together with the ids loaded with it, so the current
        // address passes the save checks whenever the permanent ids were present. The zip code
        // field is left as it was, since this screen has no permanent zip code field.
        text_currAddress.setText(text_address.getText().toString());
        text_currMoo.setText(text_moo.getText().toString());
        text_currSoi.setText(text_soi.getText().toString());
        text_currStreet.setText(text_street.getText().toString());
        text_currProvince.setText(text_province.getText().toString());
        provinceIdCurr = provinceId;
        text_currDistrict.setText(text_district.getText().toString());
        districtIdCurr = districtId;
        text_currSubDistrict.setText(text_subDistrict.getText().toString());
        subDistrictIdCurr = subDistrictId;
    }

    private void setReligionDialog() {
        // The list is built on each call and captured by the callback, which maps the chosen index
        // back into it. Only the name is stored, so save sends the religion as text.
        final ArrayList<String> religions = new ArrayList<String>();
        religions.add("พุทธ");
        religions.add("คริสต์");
        religions.add("อิสลาม");
        religions.add("พราหมณ์-ฮินดู");
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(religions)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        text_religion.setText(religions.get(which));
                    }
                })
                .show();
    }

    private void setMilitaryStatus() {
        final ArrayList<String> militarySatuses = new ArrayList<String>();
        // Five fixed options. Save sends the chosen text itself, since there is no id for it.
        militarySatuses.add("ยังไม่ผ่านการเกณฑ์ทหาร");
        militarySatuses.add("ผ่านการเกณฑ์ทหาร");
        militarySatuses.add("อยู่ในระหว่างรับราชการทหาร");
        militarySatuses.add("ได้รับการยกเว้น(สำเร็จหลักสูตรรักษาดินแดน)");
        militarySatuses.add("ได้รับการยกเว้น(จับฉลากได้ใบดำ หรือร่างกายไม่ได้ขนาด)");

        // Unlike the other pickers, this one uses a platform AlertDialog with an ArrayAdapter and
        // the AlertDialogCustom style. Tapping an item sets the text and dismisses the list.
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(EditStudentProfileActivity.this, android.R.layout.simple_spinner_item, militarySatuses);
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        text_militaryStatus.setText(militarySatuses.get(which));
                    }
                });
        builderSingle.show();
    }

    private void getMaritalStatus() {
        Utils.getApiService().getMaritalStatus().enqueue(new Callback<ArrayList<itemMaritalStatus>>() {
            @Override public void onResponse(Call<ArrayList<itemMaritalStatus>> call, Response<ArrayList<itemMaritalStatus>> response) {
                // Stores the items and their names in matching order. Until this response arrives
                // itemMaritalString is empty, so the status dialog has no entries to pick.
                if (response.body() == null) return;
                itemMaritalStatuses = response.body();
                spinnerMaritalStatus = new SpinnerMaritalStatus(itemMaritalStatuses);
                for (int i = 0; i < itemMaritalStatuses.size(); i++) {
                    itemMaritalString.add(itemMaritalStatuses.get(i).getName());
                }
            }

            @Override public void onFailure(Call<ArrayList<itemMaritalStatus>> call, Throwable t) {

            }
        });
    }

    public void setSpinnerMaritalStatus() {
        // which indexes itemMaritalString and itemMaritalStatuses alike, because both come from
        // the same response in the same order. marStatusId changes only on a pick, so without one
        // save sends the id loaded with the detail.
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(itemMaritalString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        text_marryStatus.setText(itemMaritalStatuses.get(which).getName());
                        marStatusId = itemMaritalStatuses.get(which).getMarStatId();
                    }
                })
                .show();
    }

    public void getInterestingJob() {
        Utils.getApiService().getInterestingJob().enqueue(new Callback<ArrayList<itemInterestingJob>>() {
            @Override public void onResponse(Call<ArrayList<itemInterestingJob>> call, Response<ArrayList<itemInterestingJob>> response) {
                // Same pattern as the marital statuses: items and names are kept in matching
                // order, and the names list starts empty until the response arrives.
                if (response.body() == null) return;
                itemInterestingJobs = response.body();
                spinnerInterestingJob = new SpinnerInterestingJob(itemInterestingJobs);
                for (int i = 0; i < response.body().size(); i++) {
                    itemInterestingJobsString.add(response.body().get(i).getName());
                }
            }

            @Override public void onFailure(Call<ArrayList<itemInterestingJob>> call, Throwable t) {

            }
        });
    }

    /**
     * fromIntJob selects which of the three slots receives the name and id, and any other value
     * changes nothing. Each slot is picked from the full list, so the same job can be chosen for
     * more than one slot.
     */
    public void setSpinnerInterestingJob(final int fromIntJob) {
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(itemInterestingJobsString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (fromIntJob == 1) {
                            text_intJob1.setText(itemInterestingJobs.get(which).getName());
                            intJob1Id = itemInterestingJobs.get(which).getIntJobId();
                        } else if (fromIntJob == 2) {
                            text_intJob2.setText(itemInterestingJobs.get(which).getName());
                            intJob2Id = itemInterestingJobs.get(which).getIntJobId();
                        } else if (fromIntJob == 3) {
                            text_intJob3.setText(itemInterestingJobs.get(which).getName());
                            intJob3Id = itemInterestingJobs.get(which).getIntJobId();
                        }
                    }
                })
                .show();
    }

    /**
     * Builds the job type adapter from every job type plus the student's ids. It is called only
     * from the detail response, so the ids are already collected.
     */
    private void getJobType(final ArrayList<String> jobTypeId) {
        Utils.getApiService().getJobType().enqueue(new Callback<ArrayList<itemJobType>>() {
            @Override public void onResponse(Call<ArrayList<itemJobType>> call, Response<ArrayList<itemJobType>> response) {
                if (response.body() == null) return;
                CheckBoxJobType adapter = new CheckBoxJobType(response.body(), jobTypeId);
                recyclerView_jobType.setAdapter(adapter);
            }

            @Override public void onFailure(Call<ArrayList<itemJobType>> call, Throwable t) {

            }
        });
    }

    private void getProvince() {
        // Provinces load once at start, and their names are appended in response order without
        // clearing, as with the marital statuses.
        Utils.getApiService().getProvince().enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                if (response.body() == null) return;
                itemProvinces = response.body();
                spinnerProvince = new SpinnerProvince(itemProvinces);
                for (int i = 0; i < response.body().size(); i++) {
                    provinceString.add(response.body().get(i).getName());
                }
            }

            @Override public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {

            }
        });
    }

    /**
     * The annotation only tells lint which API level the method targets. It does not change
     * behavior at run time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSpinnerProvince() {
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(provinceString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Picking a province stores its id and starts loading its districts.
                        // districtString is filled only when that response arrives, so until then
                        // the district picker shows whatever the list held before.
                        text_currProvince.setText(itemProvinces.get(which).getName());
                        provinceIdCurr = itemProvinces.get(which).getProvinceId();
                        getDistrict(provinceIdCurr);
                    }
                })
                .show();
    }

    private void getDistrict(String provinceId) {
        Utils.getApiService().getDistrict(provinceId).enqueue(new Callback<ArrayList<itemDistrict>>() {
            @Override public void onResponse(Call<ArrayList<itemDistrict>> call, Response<ArrayList<itemDistrict>> response) {
                // Clears and refills the district names on each non-null response, keeping them in
                // the order of itemDistricts so indexes line up.
                if (response.body() == null) return;
                itemDistricts = response.body();
                spinnerDistrict = new SpinnerDistrict(itemDistricts);
                districtString.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    districtString.add(response.body().get(i).getName());
                }
            }

            @Override public void onFailure(Call<ArrayList<itemDistrict>> call, Throwable t) {

            }
        });
    }

    /**
     * Writes districtIdCurr, the id that save sends, and then loads the subdistricts for it.
     */
    public void setSpinnerDistrict() {
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(districtString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        text_currDistrict.setText(itemDistricts.get(which).getName());
                        districtIdCurr = itemDistricts.get(which).getDistrictId();
                        getSubDistrict(districtIdCurr);
                    }
                })
                .show();
    }

    private void getSubDistrict(String districtId) {
        Utils.getApiService().getSubDistrict(districtId).enqueue(new Callback<ArrayList<itemSubDistrict>>() {
            @Override public void onResponse(Call<ArrayList<itemSubDistrict>> call, Response<ArrayList<itemSubDistrict>> response) {
                // Clears and refills the subdistrict names on each non-null response, in the order
                // of itemSubDistricts so indexes line up.
                if (response.body() == null) return;
                itemSubDistricts = response.body();
                spinnerSubDistrict = new SpinnerSubDistrict(itemSubDistricts);
                subDistrictString.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    subDistrictString.add(response.body().get(i).getName());
                }
            }

            @Override public void onFailure(Call<ArrayList<itemSubDistrict>> call, Throwable t) {

            }
        });
    }

    /**
     * Writes subDistrictIdCurr, the id that save sends.
     */
    public void setSpinnerSubDistrict() {
        new MaterialDialog.Builder(EditStudentProfileActivity.this).items(subDistrictString)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        text_currSubDistrict.setText(itemSubDistricts.get(which).getName());
                        subDistrictIdCurr = itemSubDistricts.get(which).getSubDistrictId();
                    }
                })
                .show();
    }

    private void saveInfomation() {
        // Sorts the ids as strings, in place, so "10" comes before "2": [3, 10, 2] becomes [10, 2,
        // 3]. The array is sized to the list, so toArray fills it rather than allocating a new
        // one.
        Collections.sort(jobTypeId);
        String[] stringArray = new String[jobTypeId.size()];
        // Only null ids block the save, checked in the order province, district, subdistrict. The
        // first missing one is reported in a dialog and nothing is sent.
        if (provinceIdCurr == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage("กรุณาเลือกจังหวัดที่อยู่สำหรับติดต่อ");
            dialog.setNeutralButton("ตกลง", null);
            AlertDialog alert = dialog.show();
            // The message view exists only after show(), so it is looked up on the shown dialog
            // and then centered.
            TextView messageTextView = (TextView) alert.findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
        } else if (districtIdCurr == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage("กรุณาเลือกอำเภอที่อยู่สำหรับติดต่อ");
            dialog.setNeutralButton("ตกลง", null);
            AlertDialog alert = dialog.show();
            TextView messageTextView = (TextView) alert.findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
        } else if (subDistrictIdCurr == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setMessage("กรุณาเลือกอตำบลี่อยู่สำหรับติดต่อ");
            dialog.setNeutralButton("ตกลง", null);
            AlertDialog alert = dialog.show();
            TextView messageTextView = (TextView) alert.findViewById(android.R.id.message);
            messageTextView.setGravity(Gravity.CENTER);
        } else {
            // The current address fields and their province, district and subdistrict ids are sent
            // together. The ids come from the last loaded, copied or picked values.
            Utils.getAPIwithSession(cookie).editStudentProfile(text_religion.getText().toString(), text_weight.getText()
                            .toString(), text_high.getText().toString(), text_militaryStatus.getText().toString(), intJob1Id, intJob2Id,
                    intJob3Id, jobTypeId.toArray(stringArray), text_salary.getText().toString(), text_currAddress.getText()
                            .toString(), text_currMoo.getText().toString(), text_currSoi.getText().toString(), text_currStreet.getText()
                            .toString(), subDistrictIdCurr, districtIdCurr, provinceIdCurr, text_currZipCode.getText().toString(), text_email
                            .getText().toString(), text_tel.getText().toString(), marStatusId, text_birthday.getText().toString(),
                    "").enqueue(new Callback<ResponseData>() {
                @Override public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    // Only response code "200" counts as success and shows a dialog, and the
                    // screen stays open afterwards. "401" shows the server's message as a toast.
                    // Any other code, or a null body, does nothing.
                    if (response.body() != null && response.body().getResponseCode().equals("200")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setMessage("แก้ไขข้อมูลสำเร็จ");
                        // The button's listener is empty, but tapping it still dismisses the
                        // dialog.
                        dialog.setNegativeButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alert = dialog.show();
                        TextView messageTextView = (TextView) alert.findViewById(android.R.id.message);
                        messageTextView.setGravity(Gravity.CENTER);
                    } else if (response.body() != null && response.body().getResponseCode().equals("401")) {
                        Toast.makeText(EditStudentProfileActivity.this, response.body().getResponseMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                // Network failures show nothing, and the form keeps its values so the user can
                // press save again.
                @Override public void onFailure(Call<ResponseData> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Nothing is released here, and requests still in flight are not cancelled when the screen
     * closes.
     */
    @Override protected void cleanUp() {

    }
}
