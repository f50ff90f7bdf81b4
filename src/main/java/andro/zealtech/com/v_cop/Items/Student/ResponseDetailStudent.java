/*
 * Wraps one student's full detail record, which Gson reads from the reply's "data" object.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

public class ResponseDetailStudent {
    @SerializedName("data")
    private itemDetailStudent itemDetailStudent;

    public itemDetailStudent getItemDetailStudent() {
        return itemDetailStudent;
    }
}
