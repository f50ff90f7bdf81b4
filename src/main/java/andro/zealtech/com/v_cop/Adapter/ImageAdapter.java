/*
 * Shows portfolio file images, one row per itemPortFile, each with a delete button and a
 * choose-image button. Picasso loads each row's picture from its attachment path. Delete asks for
 * confirmation and then calls removePortFile on the API service without a session cookie.
 * Choose-image passes the row position to the host through CallbackInterface. Only the constructor
 * that takes a list and a Context sets itemPortFiles and mCallback, and that Context has to
 * implement CallbackInterface.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Portfolio.itemPortFile;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private ArrayList<itemPortFile> itemPortFiles;
    private Context mContext;
    /**
     * Host that receives choose-image clicks. It is the Context given to the list constructor,
     * cast once there.
     */
    private CallbackInterface mCallback;
    /**
     * Picture put into the preview after a choose-image click. Only the Bitmap constructor sets
     * it; otherwise it stays null and the click leaves the preview unchanged.
     */
    private Bitmap bitmap = null;
    private String mode;

    public ImageAdapter(Bitmap image_preview) {
        bitmap = image_preview;
    }

    public ImageAdapter(String mode) {
        this.mode = mode;
    }

    public ImageAdapter(ArrayList<itemPortFile> itemPortFiles, Context mContext) {
        this.itemPortFiles = itemPortFiles;
        this.mContext = mContext;
        // The cast throws ClassCastException at construction if the Context does not implement
        // CallbackInterface.
        mCallback = (CallbackInterface) mContext;
    }

    /**
     * Implemented by the host so it learns which row's image the user wants to replace.
     */
    public interface CallbackInterface {
        void setBtn_chooseImage(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_layout, null);
        // Replaces the constructor's Context with the parent's; mCallback still refers to the
        // object given to the constructor.
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Picasso loads the path asynchronously and cancels any earlier request into the same
        // ImageView, so a recycled row does not later receive the previous row's picture.
        Picasso.with(mContext).load(itemPortFiles.get(position).getAttFilePath()).into(holder.image_preview);

        holder.btn_deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setMessage("คุณต้องการลบผลงาน/เกียรติประวัตินี้");

                // A null listener still dismisses the dialog, so cancelling only closes it.
                builder.setNegativeButton("ยกเลิก", null);

                builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses getApiService rather than getAPIwithSession, so no cookie goes with
                        // this request, and the file is identified only by its portFileId.
                        Call<ResponseData> call = Utils.getApiService()
                                .removePortFile(itemPortFiles.get(position).getPortFileId());
                        call.enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                if(response.body() != null && response.body().getResponseCode().equals("200")) {
                                }
                            }
                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });

                // show() comes first so that the dialog's message view exists when findViewById
                // looks it up.
                TextView dialog_message = builder.show().
                        findViewById(android.R.id.message);
                dialog_message.setGravity(Gravity.CENTER);
            }
        });

        holder.btn_chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told the position before the preview changes. The preview is
                // replaced only when a Bitmap was supplied through the matching constructor.
                mCallback.setBtn_chooseImage(position);
                if (bitmap != null) {
                    holder.image_preview.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemPortFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_preview;
        private ImageView btn_deleteFile;
        private MyTextViewBoldTH btn_chooseImage;

        public ViewHolder(View itemView) {
            super(itemView);
            image_preview = itemView.findViewById(R.id.image_preview);
            btn_deleteFile = itemView.findViewById(R.id.btn_deleteFile);
            btn_chooseImage = itemView.findViewById(R.id.btn_chooseImage);
        }
    }
}
