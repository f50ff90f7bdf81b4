/*
 * Wraps the employment history entries that Gson reads from the reply's "data" array, and is null
 * if the key is absent.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListEmployedHistory {
    @SerializedName("data")
    private ArrayList<itemEmployedHistory> employedHistories;

    public ArrayList<itemEmployedHistory> getEmployedHistories() {
        return employedHistories;
    }
}
