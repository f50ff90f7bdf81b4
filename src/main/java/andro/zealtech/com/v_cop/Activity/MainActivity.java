/*
 * Hosts the home screen that LoginActivity opens when the user type id is "4". The screen has a
 * four-button menu that swaps fragments in one container. Each menu handler retitles the shared
 * action bar fragment, marks exactly one button as selected, and replaces fragment_container with
 * a fresh fragment instance. The home fragment is shown as soon as initializeLayout has found and
 * wired the buttons. Swaps are not added to the back stack, so back does not step through earlier
 * tabs.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Fragment.CorpAppHistoryFragment;
import andro.zealtech.com.v_cop.Fragment.CorpHomeFragment;
import andro.zealtech.com.v_cop.Fragment.CorpProfileFragment;
import andro.zealtech.com.v_cop.Fragment.CorpRecruitFragment;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import zealtech.com.v_cop.R;

public class MainActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener{

    private ActionBarFragment actionBarFragment;
    /**
     * actionBarView is fetched by the same id as actionBarFragment, so both fields end up pointing
     * at one fragment.
     */
    private ActionBarFragment actionBarView;
    /**
     * The field is static and is overwritten with the newest instance on each onCreate.
     */
    private static Context mContext;

    private MyTextViewTH btn_menu_home;
    private MyTextViewTH btn_menu_announce;
    private MyTextViewTH btn_menu_history;
    private MyTextViewTH btn_menu_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
        btn_menu_user = (MyTextViewTH) findViewById(R.id.btn_menu_user);

        // Here the listeners are attached in initializeLayout, which leaves initializeValue with
        // nothing to do.
        btn_menu_home.setOnClickListener(this);
        btn_menu_announce.setOnClickListener(this);
        btn_menu_history.setOnClickListener(this);
        btn_menu_user.setOnClickListener(this);

        // goHome must come after the four findViewById calls because it calls setSelected on every
        // button; moved above them, it would hit null fields.
        goHome();
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {

    }

    @Override
    public void onActionBarButtonClick(String tag) {

    }

    @Override
    public void onClick(View v) {
        // The button whose id is btn_menu_apply is held in btn_menu_history and opens the
        // application-history tab.
        switch (v.getId()){
            case R.id.btn_menu_home:
                goHome();
                break;
            case R.id.btn_menu_announce:
                CorpRecruit();
                break;
            case R.id.btn_menu_apply:
                CorpAppHistory();
                break;
            case R.id.btn_menu_user:
                CorpProfile();
                break;
        }
    }

    private void goHome(){
        // The action bar fragment is looked up again on every tab switch instead of reusing the
        // field set in initializeActionBar.
        actionBarView = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarView.setTitle(getString(R.string.home));
        actionBarView.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarView.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(true);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(false);

        // replace removes whatever fragment is in the container. commit is asynchronous, so the
        // swap happens after this method returns, and without addToBackStack the old tab is not
        // kept.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, CorpHomeFragment.newInstance());
        ft.commit();
    }

    /**
     * Shows the profile tab with the same three steps as goHome: retitle, select only
     * btn_menu_user, swap the fragment.
     */
    private void CorpProfile(){
        actionBarView = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarView.setTitle(getString(R.string.user));
        actionBarView.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarView.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, CorpProfileFragment.newInstance());
        ft.commit();
    }

    /**
     * The announce button opens the recruitment fragment under the announce title.
     */
    private void CorpRecruit(){
        actionBarView = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarView.setTitle(getString(R.string.announce));
        actionBarView.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarView.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(true);
        btn_menu_history.setSelected(false);
        btn_menu_user.setSelected(false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, CorpRecruitFragment.newInstance());
        ft.commit();
    }

    /**
     * Each tap builds a new CorpAppHistoryFragment, so the tab starts from a fresh instance rather
     * than restoring the previous one.
     */
    private void CorpAppHistory(){
        actionBarView = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarView.setTitle(getString(R.string.history));
        actionBarView.setDisplayMode(ActionBarFragment.MODE_HOME);
        actionBarView.setOnActionBarClickListener(this);

        btn_menu_home.setSelected(false);
        btn_menu_announce.setSelected(false);
        btn_menu_history.setSelected(true);
        btn_menu_user.setSelected(false);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, CorpAppHistoryFragment.newInstance());
        ft.commit();
    }

    @Override
    protected void cleanUp() {

    }
}
