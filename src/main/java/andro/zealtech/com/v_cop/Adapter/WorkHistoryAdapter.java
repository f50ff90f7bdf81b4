/*
 * Binds a list of work-history records to RecyclerView rows. Each row shows the job title,
 * company, salary, detail, an optional image, and a date range reprinted from the server's date
 * form. Each row also wires three actions. Edit opens the add/edit screen with the record id.
 * Tapping the image opens its file path in an outside viewer. Delete asks for confirmation, sends
 * a remove request through the session API, and after a "200" response shows a success dialog
 * whose button calls the history screen's static getEmployedHistory. The context is captured in
 * onCreateViewHolder and used by every later bind and click.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.AddEditEmployedHistoryActivity;
import andro.zealtech.com.v_cop.Activity.StudentEmployedHistoryActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.Student.itemEmployedHistory;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class WorkHistoryAdapter extends RecyclerView.Adapter<WorkHistoryAdapter.ViewHolder> {

    /**
     * Set in onCreateViewHolder, not the constructor. RecyclerView always creates a holder before
     * binding it, so the field is filled before onBindViewHolder and the click handlers read it.
     */
    private Context mContext;
    /**
     * Session cookie passed to Utils.getAPIwithSession when a delete is confirmed.
     */
    private String cookie;
    /**
     * This is the caller's list itself, not a copy. Binding and getItemCount read it directly, so
     * its current order and size decide which record each position shows.
     */
    private ArrayList<itemEmployedHistory> itemEmployedHistories;

    /**
     * Looks up the row's views once per inflated row, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewTH btn_edit;
        private ImageView btn_delete, imagePreview;
        private MyTextViewBold text_position;
        private MyTextViewTH text_corpName, text_date, text_salary, text_detail;


        public ViewHolder(View itemView) {
            super(itemView);
            text_position = (MyTextViewBold) itemView.findViewById(R.id.text_position);
            text_corpName = (MyTextViewTH) itemView.findViewById(R.id.text_corpName);
            text_date = (MyTextViewTH) itemView.findViewById(R.id.text_date);
            text_salary = (MyTextViewTH) itemView.findViewById(R.id.text_salary);
            text_detail = (MyTextViewTH) itemView.findViewById(R.id.text_detail);

            btn_edit = (MyTextViewTH) itemView.findViewById(R.id.btn_edit);
            btn_delete = (ImageView) itemView.findViewById(R.id.btn_delete);
            imagePreview = (ImageView) itemView.findViewById(R.id.imagePreview);
        }
    }

    /**
     * The list must be non-null, because getItemCount calls size on it. No context is available
     * here; it arrives later from the parent view.
     */
    public WorkHistoryAdapter(ArrayList<itemEmployedHistory> itemEmployedHistoryArrayList,String cookie) {
        itemEmployedHistories = itemEmployedHistoryArrayList;
        this.cookie = cookie;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_work_history, null);
        // Taken here because the constructor receives no context. Each new holder overwrites it
        // with its parent's context.
        mContext = parent.getContext();
        return new ViewHolder(itemView);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.text_position.setText(itemEmployedHistories.get(position).getJobTitle());
        holder.text_corpName.setText(itemEmployedHistories.get(position).getCompanyName());
        holder.text_salary.setText(itemEmployedHistories.get(position).getSalary());
        holder.text_detail.setText(itemEmployedHistories.get(position).getDetail());

        // An empty path means no image. The else branch cancels any Picasso load still pending for
        // this recycled view and clears its drawable, so a previous row's picture can neither stay
        // nor arrive late.
        if(!itemEmployedHistories.get(position).getFilePath().equals("")){
            Picasso.with(mContext).load(itemEmployedHistories.get(position).getFilePath()).into(holder.imagePreview);
        } else {
            Picasso.with(mContext).cancelRequest(holder.imagePreview);
            holder.imagePreview.setImageDrawable(null);
        }

        String startDate = itemEmployedHistories.get(position).getStartDate();
        String endDate = itemEmployedHistories.get(position).getEndDate();

        // Server dates are parsed with English month names and reprinted day first. For example,
        // "Mar 05, 2018 9:30:0 AM" becomes "5-03-2018", and the row shows start and end joined by
        // " - ".
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
        SimpleDateFormat formatNew = new SimpleDateFormat("d-MM-yyyy", Locale.ENGLISH);
        Date d1 = null;
        Date d2 = null;
        // Both dates must parse before any text is set. If either throws, the exception is only
        // printed and text_date is left as it was.
        try {
            d1 = format.parse(startDate);
            d2 = format.parse(endDate);

            holder.text_date.setText(formatNew.format(d1) +" - "+ formatNew.format(d2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Opens the add/edit screen with the extra "mode" set to "edit" and the record's id under
        // "employedHistoryId".
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(mContext, AddEditEmployedHistoryActivity.class);
                intent.putExtra("mode", "edit");
                intent.putExtra("employedHistoryId", itemEmployedHistories.get(position).getEmpHistoryId());
                mContext.startActivity(intent);
            }
        });

        // Deleting takes two steps. A confirmation dialog's negative button only closes it; the
        // positive button sends the remove request for this record's id.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("คุณต้องการลบประวัติการทำงานนี้");
                builder.setNegativeButton("ยกเลิก", null);
                builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Utils.getAPIwithSession(cookie)
                                .removeEmployedHistory(itemEmployedHistories.get(position).getEmpHistoryId())
                                .enqueue(new Callback<ResponseData>() {
                                    @Override public void onResponse(Call<ResponseData> call, final Response<ResponseData> response) {
                                        // Success requires a non-null body whose response code
                                        // string equals "200"; any other response shows nothing.
                                        if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                            AlertDialog.Builder b = new AlertDialog.Builder(mContext);
                                            b.setMessage("ลบประวัติการทำงานสำเร็จ");
                                            b.setNeutralButton("ตกลง", new DialogInterface.OnClickListener() {
                                                @Override public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Dismissing the success dialog calls the history
                                                    // activity's static getEmployedHistory. This adapter
                                                    // does not remove the row from its own list.
                                                    StudentEmployedHistoryActivity.getEmployedHistory();
                                                }
                                            });
                                            AlertDialog alertDialog = b.show();
                                            // The dialog's message view exists only after show(),
                                            // so it is looked up afterwards to center the text.
                                            // The confirmation dialog below does the same.
                                            TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
                                            messageView.setGravity(Gravity.CENTER);
                                        }
                                    }
                                    @Override public void onFailure(Call<ResponseData> call, Throwable t) {

                                    }
                                });
                    }
                });
                AlertDialog alertDialog = builder.show();
                TextView messageView = (TextView)alertDialog.findViewById(android.R.id.message);
                messageView.setGravity(Gravity.CENTER);
            }
        });

        holder.imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only a non-empty path is opened. It is parsed as a URI into an ACTION_VIEW
                // intent, so another app handles the display.
                if(!itemEmployedHistories.get(position).getFilePath().equals("")){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(itemEmployedHistories.get(position).getFilePath()));
                    mContext.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemEmployedHistories.size();
    }
}
