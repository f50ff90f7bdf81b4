/*
 * Shows three job lists (recruiting positions, urgent jobs and latest jobs), each in its own
 * scroll view and picked by a row of tab labels. Each list is filled ten items at a time from the
 * job-list API through Retrofit. The recruit list is requested during value setup; the other two
 * are requested on the first click of their tab. A response's filtered record count sets that
 * list's page total, its first page builds the adapter and a bottom-of-scroll listener, and later
 * pages are appended to the same list. The single shared progressBar marks a page in flight and
 * blocks further page requests on every tab until it is hidden.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Adapter.JobListAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

/**
 * Use the {@link StudentJobRecommendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StudentJobRecommendFragment extends AbstractFragment implements View.OnClickListener{
    private RecyclerView recyclerView_recruit,recyclerView_latestJob,recyclerView_urgentJob;
    private MyTextView text_position,text_urgentJob,text_latestJob,btn_load1,btn_load2,btn_load3;
    /**
     * progressBar is shared by all three lists: a page request from any tab leaves it visible, and
     * every scroll listener refuses to load while it is, so at most one scroll-triggered page
     * loads at a time across tabs. progress_bar1 to 3 are touched only by the setAdapter methods.
     */
    private ProgressBar progressBar,progress_bar1,progress_bar2,progress_bar3;
    /**
     * scrollView1 to 3 hold the three tabs. onClick shows one of them and hides the other two, and
     * each carries the scroll listener for its own list.
     */
    private ScrollView scrollView,scrollView1,scrollView2,scrollView3;
    /**
     * Read from the "userdata" preferences in initializeLayoutValue; it is null when no cookie was
     * stored.
     */
    private String cookie;
    private ArrayList<String> favJob=new ArrayList<>();
    /**
     * Page counters are 1-based. The first request sends "1", and each bottom-of-scroll event
     * moves the counter on by one while no page is loading (the shared progressBar is hidden) and
     * pages remain; a page that fails moves it back.
     */
    private int page1=1;
    private int page2=1;
    private int page3=1;
    /**
     * itemJobLists1 to 3 back the three adapters and grow by appending each page. An empty list
     * marks a tab whose first page has not arrived, and both onClick and the response handlers
     * test for that.
     */
    private ArrayList<itemJobList> itemJobLists1=new ArrayList<>();
    private ArrayList<itemJobList> itemJobLists2=new ArrayList<>();
    private ArrayList<itemJobList> itemJobLists3=new ArrayList<>();
    private ArrayList<itemJobList> itemUrgentJobLists=new ArrayList<>();
    private ArrayList<itemJobList> itemLatestJobLists=new ArrayList<>();
    /**
     * Page totals stay 0 until a response arrives, so the scroll check page < totalPages cannot
     * pass before then.
     */
    private int totalPages1=0;
    private int totalPages2=0;
    private int totalPages3=0;
    /**
     * Raw quotient of records over the page size of ten, used only to test whether the count
     * divides evenly.
     */
    Double numberItem1;
    Double numberItem2;
    Double  numberItem3;
    private RelativeLayout relative_recruit,relative_urgentJob,relative_latestJob;
    /**
     * Each adapter is created when its list's first page arrives; the later-page branch calls
     * notifyDataSetChanged on it, so it must exist by then.
     */
    JobListAdapter jobListAdapter1,jobListAdapter2,jobListAdapter3;
    public StudentJobRecommendFragment() {

    }

    public static StudentJobRecommendFragment newInstance() {
      return new StudentJobRecommendFragment();
    }



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not yet added to container.
        return inflater.inflate(R.layout.fragment_student_job_recommend,container,false);
    }

    @Override
    protected void initializeLayoutLayout(View rootView) {
        // Only looks views up; layout managers, listeners and data come in initializeLayoutValue,
        // which dereferences these fields.
        recyclerView_recruit=rootView.findViewById(R.id.recyclerView_recruit);
        recyclerView_latestJob=rootView.findViewById(R.id.recyclerView_latestJob);
        recyclerView_urgentJob=rootView.findViewById(R.id.recyclerView_urgentJob);

        text_position=rootView.findViewById(R.id.text_position);
        text_urgentJob=rootView.findViewById(R.id.text_urgentJob);
        text_latestJob=rootView.findViewById(R.id.text_latestJob);

        progressBar=rootView.findViewById(R.id.progress_bar);
        btn_load1=rootView.findViewById(R.id.btn_load1);
        btn_load2=rootView.findViewById(R.id.btn_load2);
        btn_load3=rootView.findViewById(R.id.btn_load3);

        scrollView=rootView.findViewById(R.id.scrollView);

        progress_bar1=rootView.findViewById(R.id.progress_bar1);
        progress_bar2=rootView.findViewById(R.id.progress_bar2);
        progress_bar3=rootView.findViewById(R.id.progress_bar3);

        scrollView1=rootView.findViewById(R.id.scrollView1);
        scrollView2=rootView.findViewById(R.id.scrollView2);
        scrollView3=rootView.findViewById(R.id.scrollView3);

    }

    @Override
    protected void initializeLayoutValue(View rootView) {
        cookie= getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("cookie",null);

        // Single-column grids for now; each recycler view gets a LinearLayoutManager instead when
        // its first page arrives.
        recyclerView_recruit.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView_latestJob.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView_urgentJob.setLayoutManager(new GridLayoutManager(getContext(),1));

        // Only the recruit tab loads here; the urgent and latest lists wait for their tab clicks.
        getRecruitJobList();

        text_position.setOnClickListener(this);
        text_urgentJob.setOnClickListener(this);
        text_latestJob.setOnClickListener(this);

    }


    public void getRecruitJobList(){
        // Asks for page page1 with page size "10" and an empty last argument; the urgent request
        // sends "y" there instead.
        Utils.getApiService().getJobList("","","","",String.valueOf(page1),"10","")
                .enqueue(new Callback<dataJob>() {
                    @Override
                    public void onResponse(Call<dataJob> call, final Response<dataJob> response) {
                        // A response without a body is taken as a failure, below.
                        if (response.body()!=null){
                         // The page total is the ceiling of records over ten. 25 records give 2.5,
                         // not whole, so 25/10+1 = 3 pages; 20 give 2.0, so 2 pages; 0 give 0
                         // pages, and since page1 starts at 1, scrolling then asks for nothing
                         // more.
                         numberItem1=(double)response.body().getRecordsFiltered()/(double)10;
                            if(numberItem1%1==0){
                                totalPages1=response.body().getRecordsFiltered()/10;
                            }
                            else{
                                totalPages1=response.body().getRecordsFiltered()/10+1;
                            }

                            // The list's emptiness picks the branch, so a first page with no items
                            // keeps the next response on this first-time branch too.
                            if(itemJobLists1.size()==0){
                                itemJobLists1.addAll(response.body().getItemJobLists());
                                initListViewRecruitJobList();
                            }else {
                                // Later pages append to the adapter's list, and hiding progressBar
                                // reopens the scroll gate for every tab.
                                itemJobLists1.addAll(response.body().getItemJobLists());
                                jobListAdapter1.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                        }else {
                            // Passes a null Throwable; onFailure does not read it.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<dataJob> call, Throwable t) {
                        // The scroll that asked for this page moved the counter; the next one asks again.
                        progressBar.setVisibility(View.GONE);
                        if (page1 > 1) page1--;
                    }
                });
    }

    /**
     * Runs when the recruit list's first page arrives: it hides the shared progress bar, then sets
     * up the adapter and the scroll listener.
     */
    private void initListViewRecruitJobList(){
        progressBar.setVisibility(View.GONE);
        // Falls back to a fresh RecyclerView so the calls below have a target when the view lookup
        // found none.
        if(recyclerView_recruit==null){
            recyclerView_recruit = new RecyclerView(getActivity());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_recruit.setLayoutManager(layoutManager);
        jobListAdapter1 = new JobListAdapter(itemJobLists1,"3");
        recyclerView_recruit.setAdapter(jobListAdapter1);

        // Load the next page once the scroll view reaches its bottom
        scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView1 != null) {
                    // Bottom test: the child's bottom edge lies inside the visible window. With
                    // content bottom 2000, height 800 and scrollY 1200, 2000 <= 2000 holds and a
                    // page is requested; at scrollY 1100 it does not. The listener sits on the
                    // view tree observer, so this test runs on scroll changes in that tree.
                    if ((scrollView1.getChildAt(0).getBottom() <= (scrollView1.getHeight() + scrollView1.getScrollY()))
                            && progressBar.getVisibility() != View.VISIBLE && page1 < totalPages1) {
                        // This is hidden again once the next page arrives or fails.
                        progressBar.setVisibility(View.VISIBLE);
                        // The counter moves before the call because getRecruitJobList reads page1
                        // when building the request.
                        page1++;
                        getRecruitJobList();
                    }
                }
            }
        });

    }



    public void getUrgentFlgJob(){
        // Same flow as getRecruitJobList, with its own counter, list and adapter, and "y" as the
        // last argument.
        Utils.getApiService().getJobList("","","","",String.valueOf(page2),"10","y")
                .enqueue(new Callback<dataJob>() {
                    @Override
                    public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                        if (response.body()!=null){
                            // Same ceiling as the recruit list: 11 records give 1.1, so 11/10+1 =
                            // 2 pages.
                            numberItem2=(double)response.body().getRecordsFiltered()/(double)10;
                            if(numberItem2%1==0){
                                totalPages2=response.body().getRecordsFiltered()/10;
                            }
                            else{
                                totalPages2=response.body().getRecordsFiltered()/10+1;
                            }

                            // The first urgent page builds the adapter and listener; later ones
                            // append and hide the shared progress bar.
                            if(itemJobLists2.size()==0){
                                itemJobLists2.addAll(response.body().getItemJobLists());
                                initListViewUrgentFlgJobList();
                            }else {
                                itemJobLists2.addAll(response.body().getItemJobLists());
                                jobListAdapter2.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                        }else {
                            // A body-less response goes through the failure path, which hides the
                            // bar and steps page2 back.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<dataJob> call, Throwable t) {
                        // The scroll that asked for this page moved the counter; the next one asks again.
                        progressBar.setVisibility(View.GONE);
                        if (page2 > 1) page2--;
                    }
                });
    }

    /**
     * Mirrors initListViewRecruitJobList for the urgent list, using scrollView2 and page2.
     */
    private void initListViewUrgentFlgJobList(){
        progressBar.setVisibility(View.GONE);
        if(recyclerView_urgentJob==null){
            recyclerView_urgentJob = new RecyclerView(getActivity());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_urgentJob.setLayoutManager(layoutManager);
        jobListAdapter2 = new JobListAdapter(itemJobLists2,"3");
        recyclerView_urgentJob.setAdapter(jobListAdapter2);

        scrollView2.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView2 != null) {
                    // Loads only when scrollView2 is at its bottom, no page is in flight on any
                    // tab, and urgent pages remain.
                    if ((scrollView2.getChildAt(0).getBottom() <= (scrollView2.getHeight() + scrollView2.getScrollY()))
                            && progressBar.getVisibility() != View.VISIBLE && page2 < totalPages2) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Incremented first, since getUrgentFlgJob reads page2 for the request.
                        page2++;
                        getUrgentFlgJob();
                    }
                }
            }
        });

    }
    /**
     * Builds the same request arguments as getRecruitJobList but with page3, and fills the latest
     * list.
     */
    public void getLatestJobList(){
        Utils.getApiService().getJobList("","","","",String.valueOf(page3),"10","")
                .enqueue(new Callback<dataJob>() {
                    @Override
                    public void onResponse(Call<dataJob> call, Response<dataJob> response) {
                        if (response.body()!=null){
                            // Ceiling again: 30 records give 3.0, whole, so 30/10 = 3 pages.
                            numberItem3=(double)response.body().getRecordsFiltered()/(double)10;
                            if(numberItem3%1==0){
                                totalPages3=response.body().getRecordsFiltered()/10;
                            }
                            else{
                                totalPages3=response.body().getRecordsFiltered()/10+1;
                            }
                            // The first latest page sets up the adapter and listener; later pages
                            // take the append branch.
                            if(itemJobLists3.size()==0){
                                itemJobLists3.addAll(response.body().getItemJobLists());
                                initListViewLatestJobList();
                            }else {

                                itemJobLists3.addAll(response.body().getItemJobLists());
                                jobListAdapter3.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }

                        }else {
                            // As above, a missing body counts as a failure and steps page3 back.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<dataJob> call, Throwable t) {
                        // The scroll that asked for this page moved the counter; the next one asks again.
                        progressBar.setVisibility(View.GONE);
                        if (page3 > 1) page3--;
                    }
                });
    }

    /**
     * Mirrors the recruit setup for the latest list, using scrollView3 and page3.
     */
    private void initListViewLatestJobList(){
        progressBar.setVisibility(View.GONE);
        if(recyclerView_latestJob==null){
            recyclerView_latestJob = new RecyclerView(getActivity());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_latestJob.setLayoutManager(layoutManager);
        jobListAdapter3 = new JobListAdapter(itemJobLists3,"3");
        recyclerView_latestJob.setAdapter(jobListAdapter3);

        scrollView3.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView3 != null) {
                    // The same three-part gate as the other tabs: at bottom, shared bar hidden,
                    // and page3 < totalPages3.
                    if ((scrollView3.getChildAt(0).getBottom() <= (scrollView3.getHeight() + scrollView3.getScrollY()))
                            && progressBar.getVisibility() != View.VISIBLE && page3 < totalPages3) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Incremented before the call so getLatestJobList asks for the next page.
                        page3++;
                        getLatestJobList();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each tab click restyles all three labels, with the chosen one blue on bg_tab_job and the
        // others white on transparent, and shows only the chosen scroll view.
        switch (view.getId()){
            // The recruit list was requested in initializeLayoutValue, so this tab fetches
            // nothing.
            case R.id.text_position:
                text_position.setTextColor(getResources().getColor(R.color.blue));
                text_position.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                text_urgentJob.setTextColor(getResources().getColor(R.color.white));
                text_urgentJob.setBackgroundColor(Color.TRANSPARENT);
                text_latestJob.setTextColor(getResources().getColor(R.color.white));
                text_latestJob.setBackgroundColor(Color.TRANSPARENT);
                scrollView1.setVisibility(View.VISIBLE);
                scrollView2.setVisibility(View.GONE);
                scrollView3.setVisibility(View.GONE);
                break;
            case R.id.text_urgentJob:
                 // Only the first visit fetches; later pages come with the scroll.
                 if(itemJobLists2.size()==0){
                     getUrgentFlgJob();
                 }
                text_position.setTextColor(getResources().getColor(R.color.white));
                text_position.setBackgroundColor(Color.TRANSPARENT);
                text_urgentJob.setTextColor(getResources().getColor(R.color.blue));
                text_urgentJob.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                text_latestJob.setTextColor(getResources().getColor(R.color.white));
                text_latestJob.setBackgroundColor(Color.TRANSPARENT);
                // Hiding the other scroll views leaves only scrollView2 on screen.
                scrollView1.setVisibility(View.GONE);
                scrollView2.setVisibility(View.VISIBLE);
                scrollView3.setVisibility(View.GONE);
                break;
            case R.id.text_latestJob:
                // As with the urgent tab, only the first visit fetches.
                if(itemJobLists3.size()==0){
                    getLatestJobList();
                }
                text_position.setTextColor(getResources().getColor(R.color.white));
                text_position.setBackgroundColor(Color.TRANSPARENT);
                text_urgentJob.setTextColor(getResources().getColor(R.color.white));
                text_urgentJob.setBackgroundColor(Color.TRANSPARENT);
                text_latestJob.setTextColor(getResources().getColor(R.color.blue));
                text_latestJob.setBackground(getResources().getDrawable(R.drawable.bg_tab_job));
                // Only scrollView3 stays visible for the latest tab.
                scrollView1.setVisibility(View.GONE);
                scrollView2.setVisibility(View.GONE);
                scrollView3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gives the recruit recycler view a new adapter over jobLists, hides the shared and first-tab
     * progress bars, and shows btn_load1.
     */
    private void setAdapterJobList(ArrayList<itemJobList> jobLists){
        JobListAdapter jobListAdapter = new JobListAdapter(jobLists,"3");
        recyclerView_recruit.setAdapter(jobListAdapter);
        progressBar.setVisibility(View.GONE);
        progress_bar1.setVisibility(View.GONE);
        btn_load1.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setAdapterJobList for the urgent recycler view, progress_bar2 and btn_load2.
     */
    private void setAdapterUrgentJob(ArrayList<itemJobList> itemUrgentJobLists){
        JobListAdapter jobListAdapter = new JobListAdapter(itemUrgentJobLists,"3");
        recyclerView_urgentJob.setAdapter(jobListAdapter);
        progressBar.setVisibility(View.GONE);
        progress_bar2.setVisibility(View.GONE);
        btn_load2.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setAdapterJobList for the latest recycler view, progress_bar3 and btn_load3.
     */
    private void setAdapterLatestJobList(ArrayList<itemJobList> itemLatestJob){
        JobListAdapter jobListAdapter = new JobListAdapter(itemLatestJob,"3");
        recyclerView_latestJob.setAdapter(jobListAdapter);
        progressBar.setVisibility(View.GONE);
        progress_bar3.setVisibility(View.GONE);
        btn_load3.setVisibility(View.VISIBLE);
    }
}
