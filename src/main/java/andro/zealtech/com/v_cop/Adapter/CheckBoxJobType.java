package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

/**
 * Shows one checkbox per job type. It keeps the passed-in jobTypeId list in step with the user's
 * choices, changing that same list in place.
 */
public class CheckBoxJobType extends RecyclerView.Adapter<CheckBoxJobType.ViewHolder> {

    public ArrayList<itemJobType> itemJobTypes;
    public ArrayList<String> jobTypeId;
    private Context mContext;

    public CheckBoxJobType(ArrayList<itemJobType> itemJobTypes, ArrayList<String> jobTypeId){
        this.itemJobTypes = itemJobTypes;
        this.jobTypeId = jobTypeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_check_box_job_type, null);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.checkbox_text.setText(itemJobTypes.get(position).getName());
        // A row starts checked when its id is already in the selection list, else unchecked. The
        // listener of the item this holder showed before is taken off first, so setting the box
        // does not add or remove that item's id.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(jobTypeId.contains(itemJobTypes.get(position).getJobTypeId())){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The listener is attached after setChecked. That way the initial check does not fire it
        // and add the id a second time.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(holder.checkBox.isChecked()){
                    // add does not look for an existing entry. remove takes out only the first
                    // matching one.
                    jobTypeId.add(itemJobTypes.get(position).getJobTypeId());

                }else {

                    jobTypeId.remove(itemJobTypes.get(position).getJobTypeId());
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return itemJobTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewTH checkbox_text;
        private CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            checkbox_text = (MyTextViewTH) itemView.findViewById(R.id.checkbox_text);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
