/*
 * Loads the logged-in student's profile, shows the name and avatar, and sends taps on the header
 * buttons and section rows to other student screens or to logout. The view lookups in
 * initializeLayoutLayout have to run before initializeLayoutValue, because that method sets this
 * fragment as the one click listener on those views and starts the profile request. The request's
 * callback fills peopleId, which onClick then passes on, so peopleId is null until the response
 * arrives. userId comes from the "userdata" preferences, and the logout branch clears that same
 * file.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Activity.DetailStudentActivity;
import andro.zealtech.com.v_cop.Activity.EditStudentProfileActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Activity.StudentEmployedHistoryActivity;
import andro.zealtech.com.v_cop.Activity.StudentPortfolioListActivity;
import andro.zealtech.com.v_cop.Activity.StudentStatusActivity;
import andro.zealtech.com.v_cop.Activity.StudentTrainedActivity;
import andro.zealtech.com.v_cop.Activity.StudentTranscriptListActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentProfileFragment extends AbstractFragment implements View.OnClickListener {

    private ImageView btn_stuProfile, btn_stuInfo, btn_logout, btn_stuStatus, image_stuImage;
    /**
     * progressBar is a RelativeLayout used as a loading overlay, so it is shown and hidden only by
     * changing its visibility.
     */
    private RelativeLayout relative_workHistory, relative_transcript, relative_portfolio, relative_training, progressBar;
    private MyTextViewBold text_stuName;

    private int age;
    /**
     * userId is read from preferences and peopleId from the profile response, and onClick forwards
     * both as intent extras.
     */
    private String userId, jobTypeId, peopleId;

    public static StudentProfileFragment newInstance() {
        return new StudentProfileFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // machinery adds the returned view itself.
        return inflater.inflate(R.layout.fragment_student_profile, container, false);
    }

    @Override
    protected void initializeLayoutLayout(View layout) {
        // Each cast must match the view type declared in the layout, or a ClassCastException is
        // thrown here.
        text_stuName = (MyTextViewBold) layout.findViewById(R.id.text_stuName);
        image_stuImage = (ImageView) layout.findViewById(R.id.image_stuImage);
        btn_stuProfile = (ImageView) layout.findViewById(R.id.btn_stuProfile);
        btn_stuInfo = (ImageView) layout.findViewById(R.id.btn_stuInfo);
        btn_logout = (ImageView) layout.findViewById(R.id.btn_logout);
        btn_stuStatus = (ImageView) layout.findViewById(R.id.btn_stuStatus);
        relative_workHistory = (RelativeLayout) layout.findViewById(R.id.relative_workHistory);
        relative_transcript = (RelativeLayout) layout.findViewById(R.id.relative_transcript);
        relative_portfolio = (RelativeLayout) layout.findViewById(R.id.relative_portfolio);
        relative_training = (RelativeLayout) layout.findViewById(R.id.relative_training);
        progressBar = (RelativeLayout) layout.findViewById(R.id.progressBar);
    }

    @Override
    protected void initializeLayoutValue(View layout) {

        // Reads the same "userdata" file that the logout branch clears; if no key is stored,
        // userId is null.
        SharedPreferences sp = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        userId = sp.getString("userId",null);

        btn_stuProfile.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        btn_stuInfo.setOnClickListener(this);
        btn_stuStatus.setOnClickListener(this);
        relative_workHistory.setOnClickListener(this);
        relative_transcript.setOnClickListener(this);
        relative_portfolio.setOnClickListener(this);
        relative_training.setOnClickListener(this);

        getStudentProfile();
    }

    private void getStudentProfile() {
        // enqueue runs the request in the background, and Retrofit calls both callbacks on the
        // main thread, so they can change the views directly.
        Call<ResponseDetailStudent> call = Utils.getApiService().getStudentDetail("", userId);

        call.enqueue(new Callback<ResponseDetailStudent>() {
            @Override
            public void onResponse(Call<ResponseDetailStudent> call, Response<ResponseDetailStudent> response) {
                // A missing body, as with a non-2xx reply, is sent through onFailure with the HTTP
                // status message, so the overlay is hidden and the error reported in one place.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                    return;
                }

                // The prefix is joined to the first name with no space between them: prefix P,
                // first name F and last name L give "PF L".
                text_stuName.setText(response.body().getItemDetailStudent().getPrefixName() + response.body().getItemDetailStudent().getFirstname() + " " + response.body().getItemDetailStudent().getLastname());
                // Picasso is skipped for an empty path, or once the user has left the screen, so the
                // image from the layout stays in place.
                if (getActivity() != null && !response.body().getItemDetailStudent().getAvatarFilePath().equals("")) {
                    Picasso.with(getActivity())
                            .load(response.body().getItemDetailStudent().getAvatarFilePath())
                            .into(image_stuImage);
                }
                // Stored for onClick, which passes it to the detail, edit, status and transcript
                // screens.
                peopleId = response.body().getItemDetailStudent().getPeopleId();
                // The loading overlay is hidden on a response or a failure; onPause also hides it.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseDetailStudent> call, Throwable t) {
                // Reporting the throwable is left to returnFail, which is inherited from the base
                // class.
                progressBar.setVisibility(View.GONE);
                returnFail(getContext(), t);
            }
        });
    }


    @Override
    public void onClick(View v) {
        Intent i;
        // Dispatches on the id of the tapped view, and an id not listed here does nothing. Each
        // branch opens one screen and passes the ids that screen needs as extras.
        switch (v.getId()) {
            case R.id.btn_stuProfile:
                i = new Intent(v.getContext(), DetailStudentActivity.class);
                i.putExtra("peopleId", peopleId);
                // The detail screen gets userId as an int while the other screens get a string.
                // Integer.parseInt throws NumberFormatException if userId is null or not numeric.
                i.putExtra("userId", Integer.parseInt(userId));
                i.putExtra("age", age);
                i.putExtra("jobType", jobTypeId);
                startActivity(i);
                break;

            case R.id.btn_stuInfo:
                i = new Intent(v.getContext(), EditStudentProfileActivity.class);
                i.putExtra("peopleId", peopleId);
                startActivity(i);
                break;

            case R.id.btn_stuStatus:
                i = new Intent(v.getContext(), StudentStatusActivity.class);
                i.putExtra("peopleId", peopleId);
                startActivity(i);
                break;

            case R.id.relative_workHistory:
                i = new Intent(v.getContext(), StudentEmployedHistoryActivity.class);
                // Work history, training and portfolio are keyed by userId rather than peopleId,
                // so they do not depend on the profile response.
                i.putExtra("userId", userId);
                startActivity(i);
                break;

            case R.id.relative_training:
                i = new Intent(v.getContext(), StudentTrainedActivity.class);
                i.putExtra("userId", userId);
                startActivity(i);
                break;

            case R.id.relative_transcript:
                i = new Intent(v.getContext(), StudentTranscriptListActivity.class);
                i.putExtra("peopleId", peopleId);
                startActivity(i);
                break;

            case R.id.relative_portfolio:
                i = new Intent(v.getContext(), StudentPortfolioListActivity.class);
                i.putExtra("userId", userId);
                startActivity(i);
                break;

            case R.id.btn_logout:
                // Passing null to putString removes the key, and commit writes synchronously, so
                // the stored session is gone before the login screen starts.
                SharedPreferences prefs = getActivity().getSharedPreferences("userdata", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("userId", null);
                editor.putString("cookie", null);
                editor.putString("userTypeId", null);
                editor.commit();
                // finish only schedules the activity's destruction, so the fragment can still
                // start LoginActivity right after it.
                getActivity().finish();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the overlay whenever the fragment pauses, even if the profile request is still
        // running.
        progressBar.setVisibility(View.GONE);
    }
}
