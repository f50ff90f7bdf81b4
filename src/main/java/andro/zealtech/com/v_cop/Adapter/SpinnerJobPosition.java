/*
 * Supplies a spinner with job-list entries, showing each entry's position text in a row inflated
 * from item_spinner.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.JobList.itemJobList;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class SpinnerJobPosition extends BaseAdapter{

    /**
     * Package-private, so other classes in this package can read or replace the list directly; it
     * must be non-null for getCount.
     */
    ArrayList<itemJobList> itemJobLists;
    public SpinnerJobPosition(ArrayList<itemJobList> itemJobLists) {
        this.itemJobLists = itemJobLists;
    }

    @Override
    public int getCount() {
        return itemJobLists.size();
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
        // Inflates a fresh row with the parent's context on every call, overwriting the view
        // argument.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spinner, null);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.textView_item = view.findViewById(R.id.textView_item);
        // The row shows getPosition rather than a name; an index of 3 or more on a 3-entry list
        // throws IndexOutOfBoundsException.
        mViewHolder.textView_item.setText(itemJobLists.get(i).getPosition());
        return view;
    }

    private class ViewHolder {
        public MyTextView textView_item;
    }
}
