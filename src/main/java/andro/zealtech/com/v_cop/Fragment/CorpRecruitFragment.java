/*
 * Lists the company's job postings ten at a time, appending the next page when the user scrolls to
 * the bottom and taps btn_load. The list, page counter, item counts, views, corpId and context are
 * all static, so the public static methods getJobRecruit, removeItemJobLists and reload can be
 * called without an instance. They act on the views last bound by initializeLayoutLayout. Each
 * response appends rows to itemJobLists, rebuilds the adapter and updates totalItem and countItem,
 * which the scroll listener compares to decide whether more pages remain.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Activity.RecruitActivity;
import andro.zealtech.com.v_cop.Adapter.RecruitAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.widgets.MyTextView;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class CorpRecruitFragment extends AbstractFragment implements View.OnClickListener {

    private MyTextViewTH btn_recruit;
    private static MyTextView btn_load;
    private static RecyclerView recyclerView_recruit;
    /**
     * Holds every row loaded so far across all pages; cleared before the first request and on
     * reload.
     */
    public static ArrayList<itemJobList> itemJobLists = new ArrayList<>();
    private static ProgressBar progressBar;
    private static ProgressBar progressBar_recyclerView;
    /**
     * Last page requested, starting at 1; incremented before a load-more request and decremented
     * when that request fails.
     */
    public static int page = 1;
    private static String corpId;
    private static String TAG = "CorpRecruitFragment";
    private ScrollView scrollView;
    /**
     * Total row count reported by the server through getRecordsFiltered; compared with countItem
     * to decide whether more pages remain.
     */
    private static int totalItem;
    /**
     * Sum of the row counts of every page received. With totalItem 25 and pages of 10, it goes 10,
     * 20, then 25, at which point the bottom check hides btn_load.
     */
    private static int countItem;
    /**
     * Activity captured in onCreateView so that the static reload can build a layout manager
     * without an instance.
     */
    static Context mContext;

    public static CorpRecruitFragment newInstance(){
        return new CorpRecruitFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_corp_recruit, container, false);
        // page is reset to 1 here and in reload(), which refetches the list from its first page.
        page = 1;
        // Stored for reload, which has no fragment instance to call getContext on.
        mContext = getActivity();
        return view;
    }

    @Override
    protected void initializeLayoutLayout(View view) {
        recyclerView_recruit = (RecyclerView) view.findViewById(R.id.recyclerView_recruit);
        btn_recruit = (MyTextViewTH) view.findViewById(R.id.btn_recruit);
        btn_load = (MyTextView) view.findViewById(R.id.btn_load);
        progressBar_recyclerView = (ProgressBar) view.findViewById(R.id.progressBar_recyclerView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Runs on every scroll change, not just once, so the bottom check is repeated as the user
        // scrolls.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (scrollView != null) {
                            // The first child of the ScrollView determines the bottom position.
                            View view = scrollView.getChildAt(0);
                            // Calculate the scrolldiff
                            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                            // if diff is zero or less, then the bottom has been reached
                            if (diff <= 0) {
                                // All rows are loaded once countItem reaches totalItem. With 25 of
                                // 25 loaded the button is hidden; with 20 of 25 a load-more
                                // handler is attached.
                                if(totalItem <= countItem) {
                                    btn_load.setVisibility(View.GONE);
                                }else{
                                    // The handler is attached only after the bottom is reached, so
                                    // btn_load does nothing until the user scrolls there once.
                                    btn_load.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            progressBar_recyclerView.setVisibility(View.VISIBLE);
                                            btn_load.setVisibility(View.GONE);
                                            // The static page is advanced before the request, so
                                            // onFailure can step it back.
                                            page++;
                                            getJobRecruit(page);
                                        }
                                    });
                                }
                            }else {
                                // Away from the bottom, the inline spinner below the list is
                                // hidden.
                                progressBar_recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initializeLayoutValue(View view) {
        SharedPreferences mainSharedPreference = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        corpId = mainSharedPreference.getString("corpId", null);
        // Resetting the static count and list here keeps a new fragment from inheriting rows from
        // an earlier one.
        countItem = 0;
        itemJobLists.clear();
        getJobRecruit(page);
        // Retrofit delivers callbacks on the main thread after this method returns, so the layout
        // manager is in place before the first adapter is set.
        recyclerView_recruit.setLayoutManager(new GridLayoutManager(getContext(), 1));
        btn_recruit.setOnClickListener(this);
    }

    public static void getJobRecruit(int page){

        // Page number and page size 10 are sent as strings.
        Utils.getApiService().getCorpRecruit(corpId, String.valueOf(page), String.valueOf(10)).enqueue(new Callback<dataJob>() {
            @Override
            public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                if (response.body() != null){
                    itemJobLists.addAll(response.body().getItemJobLists());
                    // The adapter is rebuilt from the whole list before the counts below are
                    // updated; setRecyclerView_recruit only looks at the list size, so this order
                    // does not matter to it.
                    setRecyclerView_recruit(itemJobLists);
                    totalItem = response.body().getRecordsFiltered();
                    countItem = countItem + response.body().getItemJobLists().size();
                }else {
                    // An error status with no body is taken as a failure.
                    onFailure(call, new Throwable(response.message()));
                }

            }

            @Override
            public void onFailure(Call<dataJob> call, Throwable t) {
                // Logging is wrapped so that an exception raised while logging cannot skip the
                // spinner and page handling below.
                try {
                    Log.d(TAG, t.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The spinners go; a further page that did not load is asked for again by btn_load.
                progressBar.setVisibility(View.GONE);
                progressBar_recyclerView.setVisibility(View.GONE);
                if (CorpRecruitFragment.page > 1) {
                    // A tap that moved page to 3 and failed puts it back at 2, so the next tap
                    // requests page 3 again.
                    CorpRecruitFragment.page--;
                    btn_load.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void setRecyclerView_recruit(ArrayList<itemJobList> itemJobLists){

        // A new adapter over the full list replaces the old one on every update, including
        // single-row removals.
        RecruitAdapter adapter = new RecruitAdapter(itemJobLists);
        recyclerView_recruit.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        progressBar_recyclerView.setVisibility(View.GONE);
        // The button shows whenever rows exist, even when all are loaded; the scroll listener
        // hides it at the bottom once countItem reaches totalItem.
        if (itemJobLists.size() > 0){
            btn_load.setVisibility(View.VISIBLE);
        }else{
            btn_load.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_recruit:
                Intent i = new Intent(getContext(), RecruitActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Removes the row locally with no server call and leaves countItem unchanged. position must be
     * a valid index, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public static void removeItemJobLists(int position){
        itemJobLists.remove(position);
        setRecyclerView_recruit(itemJobLists);
    }

    /**
     * Repeats the reset done in initializeLayoutValue, but statically, using the stored mContext
     * in place of getContext.
     */
    public static void reload(){
        page = 1;
        countItem = 0;
        itemJobLists.clear();
        getJobRecruit(page);
        recyclerView_recruit.setLayoutManager(new GridLayoutManager(mContext, 1));
    }
}
