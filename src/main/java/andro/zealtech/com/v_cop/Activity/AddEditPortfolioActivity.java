/*
 * Runs the screen where a student adds a new portfolio entry or edits an existing one, with image
 * attachments uploaded as multipart parts. initializeValue reads the session cookie and the
 * launching intent's "mode" and "stdPortId", then setInfo fills the form from the server in edit
 * mode while getPortType loads the list behind the type chooser. Each picker slot in
 * layout_addMoreFile launches chooseImage, and onActivityResult hands the picked image to
 * setValueImage, which shows a thumbnail and appends a part to parts. On save, addEditPortfolio
 * sends the form fields plus every collected part, then closes the screen and asks
 * StudentPortfolioListActivity to reload its list. Many view and data fields are static, so they
 * are shared by every instance of this activity.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.SpinnerPortType;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Portfolio.dataPortfolio;
import andro.zealtech.com.v_cop.Items.Portfolio.itemPortType;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Slot bookkeeping rests on three fields kept in step: layout_addMoreFile holds existing-file rows
 * first and picker slots after them, imageViews holds only the picker slots' previews in insertion
 * order, and notAddPicSize counts the existing-file rows, so a slot's child index minus
 * notAddPicSize is its imageViews index.
 */
public class AddEditPortfolioActivity extends BaseActivity implements OnActionBarClickListener , View.OnClickListener{
    /**
     * Media type given to the File overload of createRequestBody.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private ActionBarFragment actionBarFragment;

    /**
     * Static, set in onCreate and used by the network callbacks and dialogs to inflate views and
     * build dialogs.
     */
    private static Context mContext;
    private LayoutInflater inflater;

    /**
     * Session cookie read from the "userdata" preferences; only the save call passes it on,
     * through Utils.getAPIwithSession.
     */
    private String cookie;
    /**
     * Launch mode from the intent; setInfo and addEditPortfolio act only on "edit", and onClick's
     * save branch compares it with "add".
     */
    private String mode;
    /**
     * Stays null until a type is picked in the chooser or loaded in edit mode, and save refuses to
     * send while it is null.
     */
    private String portTypeId;
    private View viewImage;

    private SpinnerPortType spinnerPortType;
    private ArrayList<itemPortType> itemPortTypes;

    //Layout
    private MyTextViewTH btn_addMore,btn_save;
    private static MyTextViewBoldTH btn_chooseImage,btn_viewImage;
    private static ImageView image_preview,btn_deleteFile;
    /**
     * Captured once when the activity is created, so the date picker always opens on that day
     * rather than on the last date chosen.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private DatePickerDialog issueDateDialog;
    private SimpleDateFormat dateFormatter;
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private RelativeLayout relative_image;

    private static MyEditText text_title,text_portType,text_portTypeOther,text_detail,text_date;
    private static LinearLayout linearLayout_portTypeOther;
    private static LinearLayout layout_addMoreFile;

    private String getDate,sendDate;
    /**
     * Child index in layout_addMoreFile of the picker slot whose choose button was tapped last;
     * setValueImage reads it when the picker returns.
     */
    private int clickedPostion;
    private int image_position;
    /**
     * Number of existing server file rows placed ahead of the picker slots; zero until an edit
     * load finds files.
     */
    private int notAddPicSize = 0;

    private File img_file;

    //Retrofit2
    private static ArrayList<Image> images = new ArrayList<>();
    private ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Request code passed to the picker in chooseImage and checked again in onActivityResult.
     */
    private static final int RC_CODE_PICKER = 2000;
    private String imageURL;
    /**
     * Static id of the entry being edited, taken from the intent before setInfo runs and used for
     * the detail load and the edit save.
     */
    private static String stdPortId;
    private MultipartBody.Part imageFile1,imageFile2,imageFileArray[];
    /**
     * Multipart parts sent on save; setValueImage appends one per picked image and a successful
     * file delete empties it.
     */
    private ArrayList<MultipartBody.Part> parts = new ArrayList<>();
    private ArrayList<RequestBody> requestBodies = new ArrayList<>();

