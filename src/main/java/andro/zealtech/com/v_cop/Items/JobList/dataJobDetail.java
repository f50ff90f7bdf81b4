/*
 * Wraps a single job record that Gson reads from the reply's "data" object.
 */
package andro.zealtech.com.v_cop.Items.JobList;

import com.google.gson.annotations.SerializedName;

public class dataJobDetail {
    @SerializedName("data")
    private itemJobList itemJobList;

    public itemJobList getItemJobList() {
        return itemJobList;
    }
}
