/*
 * Hosts the home screen that LoginActivity opens when the user type id is "3". The screen has a
 * four-button menu that swaps fragments in one container. On create it reads the stored userId
 * from the "userdata" preferences, then hands off to initActivity. Each menu handler retitles the
 * shared action bar fragment, marks exactly one button as selected, and replaces
 * fragment_container with a new fragment without adding to the back stack. Back returns to
 * LoginActivity rather than closing the app.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Fragment.StudentApplicationFragment;
import andro.zealtech.com.v_cop.Fragment.StudentJobRecommendFragment;
import andro.zealtech.com.v_cop.Fragment.StudentJobSearchFragment;
import andro.zealtech.com.v_cop.Fragment.StudentProfileFragment;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import zealtech.com.v_cop.R;

public class MainStudentActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {

    private ActionBarFragment actionBarFragment;
    private static Context mContext;

    private MyTextViewTH btn_menu_home;
    private MyTextViewTH btn_menu_announce;
    private MyTextViewTH btn_menu_history;
    private MyTextViewTH btn_menu_user;

    /**
     * Filled from preferences before initActivity, so it is already set when the initialize hooks
     * run.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_student);
        // The preferences are read through the application context under the same "userdata" name
        // and private mode that LoginActivity writes to.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("userdata", MODE_PRIVATE);
        // Returns null when no userId was ever stored. Keys from an earlier login stay in the
        // file, so a stale value is also possible.
        userId = prefs.getString("userId", null);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_first));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        btn_menu_home = (MyTextViewTH)findViewById(R.id.btn_menu_home);
        btn_menu_announce = (MyTextViewTH) findViewById(R.id.btn_menu_announce);
        btn_menu_history = (MyTextViewTH) findViewById(R.id.btn_menu_apply);
        // Only the lookups happen here; the listeners and the first tab are set in
        // initializeValue.
        btn_menu_user = (MyTextViewTH) findViewById(R.id.btn_menu_user);

    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        btn_menu_home.setOnClickListener(this);
        btn_menu_announce.setOnClickListener(this);
        btn_menu_history.setOnClickListener(this);
        btn_menu_user.setOnClickListener(this);
        // HomeMenu calls setSelected on all four buttons, so initializeLayout must have run before
        // this hook.
        HomeMenu();
    }

    @Override
    public void onActionBarButtonClick(String tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The home button shows the job search fragment rather than a separate home page.
            case R.id.btn_menu_home:
                HomeMenu();
                break;
            case R.id.btn_menu_announce:
                RecommendJobMenu();
                break;
            case R.id.btn_menu_apply:
                // The btn_menu_apply button, held in btn_menu_history, opens the application list.
                ApplyJobMene();
                break;
            case R.id.btn_menu_user:
                StudentProfileMenu();
                break;
        }
    }

    private void HomeMenu(){
        // The same ActionBarView fragment is fetched on every switch and stored back into
        // actionBarFragment.
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.home));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarFragment.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(true);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(false);

        // commit is asynchronous and nothing is added to the back stack, so only the current tab's
        // fragment stays in the container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, StudentJobSearchFragment.newInstance());
        ft.commit();
    }

    /**
     * Opens the profile tab and leaves only btn_menu_user selected.
     */
    private void StudentProfileMenu(){
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.user));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarFragment.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, StudentProfileFragment.newInstance());
        ft.commit();
    }

    /**
     * The announce button opens job recommendations under the job_recommend title.
     */
    private void RecommendJobMenu(){
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.job_recommend));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarFragment.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(true);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, StudentJobRecommendFragment.newInstance());
        ft.commit();
    }

    /**
     * Opens the application tab; as with the other handlers, each call creates a new fragment
     * instance.
     */
    private void ApplyJobMene(){
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.application));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarFragment.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(true);
        btn_menu_user.setSelected(false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, StudentApplicationFragment.newInstance());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity by default. LoginActivity is then
        // started, and the "userdata" preferences are left untouched here.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(MainStudentActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void cleanUp() {

    }
}
