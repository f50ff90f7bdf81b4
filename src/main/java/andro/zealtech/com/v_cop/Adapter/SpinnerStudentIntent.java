/*
 * Supplies a spinner with student-intent labels, showing each entry's intent name in a row
 * inflated from item_spinner, one row per list entry.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.itemStudentIntent;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class SpinnerStudentIntent extends BaseAdapter{

    private Context mContext;

    private ArrayList<itemStudentIntent> itemStudentIntents;

    /**
     * Only the list is set here; it is the caller's own list, so later edits reach later rows, and
     * it must be non-null.
     */
    public SpinnerStudentIntent(ArrayList<itemStudentIntent> itemStudentIntents) {
        this.itemStudentIntents = itemStudentIntents;
    }

    @Override
    public int getCount() {
        // Three intents in the list give rows at positions 0, 1 and 2; an empty list gives none.
        return itemStudentIntents.size();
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
        // A null intent name reaches setText, which a TextView shows as empty text.
        mViewHolder.textView_item.setText(itemStudentIntents.get(i).getIntentName());
        return view;
    }

    private class ViewHolder {
        public MyTextView textView_item;
    }
}
