/*
 * Shows the signed-in company's contact name, position, phone number, company name and logo, and
 * offers edit and logout buttons. initializeLayoutLayout binds the views. initializeLayoutValue
 * reads corpId from the "userdata" preferences, starts the profile request and registers this
 * fragment as the click listener, so it needs the views bound first. The Retrofit callback fills
 * the views only when a body arrives. onClick either opens the edit screen with the same corpId or
 * clears the stored session keys and switches to the login screen.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Activity.EditCorpProfileActivity;
import andro.zealtech.com.v_cop.Activity.LoginActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Company.dataCompany;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class CorpProfileFragment extends AbstractFragment implements View.OnClickListener {

    private MyTextViewTH text_name, text_position, text_tel;
    private ImageView btn_editProfile, btn_logout, image_corpLogo;
    private MyTextViewBoldTH text_corpName;
    /**
     * Company id read from the "userdata" preferences; null when no id is stored, and passed
     * unchanged to the profile request and to the edit screen.
     */
    private String corpId;

    /**
     * Takes no arguments, because the company id comes from preferences rather than from the
     * fragment's arguments.
     */
    public static CorpProfileFragment newInstance(){
        return new CorpProfileFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the caller attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_corp_profile, container, false);
    }

    @Override
    protected void initializeLayoutLayout(View view) {
        text_name = (MyTextViewTH) view.findViewById(R.id.text_name);
        text_position = (MyTextViewTH) view.findViewById(R.id.text_position);
        text_tel = (MyTextViewTH) view.findViewById(R.id.text_tel);
        btn_editProfile = (ImageView) view.findViewById(R.id.btn_editProfile);
        btn_logout = (ImageView) view.findViewById(R.id.btn_logout);
        text_corpName = (MyTextViewBoldTH) view.findViewById(R.id.text_corpName);
        // The logo view is bound to the layout id image_corpRegis.
        image_corpLogo = (ImageView) view.findViewById(R.id.image_corpRegis);
    }

    @Override
    protected void initializeLayoutValue(View view) {
        // The same private "userdata" file that the logout branch of onClick clears.
        SharedPreferences mainSharedPreference = getContext().getSharedPreferences("userdata", Context.MODE_PRIVATE);
        corpId = mainSharedPreference.getString("corpId", null);
        // The request is asynchronous, so the text views keep their layout values until onResponse
        // runs.
        getCorpUserProfile();
        btn_editProfile.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in initializeLayoutValue deliver clicks here.
        switch (view.getId()){
            case R.id.btn_editProfile:
                Intent i = new Intent(getContext(), EditCorpProfileActivity.class);
                // The edit screen receives the id under the extra key "corpId".
                i.putExtra("corpId", corpId);
                startActivity(i);
                break;
            case R.id.btn_logout:
                SharedPreferences mainSharedPreference = getActivity().getSharedPreferences("userdata", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = mainSharedPreference.edit();
                // Putting null for a key in a SharedPreferences editor removes that key, so later
                // getString calls return their default.
                prefsEditor.putString("corpId", null);
                prefsEditor.putString("cookie", null);
                prefsEditor.putString("userTypeId", null);

                // commit writes to disk synchronously, so the cleared keys are stored before the
                // login screen starts.
                prefsEditor.commit();
                // Finishing the host activity first keeps it off the back stack behind the login
                // screen.
                getActivity().finish();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    private void getCorpUserProfile(){
        Utils.getApiService().getCompanyDetail(corpId).enqueue(new Callback<dataCompany>() {
            @Override
            public void onResponse(Call<dataCompany> call, Response<dataCompany> response) {
                // A response with no body, such as an error status, leaves every view unchanged.
                if (response.body() == null) return;
                text_name.setText(response.body().getItemCompanyDetail().getContact());
                text_position.setText(response.body().getItemCompanyDetail().getContactPosition());
                text_tel.setText(response.body().getItemCompanyDetail().getContactTel());
                text_corpName.setText(response.body().getItemCompanyDetail().getName());
                // The logo is loaded only when the path is not the empty string and the fragment is
                // still attached. Otherwise image_corpLogo keeps its layout image.
                if (getContext() != null && !response.body().getItemCompanyDetail().getLogoFilePath().equals("")){
                    // Picasso fetches the image in the background and sets it on image_corpLogo
                    // when it arrives.
                    Picasso.with(getContext())
                            .load(response.body().getItemCompanyDetail().getLogoFilePath())
                            .into(image_corpLogo);
                }

            }

            @Override
            public void onFailure(Call<dataCompany> call, Throwable t) {

            }
        });
    }

}
