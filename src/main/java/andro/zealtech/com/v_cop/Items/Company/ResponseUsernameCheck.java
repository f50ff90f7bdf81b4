/*
 * Gson wrapper whose "data" object holds the username check result as an itemUsernameCheck.
 */
package andro.zealtech.com.v_cop.Items.Company;

import com.google.gson.annotations.SerializedName;

public class ResponseUsernameCheck {
    @SerializedName("data")
    private itemUsernameCheck itemUsernameCheck;

    public itemUsernameCheck getItemUsernameCheck() {
        return itemUsernameCheck;
    }
}
