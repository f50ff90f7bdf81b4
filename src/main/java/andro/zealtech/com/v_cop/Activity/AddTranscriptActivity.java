/*
 * Uploads a transcript, made of a title and one picked image, for the person whose id arrives in
 * the "peopleId" intent extra. Tapping the choose button starts the image picker, and
 * onActivityResult passes the first returned image to setValueImage. That method shows a preview
 * and keeps a multipart part in imageFile. Saving calls postTranscript, which sends peopleId, the
 * title text and imageFile through the API service without a session cookie. On response code
 * "200" the screen closes and StudentTranscriptListActivity is asked to reload its list, with no
 * dialog shown.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class AddTranscriptActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private ActionBarFragment actionBarFragment;
    private Context mContext;

    private MyEditText text_title;
    private ImageView image_preview;
    private MyTextViewBoldTH btn_chooseImage;
    private MyTextViewTH btn_save;

    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Request code that ties the picker result in onActivityResult to the call in onClick.
     */
    private static final int RC_CODE_PICKER = 2000;

    /**
     * Null until an image is picked; postTranscript passes it as it is.
     */
    private MultipartBody.Part imageFile;

    private String peopleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transcript);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) this.findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_add_transcript));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String action) {
        if (action.equals("back")) {
            this.finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {

        text_title = (MyEditText) findViewById(R.id.text_title);
        image_preview = (ImageView) findViewById(R.id.image_preview);
        btn_chooseImage = (MyTextViewBoldTH) findViewById(R.id.btn_chooseImage);
        btn_save = (MyTextViewTH) findViewById(R.id.btn_save);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Identifies whose transcript is being added; it is sent as the first argument of
        // addTranscript.
        peopleId = intent.getStringExtra("peopleId");

        btn_chooseImage.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chooseImage:
                // The same single-image picker setup as the training screen, excluding images
                // returned by an earlier pick.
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
                postTranscript();
                break;
        }
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CODE_PICKER && resultCode == RESULT_OK && data != null) {
            // The library returns a List, cast here to ArrayList so it can be handed back to
            // exclude() on the next pick.
            images = (ArrayList<Image>) ImagePicker.getImages(data);

            if (images != null && !images.isEmpty()) {
                setValueImage(images.get(0));
            }

            return;
        }
    }

    /**
     * Decodes the file as RGB_565 and scales it to 150×150 only for the preview; the upload part
     * wraps the original file, named "attachment" with a wildcard media type.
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

    private void postTranscript(){
        Call<ResponseData> addTranscript_call;

        // The title is read when save is tapped, so edits made after picking the image are
        // included.
        addTranscript_call = Utils.getApiService().addTranscript(
                peopleId,
                text_title.getText().toString(),
                imageFile
        );

        addTranscript_call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Only response code "200" closes the screen and triggers the list reload; any
                // other outcome, including a network failure, leaves the form open with no
                // message.
                if(response.body() != null && response.body().getResponseCode().equals("200")){
                    finish();
                    StudentTranscriptListActivity.getTranscriptList();
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });
    }
}
