/*
 * Lists the user's favourite students in a single-column grid. When values are filled in, it reads
 * the session cookie and user type id from the "userdata" preferences, then requests the favourite
 * list with that cookie and hands the returned students to a StudentListAdapter in "AppHistory"
 * mode.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Adapter.StudentListAdapter;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Student.dataListFavoriteStudent;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class CorpAppHistoryFragment extends AbstractFragment {

    /**
     * Static so the static loader below can reach them; they hold the values of the most recently
     * created view, shared across instances.
     */
    private static String cookie, userTypeId;
    private static RecyclerView recyclerView_appHistory;

    public static CorpAppHistoryFragment newInstance() {
        return new CorpAppHistoryFragment();
    }

    @Override
    protected void initializeLayoutLayout(View view) {
        // Runs before initializeLayoutValue in the base class order, so the recycler is found
        // before it is configured and filled.
        recyclerView_appHistory = (RecyclerView) view.findViewById(R.id.recyclerView_appHistory);
    }

    @Override
    protected void initializeLayoutValue(View view) {
        SharedPreferences sp_userData = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Both values are null when the preferences have no entry for that key.
        cookie = sp_userData.getString("cookie", null);
        userTypeId = sp_userData.getString("userTypeId", null);

        // A span count of 1 makes the grid a single vertical column.
        recyclerView_appHistory.setLayoutManager(new GridLayoutManager(getContext(), 1));
        getFavoriteStudentList();
    }

    /**
     * Uses the static cookie and recycler, so it must run only after initializeLayoutValue has set
     * them; a later call refreshes the most recently shown list.
     */
    public static void getFavoriteStudentList() {
        Utils.getAPIwithSession(cookie).getFavoriteStudentList().enqueue(new Callback<dataListFavoriteStudent>() {
            @Override
            public void onResponse(Call<dataListFavoriteStudent> call, Response<dataListFavoriteStudent> response) {
                // A null body leaves the current list unchanged, and network failures are ignored,
                // so the screen simply keeps its previous contents.
                if (response.body() != null) {
                    StudentListAdapter adapter = new StudentListAdapter(response.body().getItemStudents(), "AppHistory", cookie, userTypeId);
                    recyclerView_appHistory.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<dataListFavoriteStudent> call, Throwable t) {

            }
        });
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_corp_app_history, container, false);
    }
}
