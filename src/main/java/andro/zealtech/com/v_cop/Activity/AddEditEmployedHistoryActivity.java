/*
 * Provides a screen for adding or editing one work-history entry of a student, with text fields,
 * two date pickers and an optional image attachment. The intent's "mode" extra picks the path:
 * "edit" loads the entry from the API and fills the form, while "add" starts empty. Save sends the
 * form through a session client built from the stored cookie, as a multipart upload when an image
 * was picked, or otherwise with the kept image URL. The picked image is held in imageFile between
 * onActivityResult and the save, and imageURL carries the server path of an edit. A reply whose
 * code is "200" shows a dialog whose button closes the screen and refreshes the list screen.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.Student.dataEmployedHistory;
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
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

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

public class AddEditEmployedHistoryActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private Context mContext;

    private ActionBarFragment actionBarFragment;

    private MyEditText text_corpName, text_position, text_detail, text_startDate, text_endDate, text_salary;

    private ImageView image_preview;

    private MyTextViewBoldTH btn_chooseImage;
    private MyTextViewTH btn_save;

    /**
     * Request code passed to the image picker and matched again in onActivityResult, so that only
     * this picker's result is handled.
     */
    private static final int RC_CODE_PICKER = 2000;

    /**
     * Last images returned by the picker; it is passed to exclude() on each new pick and replaced
     * by each result.
     */
    private ArrayList<Image> images = new ArrayList<>();

    /**
     * Multipart part of the picked image; while it is null the save uses the no-image call and
     * sends imageURL instead.
     */
    private MultipartBody.Part imageFile;

    private String mode;
    private String employHistoryId;

    /**
     * Set by the start date picker to the same text it writes into text_startDate; the save reads
     * the text field, not this field.
     */
    private String startDate;

    private String endDate;

    /**
     * Session cookie read from the "userdata" preferences, which may be null if none was stored;
     * it builds the client for the save call.
     */
    private String cookie;

    /**
     * Server file path of the entry, set when an edit loads. Picking a new image does not change
     * it, so tapping the preview still opens the server image.
     */
    private String imageURL;

    private DatePickerDialog endDateDialog;
    private DatePickerDialog startDateDialog;
    private SimpleDateFormat dateFormatter;

    /**
     * Created once with the activity, so every date picker opens on the day the screen was
     * created, in Gregorian years.
     */
    private Calendar newCalendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_employed_history);

        mContext = this;

        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_work_history));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String btnID) {
        // Only the "back" button id is handled; any other id is ignored.
        if (btnID.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        text_corpName = (MyEditText) findViewById(R.id.text_corpName);
        text_position = (MyEditText) findViewById(R.id.text_position);
        text_startDate = (MyEditText) findViewById(R.id.text_startDate);
        text_endDate = (MyEditText) findViewById(R.id.text_endDate);
        text_detail = (MyEditText) findViewById(R.id.text_detail);
        text_salary = (MyEditText) findViewById(R.id.text_salary);

        image_preview = (ImageView) findViewById(R.id.image_preview);

        btn_chooseImage = (MyTextViewBoldTH) findViewById(R.id.btn_chooseImage);
        btn_save = (MyTextViewTH) findViewById(R.id.btn_save);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // initializeValue reads and wires the views found in initializeLayout, so it needs that
        // method to have run first.
        SharedPreferences settings = mContext.getSharedPreferences("userdata", MODE_PRIVATE);
        cookie = settings.getString("cookie", null);

        Intent activityIntent = getIntent();

        // The intent must carry a "mode" extra, because setView and the save handler both call
        // equals on it.
        mode = activityIntent.getStringExtra("mode");
        employHistoryId = activityIntent.getStringExtra("employedHistoryId");

        setView(mode);

        text_startDate.setOnClickListener(this);
        text_endDate.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_chooseImage.setOnClickListener(this);
        image_preview.setOnClickListener(this);
    }

    private void setView(String mode) {
        // Any mode other than "edit" leaves the form empty and makes no request.
        if (mode.equals("edit")) {
            Utils.getApiService().getEmployedHistoryDetail(employHistoryId).enqueue(new Callback<dataEmployedHistory>() {
                @Override
                public void onResponse(Call<dataEmployedHistory> call, Response<dataEmployedHistory> response) {
                    // A reply without a body leaves the form as it is; a failed call does nothing
                    // either.
                    if (response.body() == null) return;
                    text_corpName.setText(response.body().getItemEmployedHistory().getCompanyName());
                    text_position.setText(response.body().getItemEmployedHistory().getJobTitle());

                    String date = response.body().getItemEmployedHistory().getStartDate();
                    String endDate = response.body().getItemEmployedHistory().getEndDate();

                    // Server dates come as e.g. "Mar 15, 2020 9:5:0 AM" and are shown as
                    // "15-03-2563", in the Buddhist era the pickers write, so a save sends one era.
                    // Both parses share one try, so if either fails, neither date field is filled.
                    SimpleDateFormat sd = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
                    SimpleDateFormat sd2 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                    try {
                        Date mDate = sd.parse(date);
                        Date mEndDate = sd.parse(endDate);

                        // One Calendar serves both dates; setTime resets it before the end date,
                        // so the 543 years are not added twice.
                        Calendar c = Calendar.getInstance();
                        c.setTime(mDate);
                        c.add(Calendar.YEAR, 543);
                        String mStartDate = sd2.format(c.getTime());
                        c.setTime(mEndDate);
                        c.add(Calendar.YEAR, 543);
                        String mLastDate = sd2.format(c.getTime());

                        text_startDate.setText(mStartDate);
                        text_endDate.setText(mLastDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    text_salary.setText(response.body().getItemEmployedHistory().getSalary());
                    text_detail.setText(response.body().getItemEmployedHistory().getDetail());

                    // The path is kept even when empty, so a save without a new image sends it
                    // back unchanged; only a non-empty path is loaded into the preview by Picasso.
                    imageURL = response.body().getItemEmployedHistory().getFilePath();
                    if(!response.body().getItemEmployedHistory().getFilePath().equals("")){
                        Picasso.with(mContext)
                                .load(response.body().getItemEmployedHistory().getFilePath())
                                .into(image_preview);
                    }
                }

                @Override
                public void onFailure(Call<dataEmployedHistory> call, Throwable t) {

                }
            });
        }
    }

    private void addEmployedHistory(String histId) {
        // histId is empty for a new entry and holds the entry id for an edit, so one endpoint
        // covers both cases.
        VcopRetrofit client;
        client = Utils.getAPIwithSession(cookie);

        if (imageFile != null) {
            // Both branches send the text shown in the date fields.
            client.addEditEmployedHistoryWithImage(text_startDate.getText().toString(),
                    text_corpName.getText().toString(),
                    text_detail.getText().toString(),
                    text_position.getText().toString(),
                    histId,
                    text_endDate.getText().toString(),
                    text_salary.getText().toString(),
                    imageFile).enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    // Only a body whose response code is the string "200" counts as success; any
                    // other reply leaves the screen open with no message.
                    if (response.body() != null && response.body().getResponseCode().equals("200")) {
                        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(mContext);
                        ad.setMessage("เพิ่มประวัติการทำงานสำเร็จ");
                        ad.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The screen finishes first, and then the static
                                // getEmployedHistory of StudentEmployedHistoryActivity is called
                                // so that the list screen reloads.
                                finish();
                                StudentEmployedHistoryActivity.getEmployedHistory();
                            }
                        });
                        android.app.AlertDialog alertDi = ad.show();
                        TextView messageText = (TextView) alertDi.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {

                }
            });
        } else {
            // In add mode imageURL was never set, so an empty string is sent in its place.
            if (imageURL == null) {
                imageURL = "";
            }

            client.addEditEmployedHistoryWithoutImage(text_startDate.getText().toString(),
                    text_corpName.getText().toString(),
                    text_detail.getText().toString(),
                    text_position.getText().toString(),
                    histId,
                    text_endDate.getText().toString(),
                    text_salary.getText().toString(),
                    imageURL).enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    // Same success handling as the image branch: a dialog whose button closes this
                    // screen and reloads the list.
                    if (response.body() != null && response.body().getResponseCode().equals("200")) {
                        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(mContext);
                        ad.setMessage("เพิ่มประวัติการทำงานสำเร็จ");
                        ad.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                                StudentEmployedHistoryActivity.getEmployedHistory();
                            }
                        });
                        android.app.AlertDialog alertDi = ad.show();
                        TextView messageText = (TextView) alertDi.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {

                }
            });
        }
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chooseImage:
                // Opens a single-choice picker limited to one image, with a camera option, that
                // excludes the last pick and reports back under RC_CODE_PICKER.
                ImagePicker.create(AddEditEmployedHistoryActivity.this)
                        .single()
                        .imageTitle("Tap to select")
                        .limit(1)
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .exclude(images)
                        .start(RC_CODE_PICKER);
                break;
            case R.id.btn_save:
                // "add" sends an empty id; any other mode sends the id from the intent, so the
                // server updates that entry.
                if (mode.equals("add")) {
                    addEmployedHistory("");
                } else {
                    addEmployedHistory(employHistoryId);
                }
                break;
            case R.id.image_preview:
                // Opens the stored image path in an external viewer, and only when the path is set
                // and not empty.
                if(imageURL != null && !imageURL.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(imageURL));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.text_endDate:
                // The formatter is created again on each opening and used by the listener when a
                // date is chosen.
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                endDateDialog = new DatePickerDialog(AddEditEmployedHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // The picker's month is zero-based, just like Calendar's, so it passes
                        // straight through, while the year is moved to the Buddhist era. For
                        // example, choosing 15 March 2020 gives 2563 and the text "15-03-2563".
                        newDate.set(year+543, month, dayOfMonth);
                        text_endDate.setText(dateFormatter.format(newDate.getTime()));
                        endDate = dateFormatter.format(newDate.getTime());
                    }
                },  newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                endDateDialog.show();
                break;
            case R.id.text_startDate:
                // Same as the end date: a picked year of 2020 is stored as 2563 and written as
                // "dd-MM-yyyy".
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                startDateDialog = new DatePickerDialog(AddEditEmployedHistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year+543, month, dayOfMonth);
                        text_startDate.setText(dateFormatter.format(newDate.getTime()));
                        startDate = dateFormatter.format(newDate.getTime());
                    }
                },  newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                startDateDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or missing data leaves the current image and
        // imageFile as they were.
        if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            images = (ArrayList<Image>) ImagePicker.getImages(data);
            // Only the first image is used, which fits the single-choice picker.
            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0));
            }
            return;
        }
    }

    /**
     * Builds the preview and the upload part from one picked image; the preview is scaled, but the
     * upload carries the original file.
     */
    public void setValueImage(Image _fileImage) {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = false;
        // RGB_565 decodes at two bytes per pixel, half of ARGB_8888, which lowers the memory
        // needed before scaling.
        bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bfOptions.inDither = true;

        int width = 150;
        int height = 150;

        Bitmap bitmap = BitmapFactory.decodeFile(_fileImage.getPath(), bfOptions);
        // The decoded bitmap goes to Utils.scaleBitmap with 150 by 150 and is used only for the
        // preview.
        bitmap = Utils.scaleBitmap(bitmap, width, height);

        File file = new File(_fileImage.getPath());

        image_preview.setImageBitmap(bitmap);

        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        imageFile = MultipartBody.Part.createFormData("attachment", file.getName(), requestFile);
    }
}
