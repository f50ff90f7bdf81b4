/*
 * Supplies a spinner with enterprise-type names: the list size sets the row count, and getView
 * builds each row from the item_spinner layout to show that entry's name.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.Company.itemEnterpriseType;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class SpinnerEnterpriseType extends BaseAdapter{

    private ArrayList<itemEnterpriseType> itemEnterpriseTypes;
    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list reach later getView
     * calls.
     */
    public SpinnerEnterpriseType(ArrayList<itemEnterpriseType> itemEnterpriseTypes) {
        this.itemEnterpriseTypes = itemEnterpriseTypes;
    }

    @Override
    public int getCount() {
        return itemEnterpriseTypes.size();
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
        // Each name must be non-null because trim is called on it; a name stored as " Private " is
        // shown as "Private".
        mViewHolder.textView_item.setText(itemEnterpriseTypes.get(i).getName().trim());
        return view;
    }

    private class ViewHolder {
        public MyTextView textView_item;
    }
}
