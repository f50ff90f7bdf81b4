/*
 * Shows a student's job applications in a RecyclerView, one row per itemApplication, and turns
 * taps in a row into server calls made with the session cookie passed to the constructor. Binding
 * fills the text fields, reformats the registration date and sets the two check images from the
 * stored matching flag. Tapping either check image switches the images at once and sends the flag
 * through updateStatusWork. The delete icon asks for confirmation, sends status "-9" for the
 * application and, after a success reply, lets the user trigger
 * StudentApplicationFragment.getAppliedJob from a second dialog.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.StudentApplicationFragment;
import andro.zealtech.com.v_cop.Items.Application.itemApplication;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class ApplyJobAdapter extends RecyclerView.Adapter<ApplyJobAdapter.ViewHolder> {

    /**
     * Kept as the reference given and indexed by adapter position on every lookup, so it must be
     * non-null and its order must match the rows shown.
     */
    private ArrayList<itemApplication> itemApplications;
    /**
     * cookie authenticates every request this adapter makes; matchingFlg is one field shared by
     * all rows, set by each click just before it is passed on, so it holds only the last choice.
     */
    private String cookie, matchingFlg;
    private Context mContext;

    public ApplyJobAdapter(ArrayList<itemApplication> itemApplications, String cookie){
        this.itemApplications = itemApplications;
        this.cookie = cookie;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_applied_job, null);
        // Taken here because the dialogs opened from a row need a context; a holder is always
        // created before it is bound, so this is set before any click can use it.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text_jobName.setText(itemApplications.get(position).getPosition());
        holder.text_companyName.setText(itemApplications.get(position).getCorpName());
        holder.text_province.setText("จังหวัด" + itemApplications.get(position).getProvinceName());
        String date = itemApplications.get(position).getRegisterDate();
        // Parses an English month name, day, year and 12-hour time, then prints day-month-year
        // with an unpadded day and a two-digit month, so day 7 of month 3 prints as 7-03 followed
        // by the four-digit year.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH);
        try {
            date = outputFormat.format(inputFormat.parse(date));
            holder.text_applyDate.setText(date);
        } catch (ParseException e) {
            // On a parse failure only the trace is printed and the date view keeps the text it had
            // before this bind.
            e.printStackTrace();
        }
        holder.text_status.setText(itemApplications.get(position).getAppStatusName());

        // Both check images start unchecked. The stored flag is trimmed and must be exactly "y"
        // or "n" to check one of them; any other value leaves both unchecked.
        holder.checkbox_work.setImageResource(R.mipmap.checkbox);
        holder.checkbox_notWork.setImageResource(R.mipmap.checkbox);
        // The flag must be non-null here, since trim is called on it directly.
        if(itemApplications.get(position).getMatchingStatusFlg().trim().equals("y")){
            holder.checkbox_work.setImageResource(R.mipmap.checked);
        } else if (itemApplications.get(position).getMatchingStatusFlg().trim().equals("n")){
            holder.checkbox_notWork.setImageResource(R.mipmap.checked);
        }

        // The images switch before the request is sent and the reply is not read, so the row shows
        // the choice whatever the server answers.
        holder.checkbox_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkbox_work.setImageResource(R.mipmap.checked);
                holder.checkbox_notWork.setImageResource(R.mipmap.checkbox);
                matchingFlg = "y";
                updateStatusWork(position, matchingFlg);
            }
        });

        holder.checkbox_notWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkbox_work.setImageResource(R.mipmap.checkbox);
                holder.checkbox_notWork.setImageResource(R.mipmap.checked);
                matchingFlg = "n";
                updateStatusWork(position, matchingFlg);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mContext);
                alertdialogbuilder.setMessage("คุณต้องการลบการสมัครงานนี้");

                alertdialogbuilder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //no
                    }
                });

                // Only this button acts; the negative button just closes the dialog.
                alertdialogbuilder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //call api cancelApply
                        Utils.getAPIwithSession(cookie).updateStatusApplication(itemApplications.get(position).getAppId(), "-9").
                                enqueue(new Callback<ResponseData>() {
                                    @Override
                                    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                        // A null body or any code other than "200" shows nothing
                                        // further; the follow-up dialog appears only on success.
                                        if (response.body() != null && response.body().getResponseCode().equals("200")){
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                            dialog.setMessage("ลบงานที่สมัครสำเร็จ");
                                            dialog.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // getAppliedJob runs only when the user dismisses
                                                    // the success message, not straight after the delete
                                                    // reply.
                                                    StudentApplicationFragment.getAppliedJob();
                                                }
                                            });

                                            AlertDialog alertDialog = dialog.show();
                                            TextView messageTxt = (TextView) alertDialog.findViewById(android.R.id.message);
                                            // The message view is looked up after show because the
                                            // dialog's views exist only once it is shown; it is
                                            // then centred.
                                            messageTxt.setGravity(Gravity.CENTER);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseData> call, Throwable t) {

                                    }
                                });
                    }
                });

                AlertDialog alertDialog = alertdialogbuilder.show();
                TextView messageTxt = (TextView) alertDialog.findViewById(android.R.id.message);
                messageTxt.setGravity(Gravity.CENTER);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return itemApplications.size();
    }

    /**
     * Finds the row views once per inflated layout so binding only sets their content; the work
     * and not-work images are the checkbox1 and checkbox2 views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewBold text_jobName;
        private ImageView checkbox_work, checkbox_notWork, btn_delete;
        private MyTextViewTH text_companyName, text_province, text_applyDate, text_status;
        public ViewHolder(View itemView) {
            super(itemView);
            text_jobName = (MyTextViewBold) itemView.findViewById(R.id.text_jobName);
            btn_delete = (ImageView) itemView.findViewById(R.id.btn_delete);
            text_companyName = (MyTextViewTH) itemView.findViewById(R.id.text_companyName);
            text_province = (MyTextViewTH) itemView.findViewById(R.id.text_province);
            text_applyDate = (MyTextViewTH) itemView.findViewById(R.id.text_applyDate);
            text_status = (MyTextViewTH) itemView.findViewById(R.id.text_status);
            checkbox_work = (ImageView) itemView.findViewById(R.id.checkbox1);
            checkbox_notWork = (ImageView) itemView.findViewById(R.id.checkbox2);
        }
    }

    /**
     * Sends the chosen flag for the application at this position with the session cookie; both
     * callbacks are empty, so no result reaches the caller or the UI.
     */
    private void updateStatusWork(int position, String matchingFlg){
        Utils.getAPIwithSession(cookie).studentUpdateStatusApplication(itemApplications.get(position).getAppId(), matchingFlg).
                enqueue(new Callback<ResponseData>() {
                    @Override
                    public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseData> call, Throwable t) {

                    }
                });
    }
}
