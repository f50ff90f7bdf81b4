/*
 * Lists the user's saved jobs and lets them open, unsave or re-save each one through the
 * session-bound API. Each bound row gets three click handlers. The detail button starts
 * DetailJobActivity with the job's id, the delete button asks for confirmation and then calls
 * removeFavoriteJob, and the save button switches between removeFavoriteJob and addFavoriteJob
 * based on the item's isFav flag. The cookie given to the constructor goes to
 * Utils.getAPIwithSession for every request. mContext, taken from the parent in
 * onCreateViewHolder, hosts the dialogs and starts the activity.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.DetailJobActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Config.VcopRetrofit;
import andro.zealtech.com.v_cop.Fragment.StudentApplicationFragment;
import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class FavoriteJobListAdapter extends RecyclerView.Adapter<FavoriteJobListAdapter.ViewHolder> {
    private ArrayList<itemJobList> itemJobLists;
    private Context mContext;
    /**
     * Session cookie for Utils.getAPIwithSession. It is set only in the constructor, so every
     * request from this adapter carries the same session.
     */
    private String cookie;


    public FavoriteJobListAdapter(ArrayList<itemJobList> itemJobLists, String cookie) {
        this.itemJobLists = itemJobLists;
        this.cookie = cookie;
    }

    @Override
    public FavoriteJobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_favorite_job, null);
        // Kept for the click handlers, which need a Context to build dialogs and start
        // DetailJobActivity. onCreateViewHolder runs before the bind that installs those handlers,
        // so the field is set by the time any of them fires.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavoriteJobListAdapter.ViewHolder holder, final int position) {
        holder.text_jobName.setText(itemJobLists.get(position).getPosition());
        holder.text_corpName.setText(itemJobLists.get(position).getCorpName());
        // Prefixes the province name with a fixed Thai label.
        holder.text_province.setText("จังหวัด" + itemJobLists.get(position).getProvinceName());
        holder.text_salary.setText(itemJobLists.get(position).getSalary());
        // The save icon shows the row's own isFav, also on a holder recycled from another row.
        holder.btn_save.setImageResource(itemJobLists.get(position).isFav() ? R.mipmap.saved_bt : R.mipmap.save_bt);

        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the job only through the "jobId" extra.
                Intent intent = new Intent(mContext, DetailJobActivity.class);
                intent.putExtra("jobId", itemJobLists.get(position).getJobId());
                mContext.startActivity(intent);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete takes two steps: a confirmation dialog first, and the remove request is
                // sent only from its positive button.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage("คุณต้องการลบตำแหน่งที่สนใจนี้");

                // The listener is empty, but AlertDialog dismisses itself on any button press, so
                // cancelling just closes the dialog.
                builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Call<ResponseData> call = Utils.getAPIwithSession(cookie)
                                .removeFavoriteJob(itemJobLists.get(position).getJobId());
                        // Retrofit runs the request off the main thread and delivers onResponse on
                        // it on Android, which is why the callback can build dialogs and touch
                        // views directly.
                        call.enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                // A null body, as with an HTTP error, or any code other than "200"
                                // shows no dialog.
                                if(response.body() != null && response.body().getResponseCode().equals("200")) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("ลบตำแหน่งที่สนใจสำเร็จ");
                                    // The success dialog's button calls the static
                                    // StudentApplicationFragment.getFavJob(). This adapter does
                                    // not remove the item from itemJobLists itself.
                                    builder.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StudentApplicationFragment.getFavJob();
                                        }
                                    });

                                    // show() has to run before findViewById, because the dialog's
                                    // message view exists only once the dialog is shown. The
                                    // message is then centred.
                                    TextView dialog_message = builder.show().
                                            findViewById(android.R.id.message);
                                    dialog_message.setGravity(Gravity.CENTER);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });

                TextView dialog_message = builder.show().findViewById(android.R.id.message);
                dialog_message.setGravity(Gravity.CENTER);
            }
        });

        holder.btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a session API from the cookie stored at construction.
                VcopRetrofit retrofit = Utils.getAPIwithSession(cookie);
                Call<ResponseData> call = null;

                // Removes or adds depending on the row's isFav. Icon and flag change only when the
                // server answers "200".
                if (itemJobLists.get(position).isFav()) {
                    call = retrofit.removeFavoriteJob(itemJobLists.get(position).getJobId());
                    call.enqueue(new Callback<ResponseData>() {
                        @Override
                        public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                            if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                // The flag flips together with the icon, so the next click on this
                                // row sends the opposite request. For example, isFav true sends
                                // remove and becomes false, and the next click then sends add.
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

            }
        });
    }

    @Override
    public int getItemCount() {
        return itemJobLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
         private MyTextViewBold text_jobName;
         private ImageView btn_delete;
         private MyTextViewTH text_corpName, text_province, text_salary;
         private ImageView btn_save, btn_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            text_jobName = itemView.findViewById(R.id.text_jobName);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            text_corpName = itemView.findViewById(R.id.text_corpName);
            text_province = itemView.findViewById(R.id.text_province);
            text_salary = itemView.findViewById(R.id.text_salary);
            btn_save = itemView.findViewById(R.id.btn_save);
            btn_detail = itemView.findViewById(R.id.btn_detail);
        }
    }
}
