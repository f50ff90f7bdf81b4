/*
 * Shows employment history entries in a RecyclerView, one row per itemEmployedHistory in the list
 * given to the constructor. onCreateViewHolder inflates adapter_employed_history, and ViewHolder
 * looks up its five text views once. onBindViewHolder then fills those views from the entry at the
 * row's position and turns the start and end dates into a short month-and-year range. The adapter
 * only reads the list, so the caller owns it and must notify the adapter after editing it.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.Student.itemEmployedHistory;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import zealtech.com.v_cop.R;

public class EmployedHistoryAdapter extends RecyclerView.Adapter<EmployedHistoryAdapter.ViewHolder> {
    /**
     * Backing list, read by position in onBindViewHolder and sized in getItemCount, so it must not
     * be null once the adapter is attached.
     */
    private ArrayList<itemEmployedHistory> itemEmployedHistories;
    private Context mContext;

    public EmployedHistoryAdapter(ArrayList<itemEmployedHistory> itemEmployedHistories) {
        this.itemEmployedHistories = itemEmployedHistories;
    }

    @Override
    public EmployedHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_employed_history, null);
        mContext = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmployedHistoryAdapter.ViewHolder holder, int position) {
        holder.text_cropName.setText(itemEmployedHistories.get(position).getCompanyName());
        String getStartDate = itemEmployedHistories.get(position).getStartDate();
        String getEndDate = itemEmployedHistories.get(position).getEndDate();
        Date date1 = null, date2 = null;
        // Start and end dates are expected in a form like "Jan 05, 2018", with English month
        // names whatever the device's locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        try {
            // Both dates are parsed before anything is shown. If either one fails, the
            // ParseException skips the setText below and text_year is left unchanged.
            date1 = simpleDateFormat.parse(getStartDate);
            date2 = simpleDateFormat.parse(getEndDate);
            // "MM yy" gives a two-digit month and a two-digit year, so "Jan 05, 2018" and "Mar 10,
            // 2020" become "01 18 - 03 20".
            SimpleDateFormat Sdf = new SimpleDateFormat("MM yy", Locale.ENGLISH);
            final String date1StrYear = Sdf.format(date1);
            final String date2StrYear = Sdf.format(date2);
            holder.text_year.setText(date1StrYear + " - " + date2StrYear);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.text_position.setText(itemEmployedHistories.get(position).getJobTitle());
        // A null salary empties text_salary, so a recycled row does not keep the previous salary.
        if (itemEmployedHistories.get(position).getSalary() != null) {
            holder.text_salary.setText(itemEmployedHistories.get(position).getSalary());
        } else {
            holder.text_salary.setText("");
        }
        holder.text_duty.setText(itemEmployedHistories.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        return itemEmployedHistories.size();
    }

    /**
     * Caches the row's five text views so that each bind sets text directly instead of searching
     * the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewTH text_cropName, text_year, text_position, text_salary, text_duty;

        public ViewHolder(View itemView) {
            super(itemView);
            text_cropName = itemView.findViewById(R.id.text_corpName);
            text_year = itemView.findViewById(R.id.text_year);
            text_position = itemView.findViewById(R.id.text_position);
            text_salary = itemView.findViewById(R.id.text_salary);
            text_duty = itemView.findViewById(R.id.text_duty);
        }
    }
}
