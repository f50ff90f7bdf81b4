/*
 * Shows a student's portfolio entries, fetched by the userId extra and rendered by
 * PortfolioAdapter with the stored cookie, plus a button that opens AddEditPortfolioActivity in
 * add mode. initializeLayout finds the button and list, then initializeValue reads the cookie and
 * userId, sets up a one-column list and starts the load. The loader is static and reads static
 * fields, so it acts on the list and userId of the most recently set-up instance.
 */
package andro.zealtech.com.v_cop.Activity;

import andro.zealtech.com.v_cop.Adapter.PortfolioAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.ActionBarFragment;
import andro.zealtech.com.v_cop.Items.Portfolio.dataListPortfolio;
import andro.zealtech.com.v_cop.Listener.OnActionBarClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentPortfolioListActivity extends BaseActivity implements OnActionBarClickListener {
    private Context mContext;
    private ActionBarFragment actionBarFragment;
    private RelativeLayout btn_add;
    /**
     * Static, so each new instance's list replaces the one stored before.
     */
    private static RecyclerView recyclerView_port;
    private static String cookie, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_portfolio_list);
        mContext = this;
        initActivity(mContext, savedInstanceState);
    }

    @Override
    protected void cleanUp() {
    }

    @Override
    protected void initializeActionBar(Bundle savedInstanceState) {
        actionBarFragment = (ActionBarFragment)findFragmentById(R.id.ActionBarView);
        actionBarFragment.setTitle(getString(R.string.header_student_port));
        actionBarFragment.setDisplayMode(ActionBarFragment.MODE_ACTIVITY);
        actionBarFragment.setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarButtonClick(String clickToken) {
        if(clickToken.equals("back")){
            finish();
        }
    }

    @Override
    protected void initializeLayout(Bundle savedInstanceState) {
        btn_add = (RelativeLayout) findViewById(R.id.btn_add);
        recyclerView_port = (RecyclerView) findViewById(R.id.recyclerView_port);
    }

    @Override
    protected void initializeValue(Bundle savedInstanceState) {
        SharedPreferences preferences = mContext.getSharedPreferences("userdata", Activity.MODE_PRIVATE);
        // Null if no cookie is stored; it is passed unchanged to the adapter.
        cookie = preferences.getString("cookie", null);

        Intent i = getIntent();
        userId = i.getStringExtra("userId");

        // Depends on initializeLayout having found recyclerView_port and btn_add before this runs.
        recyclerView_port.setLayoutManager(new GridLayoutManager(this, 1));

        getPortList();

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mode "add" is sent; no userId goes with it.
                Intent i = new Intent(mContext, AddEditPortfolioActivity.class);
                i.putExtra("mode", "add");
                startActivity(i);
            }
        });

    }

    public static void getPortList(){
        // userId is sent as the raw string, and no progress indicator is shown for this load.
        Call<dataListPortfolio> call = Utils.getApiService().getPortfolioList(userId);

        call.enqueue(new Callback<dataListPortfolio>() {
            @Override
            public void onResponse(Call<dataListPortfolio> call, Response<dataListPortfolio> response) {
                // A response without a body leaves the current adapter, and whatever rows it
                // shows, in place.
                if (response.body() == null) return;
                PortfolioAdapter portfolioAdapter = new PortfolioAdapter(response.body().getItemPortfolios(), cookie);
                // Each response with a body replaces the previous adapter outright.
                recyclerView_port.setAdapter(portfolioAdapter);
            }

            @Override
            public void onFailure(Call<dataListPortfolio> call, Throwable t) {

            }
        });
    }
}
