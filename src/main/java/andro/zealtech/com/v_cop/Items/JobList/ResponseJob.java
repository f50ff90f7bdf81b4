/*
 * Holds the response code and message of a job request reply, readable only through two getters.
 */
package andro.zealtech.com.v_cop.Items.JobList;

public class ResponseJob {
    private String responseCode;
    private String responseMessage;

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
