/*
 * Registration result whose responseCode is a String, unlike the int code in ResponseAuthen, so it
 * must be compared as text.
 */
package andro.zealtech.com.v_cop.Items.User;

public class ResponseRegister {

    private String responseMessage;
    private String responseCode;

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
