/*
 * Wraps a paged job list reply, holding the filtered record count, the response code, and the job
 * entries that Gson reads from the "data" array.
 */
package andro.zealtech.com.v_cop.Items.JobList;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataJob {
    private int recordsFiltered;
    @SerializedName("data")
    private ArrayList<itemJobList> itemJobLists;
    private String responseCode;

    public int getRecordsFiltered() {
        return recordsFiltered;
    }

    public ArrayList<itemJobList> getItemJobLists() {
        return itemJobLists;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
