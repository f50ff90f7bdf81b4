/*
 * Gson wrapper whose "data" object holds the job application list and its filtered count.
 */
package andro.zealtech.com.v_cop.Items.Application;

import com.google.gson.annotations.SerializedName;

public class ResponseJobApplication {
    @SerializedName("data")
    private dataList dataList;

    public dataList getDataList() {
        return dataList;
    }
}
