/*
 * Supplies a spinner with interesting-job names, one row per entry of the caller's list, each row
 * inflated from item_spinner.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.JobList.itemInterestingJob;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class SpinnerInterestingJob extends BaseAdapter {

    private ArrayList<itemInterestingJob> interestingJobs;

    /**
     * Stores the caller's list reference, so entries added or changed there show up in later
     * getView calls.
     */
    public SpinnerInterestingJob(ArrayList<itemInterestingJob> interestingJobs) {
        this.interestingJobs = interestingJobs;
    }

    @Override
    public int getCount() {
        // With a 5-entry list the spinner asks for positions 0 through 4; an empty list gives it
        // no rows.
        return interestingJobs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spinner, null);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.textView_item = view.findViewById(R.id.textView_item);
        // A null name goes straight to setText, which a TextView shows as empty text.
        mViewHolder.textView_item.setText(interestingJobs.get(i).getName());
        return view;
    }

    private class ViewHolder {
        public MyTextView textView_item;
    }
}