    //Etc Layout
    private static RecyclerView recyclerView_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity receives the context only after mContext is set here, so code it leads to
        // can already use mContext.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_portfolio);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        // The action bar shows the add-portfolio title and reports its buttons back to
        // onActionBarButtonClick.
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_add_port));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String action) {
        // Only the "back" action is handled; any other action string is ignored.
        if(action.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        // btn_chooseImage and image_preview are first bound from the activity layout here, but
        // later inflated slots overwrite these shared fields.
        btn_addMore = findViewById(R.id.btn_addMore);
        text_title = findViewById(R.id.text_title);
        text_portType = findViewById(R.id.text_portType);

        linearLayout_portTypeOther = findViewById(R.id.linearLayout_portTypeOther);
        text_portTypeOther = findViewById(R.id.text_portTypeOther);

        text_date = findViewById(R.id.text_date);
        text_detail = findViewById(R.id.text_detail);
        btn_save = findViewById(R.id.btn_save);
        btn_chooseImage = findViewById(R.id.btn_chooseImage);
        image_preview = findViewById(R.id.image_preview);
        layout_addMoreFile = findViewById(R.id.layout_addMoreFile);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // A missing cookie yields null, which is then handed to Utils.getAPIwithSession on save.
        SharedPreferences pref = mContext.getSharedPreferences("userdata", MODE_PRIVATE);
        cookie = pref.getString("cookie", null);

        Intent intent = getIntent();
        // stdPortId must be set before setInfo, because the edit-mode detail request is built from
        // it.
        stdPortId = intent.getStringExtra("stdPortId");
        mode = intent.getStringExtra("mode");

        // setInfo throws if the intent carried no "mode", since it calls equals on it; any value
        // other than "edit" loads nothing.
        setInfo(mode);
        getPortType();

        // Type and date fields open dialogs rather than taking typed input, and all four views
        // share the switch in onClick.
        text_portType.setOnClickListener(this);
        text_date.setOnClickListener(this);
        btn_addMore.setOnClickListener(this);
        btn_save.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_portType:
                setSpinnerPortType();
                break;

            case R.id.text_date:
                // The chosen date is shown and kept as day-month-year with English digits, for
                // example 05-03-2567.
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                issueDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // The picker's year is raised by 543 before formatting, so picking 5 March
                        // 2024 (month index 2) shows 05-03-2567; save later sends text_date's
                        // text, not sendDate.
                        newDate.set(year + 543, month, dayOfMonth);
                        sendDate = dateFormatter.format(newDate.getTime());
                        text_date.setText(dateFormatter.format(newDate.getTime()));

                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                // The dialog is created anew on each tap of the date field.
                issueDateDialog.show();
                break;

            case R.id.btn_addMore:
                // Each tap adds a new empty picker slot with its delete button hidden, and its
                // preview goes to the end of imageViews so the index rule in the class comment
                // still holds.
                final View view1 = View.inflate(mContext, R.layout.image_layout, null);
                btn_chooseImage = view1.findViewById(R.id.btn_chooseImage);
                image_preview = view1.findViewById(R.id.image_preview);
                btn_deleteFile = view1.findViewById(R.id.btn_deleteFile);
                btn_deleteFile.setVisibility(View.GONE);
                imageViews.add(image_preview);
                layout_addMoreFile.addView(view1);
                // Captured as a final local so each slot's listener keeps its own index even after
                // the shared btn_chooseImage and image_preview fields move on to later slots.
                final int position = layout_addMoreFile.getChildCount()-1;

                // Recording the slot index before opening the picker lets setValueImage put the
                // thumbnail and part name on the right slot.
                btn_chooseImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPostion = position;
                        chooseImage();
                    }
                });
                break;

            case R.id.btn_save:
                // mode comes from the launching intent and must be non-null here. Any value other
                // than "add" takes the edit path. Nothing is sent until a portfolio type is chosen.
                if(portTypeId == null){
                    Toast.makeText(mContext, "กรุณาเลือกประเภทผลงาน", Toast.LENGTH_SHORT).show();
                }else if(mode.equals("add")){
                    addEditPortfolio("");
                }else {
                    addEditPortfolio(stdPortId);
                }
                break;
        }
    }

    //Method
    private void getPortType() {
        // Loads the portfolio types without the session cookie; the chooser's adapter exists only
        // once this response arrives.
        Utils.getApiService().getPortType().enqueue(new Callback<ArrayList<itemPortType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemPortType>> call, Response<ArrayList<itemPortType>> response) {
                // A null body leaves itemPortTypes and spinnerPortType as they were, and a failure
                // is silently ignored.
                if (response.body() == null) return;
                itemPortTypes = response.body();
                spinnerPortType = new SpinnerPortType(itemPortTypes);

            }

            @Override
            public void onFailure(Call<ArrayList<itemPortType>> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the loaded types in a dialog; picking one sets the visible name, the portTypeId that
     * save checks, and the visibility of the extra type field.
     */
    private void setSpinnerPortType() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this,R.style.AlertDialogCustom);
        builder.setAdapter(this.spinnerPortType, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                text_portType.setText(itemPortTypes.get(item).getName().trim());
                portTypeId = itemPortTypes.get(item).getPortTypeId();
                // The id "99" is the one value that shows the extra type text field; any other id
                // hides it, though its text is still sent on save.
                if(itemPortTypes.get(item).getPortTypeId().equals("99")){
                    linearLayout_portTypeOther.setVisibility(View.VISIBLE);
                }else{
                    linearLayout_portTypeOther.setVisibility(View.GONE);
                }
            }
        });
        builder.show();
    }

    /**
     * In edit mode, fetches the stored entry and rebuilds the form and the file rows; it only
     * appends views, so a reload must first clear layout_addMoreFile, imageViews and parts, as the
     * delete handler does.
     */
    public void setInfo(final String mode){
        if(mode.equals("edit")){
            // Uses the unauthenticated API service and a failed request leaves the form empty.
            Utils.getApiService().getPortfolioDetail(stdPortId).enqueue(new Callback<dataPortfolio>() {
                @Override
                public void onResponse(Call<dataPortfolio> call, Response<dataPortfolio> response) {
                    if (response.body() == null) return;
                    text_title.setText (response.body().getDataPortfolio().getTitle());
                    text_portType.setText (response.body().getDataPortfolio().getPortTypeName());
                    portTypeId = response.body().getDataPortfolio().getPortTypeId();

                    // Calls equals on the loaded type id, so a null id from the server would throw
                    // here.
                    if(response.body().getDataPortfolio().getPortTypeId().equals("99")){
                        linearLayout_portTypeOther.setVisibility(View.VISIBLE);
                        text_portTypeOther.setText (response.body().getDataPortfolio().getPortTypeOther());
                    }else{
                        linearLayout_portTypeOther.setVisibility(View.GONE);
                    }

                    // The server date is parsed as, for example, "Mar 15, 2024 1:5:0 PM",
                    // reformatted to 15-03-2024, and its year raised by 543 to give 15-03-2567.
                    getDate = response.body().getDataPortfolio().getIssuedDate();
                    SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    // If parsing fails the stack trace is printed and text_date keeps its previous
                    // text.
                    try {
                        Date date = df2.parse(getDate);
                        getDate = sdf2.format(date);
                        String arr[] = getDate.split("-");
                        // arr[2] is the year because the string was just formatted as dd-MM-yyyy.
                        int thDate = Integer.parseInt(arr[2]) + 543;
                        getDate = arr[0] + "-" + arr[1] + "-" + thDate;
                        text_date.setText(getDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    text_detail.setText (response.body().getDataPortfolio().getDetail());

                    // Each existing file gets a row with a thumbnail, a view button and a delete
                    // button, followed by one empty picker slot.
                    if (response.body().getDataPortfolio().getPortFileList().size()>0){
                        for(int i = 0;i<response.body().getDataPortfolio().getPortFileList().size();i++){
                            // Reassigned on every pass with the same list size, so after the loop
                            // it equals the number of file rows added.
                            notAddPicSize = response.body().getDataPortfolio().getPortFileList().size();
                            View view = View.inflate(mContext, R.layout.view_image_layout, null);
                            layout_addMoreFile.addView(view);

                            image_preview = view.findViewById(R.id.image_preview);
                            btn_viewImage = view.findViewById(R.id.btn_viewImage);
                            btn_deleteFile = view.findViewById(R.id.btn_deleteFile);

                            // Picasso loads the stored file path asynchronously into this row's
                            // preview.
                            Picasso.with(mContext).load(response.body().getDataPortfolio().getPortFileList().get(i).getAttFilePath()).into(image_preview);
                            final String filePath = response.body().getDataPortfolio().getPortFileList().get(i).getAttFilePath();
                            final String portFileId = response.body().getDataPortfolio().getPortFileList().get(i).getPortFileId();

                            btn_viewImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the stored file path with whatever app handles
                                    // ACTION_VIEW for that URI.
                                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
                                    mContext.startActivity(browse);
                                }
                            });

                            // Deletion happens on the server only after the user confirms in a
                            // dialog with cancel and OK buttons.
                            btn_deleteFile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    // Setting Dialog Message
                                    builder.setMessage("คุณต้องการลบเอกสารประกอบนี้");
                                    builder.setNegativeButton("ยกเลิก", null);
                                    builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On a "200" response the whole file area is rebuilt
                                            // through setInfo; any other response or a failure
                                            // leaves the rows unchanged.
                                            Utils.getApiService().removePortFile(portFileId).enqueue(new Callback<ResponseData>() {
                                                @Override
                                                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                                    if(response.body() != null && response.body().getResponseCode().equals("200")){
                                                        // All file views are cleared and the entry is
                                                        // reloaded, so the list shows what the server now
                                                        // holds; the picker slots start again too.
                                                        layout_addMoreFile.removeAllViews();
                                                        imageViews.clear();
                                                        parts.clear();
                                                        notAddPicSize = 0;
                                                        setInfo("edit");
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseData> call, Throwable t) {

                                                }
                                            });
                                        }
                                    });
                                    // Showing Alert Message
                                    AlertDialog alertDialog = builder.show();
                                    // The message view exists only once the dialog is shown, which
                                    // is why centring happens after builder.show().
                                    TextView messageText =  alertDialog.findViewById(android.R.id.message);
                                    messageText.setGravity(Gravity.CENTER);
                                }
                            });

                        }

                        // After the existing files, one empty picker slot is appended. Its child
                        // index is notAddPicSize, which maps to imageViews index 0.
                        View view = View.inflate(mContext, R.layout.image_layout, null);
                        btn_chooseImage = view.findViewById(R.id.btn_chooseImage);
                        image_preview = view.findViewById(R.id.image_preview);
                        btn_deleteFile = view.findViewById(R.id.btn_deleteFile);
                        btn_deleteFile.setVisibility(View.GONE);
                        imageViews.add(image_preview);
                        layout_addMoreFile.addView(view);
                        // The slot index is captured the same way as in onClick's add-more branch.
                        final int position = layout_addMoreFile.getChildCount()-1;

                        btn_chooseImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickedPostion = position;
                                chooseImage();
                            }
                        });
                    }else{
                        // With no stored files notAddPicSize stays zero, so the slot's child index
                        // is used directly as its imageViews index.
                        View view = View.inflate(mContext, R.layout.image_layout, null);
                        btn_chooseImage = view.findViewById(R.id.btn_chooseImage);
                        image_preview = view.findViewById(R.id.image_preview);
                        btn_deleteFile = view.findViewById(R.id.btn_deleteFile);
                        btn_deleteFile.setVisibility(View.GONE);
                        imageViews.add(image_preview);
                        layout_addMoreFile.addView(view);
                        final int position = layout_addMoreFile.getChildCount()-1;

                        btn_chooseImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickedPostion = position;
                                chooseImage();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<dataPortfolio> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Wraps a file with the multipart/form-data media type.
     */
    public static RequestBody createRequestBody(@Nullable File file) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
    }

    /**
     * Wraps a text field as text/plain; all form values in addEditPortfolio go through this
     * overload because they are Strings.
     */
    public static RequestBody createRequestBody(@NonNull String descriptionString) {
        return RequestBody.create(MediaType.parse("text/plain"), descriptionString);
    }

    @Override
    protected void cleanUp() {

    }

    /**
     * Builds the save request from the current form; the branch is chosen by the mode field, not
     * by the argument, so the "" passed in add mode is never read.
     */
    private void addEditPortfolio(String stdPortId) {
        // The session-aware client carries the cookie read in initializeValue.
        VcopRetrofit vcopRetrofit = Utils.getAPIwithSession(cookie);

        // Edit mode parses the id with Integer.valueOf, which throws NumberFormatException if
        // stdPortId is not numeric.
        if (mode.equals("edit")) {
            // Field order is title, detail, date text, type id, extra type text, the fixed value
            // "1", then every collected image part.
            vcopRetrofit.addEditPortfolioWhitFileQ(Integer.valueOf(stdPortId), createRequestBody(text_title.getText().toString()), createRequestBody(text_detail.getText().toString()), createRequestBody(text_date.getText().toString())
                    , createRequestBody(portTypeId), createRequestBody(text_portTypeOther.getText().toString()), createRequestBody("1"),parts)
                    .enqueue(new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            // Only a response code of "200" shows the success dialog; other codes
                            // and network failures leave the screen open with no message.
                            if(response.body() != null && response.body().getResponseCode().equals("200")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("เพิ่มผลงาน/เกียรติประวัติสำเร็จ");
                                builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // finish is called first, then the static getPortList on
                                        // StudentPortfolioListActivity reloads the list shown
                                        // after this screen closes.
                                        finish();
                                        StudentPortfolioListActivity.getPortList();
                                    }
                                });
                                // Showing Alert Message
                                AlertDialog alertDialog = builder.show();
                                TextView messageText =  alertDialog.findViewById(android.R.id.message);
                                messageText.setGravity(Gravity.CENTER);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {

                        }
                    });
        }else {
            // Add mode sends a null id through the second endpoint with the same fields and parts
            // as the edit call.
            vcopRetrofit.addEditPortfolioWhitFile(null, createRequestBody(text_title.getText().toString()), createRequestBody(text_detail.getText().toString()), createRequestBody(text_date.getText().toString())
                    , createRequestBody(portTypeId), createRequestBody(text_portTypeOther.getText().toString()), createRequestBody("1"),parts)
                    .enqueue(new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            if(response.body() != null && response.body().getResponseCode().equals("200")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("เพิ่มผลงาน/เกียรติประวัติสำเร็จ");
                                builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        StudentPortfolioListActivity.getPortList();
                                    }
                                });
                                // Showing Alert Message
                                AlertDialog alertDialog = builder.show();
                                TextView messageText =  alertDialog.findViewById(android.R.id.message);
                                messageText.setGravity(Gravity.CENTER);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseData> call, Throwable t) {

                        }
                    });
        }
    }

    // Takes the first image returned by the image picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, cancelled picks or empty data are ignored.
        if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            // The picked images are kept in the static images list, which chooseImage passes to
            // exclude on the next launch.
            images = (ArrayList<Image>) ImagePicker.getImages(data);
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0));
            }
        }
    }

    /**
     * Turns a picked image into a thumbnail on the tapped slot and a multipart part for save; it
     * depends on clickedPostion having been set by that slot's choose button.
     */
    public void setValueImage(Image image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        // The file is decoded as RGB_565 and passed to Utils.scaleBitmap with 150 by 150 before
        // display.
        Bitmap bitmap = Utils.scaleBitmap(BitmapFactory.decodeFile(image.getPath(), options), 150, 150);

        File file = new File(image.getPath());
        img_file = file;
        // Maps the slot's child index to its preview: with 3 stored files the first empty slot is
        // child 3, and 3 minus notAddPicSize 3 gives imageViews index 0.
        imageViews.get(clickedPostion-notAddPicSize).setImageBitmap(bitmap);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        requestBodies.add(requestFile);
        // The form field name carries the slot's child index, so slots get distinct names such as
        // attachment2 and attachment3. parts is only appended to until a file delete rebuilds the
        // slots, so picking again in the same slot adds a second part with the same name.
        imageFile1 = MultipartBody.Part.createFormData("attachment"+clickedPostion, file.getName(), requestFile);
        parts.add(imageFile1);
        imageFiles.add(file);
    }

    /**
     * Launches the picker for exactly one image, with a camera option, and uses RC_CODE_PICKER so
     * onActivityResult can recognise the result.
     */
    public void chooseImage() {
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


}
