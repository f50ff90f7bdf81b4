/*
 * Binds the company's job posts (itemJobList) to adapter_recruit rows that show the position
 * title, the start date with a prefix label, the province and the salary. The detail button opens
 * RecruitActivity for that post. The delete button asks for confirmation, then calls deleteJob
 * through Utils.getAPIwithSession with the cookie read from the "userdata" preferences. On a "200"
 * reply the static CorpRecruitFragment.removeItemJobLists drops the row by index. The context and
 * the cookie are both set in onCreateViewHolder, before any row is bound.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.RecruitActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.CorpRecruitFragment;
import andro.zealtech.com.v_cop.Items.JobList.ResponseJob;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * The company's own job posts. A row opens the post in RecruitActivity for editing, and its delete
 * button removes the post after a confirmation.
 */
public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; this adapter never changes it itself.
     */
    private ArrayList<itemJobList> itemJobLists;
    /**
     * Read from preferences for each new holder. It falls back to an empty string when none is
     * saved, and that value is still sent as the Cookie header.
     */
    private String cookie;
    /**
     * Taken from the parent in onCreateViewHolder; used for the preferences, startActivity and the
     * dialog.
     */
    private Context mContext;

    public RecruitAdapter(ArrayList<itemJobList> itemJobLists) {
        this.itemJobLists = itemJobLists;
    }

    @Override
    public RecruitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recruit, null);
        mContext = parent.getContext();
        // The delete call needs the company's session, saved in "userdata" at login.
        SharedPreferences pref = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Read again for every holder created, so a cookie saved after the adapter was built
        // reaches holders made later.
        cookie = pref.getString("cookie", "");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getPosition here is the post's position title from the item, not the adapter position.
        holder.text_jobName.setText(itemJobLists.get(position).getPosition());
        // Start dates arrive like "Jan 05, 2018 3:07:09 PM" and display as "5-01-18".
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
        SimpleDateFormat sdfF = new SimpleDateFormat("d-MM-yy", Locale.ENGLISH);
        // If the start date does not parse, the trace is printed and text_publish_date keeps its
        // previous text.
        try {
            Date date = sdf.parse(itemJobLists.get(position).getStartDate());
            holder.text_publish_date.setText("ประกาศเมื่อ " + sdfF.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The province name and the salary are shown as the strings the item returns, with no
        // formatting.
        holder.text_province.setText(itemJobLists.get(position).getProvinceName());
        holder.text_salary.setText(itemJobLists.get(position).getSalary());

        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RecruitActivity switches to editing when it gets a "jobId" extra.
                Intent intent = new Intent(mContext, RecruitActivity.class);
                intent.putExtra("jobId", itemJobLists.get(position).getJobId());
                mContext.startActivity(intent);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button sends the delete; the negative button has no listener
                // and just closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("คุณต้องการลบประกาศงานนี้");
                alert.setNegativeButton("ยกเลิก", null);
                alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The row leaves the shared list only when the server answers "200".
                        Utils.getAPIwithSession(cookie).deleteJob(itemJobLists.get(position).getJobId()).enqueue(new Callback<ResponseJob>() {
                            @Override
                            public void onResponse(Call<ResponseJob> call, Response<ResponseJob> response) {
                                if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                    // position is the value captured when this row was bound, and
                                    // it is passed as the index to remove.
                                    CorpRecruitFragment.removeItemJobLists(position);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseJob> call, Throwable t) {

                            }
                        });
                    }
                });
                // The message view only exists after show(), so centering comes after it.
                AlertDialog dialog = alert.show();
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list, so the row count follows any change the owner makes to
        // it.
        return itemJobLists.size();
    }

    /**
     * Views are looked up once per inflated row; btn_detail and btn_delete get fresh listeners on
     * each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewBold text_jobName;
        private MyTextViewTH text_publish_date;
        private MyTextViewTH text_province;
        private MyTextViewTH text_salary;
        private ImageView btn_detail, btn_delete;

        public ViewHolder(View view) {
            super(view);
            text_jobName = view.findViewById(R.id.text_jobName);
            text_publish_date = view.findViewById(R.id.text_publish_date);
            text_province = view.findViewById(R.id.text_province);
            text_salary = view.findViewById(R.id.text_salary);

            btn_detail = view.findViewById(R.id.btn_detail);
            btn_delete = view.findViewById(R.id.btn_delete);
        }
    }
}
