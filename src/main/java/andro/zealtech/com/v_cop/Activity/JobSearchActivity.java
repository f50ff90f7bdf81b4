/*
 * Drives a two-tab search screen: one form searches jobs by keyword, province, job type and level,
 * and the other searches students by province, school, level, subject, job type and end year. At
 * start it sends Retrofit requests for the lookup lists, and each callback stores the returned
 * items together with a parallel list of display names. Tapping a form field opens a
 * MaterialDialog list built from those names; choosing an entry writes the name into the field and
 * records the id at the same position. Province and level choices start follow-up fetches that
 * replace the school and subject lists, and both forms share those lists. The two search buttons
 * pass the recorded ids as Intent extras to the result screens.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerGrade;
import andro.zealtech.com.v_cop.Adapter.SpinnerJobtype;
import andro.zealtech.com.v_cop.Adapter.SpinnerLevel;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSchool;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubject;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.School.dataSchoolProvince;
import andro.zealtech.com.v_cop.Items.School.itemLevel;
import andro.zealtech.com.v_cop.Items.School.itemSchoolName;
import andro.zealtech.com.v_cop.Items.School.itemSubject;
import andro.zealtech.com.v_cop.Items.itemGrade;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Registered as the click listener for every button, tab label and picker field, so all taps are
 * routed through onClick by view id.
 */
