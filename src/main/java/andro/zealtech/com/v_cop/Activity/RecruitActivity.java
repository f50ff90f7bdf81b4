/*
 * A form screen for creating or editing a job posting. It reads the company id and session cookie
 * from the "userdata" preferences, then fetches the company contact, the province list and the
 * level list in the background. If a jobId extra is present, it also loads that job and fills the
 * form. Province, level and subject are picked from dialogs built on the fetched lists, and
 * picking a level reloads the subjects. Submit copies the fields into instance state and checks
 * them in a fixed order. The job is then sent with the cookie session, and on success the screen
 * closes and the recruit list reloads.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerGrade;
import andro.zealtech.com.v_cop.Adapter.SpinnerLevel;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubject;
import andro.zealtech.com.v_cop.Config.ApplicationConfig;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Fragment.CorpRecruitFragment;
import andro.zealtech.com.v_cop.Items.Company.dataCompany;
import andro.zealtech.com.v_cop.Items.JobList.ResponseJob;
import andro.zealtech.com.v_cop.Items.JobList.dataJobDetail;
import andro.zealtech.com.v_cop.Items.School.itemLevel;
import andro.zealtech.com.v_cop.Items.School.itemSubject;
import andro.zealtech.com.v_cop.Items.itemGrade;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import zealtech.com.v_cop.R;

/**
 * Acts as the click listener for every tappable field, the action bar listener and the job-type
 * radio group listener, so each handler switches on a view id or tag.
 */
public class RecruitActivity extends BaseActivity implements View.OnClickListener,OnActionBarClickListener,RadioGroup.OnCheckedChangeListener{

    /**
     * Set in onCreate before initActivity, so every later step that builds preferences or dialogs
     * from it runs after it is non-null.
     */
    private Context mContext;
    private ActionBarFragment actionBarFragment;
    private MyEditText text_province,text_level,text_startDate,text_endDate,text_position,text_amount_position,text_salary,text_duty;
    private MyEditText text_qualification, text_subject, text_contactName,text_contactTel,text_contactEmail;
    private RadioButton radio1,radio2,radio3,radio4,radio5,radio6,radio7;

    /**
     * Image-based toggles: the pair rdb_active and rdb_notActive act as two exclusive options and
     * cb_urgentRecruit as a checkbox, each swapping between the checked and checkbox images by
     * hand.
     */
    private ImageView cb_urgentRecruit,rdb_active,rdb_notActive;
    private MyTextViewBoldTH btn_submit;
    /**
     * urgentFlg holds "y" or "n". startDate and endDate hold dd/MM/yyyy text with the year already
     * raised by 543 and stay null until picked or prefilled. levelId gates the subject picker.
     */
    private String urgentFlg,startDate,endDate,levelId,corpId,username,password,cookie;
    private String position,contactName,contactTel,contactEmail,qualification,detail,salary,provinceId;
    private String subjectId;
    /**
     * Subject ids in the order they were picked. Picking the same subject twice adds it twice. The
     * list is emptied only when a new level is picked.
     */
    private ArrayList<String> subjectTypeIds = new ArrayList<>();
    /**
     * Parsed from the count field on submit only. If the field is empty it keeps its previous
     * value, but addJob rejects the empty field anyway.
     */
    private int positionCount;
    /**
     * 0 means no job type chosen and blocks submit. Radios 1 to 6 map to 1 to 6 and radio7 maps to
     * 8, so 7 is never set from the UI.
     */
    private int jobTypeId;
    /**
     * 1 for active and 0 for not active. It starts at 1, so a new posting is active unless the
     * user taps the other option.
     */
    private int statusId = 1;

    /**
     * Shown when a picker dialog opens and hidden when an item is picked or the dialog is
     * dismissed, so it covers the form only while a picker is up.
     */
    private RelativeLayout bg_progressBar;
    private ProgressBar progress_bar;

