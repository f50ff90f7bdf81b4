/*
 * Binds each itemPortfolio to an adapter_portfolio row that shows the title, type name, issue
 * date, detail and a Picasso-loaded preview of the attachment. Tapping the preview opens the
 * attachment URL with ACTION_VIEW. The edit button starts AddEditPortfolioActivity for that entry.
 * The delete button asks for confirmation, then calls removePortfolio through
 * Utils.getAPIwithSession with the stored cookie. A "200" reply triggers the static
 * StudentPortfolioListActivity.getPortList, which refreshes the list from outside this adapter.
 * mContext is filled in onCreateViewHolder, so every bind and click runs after it is set.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.AddEditPortfolioActivity;
import andro.zealtech.com.v_cop.Activity.StudentPortfolioListActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.Portfolio.itemPortfolio;
import andro.zealtech.com.v_cop.Items.ResponseData;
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

/**
 * Lists portfolio entries with a preview image and edit and delete actions. Removal uses the
 * session cookie passed in.
 */
public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder rather than in the constructor; Picasso,
     * startActivity and the dialog builder all read it.
     */
    private Context mContext;
    /**
     * The caller's list, kept without copying. This adapter only reads it, so the count and the
     * rows follow whatever the owner puts in it.
     */
    private ArrayList<itemPortfolio> itemPortfolios;
    /**
     * Session value passed on to Utils.getAPIwithSession, which sends it as the Cookie header of
     * the delete request.
     */
    private String cookie;


    public PortfolioAdapter(ArrayList<itemPortfolio> itemPortfolios,String cookie) {
        this.itemPortfolios = itemPortfolios;
        this.cookie = cookie;
    }

    @Override
    public PortfolioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_portfolio, null);
        // Each new holder refreshes mContext from its parent, so the handlers bound later use the
        // RecyclerView's context.
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text_title.setText(itemPortfolios.get(position).getTitle());
        holder.text_portType.setText(itemPortfolios.get(position).getPortTypeName());
        String dateStr = itemPortfolios.get(position).getIssuedDate();

        // Server dates such as "Mar 15, 2019 1:5:0 PM" are shown as "15/03/19".
        SimpleDateFormat sourceFormat = new SimpleDateFormat("MMM dd, yyyy h:m:s a",Locale.ENGLISH);
        SimpleDateFormat destFormat = new SimpleDateFormat("d/MM/yy",Locale.ENGLISH);

        // On a ParseException the trace is printed and setText is skipped, so text_date keeps
        // whatever text the holder already had, such as a recycled row's old date.
        try { Date parsed = sourceFormat.parse(dateStr);
            holder.text_date.setText(destFormat.format(parsed));
        } catch (ParseException e) { e.printStackTrace();
        }
        holder.text_detail.setText(itemPortfolios.get(position).getDetail());

        // An empty path means no attachment: no image is requested and a tap on the preview does
        // nothing. The variable is final so the click listener below can capture it.
        final String filePath = itemPortfolios.get(position).getAttFilePath();
        if (!filePath.equals("")) {
            Picasso.with(mContext).load(filePath).into(holder.image_preview);
        }

        holder.image_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filePath.equals("")) {
                    // ACTION_VIEW on the attachment URL leaves the choice of app to the system.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(filePath));
                    mContext.startActivity(intent);
                }
            }
        });
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddEditPortfolioActivity loads the entry when "mode" is "edit".
                Intent intent = new Intent(mContext,AddEditPortfolioActivity.class);
                // stdPortId tells the edit screen which entry to load.
                intent.putExtra("stdPortId",itemPortfolios.get(position).getStdPortId());
                intent.putExtra("mode","edit");
                mContext.startActivity(intent);

            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("คุณต้องการลบผลงานนี้");
                alert.setNegativeButton("ยกเลิก", null);
                // The negative button has no listener, so it only closes the dialog; the request
                // is sent from the positive button alone.
                alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The list reloads only when the body reports "200", and a failure is
                        // silent.
                        Utils.getAPIwithSession(cookie).removePortfolio(itemPortfolios.get(position).getStdPortId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                                // The response code is compared as a string, so a body with any
                                // code other than "200" leaves the list unchanged.
                                if(response.body() != null && response.body().getResponseCode().equals("200")){
                                    StudentPortfolioListActivity.getPortList();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });
                // The message view only exists after show(), so centering has to come after it.
                AlertDialog Dialog = alert.show();
                TextView messageText = (TextView)Dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemPortfolios.size();
    }

    /**
     * Looks up the row's views once, when the holder is built, so binding only sets text, images
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewBold text_title;
        private MyTextViewTH text_portType;
        private MyTextViewTH text_date;
        private MyTextViewTH text_detail;
        private MyTextViewTH btn_edit;
        private ImageView image_preview;
        private ImageView btn_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            text_title = itemView.findViewById(R.id.text_title);
            text_portType = itemView.findViewById(R.id.text_portType);
            text_date = itemView.findViewById(R.id.text_date);
            text_detail = itemView.findViewById(R.id.text_detail);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            image_preview = itemView.findViewById(R.id.image_preview);
            btn_delete = itemView.findViewById(R.id.btn_delete);

        }
    }
}
