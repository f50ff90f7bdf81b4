/*
 * Wraps a single employment history record that Gson reads from the reply's "data" object.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

public class dataEmployedHistory {
    @SerializedName("data")
    private itemEmployedHistory itemEmployedHistory;

    public itemEmployedHistory getItemEmployedHistory() {
        return itemEmployedHistory;
    }
}
