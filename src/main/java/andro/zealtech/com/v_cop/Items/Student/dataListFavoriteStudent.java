/*
 * Wraps the student entries that Gson reads straight from the reply's "data" array, without the
 * nested dataList level.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListFavoriteStudent {
    @SerializedName("data")
    private ArrayList<itemStudent> itemStudents;

    public ArrayList<itemStudent> getItemStudents() {
        return itemStudents;
    }
}
