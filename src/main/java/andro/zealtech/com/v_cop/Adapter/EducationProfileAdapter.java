/*
 * Shows education records in a RecyclerView, one row per itemEducationProfile. School, year and
 * grade are set on every bind, while subject name, subject type and work branch are set only when
 * present. Rows are inflated without a parent root and bound by position from the list given to
 * the constructor.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Items.Student.itemEducationProfile;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import zealtech.com.v_cop.R;

public class EducationProfileAdapter extends RecyclerView.Adapter<EducationProfileAdapter.ViewHolder> {

    private ArrayList<itemEducationProfile> itemEducateProfiles;
    private Context mContext;

    public EducationProfileAdapter(ArrayList<itemEducationProfile> itemEducateProfiles){
        this.itemEducateProfiles = itemEducateProfiles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_edu_profile, null);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text_schoolName.setText(itemEducateProfiles.get(position).getSchoolName());
        holder.text_year.setText(itemEducateProfiles.get(position).getYear());
        // The field named text_level holds the view with id text_grade and shows the grade.
        holder.text_level.setText(itemEducateProfiles.get(position).getGrade());
        // A null value skips setText, so a reused holder keeps the text of the last row that had a
        // value for that field; all three optional fields behave this way.
        if(!(itemEducateProfiles.get(position).getSubjectName() == null)){holder.text_subjectName.setText(itemEducateProfiles.get(position).getSubjectName());}
        if(!(itemEducateProfiles.get(position).getSubjectType() == null)){holder.text_subjectType.setText(itemEducateProfiles.get(position).getSubjectType());}
        if(!(itemEducateProfiles.get(position).getWorkBranch() == null)){holder.text_workBranch.setText(itemEducateProfiles.get(position).getWorkBranch());}

    }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return itemEducateProfiles.size();
    }

    /**
     * Finds the six text views once when the layout is inflated, so binding only writes text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewTH text_schoolName, text_year, text_level, text_subjectName, text_subjectType, text_workBranch;
        public ViewHolder(View itemView) {
            super(itemView);
            text_schoolName = (MyTextViewTH) itemView.findViewById(R.id.text_schoolName);
            text_year = (MyTextViewTH) itemView.findViewById(R.id.text_year);
            text_level = (MyTextViewTH) itemView.findViewById(R.id.text_grade);
            text_subjectName = (MyTextViewTH) itemView.findViewById(R.id.text_subjectName);
            text_subjectType = (MyTextViewTH) itemView.findViewById(R.id.text_subjectType);
            text_workBranch = (MyTextViewTH) itemView.findViewById(R.id.text_workBranch);
        }
    }
}
