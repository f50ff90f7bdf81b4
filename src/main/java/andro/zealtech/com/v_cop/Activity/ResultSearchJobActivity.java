package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.JobListAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Shows the jobs that match the keyword and filters passed in the intent. They are loaded from the
 * server ten at a time, and each page is added to one growing list.
 */
public class ResultSearchJobActivity extends BaseActivity implements OnActionBarClickListener {
    private Context mContext;
    private ActionBarFragment actionBarFragment;
    private String keyword, provinceId, jobTypeId, levelId, userTypeId;
    private RecyclerView recyclerView_result;
    private ProgressBar progressBar;
    private MyTextView btn_load;
    private ProgressBar progressBar_re;
    /**
     * Page number sent to the server. It starts at 1 and grows by one per load-more tap.
     */
    private int page = 1;
    /**
     * Holds every page received so far; each response is added to the end.
     */
    private ArrayList<itemJobList> itemJobLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_search_job);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void cleanUp() {
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment)findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_result_search));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        recyclerView_result = (RecyclerView) findViewById(R.id.recyclerView_result);
        recyclerView_result.setLayoutManager(new GridLayoutManager(this, 1));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_load = (MyTextView) findViewById(R.id.btn_load);
        progressBar_re = (ProgressBar) findViewById(R.id.progressBar_recyclerView);

        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden until the next page is shown, so a second tap cannot ask for another
                // page while one is still loading.
                btn_load.setVisibility(View.GONE);
                progressBar_re.setVisibility(View.VISIBLE);
                page = page + 1;
                searchJob();
            }
        });
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        // Passed to JobListAdapter, which shows the save button to students and visitors only.
        SharedPreferences preferences = mContext.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        userTypeId = preferences.getString("userTypeId", null);

        Intent i = getIntent();
        keyword = i.getStringExtra("keyword");
        provinceId = i.getStringExtra("provinceId");
        jobTypeId = i.getStringExtra("jobTypeId");
        levelId = i.getStringExtra("levelId");

        searchJob();
    }

    @Override
    public void onActionBarButtonClick(String clickToken) {
        if (clickToken.equals("back")) {
            finish();
        }
    }

    public void searchJob(){
        progressBar.setVisibility(View.VISIBLE);
        Call<dataJob> call = Utils.getApiService().getJobList(keyword, provinceId, jobTypeId, levelId, String.valueOf(page), "10", "");

        call.enqueue(new Callback<dataJob>() {
            @Override
            public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                if(response.body() != null && response.body().getItemJobLists() != null){
                    itemJobLists.addAll(response.body().getItemJobLists());
                    // More remain while fewer than the server's getRecordsFiltered are shown.
                    setRecyclerView_result(itemJobLists, itemJobLists.size() < response.body().getRecordsFiltered());
                }
            }

            @Override
            public void onFailure(Call<dataJob> call, Throwable t) {
                finish();
                Toast.makeText(ResultSearchJobActivity.this, getString(R.string.connect_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new adapter over the whole list on every response.
     */
    private void setRecyclerView_result(ArrayList<itemJobList> itemJobLists, boolean more){
        JobListAdapter jobListAdapter = new JobListAdapter(itemJobLists, userTypeId);
        recyclerView_result.setAdapter(jobListAdapter);
        jobListAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        progressBar_re.setVisibility(View.GONE);
        btn_load.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
