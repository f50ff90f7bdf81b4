/*
 * Shows one job posting, its company and its contact details in three tabbed panels, and lets the
 * user save the job as a favourite or apply for it. onCreate reads the job id from the launching
 * Intent and starts a chain of asynchronous Retrofit calls. The job detail response supplies the
 * company id, the company response supplies the enterprise type ids, and the business type
 * response fills the last two labels. Each step starts only from the previous step's onResponse,
 * so a field such as corpId is set before the next request reads it. The session cookie from
 * shared preferences decides whether save and apply send requests or show a centred dialog
 * instead.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Company.dataCompany;
import andro.zealtech.com.v_cop.Items.Company.itemBusinessType;
import andro.zealtech.com.v_cop.Items.JobList.dataJobDetail;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextView;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * The activity is its own click handler for the tabs and buttons, and its own action bar listener.
 */
public class DetailJobActivity extends BaseActivity implements View.OnClickListener, OnActionBarClickListener {

     private MyTextView text_detailPosition, text_companyInfo, text_contact;
     private MyTextViewBold text_position;
     private MyTextViewTH text_positionCount, text_salary, text_workTime;
     private MyTextViewTH text_companyName, text_apply, text_duty, text_benefit, text_property;
     private MyTextViewTH text_2companyName, text_address, text_treadNo,text_socialSec, text_enterpriseType, text_businessType;
     private MyTextViewTH text_companyDetail, text_companyBenefit, text_province, text_district, text_subDistrict, text_zipCode, text_tel, text_fax, text_email, text_web;
     private MyTextViewTH text_contactName, text_contactPosition, text_contactTel;
     /**
      * The two checkboxes and both buttons are plain ImageViews. Their pictures are swapped by
      * code rather than toggled by the widget itself.
      */
     private ImageView image_logo_company, image_companyRegister, image_map ,checkbox_walkin,checkbox_web,btn_save,btn_submit;

     /**
      * Only one of these three panels is visible at a time, and the tab cases in onClick switch
      * between them.
      */
     private RelativeLayout relative_job, relative_companyInfo, relative_contact;

     private Context mContext;
     /**
      * jobId comes from the Intent extra "jobId". mapPath and fileRegisPath keep the loaded image
      * URLs so the full-screen viewers, opened later on a tap, can read them.
      */
     private String jobId,mapPath,fileRegisPath;

     private ActionBarFragment ActionBarView;
     /**
      * Null until the job detail response arrives. The save button and the favourite icon both
      * depend on it.
      */
     itemJobList itemJobList;


    /**
     * cookie is "" when no session is stored, and that empty value is what save and apply test for
     * login. corpId is set by the job detail response and read by getCompanyDetail. The other two
     * are set from the company response.
     */
    private String cookie,corpId,corpEnterpriseId,corpBusinessId;
     /**
      * Reassigned in initializeValue, where a missing preference yields null, so later code must
      * null-check it before comparing.
      */
     private String userTypeId = "";


