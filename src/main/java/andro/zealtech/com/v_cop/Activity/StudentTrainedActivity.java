package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.TrainingHistoryAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.TrainingHistory.dataListTrainingHistory;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;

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

public class StudentTrainedActivity extends BaseActivity implements OnActionBarClickListener{

    //edit here
    private Context mContext;

    //edit here
    private static RecyclerView recyclerView_trainHistory;
    private static ProgressBar progress_bar;
    private RelativeLayout btn_addTrainHistory;
    private static String userId, cookie;

    //action bar
    private ActionBarFragment actionBarFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_trained);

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
        actionBarFragment.setTitle(getString(R.string.header_student_train_history));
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
        recyclerView_trainHistory = (RecyclerView) findViewById(R.id.recyclerView_trainHistory);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        btn_addTrainHistory = (RelativeLayout) findViewById(R.id.btn_addTrainHistory);

    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        /***** Edit Below ****/
        SharedPreferences sp = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        cookie = sp.getString("cookie", null);
        userId = getIntent().getStringExtra("userId");

        recyclerView_trainHistory.setLayoutManager(new GridLayoutManager(this, 1));

        getTrainingHistory();

        btn_addTrainHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddEditTrainingActivity.class);
                intent.putExtra("mode", "add");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void cleanUp() {
    }

    public static void getTrainingHistory(){
        progress_bar.setVisibility(View.VISIBLE);

        Call<dataListTrainingHistory> call = Utils.getApiService().getTrainingHistory(userId);
        call.enqueue(new Callback<dataListTrainingHistory>() {
            @Override
            public void onResponse(Call<dataListTrainingHistory> call, Response<dataListTrainingHistory> response) {
                if (response.body() == null) {
                    progress_bar.setVisibility(View.GONE);
                    return;
                }
                TrainingHistoryAdapter adapter = new TrainingHistoryAdapter(response.body().getItemTrainingHistories(), cookie);
                recyclerView_trainHistory.setAdapter(adapter);

                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<dataListTrainingHistory> call, Throwable t) {
            }
        });
    }

}
