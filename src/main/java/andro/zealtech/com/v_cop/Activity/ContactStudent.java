/*
 * Shows one student's profile on a contact screen and lets the user pick an application status and
 * a job position from pop-up lists. Setup reads the company id from stored preferences and the
 * student id and job type from the launching intent, then starts three asynchronous Retrofit
 * requests. Their callbacks fill the profile views or store a list together with an adapter built
 * from it in fields. Tapping the status or position field opens a dialog over the stored adapter,
 * and the chosen row's index is read back from the same stored list.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerAppStatus;
import andro.zealtech.com.v_cop.Adapter.SpinnerJobPosition;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Application.itemAppStatus;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class ContactStudent extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private Context mContext;
    private ActionBarFragment actionBarFragment;

    private MyTextViewBold text_stuName;
    private ImageView image_stuImage;
    private MyTextViewTH text_position, text_salary, text_jobType;
    private MyEditText text_address, text_email, text_position1, text_status;
    private MyTextViewBoldTH btn_sendText;

    /**
     * corpId comes from preferences, while peopleId and jobType come from the intent; all three
     * are set once in initializeValue before any request is made.
     */
    private String corpId, peopleId, jobType;

    /**
     * Each list is stored with the adapter built from it, so a dialog row index is also a valid
     * index into the list.
     */
    private ArrayList<itemAppStatus> itemAppStatuses;
    private ArrayList<itemJobList> itemJobLists;
    private SpinnerAppStatus spinnerAppStatus;
    private SpinnerJobPosition spinnerJobPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_student);

        mContext = this;
        // initActivity is expected to call the initialize hooks below; initializeValue uses views
        // and mContext, so it depends on mContext being set first and the layout being bound
        // first.
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_contact_student));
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
        text_address = (MyEditText) findViewById(R.id.text_address);
        text_email = (MyEditText) findViewById(R.id.text_email);
        text_position1 = (MyEditText) findViewById(R.id.text_position1);
        text_status = (MyEditText) findViewById(R.id.text_status);
        btn_sendText = (MyTextViewBoldTH) findViewById(R.id.btn_sendText);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // corpId is null when nothing is stored under that key, and
        // getJobPosition sends it unchanged.
        SharedPreferences share = mContext.getSharedPreferences("userdata", MODE_PRIVATE);
        corpId = share.getString("corpId", null);

        Intent intent = getIntent();
        peopleId = intent.getStringExtra("peopleId");
        jobType = intent.getStringExtra("jobType");

        // The three requests run concurrently and their callbacks may finish in any order; each
        // one touches separate views or fields, so the order does not matter.
        getStudentDetail();
        getAppStatus();
        getJobPosition();

        // btn_sendText is routed to onClick, but onClick only handles the status and position
        // fields, so tapping it has no effect.
        btn_sendText.setOnClickListener(this);
        text_status.setOnClickListener(this);
        text_position1.setOnClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String buttonName) {
        // Any other button name is ignored.
        if (buttonName.equals("back")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_status:
                setSpinnerAppStatus();
                break;

            case R.id.text_position1:
                setSpinnerJobPosition();
                break;
        }
    }

    @Override
    protected void cleanUp() {

    }

    public void getStudentDetail(){
        Call<ResponseDetailStudent> call = Utils.getApiService().getStudentDetail(peopleId, "");
        call.enqueue(new Callback<ResponseDetailStudent>() {
            @Override
            public void onResponse(Call<ResponseDetailStudent> call, Response<ResponseDetailStudent> response) {
                // A null body, such as from an error response, leaves every view unchanged;
                // onFailure likewise does nothing.
                if (response.body() == null) return;
                // Prefix and first name are joined without a space, so prefix "A", first "B", last
                // "C" shows as "AB C".
                text_stuName.setText(response.body().getItemDetailStudent().getPrefixName()+response.body().getItemDetailStudent().getFirstname()+" "+
                        response.body().getItemDetailStudent().getLastname());

                // With an empty avatar path no load is started, so the image view keeps its layout
                // default.
                if (!response.body().getItemDetailStudent().getAvatarFilePath().equals("")){
                    Picasso.with(mContext)
                            .load(response.body().getItemDetailStudent().getAvatarFilePath())
                            .into(image_stuImage);
                }

                // Lists the three preferred jobs on numbered lines, for example "1.X\n2.Y\n3.Z".
                text_position.setText("1."+response.body().getItemDetailStudent().getIntJobName1()+"\n2."+
                        response.body().getItemDetailStudent().getIntJobName2()+"\n3."+
                        response.body().getItemDetailStudent().getIntJobName3());

                // The preferred income is placed between fixed label text and a currency word.
                text_salary.setText("เงินเดือนที่ต้องการ "+response.body().getItemDetailStudent().getPreferedIncome()+" บาท");

                // The job type comes from the intent extra, not from this response.
                text_jobType.setText(jobType);

                // Builds one address string from the current-address fields, placing a fixed label
                // before house number, moo, soi, street, sub-district, district and province, and
                // ending with the zip code.
                text_address.setText(response.body().getItemDetailStudent().getHomeIdCurr()+" หมู่"+response.body().getItemDetailStudent().getMooCurr()+
                        " ซอย"+response.body().getItemDetailStudent().getSoiCurr()+" ถนน"+response.body().getItemDetailStudent().getStreetCurr()+
                        " แขวง/ตำบล "+response.body().getItemDetailStudent().getSubDistrictCurr()+" เขต/อำเภอ "+response.body().getItemDetailStudent().getDistrictCurr()+
                        " จังหวัด"+response.body().getItemDetailStudent().getProvinceCurr()+" "+response.body().getItemDetailStudent().getZipcodeCurr());

                text_email .setText(response.body().getItemDetailStudent().getEmail());
            }

            @Override
            public void onFailure(Call<ResponseDetailStudent> call, Throwable t) {

            }
        });
    }

    public void getAppStatus(){
        Call<ArrayList<itemAppStatus>> call = Utils.getApiService().getAppStatus();
        call.enqueue(new Callback<ArrayList<itemAppStatus>>() {
            @Override
            public void onResponse(Call<ArrayList<itemAppStatus>> call, Response<ArrayList<itemAppStatus>> response) {
                if (response.body() == null) return;
                // The list and its adapter are replaced together, so the index passed to the
                // dialog click matches the list.
                itemAppStatuses = response.body();

                // A later successful response would replace both fields, and the next dialog would
                // use the new adapter.
                spinnerAppStatus = new SpinnerAppStatus(itemAppStatuses);
            }

            @Override
            public void onFailure(Call<ArrayList<itemAppStatus>> call, Throwable t) {

            }
        });
    }

    private void setSpinnerAppStatus() {
        // Builds a fresh dialog on every tap, so it always shows the adapter currently stored in
        // the field.
        AlertDialog.Builder builder = new AlertDialog.Builder(ContactStudent.this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerAppStatus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row position, for example 2 selects itemAppStatuses.get(2).
                text_status.setText(itemAppStatuses.get(which).getName());
            }
        });
        builder.show();
    }

    private void getJobPosition(){
        // The company id from preferences is passed with two empty strings for the other
        // parameters.
        Call<dataJob> call = Utils.getApiService().getCorpRecruit(corpId, "", "");
        call.enqueue(new Callback<dataJob>() {
            @Override
            public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                if (response.body() == null) return;
                // Only the job list inside the response wrapper is kept; the rest of dataJob is
                // discarded.
                itemJobLists = response.body().getItemJobLists();

                spinnerJobPosition = new SpinnerJobPosition(itemJobLists);
            }

            @Override
            public void onFailure(Call<dataJob> call, Throwable t) {

            }
        });
    }

    private void setSpinnerJobPosition() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ContactStudent.this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerJobPosition, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes the chosen job's position title into the field; selecting again
                // overwrites it.
                text_position1.setText(itemJobLists.get(which).getPosition());
            }
        });
        builder.show();
    }
}
