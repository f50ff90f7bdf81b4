/*
 * Gson model for the "data" object of a job application response. The "dataList" array maps to
 * itemApplication entries, and recordsFiltered is matched by its field name and read as a string.
 */
package andro.zealtech.com.v_cop.Items.Application;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataList {
    public ArrayList<itemApplication> getItemApplications() {
        return itemApplications;
    }

    @SerializedName("dataList")
    private ArrayList<itemApplication> itemApplications;

    private String recordsFiltered;

    public String getRecordsFiltered() {
        return recordsFiltered;
    }

}
