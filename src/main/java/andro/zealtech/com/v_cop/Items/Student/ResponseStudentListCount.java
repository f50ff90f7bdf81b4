/*
 * Holds a reply whose "data" object is read as a RecordsTotal, next to the plain response message
 * and response code strings.
 */
package andro.zealtech.com.v_cop.Items.Student;

import andro.zealtech.com.v_cop.Items.RecordsTotal;

import com.google.gson.annotations.SerializedName;

public class ResponseStudentListCount {
    @SerializedName("data")
    RecordsTotal recordsTotal;
    String responseMessage, responseCode;


    public RecordsTotal getRecordsTotal() {
        return recordsTotal;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
