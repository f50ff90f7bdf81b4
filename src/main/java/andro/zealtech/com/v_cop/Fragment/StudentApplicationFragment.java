/*
 * Shows a student's three job lists as tabs, each in its own RecyclerView inside its own
 * RelativeLayout. initializeLayoutValue reads userId and cookie from the "userdata" preferences
 * into static fields and starts all three requests at once. Two requests call
 * getJobApplicationList with the flag arguments swapped; the third fetches favourite jobs through
 * a session built from the cookie. One progress bar is shared, and the first response to arrive
 * hides it, whether or not it has a body. Tab clicks refetch the chosen list and restyle the tabs.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Adapter.ApplyJobAdapter;
import andro.zealtech.com.v_cop.Adapter.ContactCorpAdapter;
import andro.zealtech.com.v_cop.Adapter.FavoriteJobListAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Application.ResponseJobApplication;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentApplicationFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Static so that the public static loaders can use it. It stays null until
     * initializeLayoutValue runs, or when the preference key is missing.
     */
    private static String userId;
    /**
     * Session cookie passed to the favourite-job request and to two of the adapters.
     */
    private static String cookie;
    private static RecyclerView recyclerView_apply;
    /**
     * Shared by all three requests; whichever response arrives first hides it.
     */
    private static ProgressBar progress_bar;
    private static RecyclerView recyclerView_interestingJob;
    private static RecyclerView recyclerView_contactCorp;

    /**
     * Each button is paired with the RelativeLayout of the same suffix, which onClick shows or
     * hides.
     */
    private MyTextView btn_apply, btn_interestingJob, btn_contactCorp;
    private RelativeLayout relative_apply, relative_interestingJob, relative_contactCorp;

    public static StudentApplicationFragment newInstance(){
        return new StudentApplicationFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_student_application, container, false);
    }

    @Override
    protected void initializeLayoutLayout(View view) {
        recyclerView_apply = (RecyclerView) view.findViewById(R.id.recyclerView_apply);
        progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recyclerView_interestingJob = (RecyclerView) view.findViewById(R.id.recyclerView_interestingJob);
        recyclerView_contactCorp = (RecyclerView) view.findViewById(R.id.recyclerView_contactCorp);
        btn_apply = (MyTextView) view.findViewById(R.id.btn_apply);
        btn_interestingJob = (MyTextView) view.findViewById(R.id.btn_interestingJob);
        btn_contactCorp = (MyTextView) view.findViewById(R.id.btn_contactCorp);
        relative_apply = (RelativeLayout) view.findViewById(R.id.relative_apply);
        relative_interestingJob = (RelativeLayout) view.findViewById(R.id.relative_interestingJob);
        relative_contactCorp = (RelativeLayout) view.findViewById(R.id.relative_contactCorp);

    }

    @Override
    protected void initializeLayoutValue(View view) {
        // The same private "userdata" preferences file that the other screens read.
        SharedPreferences mainSharedPreference = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        userId = mainSharedPreference.getString("userId", null);
        cookie = mainSharedPreference.getString("cookie", null);
        // The three requests run at the same time and their callbacks may arrive in any order,
        // each filling only its own list.
        getAppliedJob();
        getFavJob();
        getContactFromCorp();

        // Callbacks run later on the main thread, so these layout managers are set before any
        // adapter arrives.
        recyclerView_apply.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView_interestingJob.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView_contactCorp.setLayoutManager(new GridLayoutManager(getContext(), 1));
        btn_apply.setOnClickListener(this);
        btn_interestingJob.setOnClickListener(this);
        btn_contactCorp.setOnClickListener(this);
    }

    public static void getAppliedJob(){
        // The second argument is empty and the third is "y"; getContactFromCorp passes them the
        // other way round.
        Call<ResponseJobApplication> call = Utils.getApiService().getJobApplicationList(userId, "", "y");
        call.enqueue(new Callback<ResponseJobApplication>() {
            @Override
            public void onResponse(Call<ResponseJobApplication> call, Response<ResponseJobApplication> response) {
                // A response with no body still hides the shared spinner but keeps any adapter
                // already set.
                if (response.body() == null) {
                    progress_bar.setVisibility(View.GONE);
                    return;
                }
                // A fresh adapter is built on each response, so a tab click replaces the list with
                // the refetched one.
                ApplyJobAdapter adapter = new ApplyJobAdapter(response.body().getDataList().getItemApplications(), cookie);
                recyclerView_apply.setAdapter(adapter);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseJobApplication> call, Throwable t) {

            }
        });
    }

    public static void getFavJob(){
        // This request is identified only by the session made from the cookie; userId is not sent.
        Call<dataJob> call = Utils.getAPIwithSession(cookie).getFavoriteJobList();
        call.enqueue(new Callback<dataJob>() {
            @Override
            public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                // A response with no body hides the spinner and leaves the previous list in place.
                if (response.body() == null) {
                    progress_bar.setVisibility(View.GONE);
                    return;
                }
                // The adapter receives the cookie along with the rows.
                FavoriteJobListAdapter adapter = new FavoriteJobListAdapter(response.body().getItemJobLists(), cookie);
                recyclerView_interestingJob.setAdapter(adapter);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<dataJob> call, Throwable t) {

            }
        });
    }

    /**
     * Private, unlike the other two loaders, so only this class can refresh this list.
     */
    private void getContactFromCorp(){
        // Same endpoint as getAppliedJob, with "y" moved to the second argument and the third left
        // empty.
        Call<ResponseJobApplication> call = Utils.getApiService().getJobApplicationList(userId, "y", "");
        call.enqueue(new Callback<ResponseJobApplication>() {
            @Override
            public void onResponse(Call<ResponseJobApplication> call, Response<ResponseJobApplication> response) {
                // A response with no body hides the spinner and keeps the current adapter.
                if (response.body() == null) {
                    progress_bar.setVisibility(View.GONE);
                    return;
                }
                // Unlike the other two adapters, this one is built without the cookie.
                ContactCorpAdapter adapter = new ContactCorpAdapter(response.body().getDataList().getItemApplications());
                recyclerView_contactCorp.setAdapter(adapter);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseJobApplication> call, Throwable t) {

            }
        });
    }

    /**
     * Each tab refetches its list, then restyles the tabs. The chosen tab gets blue text and
     * bg_tab_job, and the others get white text and a fully transparent background colour. Only
     * the chosen tab's RelativeLayout stays visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_apply:
                // The request is started before the restyling, so the tab switches at once and the
                // list updates when the response arrives, even if this tab was already selected.
                getAppliedJob();
                btn_apply.setTextColor(getResources().getColor(R.color.blue));
                btn_interestingJob.setTextColor(getResources().getColor(R.color.white));
                btn_contactCorp.setTextColor(getResources().getColor(R.color.white));
                btn_apply.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                btn_interestingJob.setBackgroundColor(Color.TRANSPARENT);
                btn_contactCorp.setBackgroundColor(Color.TRANSPARENT);
                relative_apply.setVisibility(View.VISIBLE);
                relative_interestingJob.setVisibility(View.GONE);
                relative_contactCorp.setVisibility(View.GONE);
                break;
            case R.id.btn_interestingJob:
                // Refetching here means the favourite list changes each time the tab is opened.
                getFavJob();
                btn_apply.setTextColor(getResources().getColor(R.color.white));
                btn_interestingJob.setTextColor(getResources().getColor(R.color.blue));
                btn_contactCorp.setTextColor(getResources().getColor(R.color.white));
                btn_apply.setBackgroundColor(Color.TRANSPARENT);
                btn_interestingJob.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                btn_contactCorp.setBackgroundColor(Color.TRANSPARENT);
                relative_apply.setVisibility(View.GONE);
                relative_interestingJob.setVisibility(View.VISIBLE);
                relative_contactCorp.setVisibility(View.GONE);
                break;
            case R.id.btn_contactCorp:
                // getContactFromCorp is private, so this tab is the only way to refresh the list
                // after the first load.
                getContactFromCorp();
                btn_apply.setTextColor(getResources().getColor(R.color.white));
                btn_interestingJob.setTextColor(getResources().getColor(R.color.white));
                btn_contactCorp.setTextColor(getResources().getColor(R.color.blue));
                btn_apply.setBackgroundColor(Color.TRANSPARENT);
                btn_interestingJob.setBackgroundColor(Color.TRANSPARENT);
                btn_contactCorp.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                relative_apply.setVisibility(View.GONE);
                relative_interestingJob.setVisibility(View.GONE);
                relative_contactCorp.setVisibility(View.VISIBLE);
                break;
        }
    }
}