    /**
     * Each list is filled by its own async callback and wrapped in the adapter below it. The
     * adapter and the list share positions, so the dialog's which index is read back from the
     * list.
     */
    private ArrayList<itemGrade> itemGrades;
    private ArrayList<itemSubject> itemSubjects;
    private ArrayList<itemLevel> itemLevels;
    private ArrayList<itemProvince> itemProvinces;
    private SpinnerGrade spinnerGrade;
    private SpinnerSubject spinnerSubject;
    private SpinnerLevel spinnerLevel;
    private SpinnerProvince spinnerProvince;

    /**
     * Rebuilt on every tap of a date field.
     */
    private DatePickerDialog startDatePickerDialog,endDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Captured once when the activity is created, so both date pickers always open on that day,
     * not on a date already chosen.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private RadioGroup radioGroup;

    /**
     * Overwritten in initializeValue by the intent extra, so it is null for a new posting and the
     * job's id when editing. It is passed to addJob unchanged.
     */
    private String jobId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        mContext = RecruitActivity.this;

        // Hands off to the BaseActivity setup. initializeValue reads the views that
        // initializeLayout finds, so the layout step has to run first.
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInst) {
        // The action bar fragment must be in activity_recruit under this id, or the setters below
        // run on null.
        this.actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_recruitment));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);

    }

    @Override
    protected void cleanUp() {

    }

    @Override
    public void onActionBarButtonClick(String tag) {
        // Only the "back" tag is handled; any other tag is ignored.
        if (tag.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInst) {
        // Views are cast to their layout types. A mismatch between this list and activity_recruit
        // shows up as a ClassCastException here or a null later.
        text_province = (MyEditText) findViewById(R.id.text_province);
        text_level = (MyEditText) findViewById(R.id.text_level);
        text_startDate = (MyEditText) findViewById(R.id.text_startDate);
        text_endDate = (MyEditText) findViewById(R.id.text_endDate);
        text_position = (MyEditText) findViewById(R.id.text_position);
        text_amount_position = (MyEditText) findViewById(R.id.text_amount_position);
        text_salary = (MyEditText) findViewById(R.id.text_salary);
        text_duty = (MyEditText) findViewById(R.id.text_duty);
        cb_urgentRecruit = (ImageView) findViewById(R.id.cb_urgentRecruit);
        text_qualification = (MyEditText) findViewById(R.id.text_qualification);
        text_subject = (MyEditText) findViewById(R.id.text_subject);
        text_contactName = (MyEditText) findViewById(R.id.text_contactName);
        text_contactTel = (MyEditText) findViewById(R.id.text_contactTel);
        text_contactEmail = (MyEditText) findViewById(R.id.text_contactEmail);
        rdb_active = (ImageView) findViewById(R.id.rdb_active);
        rdb_notActive = (ImageView) findViewById(R.id.rdb_notActive);
        btn_submit = (MyTextViewBoldTH) findViewById(R.id.btn_submit);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        bg_progressBar = (RelativeLayout) findViewById(R.id.bg_progressBar);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        radio5 = (RadioButton) findViewById(R.id.radio5);
        radio6 = (RadioButton) findViewById(R.id.radio6);
        radio7 = (RadioButton) findViewById(R.id.radio7);

    }

    @Override
    protected void initializeValue(Bundle savedInst) {
        // corpId and cookie default to null when never stored. corpId goes to the company request
        // and cookie becomes the Cookie header on submit.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        corpId = sharedPreferences.getString("corpId", null);
        cookie = sharedPreferences.getString("cookie", null);
        // getStringExtra returns null when the extra is absent, and this null is what selects
        // create mode below and in addJob.
        jobId = getIntent().getStringExtra("jobId");
        // These three requests run in parallel with no ordering between them. Their results only
        // land in fields and adapters once each callback fires.
        getCorpInfo();
        getProvince();

        getLevel();
        // Set before the job detail callback can run, so an edited job's own flag replaces this
        // default when it arrives.
        urgentFlg="n";

        // prefill the form from an existing job
        if (jobId != null) {
            // This request runs alongside getCorpInfo. Both callbacks write the contact fields, so
            // whichever response arrives later decides what those fields show.
            Utils.getApiService().getJobDetail(jobId).enqueue(new Callback<dataJobDetail>() {
                @Override
                public void onResponse(Call<dataJobDetail> call, Response<dataJobDetail> response) {
                    // A missing body leaves the form blank, and onFailure likewise leaves it as it
                    // is.
                    if (response.body() == null) return;
                    text_position.setText(response.body().getItemJobList().getPosition());
                    // The count and salary go into the text fields as returned. positionCount
                    // itself is only parsed from the field on submit.
                    text_amount_position.setText(response.body().getItemJobList().getPositionCount());
                    text_salary.setText(response.body().getItemJobList().getSalary());
                    text_duty.setText(response.body().getItemJobList().getDetail());
                    // Keeps urgentFlg in step with the checkbox image, so a later toggle flips
                    // from the job's real state.
                    if (response.body().getItemJobList().getUrgentFlg().equals("y")){
                        cb_urgentRecruit.setImageResource(R.mipmap.checked);
                        urgentFlg = "y";
                    }else {
                        cb_urgentRecruit.setImageResource(R.mipmap.checkbox);
                        urgentFlg = "n";
                    }

                    // Setting a radio below also fires onCheckedChanged, which writes the same
                    // value back for the mapped types.
                    jobTypeId = response.body().getItemJobList().getJobTypeId();
                    // A type with no radio leaves every radio unchecked, but jobTypeId still
                    // holds the server value and is sent back on submit.
                    switch (jobTypeId) {
                        case 1:
                            radio1.setChecked(true);
                            break;
                        case 2:
                            radio2.setChecked(true);
                            break;
                        case 3:
                            radio3.setChecked(true);
                            break;
                        case 4:
                            radio4.setChecked(true);
                            break;
                        case 5:
                            radio5.setChecked(true);
                            break;
                        case 6:
                            radio6.setChecked(true);
                            break;
                        case 8:
                            radio7.setChecked(true);
                            break;
                        default:
                            break;
                    }

                    text_province.setText(response.body().getItemJobList().getProvinceName());
                    // String.valueOf makes provinceId non-null in edit mode, so the province check
                    // in addJob passes without reopening the picker.
                    provinceId = String.valueOf(response.body().getItemJobList().getProvinceId());
                    text_qualification.setText(response.body().getItemJobList().getQualification());
                    text_level.setText(response.body().getItemJobList().getLevelName());
                    // levelId is set here so the subject picker becomes usable, and getSubject
                    // loads that level's subjects for it.
                    levelId = String.valueOf(response.body().getItemJobList().getLevelId());
                    getSubject(levelId);

                    text_subject.setText(response.body().getItemJobList().getSubjectNames());
                    // The ids are split on commas only, so "3, 5" gives "3" and " 5". addJob
                    // strips the spaces before sending, turning " 5" into "5".
                    String [] ss = response.body().getItemJobList().getSubjectIds().split(",");
                    for (int i = 0 ; i < ss.length ; i++) {
                        subjectTypeIds.add(ss[i]);
                    }
                    final String startDate = response.body().getItemJobList().getStartDate();
                    final String endDate = response.body().getItemJobList().getEndDate();
                    // Parses the server's English month-name timestamps and re-emits them as
                    // day/month/year. For example, 5 March shows as 05/03 followed by the year
                    // plus 543.
                    SimpleDateFormat serverFormat = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                        Calendar c = Calendar.getInstance();

                        // Writes the outer fields through RecruitActivity.this, because the local
                        // finals above shadow them.
                        try {
                            // shown in the Thai Buddhist year
                            c.setTime(serverFormat.parse(startDate));
                            c.add(Calendar.YEAR, 543);
                            RecruitActivity.this.startDate = displayFormat.format(c.getTime());
                            text_startDate.setText(RecruitActivity.this.startDate);

                            c.setTime((serverFormat.parse(endDate)));
                            c.add(Calendar.YEAR, 543);
                            RecruitActivity.this.endDate = displayFormat.format(c.getTime());
                            text_endDate.setText(RecruitActivity.this.endDate);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    text_contactName.setText(response.body().getItemJobList().getContactName());
                    text_contactTel.setText(response.body().getItemJobList().getContactTel());
                    text_contactEmail.setText(response.body().getItemJobList().getContactEmail());
                    // Any status other than "1" is shown and stored as not active (0).
                    if (response.body().getItemJobList().getStatusId().equals("1")) {
                        rdb_active.setImageResource(R.mipmap.checked);
                        rdb_notActive.setImageResource(R.mipmap.checkbox);
                        statusId = 1;
                    }else {
                        rdb_notActive.setImageResource(R.mipmap.checked);
                        rdb_active.setImageResource(R.mipmap.checkbox);
                        statusId = 0;
                    }
                }

                @Override
                public void onFailure(Call<dataJobDetail> call, Throwable t) {

                }
            });
        }

        // Listeners are attached after the request is queued but before any callback can run, so
        // taps and prefill can interleave.
        text_province.setOnClickListener(this);
        text_level.setOnClickListener(this);
        text_startDate.setOnClickListener(this);
        text_endDate.setOnClickListener(this);
        cb_urgentRecruit.setOnClickListener(this);
        text_subject.setOnClickListener(this);
        rdb_active.setOnClickListener(this);
        rdb_notActive.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each case either opens a picker dialog, toggles an image-based option, or runs submit.
        switch (v.getId()) {
            case R.id.text_province:
                setSpinnerProvince();
                // The overlay is shown after the dialog is built; the dialog's own pick and
                // dismiss listeners hide it again.
                bg_progressBar.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
                break;
            case R.id.text_level:
                setSpinnerLevel();
                bg_progressBar.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                break;
            case R.id.text_startDate:
                // The formatter uses the default locale and is shared by both pickers' callbacks,
                // which read whichever instance was built last.
                dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                startDatePickerDialog = new DatePickerDialog(RecruitActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // shown in the Thai Buddhist year
                                Calendar newDate = Calendar.getInstance();
                                // The picker month is 0-based and passed through as is, so index 2
                                // formats as MM 03. Only the year is shifted, by 543, before
                                // formatting.
                                newDate.set(year + 543, monthOfYear, dayOfMonth);
                                text_startDate.setText(dateFormatter.format(newDate.getTime()));
                                // The field text and startDate are formatted from the same
                                // Calendar, so what is shown is exactly what gets sent.
                                startDate = dateFormatter.format(newDate.getTime());
                            }

                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                startDatePickerDialog.show();
                break;

            case R.id.text_endDate:
                dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                endDatePickerDialog = new DatePickerDialog(RecruitActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // shown in the Thai Buddhist year
                                Calendar newDate = Calendar.getInstance();
                                newDate.set(year + 543, monthOfYear, dayOfMonth);
                                text_endDate.setText(dateFormatter.format(newDate.getTime()));
                                endDate = dateFormatter.format(newDate.getTime());
                            }

                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                endDatePickerDialog.show();
                break;

            case R.id.cb_urgentRecruit:
                // Flips between "y" and "n". Any value other than "y" is treated as unchecked and
                // becomes "y".
                if (urgentFlg.equals("y")){
                    cb_urgentRecruit.setImageResource(R.mipmap.checkbox);
                    urgentFlg = "n";
                }else {
                    cb_urgentRecruit.setImageResource(R.mipmap.checked);
                    urgentFlg = "y";
                }
                break;
            case R.id.text_subject:
                    // Subjects depend on a level, so without a levelId an alert is shown instead
                    // of the picker.
                    if (levelId != null) {
                    setSpinnerSubject();
                    bg_progressBar.setVisibility(View.VISIBLE);
                } else {
                    AlertDialog.Builder alert_user = new AlertDialog.Builder(mContext);
                    alert_user.setMessage("กรุณาระดับชั้นก่อน");
                    alert_user.setNeutralButton("ตกลง", null);
                    AlertDialog dialog = alert_user.show();
                    // Centers the message by finding the platform message view after show(), since
                    // it only exists once the dialog is displayed. The same step follows every
                    // alert in this file.
                    TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }
                break;

            case R.id.rdb_active:
                // Writes both images and statusId together, so the pair always shows exactly one
                // option as checked.
                rdb_active.setImageResource(R.mipmap.checked);
                rdb_notActive.setImageResource(R.mipmap.checkbox);
                statusId = 1;
                break;

            case R.id.rdb_notActive:
                rdb_notActive.setImageResource(R.mipmap.checked);
                rdb_active.setImageResource(R.mipmap.checkbox);
                statusId = 0;
                break;
            case R.id.btn_submit:
                // Copies every text field into fields first, because addJob validates and sends
                // those fields rather than reading the views.
                position = text_position.getText().toString();
                contactName = text_contactName.getText().toString();
                contactTel = text_contactTel.getText().toString();
                contactEmail = text_contactEmail.getText().toString();
                qualification = text_qualification.getText().toString();
                // Integer.valueOf needs the field to hold a plain decimal integer. An empty field
                // skips parsing and keeps the prior positionCount.
                if (!text_amount_position.getText().toString().equals("")) {
                    positionCount = Integer.valueOf(text_amount_position.getText().toString());
                }
                detail = text_duty.getText().toString();
                salary = text_salary.getText().toString();
                // addJob shows at most one alert, for the first rule that fails, and sends nothing
                // in that case.
                addJob();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The ids not listed leave jobTypeId unchanged.
        switch(checkedId) {
            case R.id.radio1:
                jobTypeId = 1;
                break;
            case R.id.radio2:
                jobTypeId = 2;
                break;
            case R.id.radio3:
                jobTypeId = 3;
                break;
            case R.id.radio4:
                jobTypeId = 4;
                break;
            case R.id.radio5:
                jobTypeId = 5;
                break;
            case R.id.radio6:
                jobTypeId = 6;
                break;
            case R.id.radio7:
                // radio7 stands for type 8, matching the prefill switch, which checks radio7 for
                // case 8.
                jobTypeId = 8;
                break;
        }
    }

    private void getProvince() {
        // Fills itemProvinces and spinnerProvince together, so setSpinnerProvince and its which
        // lookup use the same list.
        Call<ArrayList<itemProvince>> callProvinces = Utils.getApiService().getProvince();
        callProvinces.enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override
            public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                if (response.body() == null) return;
                itemProvinces = response.body();
                // A null body leaves both the list and the adapter as they were.
                spinnerProvince = new SpinnerProvince(itemProvinces);
            }

            @Override
            public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSpinnerProvince(){
        // The builder with a style id is why the method carries @TargetApi.
        AlertDialog.Builder alert_school = new AlertDialog.Builder(this,R.style.AlertDialogCustom);

        alert_school.setAdapter(spinnerProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // provinceId is taken from the picked item, replacing any id that prefill set.
                text_province.setText(itemProvinces.get(which).getName());
                provinceId = itemProvinces.get(which).getProvinceId();
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        // Dismissing without a pick also hides the overlay, so it never stays over the form.
        alert_school.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        alert_school.show();
    }

    public void getLevel (){
        // Loads the level list once at startup into itemLevels and spinnerLevel, for
        // setSpinnerLevel.
        Call<ArrayList<itemLevel>> callLevel = Utils.getApiService().getLevel();
        callLevel.enqueue(new Callback<ArrayList<itemLevel>>() {
            @Override
            public void onResponse(Call<ArrayList<itemLevel>> call, Response<ArrayList<itemLevel>> response) {
                if (response.body() == null) return;
                itemLevels = response.body();
                spinnerLevel = new SpinnerLevel(itemLevels);
            }

            @Override
            public void onFailure(Call<ArrayList<itemLevel>> call, Throwable t) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSpinnerLevel(){
        AlertDialog.Builder alert_school = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        alert_school.setAdapter(spinnerLevel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_level.setText(itemLevels.get(which).getName());
                // A new level clears the shown subjects and the picked ids, then reloads subjects
                // for it. This keeps every picked subject tied to the current level.
                levelId = itemLevels.get(which).getLevelId();
                text_subject.setText("");
                subjectTypeIds.clear();
                getSubject(levelId);
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        alert_school.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        alert_school.show();
    }

    public void getSubject (String levelId){
        // Replaces itemSubjects and spinnerSubject when the response arrives. Until then the
        // subject dialog still shows the previous level's list.
        Call<ArrayList<itemSubject>> callSubject = Utils.getApiService().getSubject(levelId);
        callSubject.enqueue(new Callback<ArrayList<itemSubject>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSubject>> call, Response<ArrayList<itemSubject>> response) {
                if (response.body() == null) return;
                itemSubjects = response.body();
                spinnerSubject = new SpinnerSubject(itemSubjects);
            }

            @Override
            public void onFailure(Call<ArrayList<itemSubject>> call, Throwable t) {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSpinnerSubject(){
        AlertDialog.Builder alert_gm = new AlertDialog.Builder(this, R.style.AlertDialogCustom);

        alert_gm.setAdapter(spinnerSubject, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The first pick sets the text. Later picks append ", name" and add the id, so the
                // text and subjectTypeIds grow in the same order.
                if (subjectTypeIds.size() == 0) {
                    text_subject.setText(itemSubjects.get(which).getName());
                    subjectTypeIds.add(itemSubjects.get(which).getSubjectId());
                }else {
                    // Appends to whatever the field shows, including prefilled subject names.
                    String currentText = text_subject.getText().toString();
                    text_subject.setText(currentText + ", " + itemSubjects.get(which).getName());
                    subjectTypeIds.add(itemSubjects.get(which).getSubjectId());
                }
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        alert_gm.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bg_progressBar.setVisibility(View.GONE);
            }
        });
        alert_gm.show();
    }

    private void getCorpInfo() {
        // corpId comes from preferences and may be null if it was never stored. The response fills
        // the three contact fields.
        Call<dataCompany> call = Utils.getApiService().getCompanyDetail(corpId);
        call.enqueue(new Callback<dataCompany>() {
            @Override
            public void onResponse(Call<dataCompany> call, Response<dataCompany> response) {
                if (response.body() == null) return;
                // These values replace whatever the user or the job prefill has put in the contact
                // fields, if this response arrives later.
                text_contactName.setText(response.body().getItemCompanyDetail().getContact());
                text_contactTel.setText(response.body().getItemCompanyDetail().getContactTel());
                text_contactEmail.setText(response.body().getItemCompanyDetail().getEmail());
            }

            @Override
            public void onFailure(Call<dataCompany> call, Throwable t) {

            }
        });

    }

    private void addJob() {

        // Sized before the loop below, which only replaces entries, so toArray fills exactly this
        // array.
        String [] ss = new String[subjectTypeIds.size()];

        // The checks run top to bottom and stop at the first failure: province, position, contact
        // name, phone, email, qualification, count, start date, end date, subjects, job type.
        if (provinceId == null) {
            AlertDialog.Builder alert_user = new AlertDialog.Builder(mContext);
            alert_user.setMessage("กรุณาเลือกจังหวัด");
            alert_user.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_user.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (position.equals("")) {
            AlertDialog.Builder alert_subject = new AlertDialog.Builder(mContext);
            alert_subject.setMessage("กรุณากรอกชื่อตำแหน่ง");
            alert_subject.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_subject.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (contactName == null || contactName.equals("")) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณากรอกชื่อผู้ติดต่อ");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (contactTel == null || contactTel.equals("")) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณากรอกเบอร์โทรศัพท์ผู้ติดต่อ");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (contactEmail == null || contactEmail.equals("")) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณากรอกอีเมล์ผู้ติดต่อ");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (qualification.equals("")) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณากรอกคุณสมบัติผู้สมัคร");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (text_amount_position.getText().toString().equals("") || text_amount_position.getText().toString() == null) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณากรอกอัตราที่รับสมัคร");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (startDate == null) {
            AlertDialog.Builder alert_date = new AlertDialog.Builder(mContext);
            alert_date.setMessage("กรุณาเลือกวันที่เริ่มประกาศ");
            alert_date.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_date.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (endDate == null) {
            AlertDialog.Builder alert_date = new AlertDialog.Builder(mContext);
            alert_date.setMessage("กรุณาเลือกวันที่สิ้นสุดประกาศ");
            alert_date.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_date.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (subjectTypeIds.isEmpty()) {
            AlertDialog.Builder alert_subject = new AlertDialog.Builder(mContext);
            alert_subject.setMessage("กรุณาเลือกสาขาวิชาอย่างน้อย 1 สาขา");
            alert_subject.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_subject.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if (jobTypeId == 0) {
            AlertDialog.Builder alert_contact = new AlertDialog.Builder(mContext);
            alert_contact.setMessage("กรุณาเลือกลักษณะงาน");
            alert_contact.setNegativeButton("ตกลง", null);
            AlertDialog dialog = alert_contact.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(interceptor);

            httpClient.addInterceptor(chain -> {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Cookie", cookie);

                return chain.proceed(requestBuilder.build());
            });


            new Retrofit.Builder()
                    .baseUrl(ApplicationConfig.getApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();

            // Strips all spaces from each id in place, so ids split from "3, 5" go out as "3" and
            // "5".
            for (int i = 0; i < subjectTypeIds.size(); i++) {
                String st = subjectTypeIds.get(i);
                st = st.replaceAll(" ", "");
                subjectTypeIds.set(i, st);
            }
            // The request goes through Utils.getAPIwithSession with the cookie. The dates are sent
            // in their dd/MM/yyyy text with the shifted year, and jobId is null for a new posting.
            Utils.getAPIwithSession(cookie).addJob(jobId, provinceId, position, contactName, contactTel, contactEmail, qualification, positionCount, startDate, endDate, urgentFlg, subjectTypeIds.toArray(ss), jobTypeId, detail, salary,statusId).enqueue(new Callback<ResponseJob>() {
                @Override
                public void onResponse(Call<ResponseJob> call, Response<ResponseJob> response) {
                    // Success needs both a body and a response code of "200". Anything else,
                    // including a null body, shows nothing.
                    if (response.body() != null && response.body().getResponseCode().equals("200")) {
                        AlertDialog.Builder se = new AlertDialog.Builder(mContext);
                        se.setMessage("ประกาศรับสมัครงานสำเร็จ");
                        se.setNegativeButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The screen closes and then the list fragment is told to reload
                                // through its static reload, so the new or edited job appears
                                // there.
                                RecruitActivity.this.finish();
                                CorpRecruitFragment.reload();
                            }
                        });
                        AlertDialog dialog = se.show();
                        TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }
                }

                @Override
                public void onFailure(Call<ResponseJob> call, Throwable t) {
                    // A network failure is only printed, and the form stays open with its values
                    // so submit can be tapped again.
                    t.printStackTrace();
                }
            });
        }
    }
}
