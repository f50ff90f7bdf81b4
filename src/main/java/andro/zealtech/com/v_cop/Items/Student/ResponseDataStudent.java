/*
 * Wraps a student list page whose "data" object holds a nested dataList.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

public class ResponseDataStudent {
    @SerializedName("data")
    private dataList dataList;

    public dataList getDataList() {
        return dataList;
    }
}
