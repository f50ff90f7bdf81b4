/*
 * Supplies a spinner with grade names, one row per list entry, each row inflated from the
 * item_spinner layout.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.itemGrade;
import andro.zealtech.com.v_cop.widgets.MyTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class SpinnerGrade extends BaseAdapter{

    private ArrayList<itemGrade> itemGrades;
    /**
     * Keeps the caller's list itself, not a copy; it must be non-null because getCount reads its
     * size.
     */
    public SpinnerGrade(ArrayList<itemGrade> itemGrades) {
        this.itemGrades = itemGrades;
    }

    @Override
    public int getCount() {
        return itemGrades.size();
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
        // A new row is inflated on every call using the parent's context, and the view argument is
        // replaced by it.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spinner, null);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.textView_item = view.findViewById(R.id.textView_item);
        // When a name is null, setText is skipped and the row keeps whatever text the layout gives
        // it.
        if (itemGrades.get(i).getName() != null)
            mViewHolder.textView_item.setText(itemGrades.get(i).getName());
        return view;
    }

    private class ViewHolder {
        public MyTextView textView_item;
    }
}
