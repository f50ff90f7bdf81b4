/*
 * Gson model for a response's code and message, both read as strings and null when absent.
 */
package andro.zealtech.com.v_cop.Items;

public class ResponseData {
    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    private String responseMessage;
    private  String responseCode;

}
