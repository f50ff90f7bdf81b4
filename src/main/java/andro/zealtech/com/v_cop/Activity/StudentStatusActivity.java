/*
 * Shows a student's profile and employment status, and lets the student change their intent,
 * employment state, job details and avatar. On setup it reads the session cookie and the student
 * id from the launching intent, then enqueues Retrofit requests for job types, education profile,
 * intent options and company names. The job-type callback then requests the student profile, so
 * the profile's job type id can be matched against a loaded list. The profile response and the
 * employment-state dialog both set employedId and switch which job fields are visible. The save
 * button sends those fields through the session API; picking an intent or an image sends it to the
 * server at once.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerJobtype;
import andro.zealtech.com.v_cop.Adapter.SpinnerStudentIntent;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Company.corpName;
import andro.zealtech.com.v_cop.Items.Company.itemCorpName;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.SearchModel;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.Items.Student.dataListEducationProfile;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemStudentIntent;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextView;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Handles clicks on its own views through onClick and the action bar's back button through
 * onActionBarButtonClick.
 */
public class StudentStatusActivity extends BaseActivity implements View.OnClickListener,OnActionBarClickListener{
    private Context mContext;
    private LinearLayout linearLayout_job;
    // employedId: "1" = job via V-cop, "2" = job from another source, "3" = unemployed
    private String peopleId,employedJobTypeId,employedId,corpId,intentId,jobTypeId,cookie;
    private ActionBarFragment actionBarFragment;
    private ImageView image_profile;
    /**
     * Request code given to ImagePicker.start and checked again in onActivityResult; the two must
     * stay equal or the picked image is ignored.
     */
    private static final int RC_CODE_PICKER = 2000;
    private SpinnerJobtype spinnerJobtype;
    private SpinnerStudentIntent spinnerStudentIntent;
    /**
     * Holds the multipart part most recently built in setValueImage.
     */
    private MultipartBody.Part imageFile;
    /**
     * Order matters: the label at index i stands for employedId i+1, both when the profile is read
     * and when the state dialog is used.
     */
    private ArrayList<String> employmentStates = new ArrayList<>();
    /**
     * Stays null until getCorpName's callback stores a body; initData checks for that null.
     */
    private ArrayList<itemCorpName> itemCorpNames;
    /**
     * Assigned only in getJobType's callback, just before the profile request that reads it is
     * sent.
     */
    private ArrayList<itemJobType> itemJobTypes;
    /**
     * Same list that the intent adapter is built from, so a dialog index also indexes this list.
     */
    private ArrayList<itemStudentIntent> itemStudentIntents;
    /**
     * Last images returned by the picker; passed to exclude() the next time the picker opens.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private MyTextView text_name,
            text_schoolName,
            text_province,
            text_subjectName,
            text_level,
            text_gpa;
    private MyTextViewTH
            btn_save;
    private MyTextViewBoldTH
            btn_imageProfile;
    private MyEditText  text_employmentState,
            text_intent,
            text_corpName,
            text_otherCorpName,
            text_position,
            text_jobType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_status);
        mContext = this;
        // mContext must be set before initActivity, because initializeValue reads shared
        // preferences through it.
        initActivity(mContext,savedInstanceState);
    }
    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment)findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_status));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }
    @Override
    public void onActionBarButtonClick(String strButtonTag) {
        // Only the "back" tag is handled; any other tag does nothing.
        if(strButtonTag.equals("back")){
            finish();
        }
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        image_profile = (ImageView) findViewById(R.id.image_profile);
        text_name = (MyTextView) findViewById(R.id.text_name);
        text_schoolName = (MyTextView) findViewById(R.id.text_schoolName);
        text_province = (MyTextView) findViewById(R.id.text_province);
        text_subjectName = (MyTextView) findViewById(R.id.text_subjectName);
        text_level = (MyTextView) findViewById(R.id.text_level);
        text_gpa = (MyTextView) findViewById(R.id.text_gpa);
        text_intent = (MyEditText) findViewById(R.id.text_intent);
        text_employmentState = (MyEditText) findViewById(R.id.text_employmentState);
        linearLayout_job = (LinearLayout) findViewById(R.id.linearLayout_job);
        text_position = (MyEditText) findViewById(R.id.text_position);
        text_jobType = (MyEditText) findViewById(R.id.text_jobType);
        text_corpName = (MyEditText) findViewById(R.id.text_corpName);
        text_otherCorpName = (MyEditText) findViewById(R.id.text_otherCorpName);
        btn_save = (MyTextViewTH) findViewById(R.id.btn_save);
        btn_imageProfile = (MyTextViewBoldTH) findViewById(R.id.btn_imageProfile);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // cookie is null when nothing was stored under "userdata"; that value still goes to
        // getAPIwithSession.
        SharedPreferences sharePreferences = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        cookie = sharePreferences.getString("cookie", null);
        // peopleId is the key for the profile and education requests; it is null if the launching
        // intent has no "peopleId" extra.
        peopleId = getIntent().getStringExtra("peopleId");
        // Asynchronous requests whose callbacks may arrive in any order, each filling only its
        // own fields or list; the profile is asked for once the job types are in.
        getJobType();
        getEducationProfile();
        getStudentIntent();
        getCorpName();
        // Labels mean "got a job through the website", "got a job from another source" and
        // "unemployed", matching indices 0, 1 and 2.
        employmentStates.add("ได้งานจากเว็บไซต์ V-cop");
        employmentStates.add("ได้งานจากแหล่งอื่น");
        employmentStates.add("ว่างงาน");

        text_intent.setOnClickListener(this);
        text_employmentState.setOnClickListener(this);
        text_jobType.setOnClickListener(this);
        text_corpName.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_imageProfile.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_intent:
                setSpinnerStudentIntent();
                break;
            case R.id.text_employmentState:
                setEmploymentState();
                break;
            case R.id.text_jobType:
                setSpinnerJobtype();
                break;
            case R.id.text_corpName:
                setDialogSearchCorpName();
                break;
            case R.id.btn_save:
                // The four save arguments are positional: position, job type id, corp id, other
                // corp name. State "1" sends the picked corp id, "2" sends the typed corp name,
                // and anything else sends all four empty. Before a state is loaded or picked
                // nothing is sent.
                if (employedId == null) break;
                if (employedId.equals("1")) {
                    saveEmployedState(text_position.getText().toString(),employedJobTypeId,corpId,"");
                }else if(employedId.equals("2")){
                    saveEmployedState(text_position.getText().toString(),employedJobTypeId,"",text_otherCorpName.getText().toString());
                }else{
                    saveEmployedState("","","","");
                }
                break;
            case R.id.btn_imageProfile:
                // A single image, at most one, with the camera offered; the result comes back to
                // onActivityResult under RC_CODE_PICKER.
                ImagePicker.create(StudentStatusActivity.this)
                        .single()
                        .imageTitle("Tap to select")
                        .limit(1)
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .exclude(images)
                        .start(RC_CODE_PICKER);

                break;
            default:
                break;
        }

    }
    private void getStudentProfile(){
        // The profile is fetched without a session, by peopleId only.
        Utils.getApiService()
                .getStudentDetail(peopleId, "")
                .enqueue(new Callback<ResponseDetailStudent>() {
                    @Override
                    public void onResponse(final Call<ResponseDetailStudent> call, Response<ResponseDetailStudent> response) {
                        // A null body, as Retrofit gives for a non-2xx reply, leaves every field
                        // as it was.
                        if (response.body() == null) return;
                        // The avatar is loaded only for a non-empty path; otherwise image_profile
                        // keeps its layout image.
                        if(!response.body().getItemDetailStudent().getAvatarFilePath().equals(""))
                        Picasso.with(mContext)
                                .load(response.body().getItemDetailStudent().getAvatarFilePath())
                                .into(image_profile);
                        text_name.setText(response.body().getItemDetailStudent().getFirstname()+" "+response.body().getItemDetailStudent().getLastname());
                        text_province.setText(response.body().getItemDetailStudent().getProvince());
                        text_intent.setText(response.body().getItemDetailStudent().getIntentName());
                        intentId = response.body().getItemDetailStudent().getIntentId();
                        // The state comes from whichever field is filled, and the company id is
                        // checked first. Example: corp id "" and outer corp name "ABC" gives "2",
                        // with text_otherCorpName shown; both empty gives "3", with the job
                        // section hidden.
                        if(!response.body().getItemDetailStudent().getEmployedCorpId().equals("")) {
                            employedId = "1";
                            text_employmentState.setText(employmentStates.get(0));
                            linearLayout_job.setVisibility(View.VISIBLE);
                            text_corpName.setVisibility(View.VISIBLE);
                            text_otherCorpName.setVisibility(View.GONE);
                        }else if(!response.body().getItemDetailStudent().getEmployedOuterCorpName().equals("")){
                            employedId = "2";
                            text_employmentState.setText(employmentStates.get(1));
                            linearLayout_job.setVisibility(View.VISIBLE);
                            text_corpName.setVisibility(View.GONE);
                            text_otherCorpName.setVisibility(View.VISIBLE);
                        }else{
                            employedId = "3";
                            text_employmentState.setText(employmentStates.get(2));
                            linearLayout_job.setVisibility(View.GONE);
                        }

                        // Position and both company names are filled whatever the state, so hidden
                        // fields still hold the server values if the user switches state.
                        text_position.setText(response.body().getItemDetailStudent().getEmployedPosition());
                        // Matches the profile's job type id against itemJobTypes, which is filled
                        // by getJobType's callback before this request is sent. When no entry
                        // matches, text_jobType keeps its current text.
                        for(int i = 0;i<itemJobTypes.size();i++){
                            if(itemJobTypes.get(i).getJobTypeId().equals(response.body().getItemDetailStudent().getEmployedJobTypeId())) {
                                text_jobType.setText(itemJobTypes.get(i).getName());
                                employedJobTypeId = itemJobTypes.get(i).getJobTypeId();
                            }
                        }
                        // corpId is copied even when it is "", which is the case for states 2 and
                        // 3; saving with state 1 sends whatever corpId holds then.
                        text_corpName.setText(response.body().getItemDetailStudent().getEmployedCorpName());
                        corpId = response.body().getItemDetailStudent().getEmployedCorpId();
                        text_otherCorpName.setText(response.body().getItemDetailStudent().getEmployedOuterCorpName());
                    }

                    @Override
                    public void onFailure(Call<ResponseDetailStudent> call, Throwable t) {

                    }
                });
    }

    public void getEducationProfile(){
        // Fills only the four education text views; no other method reads this response.
        Utils.getApiService()
                .getStudentEducataionProfile(peopleId)
                .enqueue(new Callback<dataListEducationProfile>() {
                    @Override
                    public void onResponse(Call<dataListEducationProfile> call, Response<dataListEducationProfile> response) {
                        // Only the first education profile in the list is shown; with none, the
                        // fields stay empty.
                        if (response.body() == null || response.body().getEducateProfiles().isEmpty()) return;
                        text_schoolName.setText(response.body().getEducateProfiles().get(0).getSchoolName());
                        text_subjectName.setText(response.body().getEducateProfiles().get(0).getSubjectName());
                        text_level.setText(response.body().getEducateProfiles().get(0).getLevel());
                        text_gpa.setText(response.body().getEducateProfiles().get(0).getGpa());
                    }

                    @Override
                    public void onFailure(Call<dataListEducationProfile> call, Throwable t) {

                    }
                });
    }
    private void getStudentIntent(){
        Utils.getApiService()
                .getStudentIntent()
                .enqueue(new Callback<ArrayList<itemStudentIntent>>() {
                    @Override
                    public void onResponse(Call<ArrayList<itemStudentIntent>> call, Response<ArrayList<itemStudentIntent>> response) {
                        if (response.body() == null) return;
                        // The list and the adapter are replaced together, keeping dialog indices
                        // and list indices the same.
                        itemStudentIntents = response.body();
                        spinnerStudentIntent = new SpinnerStudentIntent(itemStudentIntents);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<itemStudentIntent>> call, Throwable t) {

                    }
                });
    }
    private void setSpinnerStudentIntent(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerStudentIntent, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int index) {
                // index comes from the adapter built on itemStudentIntents, so it picks the
                // matching entry in that list.
                text_intent.setText(itemStudentIntents.get(index).getIntentName());
                intentId = itemStudentIntents.get(index).getIntentId();
                // The intent is saved as soon as it is picked, apart from the save button. The
                // reply is not checked, so the new text stays on screen whatever the server
                // answers.
                Utils.getAPIwithSession(cookie)
                        .updateIntention(intentId)
                        .enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
            }
        });
        builder.show();
    }
    private void setEmploymentState(){
        // A new adapter is built on each click from the fixed three-label list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, employmentStates);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int index) {
                text_employmentState.setText(employmentStates.get(index));
                // Index 0 or 1 shows the job section and only one of the two company fields; index
                // 2 hides the whole section. The values in the hidden fields are kept, and save
                // sends blanks for state "3" anyway.
                switch (index) {
                    case 0:
                        linearLayout_job.setVisibility(View.VISIBLE);
                        text_corpName.setVisibility(View.VISIBLE);
                        text_otherCorpName.setVisibility(View.GONE);
                        employedId = "1";
                        break;
                    case 1:
                        linearLayout_job.setVisibility(View.VISIBLE);
                        text_corpName.setVisibility(View.GONE);
                        text_otherCorpName.setVisibility(View.VISIBLE);
                        employedId = "2";
                        break;
                    case 2:
                        linearLayout_job.setVisibility(View.GONE);
                        employedId = "3";
                        break;
                }
            }
        });
        builder.show();
    }
    public void getJobType(){
        Utils.getApiService()
                .getJobType()
                .enqueue(new Callback<ArrayList<itemJobType>>() {
                    @Override
                    public void onResponse(Call<ArrayList<itemJobType>> call, Response<ArrayList<itemJobType>> response) {
                        if (response.body() == null) return;
                        // Stored before getStudentProfile runs, and the profile callback loops
                        // over this list. If this request fails or returns no body, the profile is
                        // never requested and its fields stay empty.
                        itemJobTypes = response.body();
                        spinnerJobtype = new SpinnerJobtype(itemJobTypes);
                        // Only this callback starts the profile request, which makes job types
                        // load first.
                        getStudentProfile();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<itemJobType>> call, Throwable t) {

                    }
                });
    }

    public void setSpinnerJobtype(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerJobtype, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int index) {
                // index is taken from the adapter built on itemJobTypes, so the name and the id
                // come from the same entry. The id is kept for the save call.
                text_jobType.setText(itemJobTypes.get(index).getName());
                employedJobTypeId = itemJobTypes.get(index).getJobTypeId();
            }
        });
        builder.show();
    }
    public void getCorpName(){
        // Fetched once per screen; every search dialog afterwards uses the stored list.
        Utils.getApiService()
                .getCorpName("")
                .enqueue(new Callback<corpName>() {
                    @Override
                    public void onResponse(Call<corpName> call, Response<corpName> response) {
                        if (response.body() == null) return;
                        // Read by initData each time the company search dialog opens.
                        itemCorpNames = response.body().getItemCorpNames();
                    }

                    @Override
                    public void onFailure(Call<corpName> call, Throwable t) {

                    }
                });

    }
    /**
     * Turns the stored companies into name/id search entries in list order. Example: two stored
     * companies give two entries, and a list that has not loaded gives an empty one, so the dialog
     * shows nothing to pick.
     */
    private ArrayList<SearchModel> initData() {
        ArrayList<SearchModel> items = new ArrayList<>();

        for (int i = 0; itemCorpNames != null && i < itemCorpNames.size(); i++) {
            items.add(new SearchModel(itemCorpNames.get(i).getName(), itemCorpNames.get(i).getCorpId()));
        }
        return items;
    }
    private void setDialogSearchCorpName(){
        // The dialog is rebuilt from initData on each click, so it shows whatever company list has
        // arrived by then.
        SimpleSearchDialogCompat searchDialog = new SimpleSearchDialogCompat(StudentStatusActivity.this, null,
                "Search...", null, initData(),
                new SearchResultListener<Searchable>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, Searchable searchable, int i) {
                        text_corpName.setText(searchable.getTitle());
                        // The cast holds because initData adds only SearchModel items. The id
                        // stored here is what saving with state "1" sends.
                        corpId = ((SearchModel)searchable).getmId();
                        baseSearchDialogCompat.dismiss();
                    }
                });
        searchDialog.show();

    }
    /**
     * Arguments reach updateEmpolymentState in the same order and are tied to the session through
     * cookie.
     */
    private void saveEmployedState(String position,String jobtypeid,String corpId,String otherCorpName){
        Utils.getAPIwithSession(cookie)
                .updateEmpolymentState(position,jobtypeid,corpId,otherCorpName)
                .enqueue(new Callback<ResponseData>() {
                    @Override
                    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                        // The confirmation appears only when the body's response code is "200";
                        // any other reply or a failure is silent.
                        if (response.body() == null || !response.body().getResponseCode().equals("200")) return;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("แก้ไขข้อมูลสำเร็จ");
                        builder.setNeutralButton("ตกลง", null);
                        // The dialog is shown before its message view is looked up, because the
                        // view only exists once show() has built it.
                        AlertDialog alert = builder.show();
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        // Centers the confirmation text, the same as the avatar upload dialog.
                        messageText.setGravity(Gravity.CENTER);
                    }

                    @Override
                    public void onFailure(Call<ResponseData> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a null intent.
        if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            // Replaces the stored selection so the next picker opens with this image excluded.
            images = (ArrayList<Image>) ImagePicker.getImages(data);
            if(images != null && !images.isEmpty()){
                // Only the first image is used, which fits the single() and limit(1) picker setup.
                setValueImage(images.get(0));
            }
            return;
        }
    }

    public void setValueImage(Image image){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves the decoded
        // memory before scaling.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(),options);
        // Scaling to 150 by 150 affects only the preview; the upload uses the original file.
        bitmap = Utils.scaleBitmap(bitmap, 150, 150);
        File file = new File(image.getPath());
        // The preview changes before the upload finishes and stays even if the upload fails.
        image_profile.setImageBitmap(bitmap);

        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // The file goes unchanged under the multipart field name "avatar", with its own file name
        // and a wildcard media type.
        imageFile = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        // Uses the session API with the stored cookie; a "200" response code shows a centered
        // confirmation, and anything else is silent.
        Utils.getAPIwithSession(cookie).uploadAvatar(imageFile).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                if (response.body() == null || !response.body().getResponseCode().equals("200")) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("เปลี่ยนรูปประจำตัวสำเร็จ");
                builder.setNeutralButton("ตกลง", null);
                AlertDialog alert = builder.show();
                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });

    }
}
