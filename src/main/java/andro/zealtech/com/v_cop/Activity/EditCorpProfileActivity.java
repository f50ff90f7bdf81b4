/*
 * Lets the user edit a company profile with the session cookie stored in shared preferences.
 * initializeValue reads the company id from the intent and starts the company-detail and province
 * requests. The company-detail response fills the form and the id fields, then chains requests for
 * enterprise types, business types, districts and sub-districts, whose lists back the pick
 * dialogs. Ids, yes/no flags, coordinates and the three multipart image parts are fields shared by
 * these callbacks, the dialogs, onActivityResult and editCorpProfile, so a save sends whatever
 * they hold at that moment in one multipart call.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerBusinessType;
import andro.zealtech.com.v_cop.Adapter.SpinnerDistrict;
import andro.zealtech.com.v_cop.Adapter.SpinnerEnterpriseType;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubDistrict;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Company.dataCompany;
import andro.zealtech.com.v_cop.Items.Company.itemBusinessType;
import andro.zealtech.com.v_cop.Items.Company.itemEnterpriseType;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.User.itemSubDistrict;
import andro.zealtech.com.v_cop.Items.itemDistrict;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class EditCorpProfileActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {
    /**
     * Ids are kept as the strings the server returns and are parsed to int only when saving.
     * status_walkin and status_web hold "y" or "n", start at "n" and are sent as they are.
     * fileRegisPath and mapPath keep the server image URLs used for the first preview.
     */
    private String cookie,districtId,provinceId,subDistrictId,corpId,corpTypeId,corpBusinessId,corpEnterpriseId,status_walkin = "n",status_web = "n",fileRegisPath,mapPath;
    private ActionBarFragment actionBarFragment;
    private Context mContext;
    private MyTextViewBoldTH btn_submit,btn_browseImageLogo,btn_browseImageRegis,btn_browseImageMap;
    private MyTextViewTH btn_map;
    private MyEditText text_corpName,text_tradeNo,text_socialSec,text_corpDetail,text_benefit,text_address,text_zipCode,text_tel,text_fax,text_email,text_web,text_contactName,text_contactPosition,text_contactTel,text_enterpriseType,text_businessType,text_province,text_district,text_subDistrict;
    /**
     * The two checkboxes are plain image views; their checked state lives in status_walkin and
     * status_web, and the views only show it.
     */
    private ImageView checkbox_walkin,checkbox_web,image_corpLogo,image_corpRegis,image_map;
    private Uri image_uri;

    private static final int WRITE_STORAGE = 4000;
    private static final int RC_CAMERA = 3000;
    /**
     * These request codes let onActivityResult tell which picker returned, so each image lands in
     * the matching preview and multipart field. The map screen uses the literal 3 instead, both as
     * its permission request code and as its activity request code.
     */
    private static final int RC_CODE_PICKER_LOGO = 2000,RC_CODE_PICKER_REGIS = 2001,RC_CODE_PICKER_MAP = 2002;
    /**
     * Each part stays null until an image of that kind is picked on this screen, and it is passed
     * to the save call as it is.
     */
    private MultipartBody.Part fileLogo,fileRegis,fileMap;
    private SpinnerEnterpriseType spinnerEnterpriseType;
    private ArrayList<itemEnterpriseType> itemEnterpriseTypes;
    private SpinnerBusinessType spinnerBusinessType;
    private ArrayList<itemBusinessType> itemBusinessTypes;
    private SpinnerProvince spinnerProvince;
    private ArrayList<itemProvince> itemProvinces;
    private SpinnerDistrict spinnerDistrict;
    /**
     * Null until the map screen returns coordinates; they are sent as boxed Floats in the save
     * call.
     */
    private Float latitude,longtitude;
    private ArrayList<itemDistrict> itemDistricts;
    private SpinnerSubDistrict spinnerSubDistrict;
    private ArrayList<itemSubDistrict> itemSubDistricts;
    /**
     * Holds the latest picker result. Every picker launch passes it to exclude(...), and
     * onActivityResult replaces it on each result.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private int enterpriseSubTypeId,enterpriseTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_corp_profile);
        // mContext is assigned first so that later uses of it, such as the shared-preferences read
        // in initializeValue, find it set.
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_detail));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        // Action bar button presses come back through onActionBarButtonClick.
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        text_corpName = findViewById(R.id.text_corpName);
        text_tradeNo = findViewById(R.id.text_tradeNo);
        text_socialSec = findViewById(R.id.text_socialSec);
        text_enterpriseType = findViewById(R.id.text_enterpriseType);
        // The business type field is bound to the text_EnterpriseSubType view, and onClick matches
        // that same id.
        text_businessType = findViewById(R.id.text_EnterpriseSubType);
        text_corpDetail = findViewById(R.id.text_corpDetail);
        text_benefit = findViewById(R.id.text_benefit);
        text_address = findViewById(R.id.text_address);
        text_province = findViewById(R.id.text_province);
        text_district = findViewById(R.id.text_district);
        text_subDistrict = findViewById(R.id.text_subDistrict);
        text_zipCode = findViewById(R.id.text_zipCode);
        text_tel = findViewById(R.id.text_tel);
        text_fax = findViewById(R.id.text_fax);
        text_email = findViewById(R.id.text_email);
        text_web = findViewById(R.id.text_web);
        text_contactName = findViewById(R.id.text_contactName);
        text_contactPosition = findViewById(R.id.text_contactPosition);
        text_contactTel = findViewById(R.id.text_contactTel);
        checkbox_walkin = findViewById(R.id.checkbox_walkin);
        checkbox_web = findViewById(R.id.checkbox_web);
        image_corpLogo = findViewById(R.id.image_corpLogo);
        image_corpRegis = findViewById(R.id.image_corpRegis);
        image_map = findViewById(R.id.image_imageMap);
        btn_browseImageLogo = findViewById(R.id.btn_browseImageLogo);
        btn_submit = findViewById(R.id.btn_submit);
        btn_browseImageRegis = findViewById(R.id.btn_browseImageRegis);
        btn_browseImageMap = findViewById(R.id.btn_browseImageMap);
        btn_map = findViewById(R.id.btn_map);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // corpId from the launching intent is the only key used to load the record.
        corpId = getIntent().getStringExtra("corpId");
        SharedPreferences sharedPref = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // cookie is null when nothing was stored. It is used only for the save call; the lookup
        // requests go through the session-less service.
        cookie = sharedPref.getString("cookie",null);
        // Both requests run asynchronously and can complete in either order. The province list
        // does not depend on the company record.
        getCompanyDetail();
        getProvince();
        // Every view below routes to the single onClick switch.
        text_enterpriseType.setOnClickListener(this);
        text_businessType.setOnClickListener(this);
        text_province.setOnClickListener(this);
        text_district.setOnClickListener(this);
        text_subDistrict.setOnClickListener(this);
        checkbox_walkin.setOnClickListener(this);
        checkbox_web.setOnClickListener(this);
        btn_browseImageLogo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_browseImageRegis.setOnClickListener(this);
        btn_browseImageMap.setOnClickListener(this);
        btn_map.setOnClickListener(this);
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. The five text fields open pick dialogs, the two checkbox images
        // toggle flags, and the buttons launch image pickers, the map or the save.
        switch (v.getId()) {
            case R.id.text_enterpriseType:
                setSpinnerEnterpriseType();
                break;
            case R.id.text_EnterpriseSubType:
                setSpinnerBusinessType();
                break;
            case R.id.text_province:
                setSpinnerProvince();
                break;
            case R.id.text_district:
                setSpinnerDistrict();
                break;
            case R.id.text_subDistrict:
                setSpinnerSubDistrict();
                break;
            case R.id.checkbox_walkin:
                // Toggle: "n" becomes "y" with the checked image, and "y" goes back to "n" with
                // the empty box. For example, two taps from the start leave "n" again.
                if (status_walkin.equals("y")) {
                    checkbox_walkin.setImageResource(R.mipmap.checkbox);
                    status_walkin = "n";
                } else {
                    checkbox_walkin.setImageResource(R.mipmap.checked);
                    status_walkin = "y";
                }
                break;
            case R.id.checkbox_web:
                if (status_web.equals("y")) {
                    checkbox_web.setImageResource(R.mipmap.checkbox);
                    status_web = "n";
                } else {
                    checkbox_web.setImageResource(R.mipmap.checked);
                    status_web = "y";
                }
                break;
            case R.id.btn_browseImageLogo:
                // Single-pick mode limited to one image; the chosen file comes back in
                // onActivityResult under RC_CODE_PICKER_LOGO. The two picker cases below differ
                // only in their request code.
                ImagePicker.create(this)
                        .single()
                        .imageTitle("Tap to select")
                        .limit(1)
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .exclude(images)
                        .start(RC_CODE_PICKER_LOGO);
                break;
            case R.id.btn_browseImageRegis:
                ImagePicker.create(this)
                        .single()
                        .imageTitle("Tap to select")
                        .limit(1)
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .exclude(images)
                        .start(RC_CODE_PICKER_REGIS);
                break;
            case R.id.btn_browseImageMap:
                ImagePicker.create(this)
                        .single()
                        .imageTitle("Tap to select")
                        .limit(1)
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .exclude(images)
                        .start(RC_CODE_PICKER_MAP);
                break;
            case R.id.btn_submit:
                editCorpProfile();
                break;
            case R.id.btn_map:
                // An empty LOCATION_PROVIDERS_ALLOWED value means no location provider is switched
                // on, so the user is offered the settings screen instead of the map.
                if(!Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED).equals("")){
                    if (!Utils.checkPermissionLocation(this)) {
                        // This request is answered in onRequestPermissionsResult under code 3,
                        // which opens the map if the permission is granted.
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 3);
                    }else {
                        // The map result comes back in onActivityResult under request code 3 with
                        // lat and lng extras.
                        startActivityForResult(new Intent(EditCorpProfileActivity.this, MapActivity.class),3);
                    }
                }else {
                    new android.support.v7.app.AlertDialog.Builder(this)
                            .setTitle("แจ้งเตือน")
                            .setMessage(getString(R.string.access_location))
                            .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system security settings. When the user returns,
                                    // they must tap the map button again.
                                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("ไม่",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionBarButtonClick(String action) {
        // Only the "back" action is handled; any other action string is ignored.
        if (action.equals("back")) {
            finish();
        }
    }

    /**
     * Loads the record and copies it into the form and the id fields. Order matters here.
     * corpBusinessId is assigned before getBusinessType runs, so its callback can match that id to
     * a label. The district and sub-district lists are fetched for the stored ids, so their
     * dialogs work without first picking a province again.
     */
    private void getCompanyDetail(){
        Utils.getApiService().getCompanyDetail(corpId).enqueue(new Callback<dataCompany>() {
            @Override
            public void onResponse(Call<dataCompany> call, Response<dataCompany> response) {
                // A null body, as for an error response, leaves the form empty and every id null.
                if (response.body() == null) return;
                // corpTypeId is not shown anywhere; it is only carried through to the save call.
                corpTypeId = response.body().getItemCompanyDetail().getCorpTypeId();
                text_corpName.setText(response.body().getItemCompanyDetail().getName());
                if(!response.body().getItemCompanyDetail().getLogoFilePath().equals("")){
                    Picasso.with(mContext).load(response.body().getItemCompanyDetail().getLogoFilePath()).into(image_corpLogo);
                }
                text_tradeNo.setText(response.body().getItemCompanyDetail().getTradeNo());
                text_socialSec.setText(response.body().getItemCompanyDetail().getSocialSecNo());
                corpEnterpriseId = response.body().getItemCompanyDetail().getEnterpriseTypeId();
                getEnterpriseType(corpEnterpriseId);
                corpBusinessId = response.body().getItemCompanyDetail().getEnterpriseSubTypeId();
                // Business types are fetched by the enterprise type id; corpBusinessId is only
                // used to pick the label from the result.
                getBusinessType(corpEnterpriseId);
                text_corpDetail.setText(response.body().getItemCompanyDetail().getDetail());
                text_benefit.setText(response.body().getItemCompanyDetail().getBenefits());
                fileRegisPath = response.body().getItemCompanyDetail().getAppFilePath();
                // The literal goes first, so the comparison itself does not need fileRegisPath to
                // be non-null.
                if(!"".equals(fileRegisPath)){
                    Picasso.with(mContext).load(fileRegisPath).into(image_corpRegis);
                }
                text_address.setText(response.body().getItemCompanyDetail().getAddress());
                // Province, district and sub-district labels come straight from the record. Unlike
                // the enterprise and business types, no lookup match is needed for them.
                text_province.setText(response.body().getItemCompanyDetail().getProvinceName());
                provinceId = response.body().getItemCompanyDetail().getProvinceId();
                getDistrict(provinceId);
                text_district.setText(response.body().getItemCompanyDetail().getDistrictName());
                districtId = response.body().getItemCompanyDetail().getDistrictId();
                getSubDistrict(districtId);
                text_subDistrict.setText(response.body().getItemCompanyDetail().getSubDistrictName());
                subDistrictId = response.body().getItemCompanyDetail().getSubDistrictId();
                text_zipCode.setText(response.body().getItemCompanyDetail().getZipCode());
                text_tel.setText(response.body().getItemCompanyDetail().getTel());
                text_fax.setText(response.body().getItemCompanyDetail().getFax());
                text_email.setText(response.body().getItemCompanyDetail().getEmail());
                text_web.setText(response.body().getItemCompanyDetail().getWebsite());
                mapPath = response.body().getItemCompanyDetail().getMapFilePath();
                if(!"".equals(mapPath)){
                    Picasso.with(mContext).load(response.body().getItemCompanyDetail().getMapFilePath()).into(image_map);
                }
                text_contactName.setText(response.body().getItemCompanyDetail().getContact());
                text_contactPosition.setText(response.body().getItemCompanyDetail().getContactPosition());
                text_contactTel.setText(response.body().getItemCompanyDetail().getContactTel());
                // Flags start at "n", so only a "y" from the server changes them; null or any
                // other value keeps the empty box.
                if(response.body().getItemCompanyDetail().getAllowRegWalkin() != null
                        && response.body().getItemCompanyDetail().getAllowRegWalkin().equals("y")){
                    checkbox_walkin.setImageResource(R.mipmap.checked);
                    status_walkin = "y";
                }
                if(response.body().getItemCompanyDetail().getAllowRegOnline() != null
                        && response.body().getItemCompanyDetail().getAllowRegOnline().equals("y")) {
                    checkbox_web.setImageResource(R.mipmap.checked);
                    status_web = "y";
                }
            }

            @Override
            public void onFailure(Call<dataCompany> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches every enterprise type, sets the label whose id equals the argument, and keeps the
     * list for the pick dialog. The loop has no break, so with duplicate ids the last match sets
     * the label. With no match the label stays as it was.
     */
    private void getEnterpriseType(final String corpEnterpriseId){
        Utils.getApiService().getEnterpriseType().enqueue(new Callback<ArrayList<itemEnterpriseType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemEnterpriseType>> call, Response<ArrayList<itemEnterpriseType>> response) {
                if (response.body() == null) return;
                for(int j = 0;j < response.body().size();j++){
                    if(response.body().get(j).getCorpEnterpriseId().equals(corpEnterpriseId)){
                        // Trimmed here and in the pick dialog, so both paths show the same text.
                        text_enterpriseType.setText(response.body().get(j).getName().trim());
                    }
                }
                // The adapter is built from this same list, so a dialog click position indexes it
                // directly in setSpinnerEnterpriseType.
                itemEnterpriseTypes = response.body();
                spinnerEnterpriseType = new SpinnerEnterpriseType(itemEnterpriseTypes);
            }

            @Override
            public void onFailure(Call<ArrayList<itemEnterpriseType>> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the enterprise types as a dialog list. The adapter exists only after getEnterpriseType
     * has returned. Picking a type reloads business types and clears the business type, which
     * belongs to the previous type, until one is chosen again.
     */
    public void setSpinnerEnterpriseType(){
        // The custom style only changes the dialog's look; the rows come from the adapter.
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCorpProfileActivity.this, R.style.AlertDialogCustom);

        builder.setAdapter(spinnerEnterpriseType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_enterpriseType.setText(itemEnterpriseTypes.get(which).getName().trim());
                corpEnterpriseId = itemEnterpriseTypes.get(which).getCorpEnterpriseId();
                text_businessType.setText("");
                corpBusinessId = "";
                // With corpBusinessId now empty, this request's callback finds no id to match, so
                // the business label stays blank until a new pick.
                getBusinessType(itemEnterpriseTypes.get(which).getCorpEnterpriseId());

            }
        });
        builder.show();
    }

    /**
     * Fetches the business types of one enterprise type and resolves the label for corpBusinessId.
     * The field is read when the response arrives, not when the call starts, so a pick made in
     * between is what gets matched.
     */
    private void getBusinessType(final String enterpriseId){
        Utils.getApiService().getBusinessType(enterpriseId).enqueue(new Callback<ArrayList<itemBusinessType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemBusinessType>> call, Response<ArrayList<itemBusinessType>> response) {
                if (response.body() == null) return;
                for(int j = 0;j < response.body().size();j++){
                    // corpBusinessId is the receiver of equals, so it needs a value here.
                    // getCompanyDetail assigns it before its own call, and an enterprise type pick
                    // sets it to "" before calling.
                    if(corpBusinessId.equals(response.body().get(j).getCorpBusinessId())){
                        text_businessType.setText(response.body().get(j).getName());
                    }
                }
                // Replacing the list and adapter together keeps click positions in
                // setSpinnerBusinessType lined up with the rows shown.
                itemBusinessTypes = response.body();
                spinnerBusinessType = new SpinnerBusinessType(itemBusinessTypes);
            }

            @Override
            public void onFailure(Call<ArrayList<itemBusinessType>> call, Throwable t) {

            }
        });

    }

    /**
     * Lets the user choose among the business types of the current enterprise type. A pick sets
     * both the label and corpBusinessId, which editCorpProfile needs to be non-empty.
     */
    private void setSpinnerBusinessType(){
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCorpProfileActivity.this, R.style.AlertDialogCustom);

        builder.setAdapter(spinnerBusinessType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_businessType.setText(itemBusinessTypes.get(which).getName());
                corpBusinessId = itemBusinessTypes.get(which).getCorpBusinessId();
            }
        });
        builder.show();
    }

    /**
     * Loads all provinces once for the pick dialog. No label is set here because the province name
     * comes from the company record.
     */
    private void getProvince(){
        Utils.getApiService().getProvince().enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override
            public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                if (response.body() == null) return;
                itemProvinces = response.body();
                spinnerProvince = new SpinnerProvince(itemProvinces);
            }

            @Override
            public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {

            }
        });
    }

    public void setSpinnerProvince(){
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCorpProfileActivity.this, R.style.AlertDialogCustom);

        builder.setAdapter(spinnerProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_province.setText(itemProvinces.get(which).getName());
                // Choosing a province reloads the district list and clears districtId and
                // subDistrictId, along with their labels, which belong to the previous province.
                provinceId = itemProvinces.get(which).getProvinceId();
                text_district.setText("");
                districtId = "";
                text_subDistrict.setText("");
                subDistrictId = "";
                // The district list is reloaded for the new province. The sub-district list stays
                // that of the old district until a district is picked.
                getDistrict(itemProvinces.get(which).getProvinceId());
            }
        });
        builder.show();
    }

    /**
     * Replaces the district list and its adapter with the districts of the given province. The
     * parameter shadows the provinceId field, so the field is not changed here.
     */
    private void getDistrict(String provinceId){
        Utils.getApiService().getDistrict(provinceId).enqueue(new Callback<ArrayList<itemDistrict>>() {
            @Override
            public void onResponse(Call<ArrayList<itemDistrict>> call, Response<ArrayList<itemDistrict>> response) {
                if (response.body() == null) return;
                itemDistricts = response.body();
                spinnerDistrict = new SpinnerDistrict(itemDistricts);
            }

            @Override
            public void onFailure(Call<ArrayList<itemDistrict>> call, Throwable t) {

            }
        });
    }

    /**
     * Sets the district label and id from the picked row and reloads sub-districts for that
     * district. subDistrictId and its label keep their previous values until a sub-district is
     * picked.
     */
    public void setSpinnerDistrict(){
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCorpProfileActivity.this, R.style.AlertDialogCustom);

        builder.setAdapter(spinnerDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_district.setText(itemDistricts.get(which).getName());
                districtId = itemDistricts.get(which).getDistrictId();
                getSubDistrict(itemDistricts.get(which).getDistrictId());
            }
        });
        builder.show();
    }

    /**
     * Same pattern as getDistrict: a fresh list and adapter for the given district, with the
     * parameter shadowing the field of the same name.
     */
    private void getSubDistrict(String districtId){
        Utils.getApiService().getSubDistrict(districtId).enqueue(new Callback<ArrayList<itemSubDistrict>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSubDistrict>> call, Response<ArrayList<itemSubDistrict>> response) {
                if (response.body() == null) return;
                itemSubDistricts = response.body();
                spinnerSubDistrict = new SpinnerSubDistrict(itemSubDistricts);
            }

            @Override
            public void onFailure(Call<ArrayList<itemSubDistrict>> call, Throwable t) {

            }
        });
    }

    /**
     * The pick sets subDistrictId, which the save call sends as a string next to districtId and
     * provinceId.
     */
    public void setSpinnerSubDistrict(){
        AlertDialog.Builder builder = new AlertDialog.Builder(EditCorpProfileActivity.this, R.style.AlertDialogCustom);

        builder.setAdapter(spinnerSubDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_subDistrict.setText(itemSubDistricts.get(which).getName());
                subDistrictId = itemSubDistricts.get(which).getSubDistrictId();
            }
        });
        builder.show();
    }

    private void editCorpProfile(){
        // Integer.parseInt needs corpTypeId, corpEnterpriseId and corpBusinessId to hold integer
        // text. corpTypeId is only ever set by getCompanyDetail, so nothing is sent before that
        // response has arrived, and a cleared or never chosen business type asks for one.
        if (corpTypeId == null) return;
        // An empty corpBusinessId stops the save with a short toast. It is empty after an
        // enterprise type change until a business type is picked.
        if (corpBusinessId.equals("")) {
            Toast.makeText(this, "กรุณากรอกข้อมูลให้ครบถ้วน", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the session service with the stored cookie. The arguments are positional and must
        // follow the order of the API method. For example, corpTypeId "3" is sent as 3, text
        // fields go as their current strings, and null coordinates or image parts go as null. Two
        // fixed empty strings fill their slots.
        Utils.getAPIwithSession(cookie).editCorpProfile(
            Integer.parseInt(corpTypeId),
            Integer.parseInt(corpEnterpriseId),
                Integer.parseInt(corpBusinessId),
                text_corpName.getText().toString(),
                text_corpDetail.getText().toString(),
                latitude,
                longtitude,
                text_address.getText().toString(),
                subDistrictId,
                districtId,
                provinceId,
                text_zipCode.getText().toString(),
                text_web.getText().toString(),
                text_contactName.getText().toString(),
                text_contactTel.getText().toString(),
                text_contactPosition.getText().toString(),
                fileLogo,
                fileMap,
                text_tradeNo.getText().toString(),
                "",
                text_socialSec.getText().toString(),
                text_benefit.getText().toString(),
                text_tel.getText().toString(),
                text_fax.getText().toString(),
                text_email.getText().toString(),
                status_walkin,
                status_web,
                "",
                fileRegis).enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Success means the body's response code is the string "200". Any other code, or a
                // null body, shows nothing and keeps the screen open.
                if(response.body() != null && response.body().getResponseCode().equals("200")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("แก้ไขข้อมูลสำเร็จ");
                    builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing the dialog also finishes this screen, so the user lands
                            // back on the caller.
                            finish();
                        }
                    });
                    // The message view exists only once the dialog is shown, so centering has to
                    // happen after show().
                    final AlertDialog alert = builder.show();
                    TextView messageView = (TextView) alert.findViewById(android.R.id.message);
                    messageView.setGravity(Gravity.CENTER);
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3: {
                if (grantResults.length > 0) {
                    boolean isPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if (isPermissionGranted) {
                        startActivityForResult(new Intent(EditCorpProfileActivity.this, MapActivity.class),3);
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case WRITE_STORAGE: {

                if (grantResults.length != 0) {
                    boolean isPermissionGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs for every result, the map one included, so the list excluded by the next
        // picker launch comes from the most recent result.
        images = (ArrayList<Image>) ImagePicker.getImages(data);
        if (requestCode == RC_CODE_PICKER_LOGO && resultCode == RESULT_OK && data != null) {
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0),"logo");
            }
        }
        else if (requestCode == RC_CODE_PICKER_REGIS && resultCode == RESULT_OK && data != null) {
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0),"register");
            }
        }
        else if (requestCode == RC_CODE_PICKER_MAP && resultCode == RESULT_OK && data != null) {
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0),"map");
            }
        }
        else if (requestCode == 3 ) {
            String lat = "";
            String lng = "";
            if(data != null) {
                // A missing extra becomes an empty string before parsing.
                lat = (data.getStringExtra("lat") != null) ? data.getStringExtra("lat") : "";
                lng = (data.getStringExtra("lng") != null) ? data.getStringExtra("lng") : "";
                latitude = Float.parseFloat(lat);
                longtitude = Float.parseFloat(lng);
            }
            // Echoes the parsed latitude and the raw lng text.
            Toast.makeText(this, latitude+","+lng, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a picked image into a 150 by 150 preview and a multipart part. The part wraps the
     * original file on disk, not the scaled bitmap, so the upload keeps the full image. type must
     * be "logo", "register" or "map"; any other string stores nothing.
     */
    public void setValueImage(Image image, final String type){

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four, so a 1000 by 800 photo decodes to
        // about 1.6 MB rather than 3.2 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        final Bitmap bitmapPhoto = BitmapFactory.decodeFile(image.getPath(), options);

        // Only the on-screen preview uses this scaled bitmap.
        final Bitmap bitmapPhoto_small = Utils.scaleBitmap(bitmapPhoto,150,150);

        File file = new File(image.getPath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("*/*"), file);

        if(type.equals("logo")) {
            image_corpLogo.setImageBitmap(bitmapPhoto_small);
            // The form field names logoFile, regFormFile and mapFile tell the server which image
            // each part is. A new pick replaces the earlier part of the same kind.
            fileLogo = MultipartBody.Part.createFormData("logoFile", file.getName(), requestFile);
        }else if(type.equals("register")) {
            image_corpRegis.setImageBitmap(bitmapPhoto_small);
            fileRegis = MultipartBody.Part.createFormData("regFormFile", file.getName(), requestFile);
        }else if(type.equals("map")) {
            image_map.setImageBitmap(bitmapPhoto_small);
            fileMap = MultipartBody.Part.createFormData("mapFile", file.getName(), requestFile);
        }
    }
}
