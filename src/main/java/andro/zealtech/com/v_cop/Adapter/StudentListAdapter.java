/*
 * Shows a list of students in a RecyclerView, each row with a name, three job lines and detail,
 * contact and delete buttons. The mode string decides whether delete is shown, userTypeId decides
 * whether the button bar is shown, and the cookie authenticates the removal request. Detail and
 * contact open other activities with the student's ids as intent extras. Delete asks for
 * confirmation, calls the API and, on a "200" response code, asks CorpAppHistoryFragment to reload
 * its favourite list instead of editing this adapter's list. The context used for dialogs is
 * captured in onCreateViewHolder, which RecyclerView calls before binding a newly created holder.
 */
package andro.zealtech.com.v_cop.Adapter;

import andro.zealtech.com.v_cop.Activity.ContactStudent;
import andro.zealtech.com.v_cop.Activity.DetailStudentActivity;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Fragment.CorpAppHistoryFragment;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.Student.itemStudent;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewTH;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Backing list read by position when binding and again by each click handler; rows are never
     * removed from it here, so a deletion only shows once the fragment reloads.
     */
    private ArrayList<itemStudent> itemStudents;
    /**
     * Compared only against "resultSearch": that value hides the delete button, and any other
     * value shows it.
     */
    private String mode;
    private String cookie;
    private String userTypeId;

    public StudentListAdapter(ArrayList<itemStudent> itemStudents, String mode, String cookie, String userTypeId) {
        this.itemStudents = itemStudents;
        this.mode = mode;
        this.cookie = cookie;

        // null becomes "" so the equals calls in onBindViewHolder cannot throw, and "" is then
        // treated like type "3", with the button bar hidden.
        if (userTypeId == null) {
            userTypeId = "";
        }
        this.userTypeId = userTypeId;
    }

    @Override
    public StudentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_studentlist, null);
        mContext = parent.getContext();
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(StudentListAdapter.ViewHolder holder, final int position) {
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the state of the row they showed before.
        if (mode.equals("resultSearch")) {
            holder.btn_delete.setVisibility(View.GONE);
        } else {
            holder.btn_delete.setVisibility(View.VISIBLE);

        }


        holder.text_stuName.setText(itemStudents.get(position).getStdName());
        // The three job fields are joined with newlines, so the view always gets three lines even
        // when a field is empty.
        holder.text_position.setText(itemStudents.get(position).getIntJob1() + "\n" + itemStudents.get(position).getIntJob2() + "\n" + itemStudents.get(position).getIntJob3());
        // "4" shows the button bar and "3" or "" hide it; any other value leaves whatever
        // visibility the recycled holder last had.
        if (userTypeId.equals("4")) {
            holder.linearLayout_button.setVisibility(View.VISIBLE);
        } else if (userTypeId.equals("3") || userTypeId.equals("")) {
            holder.linearLayout_button.setVisibility(View.GONE);
        }
        // Each listener captures the position passed to this bind and looks the student up again
        // at click time.
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DetailStudentActivity receives peopleId, userId, age and jobType as extras.
                Intent intent = new Intent(v.getContext(), DetailStudentActivity.class);
                intent.putExtra("peopleId", itemStudents.get(position).getPeopleId());
                intent.putExtra("userId", itemStudents.get(position).getUserId());
                intent.putExtra("age", itemStudents.get(position).getAge());
                intent.putExtra("jobType", itemStudents.get(position).getReqJobTypes());
                v.getContext().startActivity(intent);
            }
        });
        holder.btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContactStudent receives only peopleId and jobType.
                Intent intent = new Intent(v.getContext(), ContactStudent.class);
                intent.putExtra("peopleId", itemStudents.get(position).getPeopleId());
                intent.putExtra("jobType", itemStudents.get(position).getReqJobTypes());
                v.getContext().startActivity(intent);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the parent's context stored in onCreateViewHolder, and it hosts the
                // dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("ยืนยันที่จะลบ");
                // The negative button's listener is empty, so choosing it only closes the dialog.
                alert.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The removal runs asynchronously with the session cookie; only a non-null
                        // body whose response code is the string "200" triggers the reload.
                        Utils.getAPIwithSession(cookie).removeFavoriteStudent(itemStudents.get(position).getPeopleId()).enqueue(new Callback<ResponseData>() {
                            @Override
                            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {

                                if (response.body() != null && response.body().getResponseCode().equals("200")) {
                                    CorpAppHistoryFragment.getFavoriteStudentList();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseData> call, Throwable t) {

                            }
                        });
                    }
                });
                // The message view is looked up after show() because the dialog builds its views
                // at that point; it is then centred.
                AlertDialog Dialog = alert.show();
                TextView messageText = (TextView) Dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);

            }
        });
    }

    @Override
    public int getItemCount() {
        return itemStudents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewBold text_stuName;
        private MyTextViewTH text_position;

        private ImageView btn_detail;
        private ImageView btn_contact;
        private ImageView btn_delete;
        private LinearLayout linearLayout_button;

        public ViewHolder(View itemView) {
            super(itemView);
            text_stuName = itemView.findViewById(R.id.text_stuName);
            text_position = itemView.findViewById(R.id.text_position);
            btn_detail = itemView.findViewById(R.id.btn_detail);
            btn_contact = itemView.findViewById(R.id.btn_contact);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            linearLayout_button = itemView.findViewById(R.id.linearLayout_button);
        }
    }
}
