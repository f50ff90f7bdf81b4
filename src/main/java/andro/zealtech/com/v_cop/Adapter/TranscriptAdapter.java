/*
 * Lists transcript entries in a RecyclerView, each row showing a title, a preview image and a
 * delete button. Tapping the preview hands the entry's file path to an external viewer through
 * ACTION_VIEW. Delete confirms first, then calls removeTranscript on the API service, which is
 * obtained without a session cookie. When the response code is "200",
 * StudentTranscriptListActivity reloads the list, and this adapter does not change its own list.
 * The context for the dialogs and activities comes from onCreateViewHolder.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.StudentTranscriptListActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.Transcript.itemTranscript;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;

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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class TranscriptAdapter extends RecyclerView.Adapter<TranscriptAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Accessed by position; the click handlers read the entry again when tapped, using the
     * position captured at bind time.
     */
    private ArrayList<itemTranscript> itemTranscripts;


    public TranscriptAdapter(ArrayList<itemTranscript> itemTranscripts) {
        this.itemTranscripts = itemTranscripts;
    }

    @Override
    public TranscriptAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transcipt, null);
        // Kept for the dialog and the startActivity calls made from the listeners.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.text_title.setText(itemTranscripts.get(position).getTitle());
        holder.imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(itemTranscripts.get(position).getFilePath()));
                mContext.startActivity(intent);

            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("คุณต้องการลบใบ รบ.นี้");
                // With a null listener, cancel only closes the dialog.
                alert.setNegativeButton("ยกเลิก", null);
                alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the entry by transcript id asynchronously; only a non-null body
                        // with the response code string "200" triggers the refresh, and any other
                        // outcome leaves the list unchanged.
                        Utils.getApiService().removeTranscript(itemTranscripts.get(position).getTscId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                if(response.body() != null && response.body().getResponseCode().equals("200")){
                                    StudentTranscriptListActivity.getTranscriptList();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });
                // Fetched after show() because the message view is created then, and then centred.
                AlertDialog Dialog = alert.show();
                TextView messageText = (TextView)Dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
        });
        // Opens the file only when its path is non-empty; otherwise the tap has no effect.
        holder.imagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!itemTranscripts.get(position).getFilePath().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(itemTranscripts.get(position).getFilePath()));
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemTranscripts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewBold text_title;
        private ImageView imagePreview;
        private ImageView btn_delete;

        /**
         * Binds the title, preview and delete views by id once per inflated row, so binding reuses
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            imagePreview = itemView.findViewById(R.id.image_preview);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
