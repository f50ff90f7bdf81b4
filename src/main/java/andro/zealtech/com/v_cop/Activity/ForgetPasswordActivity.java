/*
 * Sends a password-reset request for a username and email typed by the user. The username is
 * checked for emptiness first, then the email. The first empty field gets a centered alert, and no
 * request is sent. Once both are filled, the request is enqueued. A body whose response code is
 * "200" shows a success alert, and any other outcome with a response shows an error alert whose
 * button closes the screen. The back action closes this screen and opens JobSearchActivity.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class ForgetPasswordActivity extends BaseActivity implements OnActionBarClickListener{
    private ActionBarFragment actionBarFragment;
    private Context mContext;
    private MyEditText text_email, text_username;
    private MyTextViewTH btn_forgetPass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void cleanUp() {

    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_login));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }
    @Override
    public void onActionBarButtonClick(String strAction) {
        if(strAction.equals("back")) {
            finish();
            // Because this activity finishes and starts JobSearchActivity, back always leads to
            // that screen rather than to whichever screen opened this one.
            startActivity(new Intent(ForgetPasswordActivity.this, JobSearchActivity.class));
        }
    }
    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        text_email = (MyEditText) findViewById(R.id.text_email);
        text_username = (MyEditText) findViewById(R.id.text_username);
        btn_forgetPass = (MyTextViewTH) findViewById(R.id.btn_forgetPass);

    }
    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        btn_forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword();
            }
        });
    }

    private void forgetPassword(){
        // The username is tested first, so when both fields are empty only the username prompt
        // appears.
        if(text_username.getText()==null || text_username.getText().length()==0){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setMessage("กรุณากรอกชื่อผู้ใช้");
            alertDialogBuilder.setNeutralButton("ตกลง",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // The message view is looked up after show(), once the dialog's content exists, and is
            // then centered.
            AlertDialog alertDialog = alertDialogBuilder.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        } else if(text_email.getText()==null || text_email.getText().length()==0){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
            alertDialogBuilder.setMessage("กรุณากรอกอีเมล์");
            alertDialogBuilder.setNeutralButton("ตกลง",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.show();
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
        }else{
            // Both values are sent exactly as typed, with no trimming, so a field holding only
            // spaces passes the emptiness checks.
            Call<ResponseData> call = Utils.getApiService().forgetPassword(text_username.getText().toString(),text_email.getText().toString());
            call.enqueue(new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    // Success needs a non-null body and a response code equal to the string "200".
                    // An HTTP error status gives a null body, and that falls to the error branch.
                    if(response.body() != null && response.body().getResponseCode().equals("200")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder.setMessage("ดำเนินการสำเร็จ กรุณาตรวจสอบอีเมล์");
                        alertDialogBuilder.setNeutralButton("ตกลง",
                                new DialogInterface.OnClickListener() {
                                    // Dismissing the success alert leaves this screen open.
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }else{
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                        alertDialogBuilder.setMessage("E-mail หรือ Username ไม่ถูกต้อง กรุณากรอกใหม่");
                        alertDialogBuilder.setNeutralButton("ตกลง",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the error alert's button closes the activity, which
                                        // returns to the previous screen.
                                        finish();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }

                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {

                }
            });

        }
    }
}
