/*
 * Lets the user add a new training-history record or edit an existing one, depending on the "mode"
 * intent extra. In edit mode, setView fetches the record by trainingHstId, fills the form and
 * keeps the stored file path in imageURL. The date field opens a picker that writes a Buddhist-era
 * dd-MM-yyyy string, and choosing an image goes through onActivityResult to setValueImage, which
 * keeps a multipart part in imageFile. Saving calls addEditTrainingHistory, which sends either
 * that part or the kept imageURL string, using the session cookie read in initializeValue. On
 * response code "200" it shows a dialog whose button closes this screen and asks
 * StudentTrainedActivity to reload its list.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.TrainingHistory.dataTrainingHistory;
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

public class AddEditTrainingActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private ActionBarFragment actionBarFragment;

    private Context mContext;
    private MyEditText text_title;
    private MyEditText text_courseOwner;
    private MyEditText text_date;
    private MyEditText text_detail;
    private ImageView image_preview;
    private MyTextViewBoldTH btn_chooseImage;
    private MyTextViewTH btn_save;

    private DatePickerDialog startDateDialog;
    /**
     * Filled once when the activity is created, so the date picker always opens on that day, not
     * on the date already in the field.
     */
    private Calendar newCalendar = Calendar.getInstance();
    private SimpleDateFormat dateFormatter;

    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Request code for the image picker; onActivityResult handles a result only when it carries
     * this code.
     */
    private static final int RC_CODE_PICKER = 2000;

    /**
     * Session cookie from the "userdata" preferences; it is null when none was stored, and it is
     * used only when saving.
     */
    private String cookie;
    /**
     * Compared with "edit" in setView and "add" in onClick; any value other than "add" saves with
     * trainingHstId.
     */
    private String mode;
    private String issueDate;
    /**
     * Path of the attachment already on the server (edit mode); sent back on save when no new
     * image was picked.
     */
    private String imageURL;
    /**
     * Null until an image is picked; whether it is null decides which save endpoint
     * addEditTrainingHistory calls.
     */
    private MultipartBody.Part imageFile;

    private String trainingHstId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_training);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) this.findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_add_train));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String action) {
        // Only the "back" action is handled; other actions are ignored.
        if (action.equals("back")) {
            this.finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {

        text_title = (MyEditText) findViewById(R.id.text_title);
        text_courseOwner = (MyEditText) findViewById(R.id.text_courseOwner);
        text_date = (MyEditText) findViewById(R.id.text_date);
        text_detail = (MyEditText) findViewById(R.id.text_detail);
        image_preview = (ImageView) findViewById(R.id.image_preview);
        btn_chooseImage = (MyTextViewBoldTH) findViewById(R.id.btn_chooseImage);
        btn_save = (MyTextViewTH) findViewById(R.id.btn_save);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {

        SharedPreferences prefs = mContext.getSharedPreferences("userdata", MODE_PRIVATE);
        // A missing cookie gives null here, which is passed unchanged to Utils.getAPIwithSession
        // on save.
        cookie = prefs.getString("cookie", null);

        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        trainingHstId = intent.getStringExtra("trainingHstId");

        // Only edit mode loads data; the form stays empty for add.
        setView(mode);

        text_date.setOnClickListener(this);
        btn_chooseImage.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void setView(String mode){

        if(mode.equals("edit")){

            Call<dataTrainingHistory> getTrainingHistoryDetail_call;

            // This fetch uses the plain API service without the cookie, while the save uses the
            // session-bound one.
            getTrainingHistoryDetail_call = Utils.getApiService().getTrainingHistoryDetail(trainingHstId);
            getTrainingHistoryDetail_call.enqueue(new Callback<dataTrainingHistory>() {
                @Override
                public void onResponse(Call<dataTrainingHistory> call, Response<dataTrainingHistory> response) {
                    // An empty body leaves the form unfilled, and nothing is shown to the user.
                    if (response.body() == null) return;

                    text_title.setText(response.body().getItemTrainingHistory().getTitle());
                    text_courseOwner.setText(response.body().getItemTrainingHistory().getCourseOwner());

                    // Kept so that a save without a newly picked image resends the existing
                    // attachment path.
                    imageURL = response.body().getItemTrainingHistory().getFilePath();

                    String orDate = response.body().getItemTrainingHistory().getIssuedDate();
                    // Example: "Mar 14, 2018 2:30:0 PM" is shown as "14-03-2561", in the Buddhist
                    // era the picker writes, so a save sends one era. The single h, m and s letters
                    // accept one or two digits when parsing. If parsing fails, the date field stays
                    // empty.
                    SimpleDateFormat parser = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                    try {
                        Date date = parser.parse(orDate);
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        // For example, 2018 becomes 2561, the same shift onDateSet applies.
                        c.add(Calendar.YEAR, 543);
                        text_date.setText(formatter.format(c.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    text_detail.setText(response.body().getItemTrainingHistory().getDetail());

                    // An empty path skips loading, so the preview keeps whatever the layout shows.
                    if(!response.body().getItemTrainingHistory().getFilePath().equals("")){
                        Picasso.with(mContext).load(response.body().getItemTrainingHistory().getFilePath())
                                .into(image_preview);
                    }
                }

                @Override
                public void onFailure(Call<dataTrainingHistory> call, Throwable t) {

                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_date:

                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

                startDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only the date parts are replaced, so the time of day comes from the
                        // moment of the tap; dd-MM-yyyy drops it anyway.
                        Calendar newDate = Calendar.getInstance();
                        // Buddhist era year
                        newDate.set(year + 543, monthOfYear, dayOfMonth);
                        text_date.setText(dateFormatter.format(newDate.getTime()));
                        // Holds the same string as the field; the save reads the field text, not
                        // this value.
                        issueDate = dateFormatter.format(newDate.getTime());
                    }

                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                startDateDialog.show();
                break;

            case R.id.btn_chooseImage:
                // The picker allows one image, offers the camera, and excludes the images returned
                // by the previous pick.
                ImagePicker.create(this)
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

                // Both add and edit go to the same endpoint; add passes an empty id and edit
                // passes the record's id.
                if(mode.equals("add")){
                    addEditTrainingHistory("");
                }
                else {
                    addEditTrainingHistory(trainingHstId);
                }
                break;

            case R.id.image_preview:

                // Opens the stored attachment path in whatever app handles ACTION_VIEW for that
                // URI.
                if(!imageURL.equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(imageURL));
                    mContext.startActivity(intent);
                }
                break;

        }
    }

    private void addEditTrainingHistory(String trainingHstId){

        VcopRetrofit vcopRetrofit;

        // The session-bound API is built from the cookie, so the save carries the user's session.
        vcopRetrofit = Utils.getAPIwithSession(cookie);

       // A newly picked image is uploaded as a file; otherwise only the existing path string is
       // sent.
       if(imageFile != null){

           Call<ResponseData> addEditTrainingWithFile_call;

           // The date is sent exactly as shown in the field, so it is a Buddhist-era dd-MM-yyyy
           // string.
           addEditTrainingWithFile_call = vcopRetrofit.addEditTrainingWithFile(
                   trainingHstId,
                   text_date.getText().toString(),
                   text_courseOwner.getText().toString(),
                   text_title.getText().toString(),
                   text_detail.getText().toString(),
                   imageFile
           );

           addEditTrainingWithFile_call.enqueue(new Callback<ResponseData>() {
               @Override
               public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                   // Only response code "200" counts as success; other codes and network failures
                   // produce no feedback.
                   if(response.body() != null && response.body().getResponseCode().equals("200")){
                       AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                       alert.setMessage("เพิ่มประวัติการอบรมสำเร็จ");

                       alert.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               finish();
                               // finish is called first, then the list screen's static reload, so
                               // the refreshed list is visible once this activity closes.
                               StudentTrainedActivity.getTrainingHistory();
                           }
                       });
                       AlertDialog alertDialog = alert.show();
                       TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
                       // The message view exists only after show(), so it is centred here rather
                       // than on the builder.
                       message.setGravity(Gravity.CENTER);
                   }
               }

               @Override
               public void onFailure(Call<ResponseData> call, Throwable t) {

               }
           });

       }
       else {

           // In add mode without an image, imageURL was never set, so an empty string is sent
           // instead of null.
           if(imageURL == null) {
               imageURL = "";
           }

           Call<ResponseData> addEditTrainingWithoutFile_call;

           addEditTrainingWithoutFile_call = vcopRetrofit.addEditTrainingWithoutFile(
                   trainingHstId,
                   text_date.getText().toString(),
                   text_courseOwner.getText().toString(),
                   text_title.getText().toString(),
                   text_detail.getText().toString(),
                   imageURL
           );

           addEditTrainingWithoutFile_call.enqueue(new Callback<ResponseData>() {
               @Override
               public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                   if(response.body() != null && response.body().getResponseCode().equals("200")){
                       AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                       alert.setMessage("เพิ่มประวัติการอบรมสำเร็จ");

                       alert.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               finish();
                               StudentTrainedActivity.getTrainingHistory();
                           }
                       });
                       AlertDialog alertDialog = alert.show();
                       TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
                       message.setGravity(Gravity.CENTER);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            images = (ArrayList<Image>) ImagePicker.getImages(data);

            if (images != null && !images.isEmpty()) {
                // Only the first returned image is used, which matches the single-image picker
                // setup.
                setValueImage(images.get(0));
            }

            return;
        }
    }

    /**
     * The preview uses a 150×150 bitmap decoded as RGB_565 at two bytes per pixel, but the upload
     * part wraps the original file on disk, not the scaled bitmap. The part is named "attachment",
     * uses the file's own name and has a wildcard media type.
     */
    public void setValueImage(Image image){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        Bitmap myBitmap = BitmapFactory.decodeFile(image.getPath(), options);
        myBitmap = Utils.scaleBitmap(myBitmap, 150, 150);
        File myFile = new File(image.getPath());
        image_preview.setImageBitmap(myBitmap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), myFile);
        imageFile = MultipartBody.Part.createFormData("attachment", myFile.getName(), requestBody);

    }

}
