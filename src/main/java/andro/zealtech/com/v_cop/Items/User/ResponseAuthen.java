/*
 * Authentication response. Gson fills responseCode from the key of the same name and turns the
 * "data" object into itemAuthen.
 */
package andro.zealtech.com.v_cop.Items.User;

import com.google.gson.annotations.SerializedName;

public class ResponseAuthen {

    private int responseCode;

    @SerializedName("data")
    private itemAuthen itemAuthen;



    public int getResponseCode() {
        return responseCode;
    }

    public itemAuthen getItemAuthen() {
        return itemAuthen;
    }
}
