/*
 * Lists job postings with their publish date, company, province and salary, plus buttons to open
 * the details and to save the job as a favourite. onCreateViewHolder reads the session cookie from
 * the "userdata" preferences. Each bind asks the server through checkFavoriteJob whether the job
 * is saved and sets both the icon and the item's isFav flag from the answer. The save button's
 * handler reads that flag to choose between removeFavoriteJob and addFavoriteJob, or asks the user
 * to log in when the cookie is empty. userTypeId decides whether the save button is shown.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.DetailJobActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<itemJobList> itemJobLists;
    /**
     * userTypeId is never null after the constructor. cookie is null until the first
     * onCreateViewHolder, then holds the stored value, or "" when no session is stored.
     */
    private String userTypeId, cookie;
    private Context mContext;
    private Boolean isFavJob = false;

    public JobListAdapter(ArrayList<itemJobList> itemJobLists, String userTypeId) {
        this.itemJobLists = itemJobLists;
        // null becomes "", so the equals checks in onBindViewHolder cannot throw and a missing
        // type is treated like "3" (save button shown).
        this.userTypeId = userTypeId == null ? "" : userTypeId;
    }

    @Override
    public JobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_joblist, null);
        mContext = parent.getContext();
        SharedPreferences pref = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Read here because this is where a Context first becomes available. It is read again for
        // every new holder, so the field follows the stored session as holders are created.
        cookie = pref.getString("cookie", "");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // get values from the item from the list
        holder.text_jobName.setText(itemJobLists.get(position).getPosition());
        String getDate = itemJobLists.get(position).getStartDate();
        // Start dates arrive as, for example, "Mar 05, 2018 3:07:09 PM", and sdfF turns that into
        // "5-03-18": an unpadded day, then a two-digit month and year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
        SimpleDateFormat sdfF = new SimpleDateFormat("d-MM-yy", Locale.ENGLISH);
        Date date;
        try {

            // If parsing fails, the ParseException skips the setText, so this row's publish date
            // is not updated.
            date = sdf.parse(getDate);
            holder.text_publish_date.setText("ประกาศเมื่อ " + sdfF.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.text_companyName.setText(itemJobLists.get(position).getCorpName());
        holder.text_province.setText(itemJobLists.get(position).getProvinceName());
        holder.text_salary.setText(itemJobLists.get(position).getSalary());

        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's Context, so this handler does not depend on mContext.
                Intent intent = new Intent(v.getContext(), DetailJobActivity.class);
                intent.putExtra("jobId", itemJobLists.get(position).getJobId());
                v.getContext().startActivity(intent);
            }
        });

        // "4" hides the button but keeps its space (INVISIBLE), and "3" or "" shows it. Any other
        // type leaves the visibility the view already had.
        if (userTypeId.equals("4")) {
            holder.btn_save.setVisibility(View.INVISIBLE);
        } else if (userTypeId.equals("3") || userTypeId.equals("")) {
            holder.btn_save.setVisibility(View.VISIBLE);
        }

        VcopRetrofit retrofit = Utils.getAPIwithSession(cookie);
        // Every bind sends one request, so scrolling back to a row queries again. The server's
        // answer, not the item's stored flag, decides the icon.
        Call<ResponseData> call = retrofit.checkFavoriteJob(itemJobLists.get(position).getJobId());
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                // Anything other than a body carrying "200", including a null body, counts as not
                // saved. onFailure changes neither the icon nor the flag.
                if (response.body() != null && response.body().getResponseCode().equals("200")) {
                    holder.btn_save.setImageResource(R.mipmap.saved_bt);
                    itemJobLists.get(position).setFav(true);
                } else {
                    holder.btn_save.setImageResource(R.mipmap.save_bt);
                    itemJobLists.get(position).setFav(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {

            }
        });

        // toggles the saved state of the job; asks to log in when there is no session
        holder.btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty cookie means no stored session. In that case no request is sent, and a
                // centred dialog asks the user to log in.
                if (!cookie.equals("")) {
                    VcopRetrofit retrofit = Utils.getAPIwithSession(cookie);
                    Call<ResponseData> call = null;
                    // isFav is normally set by the checkFavoriteJob answer above. Before that
                    // answer arrives, it holds whatever value the item already had.
                    if (itemJobLists.get(position).isFav()) {
                        call = retrofit.removeFavoriteJob(itemJobLists.get(position).getJobId());
                        call.enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                    holder.btn_save.setImageResource(R.mipmap.save_bt);
                                    itemJobLists.get(position).setFav(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }


                        });
                    } else {
                        call = retrofit.addFavoriteJob(itemJobLists.get(position).getJobId());
                        call.enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                    holder.btn_save.setImageResource(R.mipmap.saved_bt);
                                    itemJobLists.get(position).setFav(true);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setMessage("กรุณาเข้าสู่ระบบก่อน");

                    builder.setNeutralButton("ตกลง", null);

                    // show() comes before findViewById because the message view exists only once
                    // the dialog is shown.
                    TextView dialog_message = builder.show().
                            findViewById(android.R.id.message);
                    dialog_message.setGravity(Gravity.CENTER);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        return itemJobLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private MyTextViewBold text_jobName;
        private MyTextViewTH text_publish_date;
        private ImageView btn_detail, btn_save;
        private MyTextViewTH text_companyName;
        private MyTextViewTH text_province;
        private MyTextViewTH text_salary;

        public ViewHolder(View view) {
            super(view);
            text_jobName = view.findViewById(R.id.text_jobName);
            text_publish_date = view.findViewById(R.id.text_publish_date);
            text_companyName = view.findViewById(R.id.text_companyName);
            text_province = view.findViewById(R.id.text_province);
            text_salary = view.findViewById(R.id.text_salary);

            btn_detail = view.findViewById(R.id.btn_detail);
            btn_save = view.findViewById(R.id.btn_save);
        }
    }
}
