/*
 * Holds the student entries, which Gson reads from a nested "dataList" array rather than from
 * "data".
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataList {
    @SerializedName("dataList")
    private ArrayList<itemStudent> itemStudents;

    public ArrayList<itemStudent> getItemStudents() {
        return itemStudents;
    }
}
