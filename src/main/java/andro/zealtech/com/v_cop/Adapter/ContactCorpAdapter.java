/*
 * Lists a student's job applications as read-only rows: position, company, province, status,
 * remark and registration date, each taken from the itemApplication at the row's position. No
 * clicks are handled, and the list given to the constructor is used as is.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.Application.itemApplication;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import zealtech.com.v_cop.R;

public class ContactCorpAdapter extends RecyclerView.Adapter<ContactCorpAdapter.ViewHolder> {

    private ArrayList<itemApplication> itemApplications;
    private Context mContext;

    public ContactCorpAdapter(ArrayList<itemApplication> itemApplications){
        this.itemApplications = itemApplications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_contact_corp, null);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text_jobName.setText(itemApplications.get(position).getPosition());
        holder.text_corpName.setText(itemApplications.get(position).getCorpName());
        holder.text_province.setText("จังหวัด" + itemApplications.get(position).getProvinceName());
        // Province and status are shown behind fixed Thai prefixes; the remark is set as returned,
        // with no null check.
        holder.text_status.setText("สถานะ " + itemApplications.get(position).getAppStatusName()) ;
        holder.text_message.setText(itemApplications.get(position).getRemark());

        String date = itemApplications.get(position).getRegisterDate();
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy h:m:s a", Locale.ENGLISH);
        // Same input pattern as ApplyJobAdapter, but the output has a two-digit year, so day 7 of
        // month 3 prints as 7-03 and the last two digits of the year, behind the date prefix.
        SimpleDateFormat outputFormat = new SimpleDateFormat("d-MM-yy", Locale.ENGLISH);
        try {
            date = outputFormat.format(inputFormat.parse(date));
            holder.text_date.setText("วันที่ " + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return itemApplications.size();
    }

    /**
     * Looks up the six row views once per inflated layout, so binding only writes text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewBold text_jobName;
        private MyTextViewTH text_date, text_corpName, text_province, text_status, text_message;
        public ViewHolder(View itemView) {
            super(itemView);
            text_jobName = (MyTextViewBold) itemView.findViewById(R.id.text_jobName);
            text_date = (MyTextViewTH) itemView.findViewById(R.id.text_date);
            text_corpName = (MyTextViewTH) itemView.findViewById(R.id.text_corpName);
            text_province = (MyTextViewTH) itemView.findViewById(R.id.text_province);
            text_status = (MyTextViewTH) itemView.findViewById(R.id.text_status);
            text_message = (MyTextViewTH) itemView.findViewById(R.id.text_message);
        }
    }
}
