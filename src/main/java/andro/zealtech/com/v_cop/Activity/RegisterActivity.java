/*
 * Drives a company sign-up form: it loads lookup lists from the API when the screen starts, lets
 * the user pick values from them in dialogs, attaches up to three images and an optional map
 * point, then validates the form and posts it. Each lookup has a getX method and a setSpinnerX
 * method. The getX method enqueues a Retrofit call and, when the body is non-null, stores the list
 * and wraps it in an adapter. The setSpinnerX method shows that adapter in a dialog and records
 * the chosen id. The enterprise and address pickers are chained (enterprise type to business type,
 * province to district to sub-district), so each child picker is blocked until its parent id is
 * set. Pressing register runs getValue, which validates, asks the server whether the username is
 * free and only then calls register, which reads the image parts and map point that
 * onActivityResult stored.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerBusinessType;
import andro.zealtech.com.v_cop.Adapter.SpinnerCorpType;
import andro.zealtech.com.v_cop.Adapter.SpinnerDistrict;
import andro.zealtech.com.v_cop.Adapter.SpinnerEnterpriseType;
import andro.zealtech.com.v_cop.Adapter.SpinnerPrefix;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubDistrict;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Company.ResponseUsernameCheck;
import andro.zealtech.com.v_cop.Items.Company.itemBusinessType;
import andro.zealtech.com.v_cop.Items.Company.itemCorpType;
import andro.zealtech.com.v_cop.Items.Company.itemEnterpriseType;
import andro.zealtech.com.v_cop.Items.User.ResponseRegister;
import andro.zealtech.com.v_cop.Items.User.itemPrefix;
import andro.zealtech.com.v_cop.Items.User.itemSubDistrict;
import andro.zealtech.com.v_cop.Items.itemDistrict;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.FrameLayoutDisable;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.CameraModule;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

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
 * Acts as its own click, action-bar and map-ready listener, so onClick, onActionBarButtonClick and
 * onMapReady all run on this instance and share its fields.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, OnActionBarClickListener, OnMapReadyCallback {
    private Context mContext;
    /**
     * Permission request code handled as its own case in onRequestPermissionsResult.
     */
    private static final int WRITE_STORAGE = 4000;
    /**
     * Serves both as the location permission request code and as the request code for starting
     * MapActivity, so onRequestPermissionsResult and onActivityResult each branch on this same
     * value.
     */
    public static final int RequestPermissionCodeLocation = 3;
    private static final int RC_CAMERA = 3000;
    /**
     * Request code handed to the image picker in start(); onActivityResult reads picked images
     * only for this code together with RESULT_OK and non-null data.
     */
    private static final int RC_CODE_PICKER = 2000;
    /**
     * IMG_REGIS, IMG_LOGO and IMG_MAP are the values of imgId, naming which of the three image
     * slots the next picked image fills.
     */
    private static final int IMG_REGIS = 1;
    private static final int IMG_LOGO = 2;
    private static final int IMG_MAP = 3;
    private ActionBarFragment actionBarFragment;
    /**
     * Assigned in onMapReady, so it stays null until the asynchronous map callback requested in
     * onCreate arrives.
     */
    private GoogleMap mMap;
    /**
     * The latest multipart part built for each image slot; setValueImage also puts each one in the
     * matching list below, and register sends the lists, not these fields.
     */
    private MultipartBody.Part profileFile, mapFile, logFile, regFormFile;

    // register variable
    private RelativeLayout relative_map;
    private MyEditText text_name, text_address, text_tradeNo, text_socialSec, text_enterpriseType, text_enterpriseSubType, text_detail, text_benefit,
                       text_username, text_password, text_rePassword,text_corpType, text_email, text_reEmail, text_web,
                       text_firstName, text_lastName, text_position, text_contactTel, text_province, text_district, text_subDistrict,
                        text_zipCode, text_tel, text_fax, text_prefix;
    private ImageView image_corpRegis, image_corpLogo, image_imageMap;
    private CameraModule cameraModule;
    private MyTextViewBoldTH  btn_register, btn_browsRegis, btn_browseLogo, btn_browseImageMap;
    private MyTextViewTH btn_checkId, btn_map, text_headIdCard, text_require3;
    FrameLayoutDisable progressBar;

    /**
     * The id fields here are set only by the picker dialogs and stay null until a choice is made,
     * which getValue uses as its "not chosen" test. The text fields are copied from the views by
     * getValue, but register reads only tradeNo from that group and takes the other text straight
     * from the views.
     */
    private String corpName, address, tradeNo, socialSecNo, enterpriseTypeId, enterpriseSubTypeId, detail, benefits,
                   username, password, cfPassword, contactName, contactLastname, position, contactTel, contactPrefixId,
                   website, zipcode, tel, fax, email, subDistrictId, districtId, provinceId, corpTypeId, lang, redirectUrl;

    /**
     * Per-slot file part lists. setValueImage clears a list before adding to it, so each holds at
     * most one part, and register uses their sizes to choose between the multipart and the plain
     * endpoint.
     */
    private ArrayList<MultipartBody.Part> RegisFileParts, LogoFileParts, MapFileParts;
    /**
     * Images from the last picker result; start() passes them to the picker's exclude option.
     */
    private ArrayList<Image> images;
    /**
     * Map point returned by MapActivity. Both stay 0 until a location comes back, yet register
     * sends them either way and onMapReady places its marker at them.
     */
    private float latitude, longtitude;
    /**
     * Set by a browse button in onClick just before start(), and read later in setValueImage when
     * the picker result arrives, so it links the asynchronous result to the right slot.
     */
    private int imgId;

    //Adapter
    private SpinnerEnterpriseType spinnerEnterpriseType;
    /**
     * Like every adapter here, set only inside its lookup callback, so it is null until that call
     * has returned a body.
     */
    private SpinnerBusinessType spinnerBusinessType;
    private SpinnerProvince spinnerProvince;
    private SpinnerDistrict spinnerDistrict;
    private SpinnerSubDistrict spinnerSubDistrict;
    private SpinnerCorpType spinnerCorpType;
    private SpinnerPrefix spinnerPrefix;
    //Item
    private ArrayList<itemEnterpriseType> itemEnterpriseTypes;
    /**
     * Lists backing the adapters above. Each is replaced as a whole when its lookup returns, and
     * the dialog click handlers read the chosen entry from it by the clicked position, so list and
     * adapter must come from the same response.
     */
    private ArrayList<itemBusinessType> itemBusinessTypes;
    private ArrayList<itemProvince> itemProvinces;
    private ArrayList<itemDistrict> itemDistricts;
    private ArrayList<itemSubDistrict> itemSubDistricts;
    private ArrayList<itemCorpType> itemCorpTypes;
    private ArrayList<itemPrefix> itemPrefixes;

    /**
     * Creates the file-part and image lists up front, so register's size checks and start()'s
     * exclude call work before any image has been picked.
     */
    public RegisterActivity(){
        RegisFileParts = new ArrayList<>();
        LogoFileParts = new ArrayList<>();
        MapFileParts = new ArrayList<>();
        images = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before the lookups below so the views and the map fragment searched
        // for afterwards exist in the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        initActivity(mContext, savedInstanceState);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
        // Registers this activity for onMapReady; the callback comes later, and until then mMap
        // stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        // ActionBar
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        // Clicks on the action bar's buttons are routed to onActionBarButtonClick on this
        // activity.
        actionBarFragment.setTitle(getString(R.string.header_register));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String action) {
        // Only the "back" action is handled; it closes the screen and discards whatever was
        // entered.
        if (action.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        // Register
        text_name = (MyEditText) findViewById(R.id.text_name);
        text_corpType = (MyEditText) findViewById(R.id.text_corpType);
        text_tradeNo = (MyEditText) findViewById(R.id.text_tradeNo);
        text_socialSec = (MyEditText) findViewById(R.id.text_socialSec);
        text_enterpriseType = (MyEditText) findViewById(R.id.text_enterpriseType);
        text_enterpriseSubType = (MyEditText) findViewById(R.id.text_enterpriseSubType);
        text_detail = (MyEditText) findViewById(R.id.text_detail);
        text_benefit = (MyEditText) findViewById(R.id.text_benefit);
        image_corpRegis = (ImageView) findViewById(R.id.image_corpRegis);
        // The registration-form browse button is bound from the btn_browseImageLogo id, which is
        // the same id onClick matches to set imgId to IMG_REGIS.
        btn_browsRegis = (MyTextViewBoldTH) findViewById(R.id.btn_browseImageLogo);

        // Contact
        text_username = (MyEditText) findViewById(R.id.text_username);
        text_password = (MyEditText) findViewById(R.id.text_password);
        text_rePassword = (MyEditText) findViewById(R.id.text_rePassword);

        //Address
        text_address = (MyEditText) findViewById(R.id.text_address);
        text_province = (MyEditText) findViewById(R.id.text_province);
        text_district = (MyEditText) findViewById(R.id.text_district);
        text_subDistrict = (MyEditText) findViewById(R.id.text_subDistrict);
        text_zipCode = (MyEditText) findViewById(R.id.text_zipCode);
        text_tel = (MyEditText) findViewById(R.id.text_tel);
        text_fax = (MyEditText) findViewById(R.id.text_fax);
        text_email = (MyEditText) findViewById(R.id.text_email);
        text_reEmail = (MyEditText) findViewById(R.id.text_reEmail);

        text_web = (MyEditText) findViewById(R.id.text_web);
        image_corpLogo = (ImageView) findViewById(R.id.image_corpLogo);
        btn_browseLogo = (MyTextViewBoldTH) findViewById(R.id.btn_browseLogo);
        image_imageMap = (ImageView) findViewById(R.id.image_imageMap);
        btn_browseImageMap = (MyTextViewBoldTH) findViewById(R.id.btn_browseImageMap);
        text_prefix = (MyEditText) findViewById(R.id.text_prefix);
        text_firstName = (MyEditText) findViewById(R.id.text_firstName);
        text_lastName = (MyEditText) findViewById(R.id.text_lastName);
        text_position = (MyEditText) findViewById(R.id.text_position);
        text_contactTel = (MyEditText) findViewById(R.id.text_contactTel);

        btn_register = (MyTextViewBoldTH) findViewById(R.id.btn_register);
        text_headIdCard = (MyTextViewTH) findViewById(R.id.text_headIdCard);
        text_require3 = (MyTextViewTH) findViewById(R.id.text_require3);

        // map
        btn_map = (MyTextViewTH) findViewById(R.id.btn_map);
        // Overlay shown by register while the request is in flight and hidden again in both of its
        // callbacks.
        progressBar = (FrameLayoutDisable) findViewById(R.id.progressBar);
        // Map preview section, made visible by onActivityResult once MapActivity returns a result.
        relative_map = (RelativeLayout) findViewById(R.id.relative_map);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {

        // Starts the four top-level lookups, which complete asynchronously; business type,
        // district and sub-district lists are fetched only after their parent is picked.
        getEnterpirseType();
        getProvince();
        getCorpType();
        getPrefix();

        // Every picker field, browse button and action button shares onClick, which dispatches on
        // the view id.
        text_corpType.setOnClickListener(this);
        text_enterpriseType.setOnClickListener(this);
        text_enterpriseSubType.setOnClickListener(this);
        btn_browsRegis.setOnClickListener(this);
        text_province.setOnClickListener(this);
        text_district.setOnClickListener(this);
        text_subDistrict.setOnClickListener(this);
        btn_browseLogo.setOnClickListener(this);
        btn_browseImageMap.setOnClickListener(this);
        text_prefix.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_map.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Child pickers check their parent id first and show a centred alert instead of opening.
        // Browse buttons set imgId before launching the picker, because the picked image only
        // arrives later through onActivityResult.
        switch (view.getId()){
            case  R.id.text_enterpriseType:
                setSpinnerEnterpriseType();
                break;
            case R.id.text_enterpriseSubType:
                // enterpriseTypeId is null until a choice in setSpinnerEnterpriseType, which also
                // starts the business type fetch this picker needs.
                if(enterpriseTypeId == null ){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                    builder.setMessage("กรุณาเลือกประเภทวิสาหกิจก่อน");
                    builder.setNeutralButton("ตกลง", null);
                    android.app.AlertDialog alert = builder.show();
                    // The message view is looked up after show(), since the dialog's views are
                    // created when it is shown; it is then centred.
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else{
                    setSpinnerBusinessType();
                }
                break;
            case R.id.text_province:
                setSpinnerProvince();
                break;
            case R.id.text_district:
                // provinceId is set by setSpinnerProvince, which also starts the district fetch
                // this picker relies on.
                if(provinceId == null){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                    builder.setMessage("กรุณาเลือกจังหวัดก่อน");
                    builder.setNeutralButton("ตกลง", null);
                    android.app.AlertDialog alert = builder.show();
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else{
                    setSpinnerDistrict();
                }
                break;
            case R.id.text_subDistrict:
                // districtId is set by setSpinnerDistrict, which also starts the sub-district
                // fetch this picker relies on.
                if(districtId == null){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                    builder.setMessage("กรุณาเลือกอำเภอก่อน");
                    builder.setNeutralButton("ตกลง", null);
                    android.app.AlertDialog alert = builder.show();
                    TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                }else{
                    setSpinnerSubDistrict();
                }
                break;
            case R.id.text_corpType:
                setSpinnerCorpType();
                break;
            case R.id.text_prefix:
                setSpinnerPrefix();
                break;
            case R.id.btn_browseImageLogo:
                imgId = IMG_REGIS;
                start();
                break;
            case R.id.btn_browseLogo:
                imgId = IMG_LOGO;
                start();
                break;
            case R.id.btn_browseImageMap:
                imgId = IMG_MAP;
                start();
                break;
            case R.id.btn_register:
                // getValue validates the form and, only if every check passes, chains into the
                // username check and then registration.
                getValue();
                break;
            case R.id.btn_map:
                String idProvider =  Settings.Secure.getString(
                        getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

                // When the allowed-providers setting comes back empty, a dialog offers to open the
                // security settings instead of opening the map.
                if(idProvider.equals("")){
                    new AlertDialog.Builder(this)
                            .setTitle("แจ้งเตือน")
                            .setMessage(getString(R.string.access_location))
                            .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent settingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    startActivity(settingsIntent);
                                }
                            })
                            .setNegativeButton("ไม่", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }else{
                    // Without location permission a request goes out and
                    // onRequestPermissionsResult opens MapActivity once it is granted; with
                    // permission MapActivity opens at once. Both paths use
                    // RequestPermissionCodeLocation so onActivityResult knows to read the returned
                    // point.
                    if (!Utils.checkPermissionLocation(this)) {
                        String[] permissions = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        };
                        requestPermissions(permissions, RequestPermissionCodeLocation);
                    } else {
                        Intent mapIntent = new Intent(this, MapActivity.class);
                        startActivityForResult(mapIntent, RequestPermissionCodeLocation);
                    }
                }

                break;
        }
    }

    //Enterprice Type
    private void getEnterpirseType(){

        // A response with no body is ignored and the failure callback does nothing, so the list
        // and adapter keep whatever they held before.
        Utils.getApiService().getEnterpriseType().enqueue(new Callback<ArrayList<itemEnterpriseType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemEnterpriseType>> call, Response<ArrayList<itemEnterpriseType>> response) {
                if (response.body() == null) return;
                itemEnterpriseTypes = response.body();
                spinnerEnterpriseType = new SpinnerEnterpriseType(itemEnterpriseTypes);
            }

            @Override
            public void onFailure(Call<ArrayList<itemEnterpriseType>> call, Throwable t) {

            }
        });
    }
    /**
     * Shows the loaded enterprise types in a list dialog. Picking one sets the field text, stores
     * its id and fetches that type's business types, replacing any earlier list once the call
     * returns.
     */
    public void setSpinnerEnterpriseType(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerEnterpriseType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed only for display; the id is taken from the same entry
                // unchanged.
                text_enterpriseType.setText(itemEnterpriseTypes.get(which).getName().trim());

                enterpriseTypeId = itemEnterpriseTypes.get(which).getCorpEnterpriseId();
                getBusinessType(itemEnterpriseTypes.get(which).getCorpEnterpriseId());
            }
        });
        builder.show();
    }
    //Business Type
    private void getBusinessType(String corpEnterpriseId){

        // Runs after every enterprise type choice; the new list and adapter replace the old ones
        // only when a body arrives.
        Utils.getApiService().getBusinessType(corpEnterpriseId).enqueue(new Callback<ArrayList<itemBusinessType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemBusinessType>> call, Response<ArrayList<itemBusinessType>> response) {
                if (response.body() == null) return;
                itemBusinessTypes = response.body();
                spinnerBusinessType = new SpinnerBusinessType(itemBusinessTypes);

            }
            @Override
            public void onFailure(Call<ArrayList<itemBusinessType>> call, Throwable t) {

            }
        });
    }
    private void setSpinnerBusinessType(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // The clicked position indexes itemBusinessTypes, the same list this adapter was built
        // from.
        builder.setAdapter(spinnerBusinessType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_enterpriseSubType.setText(itemBusinessTypes.get(which).getName());
                // register sends an empty string in place of this id when no business type was
                // picked.
                enterpriseSubTypeId = itemBusinessTypes.get(which).getCorpBusinessId();
            }
        });
        builder.show();

    }
    //Province
    private void getProvince(){

        // Top-level address lookup started from initializeValue; its ids are the parents for the
        // district fetch.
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

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,R.style.AlertDialogCustom);
        // Picking a province stores its id and fetches its districts right away, so the district
        // picker has data once that call returns.
        builder.setAdapter(spinnerProvince, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_province.setText(itemProvinces.get(which).getName());
                provinceId = itemProvinces.get(which).getProvinceId();
                getDistrict(provinceId);
            }
        });
        builder.show();
    }
    //District
    private void getDistrict(String provinceId){

        // Called from the province picker with the chosen id; each reply replaces the previous
        // province's districts.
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
    public void setSpinnerDistrict(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Picking a district stores its id and fetches its sub-districts, following the same
        // pattern as the province picker.
        builder.setAdapter(spinnerDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_district.setText(itemDistricts.get(which).getName());
                districtId = itemDistricts.get(which).getDistrictId();
                getSubDistrict(districtId);
            }
        });
        builder.show();
    }
    private void getSubDistrict(String districtId){

        // Called from the district picker with the chosen id; each reply replaces the previous
        // district's sub-districts.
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
    public void setSpinnerSubDistrict(){

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this,R.style.AlertDialogCustom);
        // The chosen subDistrictId is one of the ids getValue requires before it will submit.
        builder.setAdapter(spinnerSubDistrict, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_subDistrict.setText(itemSubDistricts.get(which).getName());
                subDistrictId = itemSubDistricts.get(which).getSubDistrictId();
            }
        });
        builder.show();
    }

    // CorpType
    private void getCorpType(){
        // Corp types loaded once at start; the chosen id also decides how the trade number field
        // is shown.
        Utils.getApiService().getCorpType().enqueue(new Callback<ArrayList<itemCorpType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemCorpType>> call, Response<ArrayList<itemCorpType>> response) {
                if (response.body() == null) return;
                itemCorpTypes  = response.body();
                spinnerCorpType = new SpinnerCorpType(itemCorpTypes);
            }

            @Override
            public void onFailure(Call<ArrayList<itemCorpType>> call, Throwable t) {

            }
        });
    }
    public void setSpinnerCorpType(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerCorpType, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The trimmed name is shown, and corpTypeId drives the visibility of the trade
                // number field below.
                text_corpType.setText(itemCorpTypes.get(which).getName().trim());
                corpTypeId = itemCorpTypes.get(which).getCorpTypeId();

                // Ids "1" and "2" show the number field under different headings; "6" hides and
                // clears it, and getValue then sends "-" as tradeNo. Any other id leaves the field
                // as it was, so after "6" then another such id it stays hidden.
                if(corpTypeId.equals("1")){
                    text_headIdCard.setVisibility(View.VISIBLE);
                    text_headIdCard.setText("เลขบัตรประชาชน");
                    text_require3.setVisibility(View.VISIBLE);
                    text_tradeNo.setVisibility(View.VISIBLE);
                }else if(corpTypeId.equals("2")){
                    text_headIdCard.setVisibility(View.VISIBLE);
                    text_headIdCard.setText("ทะเบียนการค้าเลขที่/ทะเบียน ภพ.20");
                    text_require3.setVisibility(View.VISIBLE);
                    text_tradeNo.setVisibility(View.VISIBLE);
                }else if(corpTypeId.equals("6")){
                    text_tradeNo.setVisibility(View.GONE);
                    text_tradeNo.setText("");
                    text_headIdCard.setVisibility(View.GONE);
                    text_require3.setVisibility(View.GONE);
                    text_tradeNo.setVisibility(View.GONE);
                }

            }
        });
        builder.show();
    }

    //Prefix
    private void getPrefix(){
        // Name prefixes for the contact person, loaded once at start.
        Utils.getApiService().getPrefix().enqueue(new Callback<ArrayList<itemPrefix>>() {
            @Override
            public void onResponse(Call<ArrayList<itemPrefix>> call, Response<ArrayList<itemPrefix>> response) {
                if (response.body() == null) return;
                itemPrefixes = response.body();
                spinnerPrefix = new SpinnerPrefix(itemPrefixes);
            }
            @Override
            public void onFailure(Call<ArrayList<itemPrefix>> call, Throwable t) {

            }
        });
    }
    public void setSpinnerPrefix(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setAdapter(spinnerPrefix, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // contactPrefixId is not among getValue's required checks, so register can send it
                // while still null.
                text_prefix.setText(itemPrefixes.get(which).getName());
                contactPrefixId = itemPrefixes.get(which).getPrefixId();
            }
        });
        builder.show();
    }

    private void getValue(){
        // Checks run in order: required values, then password match, then email match, each
        // showing a toast and stopping at the first failure. Example: every box filled but no
        // district picked leaves districtId null, so the first toast shows and nothing is sent.
        if(text_name.getText().length() == 0 || text_address.getText().length() == 0 ||
            text_email.getText().length() == 0 || text_reEmail.getText().length() == 0 ||
            text_username.getText().length() == 0 || text_password.getText().length() == 0 ||
            text_rePassword.getText().length() == 0 || text_firstName.getText().length() == 0 ||
            text_lastName.getText().length() == 0 || text_lastName.getText().length() == 0 ||
            provinceId == null || districtId == null || subDistrictId == null ||
            corpTypeId == null || enterpriseTypeId == null){
            Toast.makeText(this, "กรุณากรอกข้อมูลให้ครบถ้วน", Toast.LENGTH_SHORT).show();
        }else{

            // The comparison is exact on the two strings, so a trailing space in one box alone
            // counts as a mismatch.
            if(!text_rePassword.getText().toString().equals(text_password.getText().toString())){
                Toast.makeText(this, "รหัสผ่านไม่ตรงกัน", Toast.LENGTH_SHORT).show();
            }else{
                if(!text_email.getText().toString().equals(text_reEmail.getText().toString())){
                    Toast.makeText(this, "อีเมลไม่ตรงกัน", Toast.LENGTH_SHORT).show();
                }else{

                    corpName = text_name.getText().toString();
                    address = text_address.getText().toString();
                    // Corp type "6" has its trade number field hidden and cleared, so "-" is sent
                    // in its place.
                    if(corpTypeId.equals("6")){
                        tradeNo = "-";
                    }else{
                        tradeNo = text_tradeNo.getText().toString();
                    }
                    email = text_email.getText().toString();
                    username = text_username.getText().toString();
                    password = text_password.getText().toString();
                    cfPassword = text_rePassword.getText().toString();
                    contactName = text_firstName.getText().toString();
                    contactLastname = text_lastName.getText().toString();
                    contactTel = text_contactTel.getText().toString();

                    // Optional values are copied only when their box is non-empty, so an empty box
                    // leaves the field with its earlier value or null.
                    if(text_detail.getText().length() != 0){
                        detail = text_detail.getText().toString();
                    }
                    if(text_web.getText().length() != 0){
                        website = text_web.getText().toString();
                    }
                    if(text_socialSec.getText().length()  !=0){
                        socialSecNo = text_socialSec.getText().toString();
                    }
                    if(text_benefit.getText().length() !=0){
                        benefits = text_benefit.getText().toString();
                    }
                    if(text_zipCode.getText().length() !=0){
                        zipcode = text_zipCode.getText().toString();
                    }
                    if(text_tel.getText().length() !=0){
                        tel = text_tel.getText().toString();
                    }
                    if(text_fax.getText().length() !=0){
                        fax = text_fax.getText().toString();
                    }
                    if(text_position.getText().length()!=0){
                        position = text_position.getText().toString();
                    }

                    VcopRetrofit apiService = Utils.getApiService();
                    // The username must be confirmed free before register runs; a verified value
                    // of "false" shows an alert and stops here.
                    apiService.checkUsername(username).enqueue(new Callback<ResponseUsernameCheck>() {
                        @Override
                        public void onResponse(Call<ResponseUsernameCheck> call, Response<ResponseUsernameCheck> response) {
                            // With no body, or on failure, the form stays as it is and no message
                            // is shown.
                            if (response.body() == null) return;
                            if(response.body().getItemUsernameCheck().getUsernameVerified().equals("false")){
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                                builder.setMessage("ไม่สามารถใช้ชื่อผู้ใช้ (username) นี้ได้ กรุณาเปลี่ยนใหม่");
                                builder.setNeutralButton("ตกลง", null);
                                android.app.AlertDialog alert = builder.show();
                                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                                messageText.setGravity(Gravity.CENTER);
                            }else{
                                register();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseUsernameCheck> call, Throwable t) {

                        }
                    });

                }
            }

        }

    }

    public void register(){
        // The overlay goes up before the call and both callbacks take it down again.
        progressBar.setVisibility(View.VISIBLE);
        VcopRetrofit apiService = Utils.getApiService();
        // A missing business type is sent as an empty string rather than null.
        if(enterpriseSubTypeId == null){
            enterpriseSubTypeId = "";
        }

        // Any picked image sends the multipart request with all three lists, empty ones included.
        // Example: only a logo picked gives sizes 1, 0 and 0 and takes this branch; no images at
        // all goes to registerCorpNoFile.
        if(LogoFileParts.size() >= 1 || RegisFileParts.size() >= 1 || MapFileParts.size() >= 1){

            apiService.registerCorp(
                    text_name.getText().toString(),
                    text_detail.getText().toString(),
                    text_address.getText().toString(),
                    text_web.getText().toString(),
                    LogoFileParts,
                    MapFileParts,
                    latitude,
                    longtitude,
                    subDistrictId,
                    districtId,
                    provinceId,
                    corpTypeId,
                    tradeNo,
                    text_socialSec.getText().toString(),
                    enterpriseTypeId,
                    enterpriseSubTypeId,
                    text_benefit.getText().toString(),
                    text_zipCode.getText().toString(),
                    text_tel.getText().toString(),
                    text_fax.getText().toString(),
                    RegisFileParts,
                    text_email.getText().toString(),
                    text_username.getText().toString(),
                    RequestBody.create(MediaType.parse("text/plain"), text_password.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), text_rePassword.getText().toString()),
                    contactPrefixId,
                    text_firstName.getText().toString(),
                    text_lastName.getText().toString(),
                    text_contactTel.getText().toString(),
                    text_position.getText().toString(),"").enqueue(new Callback<ResponseRegister>() {
                @Override
                public void onResponse(Call<ResponseRegister> call, Response<ResponseRegister> response) {
                    // The overlay is hidden first, so a reply with or without a body both clear
                    // it.
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Success is judged by the body's response code "200", not the HTTP status;
                    // any other code shows the server's own message.
                    if(response.body().getResponseCode().equals("200")){

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                        builder.setMessage("ดำเนินการสำเร็จ กรุณายืนยันการสมัครในอีเมล์");
                        // Dismissing the success dialog with its button finishes the activity and
                        // returns to the previous screen.
                        builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });


                        android.app.AlertDialog alert = builder.show();
                        TextView messageText = (TextView)alert.findViewById(android.R.id.message);

                        messageText.setGravity(Gravity.CENTER);
                    }else{
                        Toast.makeText(mContext, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseRegister> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            });
        }else{
            // Sends the same fields as registerCorp minus the three file lists; its callbacks
            // handle the reply the same way.
            apiService.registerCorpNoFile(
                    text_name.getText().toString(),
                    text_detail.getText().toString(),
                    text_address.getText().toString(),
                    text_web.getText().toString(),
                    latitude,
                    longtitude,
                    subDistrictId,
                    districtId,
                    provinceId,
                    corpTypeId,
                    tradeNo,
                    text_socialSec.getText().toString(),
                    enterpriseTypeId,
                    enterpriseSubTypeId,
                    text_benefit.getText().toString(),
                    text_zipCode.getText().toString(),
                    text_tel.getText().toString(),
                    text_fax.getText().toString(),
                    text_email.getText().toString(),
                    text_username.getText().toString(),
                    RequestBody.create(MediaType.parse("text/plain"), text_password.getText().toString()),
                    RequestBody.create(MediaType.parse("text/plain"), text_rePassword.getText().toString()),
                    contactPrefixId,
                    text_firstName.getText().toString(),
                    text_lastName.getText().toString(),
                    text_contactTel.getText().toString(),
                    text_position.getText().toString(),
                    "").enqueue(new Callback<ResponseRegister>() {
                @Override
                public void onResponse(Call<ResponseRegister> call, Response<ResponseRegister> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(response.body().getResponseCode().equals("200")){
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                        builder.setMessage("ดำเนินการสำเร็จ กรุณายืนยันการสมัครในอีเมล์");
                        builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });


                        android.app.AlertDialog alert = builder.show();
                        TextView messageText = (TextView)alert.findViewById(android.R.id.message);

                        messageText.setGravity(Gravity.CENTER);
                    }else{
                        Toast.makeText(mContext, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseRegister> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                }
            });
        }
    }

    // Start Image
    public void start() {
            // Opens the picker for a single image with a camera option. The result returns to
            // onActivityResult under RC_CODE_PICKER, and the imgId set just before decides the
            // slot.
            ImagePicker.create(this)
                    .single()
                    .imageTitle("Tap to select")
                    .limit(1)
                    .showCamera(true)
                    .imageDirectory("Camera")
                    .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                    .exclude(images)
                    .start(RC_CODE_PICKER);

    }

    // setImage File --> Resize
    public void setValueImage(Image image) {
        // Decodes the picked file at full size in RGB_565 and scales it to 200 by 200 for the
        // preview only; the multipart part below wraps the original file, not the scaled bitmap.
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * Now we are going to set some properties in the Options
         */
        // decode the full bitmap, not only its bounds
        options.inJustDecodeBounds = false;
        //let's use 16 bits to store each color
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        Bitmap bitmap = BitmapFactory.decodeFile(
                image.getPath(), options);

        bitmap = Utils.scaleBitmap(bitmap, 200, 200);

        File file = new File(image.getPath());
        // imgId holds IMG_REGIS, IMG_LOGO or IMG_MAP, as set by the browse button that opened the
        // picker, and picks the slot to fill.
        if(imgId == IMG_REGIS){

            image_corpRegis.setImageBitmap(bitmap);
            // Each slot uses its own form field name: regFormFile, logoFile or mapFile.
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            regFormFile = MultipartBody.Part.createFormData("regFormFile", file.getName(), requestFile);
            // Each pick replaces the slot's earlier pick in its list. The list's size is what
            // register() tests to choose the multipart endpoint.
            RegisFileParts.clear();
            RegisFileParts.add(regFormFile);
        }else if(imgId == IMG_LOGO){

            image_corpLogo.setImageBitmap(bitmap);
            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
            logFile = MultipartBody.Part.createFormData("logoFile", file.getName(), requestFile);
            LogoFileParts.clear();
            LogoFileParts.add(logFile);
        }else if(imgId == IMG_MAP){
            image_imageMap.setImageBitmap(bitmap);

            RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
             mapFile = MultipartBody.Part.createFormData("mapFile", file.getName(), requestFile);
            MapFileParts.clear();
            MapFileParts.add(mapFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. For the location request that is fine location,
        // the first entry of the array sent from onClick, and an empty results array does nothing.
        switch (requestCode) {
            case RequestPermissionCodeLocation:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent mapIntent = new Intent(this, MapActivity.class);
                        startActivityForResult(mapIntent, RequestPermissionCodeLocation);
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case WRITE_STORAGE:
                if (grantResults.length != 0) {
                    int storageAccess = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result returns early for every request code, leaving the map point and
        // images unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // The map branch accepts any result code other than cancelled, while the picker branch
        // below needs RESULT_OK and data.
        if (requestCode == RequestPermissionCodeLocation) {
            if(data != null){
                String lat = "";
                String lng = "";
                if(data.getStringExtra("lat") != null){
                    lat = data.getStringExtra("lat");
                }
                if(data.getStringExtra("lng") != null){
                    lng = data.getStringExtra("lng");
                }
                // The lat and lng string extras from MapActivity become the floats register sends;
                // for example "13.75" and "100.5" become 13.75f and 100.5f.
                latitude = Float.parseFloat(lat);
                longtitude = Float.parseFloat(lng);
            }

            relative_map.setVisibility(View.VISIBLE);
            // onMapReady is reused to drop a marker at the new point and move the camera once the
            // asynchronous map callback from onCreate has set mMap. Until then that callback
            // places the marker at this point itself.
            if (mMap != null) onMapReady(mMap);
        }  else if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            // Only the first image is used, matching the single-pick setup in start(); the list is
            // kept for the exclude option on the next pick.
            images = (ArrayList<Image>) ImagePicker.getImages(data);
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0));
            }

            return;
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Also called from onActivityResult with the stored map. Each call adds a marker at the
        // current point and zooms to level 16; before a point is chosen that point is 0, 0.
        mMap = googleMap;
        LatLng position = new LatLng(latitude, longtitude);
        mMap.addMarker(new MarkerOptions().position(position));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f));
    }

    @Override
    protected void cleanUp() {

    }


}