public class JobSearchActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ActionBarFragment actionBarFragment;
    private MyTextViewBoldTH btn_login, btn_register, btn_searchJob, btn_searchStudent;
    private MyEditText editText_province, editText_jobType, editText_grade,
            editText_keyword, editText_province2, editText_schoolName, editText_level2,
            editText_major, editText_jobType2, editText_endYear;
    private LinearLayout linearLayout_searchStudent, linearLayout_searchJob;
    private MyTextViewBold text_searchJob, text_searchStudent;
    private RelativeLayout relative_progress;
    private ProgressBar progress_bar;


    private Spinner myp;
    private ArrayAdapter<String> yearAdapter;
    /**
     * Each name list is filled in response order next to its item list, so position i in the names
     * always matches item i; the item lists stay null until their first successful response.
     */
    private ArrayList<String> provinceName = new ArrayList<>();
    private ArrayList<itemProvince> itemProvinces;
    private SpinnerProvince spinnerProvince;
    private ArrayList<String> jobTypesName = new ArrayList<>();
    private ArrayList<itemJobType> itemJobTypes;
    private SpinnerJobtype spinnerJobtype;
    private ArrayList<String> gradeName = new ArrayList<>();
    private ArrayList<itemGrade> itemGrades;
    private SpinnerGrade spinnerGrade;

    /**
     * Ids chosen in the job form; the province id starts empty while the others stay null until a
     * picker sets them, and they go into the search Intent exactly as held.
     */
    private String provinceId = "";
    /**
     * Fields ending in 2, together with schoolId, subjectId and endYear, belong to the student
     * form.
     */
    private String provinceId2 = "";
    private String jobTypeId;
    private String jobTypeId2;
    private String levelId;
    private String levelId2;
    private String subjectId;
    private String schoolId;
    private String keyword;
    /**
     * Holds the chosen year as its Buddhist Era text, taken straight from the year picker.
     */
    private String endYear;
    private String userTypeId;

    /**
     * Shared by both forms: schoolName and subjectName are replaced by each province or level
     * fetch, while levelName is filled once at start.
     */
    private ArrayList<String> schoolName = new ArrayList<>();
    private ArrayList<String> subjectName = new ArrayList<>();
    private ArrayList<String> levelName = new ArrayList<>();
    private ArrayList<itemSchoolName> itemSchoolNames;
    private ArrayList<itemLevel> itemLevels;
    private ArrayList<itemSubject> itemSubjects;
    private SpinnerSchool spinnerSchool;
    private SpinnerLevel spinnerLevel;
    private SpinnerSubject spinnerSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_jobsearch);
        mContext = this;
        this.initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        // The cast requires the fragment at R.id.ActionBarView to be an ActionBarFragment, or it
        // throws ClassCastException.
        this.actionBarFragment = (ActionBarFragment) this.findFragmentById(R.id.ActionBarView);
        this.actionBarFragment.setTitle(this.getString(R.string.header_first));
        this.actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        btn_login = (MyTextViewBoldTH) findViewById(R.id.btn_login);
        editText_province = (MyEditText) findViewById(R.id.editText_province);
        editText_jobType = (MyEditText) findViewById(R.id.editText_jobType);
        // editText_grade is bound to the editText_level view, so its taps arrive in onClick under
        // R.id.editText_level.
        editText_grade = (MyEditText) findViewById(R.id.editText_level);
        btn_searchJob = (MyTextViewBoldTH) findViewById(R.id.btn_searchJob);
        editText_keyword = (MyEditText) findViewById(R.id.editText_keyword);
        btn_register = (MyTextViewBoldTH) findViewById(R.id.btn_register);
        relative_progress = (RelativeLayout) findViewById(R.id.relative_progress);

        text_searchJob = (MyTextViewBold) findViewById(R.id.text_searchJob);
        text_searchStudent = (MyTextViewBold) findViewById(R.id.text_searchStudent);
        linearLayout_searchJob = (LinearLayout) findViewById(R.id.linearLayout_searchJob);
        linearLayout_searchStudent = (LinearLayout) findViewById(R.id.linearLayout_searchStudent);
        editText_province2 = (MyEditText) findViewById(R.id.editText_province2);
        editText_schoolName = (MyEditText) findViewById(R.id.editText_schoolName);
        editText_level2 = (MyEditText) findViewById(R.id.editText_level2);
        editText_major = (MyEditText) findViewById(R.id.editText_major);
        editText_jobType2 = (MyEditText) findViewById(R.id.editText_jobType2);
        editText_endYear = (MyEditText) findViewById(R.id.editText_endYear);
        btn_searchStudent = (MyTextViewBoldTH) findViewById(R.id.btn_searchStudent);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // The five requests run concurrently, and Retrofit delivers their results later on the
        // main thread. A picker opened before its data arrives shows only what has been loaded so
        // far.
        getProvince();
        getJobType();
        getGrade();
        getSchoolName();
        getLevel();

        // Listeners are attached right away rather than after the fetches, so every field responds
        // even when a lookup list is still empty.
        btn_login.setOnClickListener(this);
        btn_searchJob.setOnClickListener(this);
        editText_province.setOnClickListener(this);
        editText_jobType.setOnClickListener(this);
        editText_grade.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        text_searchJob.setOnClickListener(this);
        text_searchStudent.setOnClickListener(this);
        btn_searchStudent.setOnClickListener(this);
        editText_province2.setOnClickListener(this);
        editText_schoolName.setOnClickListener(this);
        editText_level2.setOnClickListener(this);
        editText_major.setOnClickListener(this);
        editText_jobType2.setOnClickListener(this);
        editText_endYear.setOnClickListener(this);
    }

    /**
     * Holds nothing that needs releasing when the activity is torn down.
     */
    @Override
    protected void cleanUp() {

    }

    @Override
    public void onClick(View v) {
        // Only the navigation cases assign this; the picker and tab cases leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_login:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_searchJob:
                // The keyword is read from the field at tap time, while the other values come from
                // the last picker selections, and unchosen ids are sent as null.
                keyword = editText_keyword.getText().toString();
                intent = new Intent(this, ResultSearchJobActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("jobTypeId", jobTypeId);
                intent.putExtra("levelId", levelId);
                startActivity(intent);
                break;

            case R.id.btn_searchStudent:
                // Every value here comes from the student form's own fields, so choices made in
                // the job form do not affect this search.
                intent = new Intent(this, ResultSearchStudentActivity.class);
                intent.putExtra("provinceId", provinceId2);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("levelId", levelId2);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("jobTypeId", jobTypeId2);
                intent.putExtra("endYear", endYear);
                startActivity(intent);
                break;

            case R.id.editText_province:
                setSpinnerProvince();
                break;
            case R.id.editText_jobType:
                setSpinnerJobtype();
                break;
            // Opens the level list rather than the grade list, and the choice also starts a
            // subject fetch for that level.
            case R.id.editText_level:
                setSpinnerLevel();
                break;
            case R.id.text_searchJob:
                // Switching tabs hides one form and shows the other, and colours the active label
                // blue; the values already picked in either form are kept.
                linearLayout_searchJob.setVisibility(View.VISIBLE);
                linearLayout_searchStudent.setVisibility(View.GONE);
                text_searchJob.setTextColor(getResources().getColor(R.color.blue));
                text_searchStudent.setTextColor(getResources().getColor(R.color.text_light));
                break;
            case R.id.text_searchStudent:
                linearLayout_searchJob.setVisibility(View.GONE);
                linearLayout_searchStudent.setVisibility(View.VISIBLE);
                text_searchJob.setTextColor(getResources().getColor(R.color.text_light));
                text_searchStudent.setTextColor(getResources().getColor(R.color.blue));

                break;
            case R.id.editText_province2:
                setSpinnerProvince2();
                break;
            // Both branches show schoolName and store an id from itemSchoolNames at the same
            // position. That list holds whatever the latest province choice in either form loaded,
            // or the full list fetched at start.
            case R.id.editText_schoolName:
                if (provinceId.equals("") && provinceId.equals("-1")) {
                    setSpinnerSchool();
                } else {
                    setSpinnerSchoolProvince();
                }

                break;
            case R.id.editText_level2:
                setSpinnerLevel2();
                break;
            case R.id.editText_major:
                // The subject list depends on a level, so the picker stays closed until the
                // student form has a level. Even then it shows an empty list if that subject fetch
                // has not yet returned.
                if(levelId2==null){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("กรุณาเลือกระดับชั้นก่อน");
                    builder.setNeutralButton("ตกลง", null);
                    // The message view exists only once the dialog has been shown, so the lookup
                    // that centres the text must come after show().
                    AlertDialog dialog = builder.show();
                    TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else{
                    setSpinnerSubject();
                }
                break;
            case R.id.editText_jobType2:
                setSpinnerJobtype2();
                break;
            case R.id.editText_endYear:
                setSpinnerYear();
                break;


        }
    }

    /**
     * Loads the province list once at start; both province pickers read from it.
     */
    private void getProvince() {
        Call<ArrayList<itemProvince>> call = Utils.getApiService().getProvince();
        call.enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override
            public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                // A response without a body leaves the lists untouched, and so does a failed call,
                // because onFailure does nothing; the picker then stays empty and nothing is
                // retried.
                if (response.body() == null) return;
                itemProvinces = response.body();
                spinnerProvince = new SpinnerProvince(itemProvinces);
                // Names are appended rather than replaced. That keeps them aligned with
                // itemProvinces only while this fetch runs once, as it does from initializeValue.
                for (int i = 0; i < response.body().size(); i++) {
                    provinceName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {

            }
        });
    }

    /**
     * Province picker for the job form. Besides recording the id, it reloads the shared school
     * list that the student form's school picker reads.
     */
    public void setSpinnerProvince() {
        new MaterialDialog.Builder(this)
                .items(provinceName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_province.setText(provinceName.get(position));
                        provinceId = itemProvinces.get(position).getProvinceId();
                        // An id of "-1" reloads the full school list; any other id loads just that
                        // province's schools. Either way, the shared list is replaced when the
                        // response arrives.
                        if (!provinceId.equals("-1")) {
                            getSchoolProvince(provinceId);
                        } else {
                            getSchoolName();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as setSpinnerProvince, but it writes the student form's field and provinceId2.
     * Whichever of the two pickers was used last decides the school list.
     */
    public void setSpinnerProvince2() {
        new MaterialDialog.Builder(this)
                .items(provinceName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_province2.setText(provinceName.get(position));
                        provinceId2 = itemProvinces.get(position).getProvinceId();
                        if (!provinceId2.equals("-1")) {
                            getSchoolProvince(provinceId2);
                        } else {
                            getSchoolName();
                        }

                    }
                })
                .show();
    }

    /**
     * Fills the job type lists used by both forms' job type pickers, with the same null-body and
     * failure handling as getProvince.
     */
    public void getJobType() {
        Call<ArrayList<itemJobType>> call = Utils.getApiService().getJobType();
        call.enqueue(new Callback<ArrayList<itemJobType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemJobType>> call, Response<ArrayList<itemJobType>> response) {
                if (response.body() == null) return;
                itemJobTypes = response.body();
                spinnerJobtype = new SpinnerJobtype(itemJobTypes);
                for (int i = 0; i < response.body().size(); i++) {
                    jobTypesName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemJobType>> call, Throwable t) {

            }
        });
    }

    /**
     * Job type picker for the job form; the position indexes both jobTypesName and itemJobTypes,
     * which are built from the same response.
     */
    public void setSpinnerJobtype() {
        new MaterialDialog.Builder(this)
                .items(jobTypesName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_jobType.setText(jobTypesName.get(position));
                        jobTypeId = itemJobTypes.get(position).getJobTypeId();
                    }
                })
                .show();
    }

    /**
     * Same job type list as setSpinnerJobtype, but the choice goes to the student form's field and
     * jobTypeId2.
     */
    public void setSpinnerJobtype2() {
        new MaterialDialog.Builder(this)
                .items(jobTypesName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_jobType2.setText(jobTypesName.get(position));
                        jobTypeId2 = itemJobTypes.get(position).getJobTypeId();
                    }
                })
                .show();
    }

    /**
     * Fills the grade lists in the same way as the other lookup fetches.
     */
    public void getGrade() {
        Call<ArrayList<itemGrade>> call = Utils.getApiService().getGrade();
        call.enqueue(new Callback<ArrayList<itemGrade>>() {
            @Override
            public void onResponse(Call<ArrayList<itemGrade>> call, Response<ArrayList<itemGrade>> response) {
                if (response.body() == null) return;
                itemGrades = response.body();
                spinnerGrade = new SpinnerGrade(itemGrades);
                for (int i = 0; i < response.body().size(); i++) {
                    gradeName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemGrade>> call, Throwable t) {

            }
        });
    }

    /**
     * Writes the chosen grade's id into levelId, the same field setSpinnerLevel writes, so the job
     * search sends whichever of the two was chosen last.
     */
    public void setSpinnerGrade() {
        new MaterialDialog.Builder(this)
                .items(gradeName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_grade.setText(gradeName.get(position));
                        levelId = itemGrades.get(position).getGradeId();
                    }
                })
                .show();
    }

    /**
     * Loads every school, both at start and when a province picker chooses "-1".
     */
    private void getSchoolName() {
        Call<ArrayList<itemSchoolName>> call = Utils.getApiService().getSchoolName();
        call.enqueue(new Callback<ArrayList<itemSchoolName>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSchoolName>> call, Response<ArrayList<itemSchoolName>> response) {
                if (response.body() == null) return;
                itemSchoolNames = response.body();
                spinnerSchool = new SpinnerSchool(itemSchoolNames);
                // A fresh list is assigned instead of clearing the old one, so a repeated fetch
                // replaces the names rather than adding duplicates.
                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    schoolName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSchoolName>> call, Throwable t) {
            }
        });
    }

    public void setSpinnerSchool() {
        new MaterialDialog.Builder(this)
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(position));
                        schoolId = itemSchoolNames.get(position).getSchoolId();
                    }
                })
                .show();
    }

    /**
     * The parameter shadows the field of the same name; the id sent is whichever province the
     * calling picker just chose.
     */
    private void getSchoolProvince(String provinceId) {
        Call<dataSchoolProvince> call = Utils.getApiService().getSchoolProvince(provinceId);
        call.enqueue(new Callback<dataSchoolProvince>() {
            @Override
            public void onResponse(Call<dataSchoolProvince> call, Response<dataSchoolProvince> response) {
                if (response.body() == null) return;
                // Both the item list and the name list come from the same response, which keeps
                // their positions aligned for the school pickers.
                itemSchoolNames = response.body().getItemSchoolNames();
                spinnerSchool = new SpinnerSchool(response.body().getItemSchoolNames());
                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().getItemSchoolNames().size(); i++) {
                    schoolName.add(response.body().getItemSchoolNames().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<dataSchoolProvince> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the same schoolName and itemSchoolNames as setSpinnerSchool, so the two pickers behave
     * the same and differ only by name.
     */
    public void setSpinnerSchoolProvince() {
        new MaterialDialog.Builder(this)
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(position));
                        schoolId = itemSchoolNames.get(position).getSchoolId();
                    }
                })
                .show();
    }

    /**
     * Level names are appended once at start and shared by both forms' level pickers.
     */
    public void getLevel() {
        Call<ArrayList<itemLevel>> call = Utils.getApiService().getLevel();
        call.enqueue(new Callback<ArrayList<itemLevel>>() {
            @Override
            public void onResponse(Call<ArrayList<itemLevel>> call, Response<ArrayList<itemLevel>> response) {
                if (response.body() == null) return;
                itemLevels = response.body();
                spinnerLevel = new SpinnerLevel(itemLevels);
                for (int i = 0; i < response.body().size(); i++) {
                    levelName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemLevel>> call, Throwable t) {

            }
        });
    }

    /**
     * Job form level picker. It fills the field bound to editText_level and fetches the subjects
     * for the chosen level.
     */
    public void setSpinnerLevel() {
        new MaterialDialog.Builder(this)
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_grade.setText(levelName.get(position));
                        levelId = itemLevels.get(position).getLevelId();
                        // The job form never opens the subject picker, but this fetch still
                        // replaces the subject list that the student form shows.
                        getSubject(levelId);
                    }
                })
                .show();
    }

    /**
     * Student form level picker. Setting levelId2 unblocks the subject picker, and the subject
     * fetch refills that picker's list.
     */
    public void setSpinnerLevel2() {
        new MaterialDialog.Builder(this)
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_level2.setText(levelName.get(position));
                        levelId2 = itemLevels.get(position).getLevelId();
                        getSubject(levelId2);
                    }
                })
                .show();
    }

    /**
     * Replaces the shared subject lists with those for the given level once the response arrives.
     * A slower earlier response can overwrite a later one, because the calls are not ordered.
     */
    public void getSubject(String levelId) {
        Call<ArrayList<itemSubject>> call = Utils.getApiService().getSubject(levelId);
        call.enqueue(new Callback<ArrayList<itemSubject>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSubject>> call, Response<ArrayList<itemSubject>> response) {
                if (response.body() == null) return;
                itemSubjects = response.body();
                spinnerSubject = new SpinnerSubject(itemSubjects);
                subjectName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    subjectName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSubject>> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the subjects from the latest level fetch and records the id at the chosen position.
     */
    public void setSpinnerSubject() {
        new MaterialDialog.Builder(this)
                .items(subjectName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_major.setText(subjectName.get(position));
                        subjectId = itemSubjects.get(position).getSubjectId();
                    }
                })
                .show();
    }

    /**
     * The list covers nine years before the current Buddhist Era year and ten years after it. For
     * a Gregorian year Y it runs from Y+534 to Y+553, twenty entries in all.
     */
    public void setSpinnerYear() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        ArrayList<String> years = new ArrayList();
        // Buddhist Era year
        year = year + 543;
        for (int i = year - 9; i <= year + 10; i++) {
            years.add(Integer.toString(i));
        }
        new MaterialDialog.Builder(this)
                .items(years)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The same string is both shown in the field and sent as the endYear
                        // extra, so the search receives the Buddhist Era value.
                        editText_endYear.setText(years.get(position));
                        endYear = years.get(position);
                    }
                })
                .show();
    }

    /**
     * finishAffinity also finishes the activities below this one in the task that share its
     * affinity, so going back from this screen closes them all instead of returning to them.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
}
