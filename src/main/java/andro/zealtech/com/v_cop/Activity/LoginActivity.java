/*
 * Signs a user in by posting the typed username and password to the API and sending them to the
 * home screen that matches their user type. onCreate sets the layout and hands off to
 * initActivity. The three initialize hooks look up the views and register this activity as the
 * listener for the login, register and forgot-password buttons and for the action bar. A
 * successful login writes the session cookie and user type into the private "userdata"
 * preferences, plus either corpId or userId, then replaces this screen with MainActivity or
 * MainStudentActivity. Back, whether from the system or the action bar, opens JobSearchActivity
 * instead of only closing.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.User.ResponseAuthen;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class LoginActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener{
    private ActionBarFragment actionBarFragment;
    private Context mContext;

    private MyEditText editText_username;
    private MyEditText editText_password;

    private RelativeLayout btn_forgetPass;

    private MyTextViewTH btn_login;
    private MyTextViewTH btn_register;

    /**
     * Both fields hold the values from the latest login tap and are overwritten each time
     * checkLogin runs.
     */
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        // mContext is kept so the anonymous Retrofit callback can build Intents and toasts against
        // this activity.
        initActivity(mContext,savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_login));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        btn_login = (MyTextViewTH) findViewById(R.id.btn_login);

        editText_username = (MyEditText) findViewById(R.id.editText_username);
        editText_password = (MyEditText)findViewById(R.id.editText_password);

        btn_register = (MyTextViewTH) findViewById(R.id.btn_register);

        btn_forgetPass = (RelativeLayout) findViewById(R.id.btn_forget);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_forgetPass.setOnClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String tag) {
        // Only the "back" tag is handled and every other tag is ignored; tag must not be null,
        // because equals is called on it.
        if(tag.equals("back")) {
            finish();
            // startActivity still works on a finishing activity, so login is dropped from the
            // stack and the search screen takes its place.
            Intent intent = new Intent(LoginActivity.this, JobSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and a view whose id is not listed does nothing.
        switch (v.getId()){
            case R.id.btn_login:
                checkLogin();
                break;
            case R.id.btn_register:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_forget:
                Intent forgetIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(forgetIntent);
                break;
        }
    }

    private void checkLogin(){
        // The text is sent exactly as typed, with no trimming or empty check, so blank fields are
        // still posted.
        username = editText_username.getText().toString();
        password = editText_password.getText().toString();

        Call<ResponseAuthen> call = Utils.getApiService().postLogin(username, password);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the UI calls below are allowed.
        call.enqueue(new Callback<ResponseAuthen>() {
            @Override
            public void onResponse(Call<ResponseAuthen> call, Response<ResponseAuthen> response) {
                // The header is read before the body is checked, but it is only stored on success;
                // it is null when the server sent no cookie, and it is saved as the raw header
                // text.
                String cookie = response.headers().get("Set-Cookie");

                // The code tested here is a field inside the body, not the HTTP status. A null
                // body, or any code other than 200 or 204, falls through with no visible change.
                if(response.body() != null && response.body().getResponseCode() == 200){
                    // The type id is compared as a string. "4" leads to MainActivity and "3" leads
                    // to MainStudentActivity; with any other id nothing is written and the screen
                    // stays open. The getter chain assumes every nested object is present.
                    if(response.body().getItemAuthen().getItemUserType().getUserTypeId().equals("4")){

                        // Keys not written in this branch keep whatever value they held before.
                        SharedPreferences preferences = getSharedPreferences("userdata", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putString("corpId", response.body().getItemAuthen().getItemCorperationInfo().getCorpId());
                        editor.putString("cookie", cookie);
                        editor.putString("userTypeId", response.body().getItemAuthen().getItemUserType().getUserTypeId());
                        // commit writes the values before the next activity is started, so its
                        // onCreate can read them.
                        editor.commit();

                        finish();
                        Intent corporate_intent = new Intent(mContext, MainActivity.class);
                        startActivity(corporate_intent);
                    }else if(response.body().getItemAuthen().getItemUserType().getUserTypeId().equals("3")) {
                        SharedPreferences preferences = getSharedPreferences("userdata", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        // The student branch stores userId instead of corpId, and
                        // MainStudentActivity reads this key on startup.
                        editor.putString("userId", response.body().getItemAuthen().getUserId());
                        editor.putString("cookie", cookie);
                        editor.putString("userTypeId", response.body().getItemAuthen().getItemUserType().getUserTypeId());
                        editor.commit();

                        finish();
                        Intent student_intent = new Intent(mContext, MainStudentActivity.class);
                        startActivity(student_intent);
                    }
                }else if(response.body() != null && response.body().getResponseCode() == 204) {
                    // A body code of 204 shows a short toast and leaves both fields as they are
                    // for another try.
                    Toast.makeText(mContext,"ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseAuthen> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity by default; JobSearchActivity is then
        // started, so back leads to the search screen rather than out of the app.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(LoginActivity.this, JobSearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void cleanUp() {

    }
}
