/*
 * Lists students matching search filters taken from the launching intent, fetching them ten at a
 * time from the API and showing them in a single-column list. Each request uses the shared page
 * counter, and every page that comes back is appended to itemStudents; the whole list is then
 * handed to a fresh adapter. Loading more is driven by the scroll listener: once the scroll view
 * reaches its end, btn_load gets a click handler that hides the button, advances page and requests
 * again. getNumber separately turns the server's record count into totalPages.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.StudentListAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Student.ResponseDataStudent;
import andro.zealtech.com.v_cop.Items.Student.ResponseStudentListCount;
import andro.zealtech.com.v_cop.Items.Student.itemStudent;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class ResultSearchStudentActivity extends BaseActivity implements OnActionBarClickListener {
    /**
     * Static, so it holds whichever instance ran onCreate most recently.
     */
    private static Context mContext;
    private ActionBarFragment actionBarFragment;
    private String provinceId, schoolId, levelId, subjectId, endYear, jobTypeId, userTypeId;
    private RecyclerView recyclerView_result;
    private ProgressBar progressBar;
    StudentListAdapter studentListAdapter;
    /**
     * One-based page number sent to the server; it only grows, by one per load request, and is
     * never reset.
     */
    private int page = 1;
    /**
     * Accumulates every page received so far, and the adapter is always built over this whole
     * list.
     */
    private ArrayList<itemStudent> itemStudents = new ArrayList<>();

    private ScrollView scrollView;
    private MyTextView btn_load;
    private ProgressBar progressBar_re;

    Double numberItem;
    int currentPage = 1;
    /**
     * Filled by getNumber; it stays 0 until a count response carrying code 200 arrives.
     */
    int totalPages = 0;
    int sizeContent=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_search);
        mContext = this;
        initActivity(mContext, savedInstanceState);

        recyclerView_result = (RecyclerView) findViewById(R.id.recyclerView_result);
        recyclerView_result.setLayoutManager(new GridLayoutManager(this, 1));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        btn_load = (MyTextView) findViewById(R.id.btn_load);
        progressBar_re = (ProgressBar) findViewById(R.id.progressBar_recyclerView);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (scrollView != null) {
                    // True once the viewport reaches the end of the content, e.g. child bottom
                    // 1500 against height 1000 plus scrollY 500 gives 1500 <= 1500; until then
                    // btn_load has no click handler, and each later event at the bottom just
                    // replaces the handler.
                    if ((scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY()))) {
                        //scroll view is at bottom
                        btn_load.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hiding the button blocks repeat clicks until
                                // setRecyclerView_result shows it again after the next non-empty
                                // page.
                                btn_load.setVisibility(View.GONE);
                                // Incremented before the request so searchStudent asks for the
                                // following page, e.g. 1 becomes 2.
                                page = page + 1;
                                searchStudent();
                            }
                        });

                    } else {
                        //scroll view is not at bottom
                        progressBar_re.setVisibility(View.GONE);
                    }
                }
            }
        });

        SharedPreferences preferences = mContext.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        // May be null when no user type was stored; it is passed unchanged to every adapter.
        userTypeId = preferences.getString("userTypeId", null);

        Intent i = getIntent();
        // Any extra absent from the intent is null and is sent as such to getStudentList.
        provinceId = i.getStringExtra("provinceId");
        schoolId = i.getStringExtra("schoolId");
        levelId = i.getStringExtra("levelId");
        subjectId = i.getStringExtra("subjectId");
        endYear = i.getStringExtra("endYear");
        jobTypeId = i.getStringExtra("jobTypeId");

        // Requests page 1; later pages come from the load button.
        searchStudent();
    }

    public void getNumber(){
        Call<ResponseStudentListCount> call = Utils.getApiService().getStudentListCount();

        call.enqueue(new Callback<ResponseStudentListCount>() {
            @Override
            public void onResponse(Call<ResponseStudentListCount> call, Response<ResponseStudentListCount> response) {
                // Compares the code carried in the body, not the HTTP status; any other code
                // leaves totalPages as it was.
                if(response.body().getResponseCode().equals("200")){
                    // Keeps the fractional page count, e.g. 25 records give 2.5; the branches
                    // below turn 25 into 25 / 10 + 1 = 3 pages and 30 into 30 / 10 = 3.
                    numberItem = response.body().getRecordsTotal().getRecordsTotal()/10.0;

                    // a partly filled last page counts as one more page
                    if(response.body().getRecordsTotal().getRecordsTotal() % 10 == 0) {
                        totalPages = response.body().getRecordsTotal().getRecordsTotal() / 10;
                    }else{
                        totalPages = response.body().getRecordsTotal().getRecordsTotal() / 10+1;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseStudentListCount> call, Throwable t) {
                // A failed count request closes the screen and shows the error text.
                finish();
                Toast.makeText(ResultSearchStudentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void searchStudent(){
        // The spinner stays up until a response with a body reaches setRecyclerView_result.
        progressBar.setVisibility(View.VISIBLE);
        // The page number and the fixed page size of 10 are both sent as strings.
        Call<ResponseDataStudent> call = Utils.getApiService().getStudentList(provinceId, schoolId, levelId, subjectId, jobTypeId, endYear, String.valueOf(page), "10");

        call.enqueue(new Callback<ResponseDataStudent>() {
            @Override
            public void onResponse(Call<ResponseDataStudent> call, Response<ResponseDataStudent> response) {
                if(response.body() != null){
                    // Appends rather than replaces, so after pages 1 and 2 of ten rows each the
                    // list holds 20 entries.
                    itemStudents.addAll(response.body().getDataList().getItemStudents());
                    setRecyclerView_result(itemStudents);
                }
            }

            @Override
            public void onFailure(Call<ResponseDataStudent> call, Throwable t) {
                // Any network failure ends the activity, dropping the pages already shown.
                finish();
                Toast.makeText(ResultSearchStudentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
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

    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
    }

    @Override
    public void onActionBarButtonClick(String clickToken) {
        // Only the back token is handled; other tokens are ignored.
        if (clickToken.equals("back")) {
            finish();
        }
    }

    /**
     * Builds a new adapter over the whole list on every response rather than inserting only the
     * new rows. An empty list hides the load button and the progress bar.
     */
    private void setRecyclerView_result(ArrayList<itemStudent> itemStudents){
        if(itemStudents.size() > 0) {
            StudentListAdapter studentListAdapter = new StudentListAdapter(itemStudents, "resultSearch", "", userTypeId);
            recyclerView_result.setAdapter(studentListAdapter);
            studentListAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            progressBar_re.setVisibility(View.GONE);
            // The load button reappears after each non-empty page, ready for the next click.
            btn_load.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
            btn_load.setVisibility(View.GONE);
        }
    }

    private void initListView(){
        progressBar.setVisibility(View.GONE);
        if (recyclerView_result == null){
            recyclerView_result = new RecyclerView(this);
        }
        recyclerView_result.setLayoutManager(new LinearLayoutManager(this));

        studentListAdapter = new StudentListAdapter(itemStudents, "resultSearch", "", userTypeId);
        recyclerView_result.setAdapter(studentListAdapter);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (scrollView != null) {
                    if ((scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY()))) {
                        //scroll view is at bottom
                        progressBar.setVisibility(View.VISIBLE);
                        page = page + 1;
                        searchStudent();
                    }
                }
            }
        });
    }

}
