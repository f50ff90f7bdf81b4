/*
 * Lists a user's training history in a RecyclerView, each row showing title, course owner, a
 * reformatted issue date, detail text and a Picasso preview of the attached file. Tapping the
 * preview opens the file path with whatever app handles ACTION_VIEW. Edit opens
 * AddEditTrainingActivity in "edit" mode with the record id, and delete asks for confirmation
 * before calling the session API. A successful removal makes StudentTrainedActivity reload the
 * history instead of changing this adapter's list. The context stored in onCreateViewHolder is
 * shared by Picasso, the dialogs and every started activity.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.AddEditTrainingActivity;
import andro.zealtech.com.v_cop.Activity.StudentTrainedActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.TrainingHistory.itemTrainingHistory;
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

public class TrainingHistoryAdapter extends RecyclerView.Adapter<TrainingHistoryAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read by position when binding and again at click time; the adapter never adds or removes
     * entries itself.
     */
    private ArrayList<itemTrainingHistory> itemTrainingHistories;
    /**
     * Session cookie passed to Utils.getAPIwithSession for the removal call.
     */
    private String cookie;


    public TrainingHistoryAdapter(ArrayList<itemTrainingHistory> itemTrainingHistories,String cookie) {
        this.itemTrainingHistories = itemTrainingHistories;
        this.cookie = cookie;
    }

    @Override
    public TrainingHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_training_history, null);
        // Stored for later use by Picasso, the delete dialog and the startActivity calls in the
        // listeners.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text_title.setText(itemTrainingHistories.get(position).getTitle());
        holder.text_courseOwner.setText(itemTrainingHistories.get(position).getCourseOwner());
        String dateStr = itemTrainingHistories.get(position).getIssuedDate();

        // The source pattern expects an English month abbreviation, a day, a year and a 12-hour
        // time with an AM/PM marker. The destination keeps only the day without a leading zero, a
        // two-digit month and a two-digit year, so day 5 of month 3 prints as 5/03 followed by the
        // last two digits of the year.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("MMM dd, yyyy h:m:s a",Locale.ENGLISH);
        SimpleDateFormat destFormat = new SimpleDateFormat("d/MM/yy",Locale.ENGLISH);

        // If the string does not match the pattern, the exception is printed and text_date keeps
        // whatever text the recycled holder showed before.
        try { Date parsed = sourceFormat.parse(dateStr);
            holder.text_date.setText(destFormat.format(parsed));
        } catch (ParseException e) { e.printStackTrace();
        }
        holder.text_detail.setText(itemTrainingHistories.get(position).getDetail());

        // Picasso is only asked to load a non-empty path. Without one, the preview is emptied and
        // a load still under way for the entry this holder showed before is cancelled.
        if (!itemTrainingHistories.get(position).getFilePath().equals("")) {
            Picasso.with(mContext).load(itemTrainingHistories.get(position).getFilePath()).into(holder.image_preview);
        } else {
            Picasso.with(mContext).cancelRequest(holder.image_preview);
            holder.image_preview.setImageDrawable(null);
        }

        // The empty-path check is repeated here because a row without a file can still be tapped,
        // and then there is nothing to open.
        holder.image_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemTrainingHistories.get(position).getFilePath().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(itemTrainingHistories.get(position).getFilePath()));
                    mContext.startActivity(intent);
                }
            }
        });
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The record id goes in as "trainingHstId", alongside mode "edit", for the target
                // activity.
                Intent intent = new Intent(mContext,AddEditTrainingActivity.class);
                intent.putExtra("trainingHstId",itemTrainingHistories.get(position).getTrainingHstryId());
                intent.putExtra("mode","edit");
                mContext.startActivity(intent);

            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("คุณต้องการลบประวัติการอบรมนี้");
                // With a null listener the cancel button simply closes the dialog.
                alert.setNegativeButton("ยกเลิก", null);
                alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Asynchronous removal by training history id; only a non-null body with
                        // the response code string "200" triggers StudentTrainedActivity's reload,
                        // and any other outcome leaves the list as shown.
                        Utils.getAPIwithSession(cookie).removeTrainingHistory(itemTrainingHistories.get(position).getTrainingHstryId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                if(response.body() != null && response.body().getResponseCode().equals("200")){
                                    StudentTrainedActivity.getTrainingHistory();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });
                // The dialog's message view exists only once the dialog is shown, so it is fetched
                // and centred after show().
                AlertDialog Dialog = alert.show();
                TextView messageText = (TextView)Dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemTrainingHistories.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewBold text_title;
        private MyTextViewTH text_courseOwner;
        private MyTextViewTH text_date;
        private MyTextViewTH text_detail;
        /**
         * btn_edit is a text view that acts as a button.
         */
        private MyTextViewTH btn_edit;
        private ImageView image_preview;
        private ImageView btn_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_courseOwner = itemView.findViewById(R.id.text_courseOwner);
            text_date = itemView.findViewById(R.id.text_date);
            text_detail = itemView.findViewById(R.id.text_detail);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            image_preview = itemView.findViewById(R.id.image_preview);
            btn_delete = itemView.findViewById(R.id.btn_delete);

        }
    }
}