    /**
     * Nothing is held that needs releasing.
     */
    @Override
    protected void cleanUp() {

    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        // Only binds views. initializeValue registers listeners on these references, so they have
        // to be bound first.
        text_detailPosition = (MyTextView) findViewById(R.id.text_detailPosition);
        text_companyInfo = (MyTextView) findViewById(R.id.text_companyInfo);
        text_contact = (MyTextView) findViewById(R.id.text_contact);

        text_position = (MyTextViewBold) findViewById(R.id.text_position);
        text_positionCount = (MyTextViewTH) findViewById(R.id.text_positionCount);
        text_salary = (MyTextViewTH) findViewById(R.id.text_salary);
        text_workTime = (MyTextViewTH) findViewById(R.id.text_workTime);
        text_companyName = (MyTextViewTH) findViewById(R.id.text_companyName);
        text_apply = (MyTextViewTH) findViewById(R.id.text_apply);
        text_duty = (MyTextViewTH) findViewById(R.id.text_duty);
        text_benefit = (MyTextViewTH) findViewById(R.id.text_benefit);
        text_property = (MyTextViewTH) findViewById(R.id.text_property);

        image_logo_company = (ImageView) findViewById(R.id.image_logo_company);
        text_2companyName = (MyTextViewTH) findViewById(R.id.text_2companyName);
        text_treadNo = (MyTextViewTH) findViewById(R.id.text_treadNo);
        text_socialSec = (MyTextViewTH)findViewById(R.id.text_socialSec);
        text_enterpriseType = (MyTextViewTH) findViewById(R.id.text_enterpriseType);
        // The sub type view is held as text_businessType, and getBusinessType writes the sub type
        // name into it.
        text_businessType = (MyTextViewTH) findViewById(R.id.text_EnterpriseSubType);
        text_companyDetail = (MyTextViewTH) findViewById(R.id.text_companyDetail);
        text_companyBenefit = (MyTextViewTH) findViewById(R.id.text_companyBenefit);
        image_companyRegister = (ImageView) findViewById(R.id.image_companyRegister);
        text_address = (MyTextViewTH) findViewById(R.id.text_address);
        text_province = (MyTextViewTH) findViewById(R.id.text_province);
        text_district = (MyTextViewTH) findViewById(R.id.text_district);
        text_subDistrict = (MyTextViewTH) findViewById(R.id.text_subDistrict);
        text_zipCode = (MyTextViewTH) findViewById(R.id.text_zipCode);
        text_tel = (MyTextViewTH) findViewById(R.id.text_tel);
        text_fax = (MyTextViewTH) findViewById(R.id.text_fax);
        text_email = (MyTextViewTH) findViewById(R.id.text_email);
        text_web = (MyTextViewTH) findViewById(R.id.text_web);

        text_contactName = (MyTextViewTH) findViewById(R.id.text_contactName);
        text_contactPosition = (MyTextViewTH) findViewById(R.id.text_contactPosition);
        text_contactTel = (MyTextViewTH) findViewById(R.id.text_contactTel);

        checkbox_walkin = (ImageView)findViewById(R.id.checkbox_walkin);
        checkbox_web = (ImageView)findViewById(R.id.checkbox_web);
        image_map = (ImageView) findViewById(R.id.image_imageMap);

        relative_job = (RelativeLayout) findViewById(R.id.relative_job);
        relative_companyInfo = (RelativeLayout) findViewById(R.id.relative_companyInfo);
        relative_contact = (RelativeLayout) findViewById(R.id.relative_contact);
        btn_save = (ImageView)findViewById(R.id.btn_save);
        btn_submit = (ImageView)findViewById(R.id.btn_submit);

    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // The "userdata" preferences hold the session. The empty default for cookie is what the
        // rest of the class treats as not logged in.
        SharedPreferences pref = mContext.getSharedPreferences("userdata", MODE_PRIVATE);
        cookie = pref.getString("cookie","");
        userTypeId = pref.getString("userTypeId", null);

        text_detailPosition.setOnClickListener(this);
        text_companyInfo.setOnClickListener(this);
        text_contact.setOnClickListener(this);
        // image_companyRegister and image_map have no case in onClick, so tapping them does
        // nothing until getCompanyDetail replaces these listeners with ones that open the image
        // viewer.
        image_companyRegister.setOnClickListener(this);
        image_map.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_submit.setOnClickListener(this);




    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        // The fragment's "back" button is routed to onActionBarButtonClick through this listener.
        ActionBarView = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        ActionBarView.setTitle(getString(R.string.header_detail));
        ActionBarView.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        ActionBarView.setOnActionBarClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized before the layout is inflated, because the ImageViewer used for
        // the register and map images depends on it.
        Fresco.initialize(this);
        setContentView(R.layout.activity_detail_job);
        // initializeValue dereferences mContext, so it is assigned before initActivity.
        mContext = this;

        initActivity(mContext, savedInstanceState);

        Intent intent = getIntent();
        // Read before getJobDetail, which sends it to the server. A missing extra leaves it null.
        jobId = intent.getStringExtra("jobId");

        // Starts the job, then company, then business type request chain.
        getJobDetail();


    }

