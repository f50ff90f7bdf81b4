/*
 * Shows a student's employment history, loaded by the userId extra and rendered by
 * WorkHistoryAdapter with the stored cookie, plus a button that opens
 * AddEditEmployedHistoryActivity in add mode. initializeLayout finds the views; initializeValue
 * reads the cookie and userId, sets up the list and starts the first load. The loader is static
 * and uses only static fields, so it can run without an instance and acts on the views and userId
 * most recently stored.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.WorkHistoryAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Student.dataListEmployedHistory;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentEmployedHistoryActivity extends BaseActivity implements OnActionBarClickListener, View.OnClickListener {
    private Context mContext;
    private ActionBarFragment actionBarFragment;
    /**
     * Static view references point at the latest instance's widgets and are overwritten each time
     * initializeLayout runs.
     */
    private static RecyclerView recyclerView_workHistory;
    private RelativeLayout btn_addWorkHistory;

    private static String cookie, userId;
    private static ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_work_history);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void cleanUp() {
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment)findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_work_history));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String clickToken) {
        if (clickToken.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        recyclerView_workHistory = (RecyclerView) findViewById(R.id.recyclerView_workHistory);
        btn_addWorkHistory = (RelativeLayout) findViewById(R.id.btn_addWorkHistory);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        SharedPreferences preferences = mContext.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        // Null when no cookie was stored; it is passed as is to each adapter.
        cookie = preferences.getString("cookie", null);

        Intent i = getIntent();
        userId = i.getStringExtra("userId");

        // Relies on initializeLayout having run first, since the list and button found there are
        // used here; a grid of one span lays rows out as a single column.
        recyclerView_workHistory.setLayoutManager(new GridLayoutManager(this, 1));

        getEmployedHistory();

        btn_addWorkHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_addWorkHistory is handled, and the add intent carries just the mode, with no
        // userId.
        switch (v.getId()){
            case R.id.btn_addWorkHistory :
                Intent intent = new Intent(this, AddEditEmployedHistoryActivity.class);
                intent.putExtra("mode", "add");
                startActivity(intent);
                break;
        }
    }

    public static void getEmployedHistory(){
        // Needs progress_bar and userId already set, so it must not run before initializeLayout
        // and initializeValue.
        progress_bar.setVisibility(View.VISIBLE);
        // userId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException for null or other text.
        Call<dataListEmployedHistory> call = Utils.getApiService().getEmployedHistoryList(Integer.valueOf(userId));

        call.enqueue(new Callback<dataListEmployedHistory>() {
            @Override
            public void onResponse(Call<dataListEmployedHistory> call, Response<dataListEmployedHistory> response) {
                // Each answer replaces the adapter, an empty list included. A failure leaves the
                // screen as it was; an error status only ends the spinner.
                if (response.body() == null) {
                    progress_bar.setVisibility(View.GONE);
                    return;
                }
                // Every response with a body builds a new adapter over the returned list.
                WorkHistoryAdapter workHistoryAdapter = new WorkHistoryAdapter(response.body().getEmployedHistories(), cookie);
                recyclerView_workHistory.setAdapter(workHistoryAdapter);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<dataListEmployedHistory> call, Throwable t) {

            }
        });
    }

}
