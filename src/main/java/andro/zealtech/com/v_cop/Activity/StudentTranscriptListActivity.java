package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.TranscriptAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Transcript.dataListTranscript;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentTranscriptListActivity extends BaseActivity implements OnActionBarClickListener{

    //edit here
    private Context mContext;

    //edit here

    private RelativeLayout btn_add;
    private static String peopleId;
    private static RecyclerView recyclerView_transcript;

    //action bar
    private ActionBarFragment actionBarFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_transcript_list);

        mContext = this;

        /***** DO NOT EDIT BELOW ****/
        initActivity(mContext, savedInstanceState);

    }



    /*****************************************************
     ***** DO NOT EDIT METHODS BELOW ****
     *****************************************************/


    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment) findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_transcript));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String buttonName) {
        if(buttonName.equals("back")) {
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        recyclerView_transcript = (RecyclerView) findViewById(R.id.recyclerView_transcript);

        btn_add = (RelativeLayout) findViewById(R.id.btn_add);

    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        /***** Edit Below ****/
        peopleId = getIntent().getStringExtra("peopleId");

        recyclerView_transcript.setLayoutManager(new GridLayoutManager(this, 1));

        getTranscriptList();

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentTranscriptListActivity.this, AddTranscriptActivity.class);
                intent.putExtra("peopleId", peopleId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void cleanUp() {
    }

    public static void getTranscriptList(){

        Call<dataListTranscript> call = Utils.getApiService().getTranscriptList(peopleId);
        call.enqueue(new Callback<dataListTranscript>() {
            @Override
            public void onResponse(Call<dataListTranscript> call, Response<dataListTranscript> response) {
                    if (response.body() == null) return;
                    TranscriptAdapter adapter = new TranscriptAdapter(response.body().getItemTranscripts());
                    recyclerView_transcript.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<dataListTranscript> call, Throwable t) {
            }
        });
    }

}