    @Override
    public void onActionBarButtonClick(String button) {
        // Any other button name is ignored.
        if (button.equals("back")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builderOnline;
        VcopRetrofit mService;

        // The three tab cases follow one pattern. The tapped tab gets blue text and the bg_tab_job
        // background, the others get white text and a transparent background, and only the
        // matching panel stays VISIBLE. GONE on the others also frees their space.
        switch (v.getId()) {
            case R.id.text_detailPosition:
                text_detailPosition.setTextColor(getResources().getColor(R.color.blue));
                text_companyInfo.setTextColor(getResources().getColor(R.color.white));
                text_contact.setTextColor(getResources().getColor(R.color.white));

                text_detailPosition.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                text_companyInfo.setBackgroundColor(Color.TRANSPARENT);
                text_contact.setBackgroundColor(Color.TRANSPARENT);

                relative_job.setVisibility(View.VISIBLE);
                relative_companyInfo.setVisibility(View.GONE);
                relative_contact.setVisibility(View.GONE);

                break;

            case R.id.text_companyInfo:
                text_detailPosition.setTextColor(getResources().getColor(R.color.white));
                text_companyInfo.setTextColor(getResources().getColor(R.color.blue));
                text_contact.setTextColor(getResources().getColor(R.color.white));

                text_detailPosition.setBackgroundColor(Color.TRANSPARENT);
                text_companyInfo.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                text_contact.setBackgroundColor(Color.TRANSPARENT);

                relative_job.setVisibility(View.GONE);
                relative_companyInfo.setVisibility(View.VISIBLE);
                relative_contact.setVisibility(View.GONE);

                break;

            case R.id.text_contact:
                text_detailPosition.setTextColor(getResources().getColor(R.color.white));
                text_companyInfo.setTextColor(getResources().getColor(R.color.white));
                text_contact.setTextColor(getResources().getColor(R.color.blue));

                text_detailPosition.setBackgroundColor(Color.TRANSPARENT);
                text_companyInfo.setBackgroundColor(Color.TRANSPARENT);
                text_contact.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));

                relative_job.setVisibility(View.GONE);
                relative_companyInfo.setVisibility(View.GONE);
                relative_contact.setVisibility(View.VISIBLE);




                break;

            case R.id.btn_save:


                if(!cookie.equals("")){
                    // Session-bound API. The favourite flag held in itemJobList, not the button
                    // image, decides which request is sent.
                    VcopRetrofit mSevice = Utils.getAPIwithSession(cookie);

                    // Toggle the favourite state of this job; until the job detail is in, its
                    // state is unknown and the tap does nothing.
                    if(itemJobList == null) break;
                    if(itemJobList.isFav()){
                        mSevice.removeFavoriteJob(itemJobList.getJobId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                                // The icon and the flag change only when the body carries response
                                // code "200". Any other code, a null body or onFailure leaves both
                                // as they were, so the next tap sends the same request again.
                                if(response.body() != null && response.body().getResponseCode().equals("200")){
                                    btn_save.setImageResource(R.mipmap.save_bt);
                                    itemJobList.setFav(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                    else {

                        // Mirrors the removal branch: on "200" the icon becomes saved_bt and the
                        // flag becomes true, so the next tap sends a removal.
                        mSevice.addFavoriteJob(itemJobList.getJobId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                                if(response.body() != null && response.body().getResponseCode().equals("200")){
                                    btn_save.setImageResource(R.mipmap.saved_bt);
                                    itemJobList.setFav(true);

                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }

                }
                else {
                    // Without a session no request is sent. A dialog with a single neutral button
                    // is shown instead, and its null listener just dismisses it.
                    builderOnline = new AlertDialog.Builder(mContext);
                    builderOnline.setMessage("กรุณาเข้าสู่ระบบก่อน");
                    builderOnline.setNeutralButton("ตกลง",null);

                    AlertDialog alert = builderOnline.show();
                    // The message view exists only after show() builds the dialog, which is why
                    // the centring is done afterwards.
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }

                break;

            case R.id.btn_submit:

                if(!cookie.equals("")){
                    mService = Utils.getAPIwithSession(cookie);

                    // Uses jobId from the Intent rather than itemJobList, so applying works even
                    // before the job detail has loaded.
                    mService.jobApplicationRegister(jobId).enqueue(new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                            // A success dialog appears only for code "200". Other codes, a null
                            // body and failures show nothing.
                            if(response.body()!= null && response.body().getResponseCode().equals("200")){

                               AlertDialog.Builder builderOnline;

                                builderOnline = new AlertDialog.Builder(mContext);
                               builderOnline.setMessage("สมัครงานสำเร็จ");
                               builderOnline.setNegativeButton("ตกลง",null);

                                AlertDialog alert = builderOnline.show();
                                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                                messageText.setGravity(Gravity.CENTER);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {

                        }
                    });
                }
                else {
                    // Same centred one-button prompt as the save button uses.
                    builderOnline = new AlertDialog.Builder(mContext);
                    builderOnline.setMessage("กรุณาเข้าสู่ระบบก่อน");
                    builderOnline.setNeutralButton("ตกลง",null);

                    AlertDialog alert = builderOnline.show();
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }


        }


    }

    @SuppressLint("ResourceAsColor")
    private void getJobDetail(){

        // Sent with the session cookie even when that cookie is empty.
        Utils.getAPIwithSession(cookie).getJobDetail(jobId).enqueue(new Callback<dataJobDetail>() {
            @Override
            public void onResponse(Call<dataJobDetail> call, Response<dataJobDetail> response) {
                // A null body ends the chain here, so company and business type data are never
                // requested.
                if (response.body() == null) return;
                // Kept in a field because the save button reads the job id and favourite flag
                // from it.
                itemJobList = response.body().getItemJobList();

                text_position.setText(response.body().getItemJobList().getPosition());
                // The count is shown with a fixed suffix appended.
                text_positionCount.setText(response.body().getItemJobList().getPositionCount() + " อัตรา");
                // matches needs the whole string to be digits. For example, "15000" gets a fixed
                // prefix and suffix added, while "15,000", "10000-15000" or an empty string is
                // shown unchanged.
                if(response.body().getItemJobList().getSalary().matches("[0-9]+")){
                    text_salary.setText("เงินเดือน "+response.body().getItemJobList().getSalary()+" บาท");
                }
                else
                {
                    text_salary.setText(response.body().getItemJobList().getSalary());
                }
                text_workTime.setText(response.body().getItemJobList().getJobTypeName());
                text_companyName.setText(response.body().getItemJobList().getCorpName());
                // trim removes leading and trailing whitespace the server may send around the
                // multi-line texts.
                text_duty.setText(response.body().getItemJobList().getDetail().trim());
                text_property.setText(response.body().getItemJobList().getQualification().trim());

                // Type "4" hides the save button, and "3" or "" shows it. Any other value, or null
                // when no preference exists, leaves the visibility set by the layout.
                if(userTypeId != null){
                    if (userTypeId.equals("4")){
                        btn_save.setVisibility(View.INVISIBLE);
                    }
                    else if(userTypeId.equals("3") || userTypeId.equals("")){
                        btn_save.setVisibility(View.VISIBLE);
                    }

                }
                // Only the saved state is applied here. An unsaved job keeps the icon from the
                // layout.
                if(itemJobList.isFav()){
                    btn_save.setImageResource(R.mipmap.saved_bt);
                }




                // Has to be set before getCompanyDetail, which reads this field rather than taking
                // a parameter.
                corpId = response.body().getItemJobList().getCorpId();

                getCompanyDetail();


            }

            @Override
            public void onFailure(Call<dataJobDetail> call, Throwable t) {

            }
        });


    }

    private void getCompanyDetail(){

        // No session is attached to this request.
        Utils.getApiService().getCompanyDetail(corpId).enqueue(new Callback<dataCompany>() {
            @Override
            public void onResponse(Call<dataCompany> call, Response<dataCompany> response) {
                if (response.body() == null) return;

               // With an empty path the logo view keeps whatever the layout set.
               if(!response.body().getItemCompanyDetail().getLogoFilePath().equals(""))
               {
                   Picasso.with(mContext).load(response.body().getItemCompanyDetail().getLogoFilePath()).into(image_logo_company);
               }

              text_2companyName.setText(response.body().getItemCompanyDetail().getName());
              text_treadNo.setText(response.body().getItemCompanyDetail().getTradeNo());
              text_socialSec.setText(response.body().getItemCompanyDetail().getSocialSecNo());

              // Both ids are stored in fields and then passed on to getBusinessType as arguments.
              corpEnterpriseId = response.body().getItemCompanyDetail().getEnterpriseTypeId();
              corpBusinessId = response.body().getItemCompanyDetail().getEnterpriseSubTypeId();

              // An empty enterprise type id skips the lookup, so both type labels stay unset.
              if(!corpEnterpriseId.equals("")){
                  getBusinessType(corpEnterpriseId,corpBusinessId);
              }

              text_companyDetail.setText(response.body().getItemCompanyDetail().getDetail());
              text_companyBenefit.setText(response.body().getItemCompanyDetail().getBenefits());

                // Stored in a field because the viewer listener below reads it at tap time, not
                // now.
                fileRegisPath = response.body().getItemCompanyDetail().getAppFilePath();

                if(!"".equals(fileRegisPath)){
                    Picasso.with(mContext).load(fileRegisPath).into(image_companyRegister);
                }
                else {
                    // GONE removes the view from the layout, so a company without a register image
                    // leaves no gap.
                    image_companyRegister.setVisibility(View.GONE);
                }

                // Replaces the activity-wide listener from initializeValue. It builds a one-item
                // list holding the stored path. The formatter returns each string unchanged, so
                // the path itself serves as the image URI.
                image_companyRegister.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      ArrayList<String> images = new ArrayList<> ();
                      images.add(fileRegisPath);

                      new ImageViewer.Builder<>(mContext,images)
                              .setFormatter(new ImageViewer.Formatter<String>() {
                                  @Override
                                  public String format(String customImage) {
                                      return customImage;
                                  }
                              })
                              .show();

                  }
              });



            text_address.setText(response.body().getItemCompanyDetail().getAddress());
              text_province.setText(response.body().getItemCompanyDetail().getProvinceName());
              text_district.setText(response.body().getItemCompanyDetail().getDistrictName());
              text_subDistrict.setText(response.body().getItemCompanyDetail().getSubDistrictName());
              text_zipCode.setText(response.body().getItemCompanyDetail().getZipCode());
              text_tel.setText(response.body().getItemCompanyDetail().getTel());
              text_fax.setText(response.body().getItemCompanyDetail().getFax());
              text_email.setText(response.body().getItemCompanyDetail().getEmail());
              text_web.setText(response.body().getItemCompanyDetail().getWebsite());
              text_contactName.setText(response.body().getItemCompanyDetail().getContact());
              text_contactPosition.setText(response.body().getItemCompanyDetail().getContactPosition());
              text_contactTel.setText(response.body().getItemCompanyDetail().getContactTel());

              // Kept in a field for the map viewer listener below.
              mapPath = response.body().getItemCompanyDetail().getMapFilePath();

                if(!"".equals(mapPath)){
                    Picasso.with(mContext).load(response.body().getItemCompanyDetail().getMapFilePath()).into(image_map);
                }
                else {
                    // INVISIBLE, unlike the register image above, keeps the map's space in the
                    // layout.
                    image_map.setVisibility(View.INVISIBLE);
                }

                // Opens the same single-image viewer as the register image, using mapPath.
                image_map.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      ArrayList<String> images = new ArrayList<> ();
                      images.add(mapPath);

                      new ImageViewer.Builder<>(mContext,images)
                              .setFormatter(new ImageViewer.Formatter<String>() {
                                  @Override
                                  public String format(String customImage) {
                                      return customImage;
                                  }
                              })
                              .show();

                  }
              });




              // Only the exact lowercase "y" checks the box. Null, "n", "Y" or anything else
              // leaves the image from the layout.
              if (response.body().getItemCompanyDetail().getAllowRegWalkin() != null){
                  if (response.body().getItemCompanyDetail().getAllowRegWalkin().equals("y")){
                      checkbox_walkin.setImageResource(R.mipmap.checked);
                  }
              }

                // Same rule as the walk-in box, applied to online registration.
                if (response.body().getItemCompanyDetail().getAllowRegOnline() != null){
                    if (response.body().getItemCompanyDetail().getAllowRegOnline().equals("y")){
                        checkbox_web.setImageResource(R.mipmap.checked);
                    }
                }

            }

            @Override
            public void onFailure(Call<dataCompany> call, Throwable t) {

            }
        });
    }

    /**
     * corpSubTypeId is final so that the anonymous callback can capture it.
     */
    private void getBusinessType(String enterpriseTypeId, final String corpSubTypeId){

        // Fetches every business type under one enterprise type, then picks the company's entry by
        // sub type id.
        Utils.getApiService().getBusinessType(enterpriseTypeId).enqueue(new Callback<ArrayList<itemBusinessType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemBusinessType>> call, Response<ArrayList<itemBusinessType>> response) {
                if (response.body() == null) return;

                // Find the business type entry matching the company's sub type
                for (int i = 0; i < response.body().size(); i++) {
                    // Each matching entry overwrites the labels, so when ids repeat the last match
                    // wins. With no match both labels stay unchanged.
                    if(corpSubTypeId.equals(response.body().get(i).getCorpBusinessId())){
                        text_enterpriseType.setText(response.body().get(i).getCorpEnterpriseName());
                        text_businessType.setText(response.body().get(i).getName());
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemBusinessType>> call, Throwable t) {

            }
        });
    }

}
