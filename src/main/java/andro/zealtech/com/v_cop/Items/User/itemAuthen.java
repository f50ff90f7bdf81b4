/*
 * Logged-in user data. userId and username map by field name, while the userType and
 * corperationInfo JSON objects map to itemUserType and itemCorperationInfo.
 */
package andro.zealtech.com.v_cop.Items.User;

import com.google.gson.annotations.SerializedName;

public class itemAuthen {

    private String userId;
    private String username;
    @SerializedName("userType")
    private itemUserType itemUserType;
    /**
     * The key keeps the "corperation" spelling, so changing it would stop Gson from filling this
     * field.
     */
    @SerializedName("corperationInfo")
    private itemCorperationInfo itemCorperationInfo;

    public itemCorperationInfo getItemCorperationInfo() {
        return itemCorperationInfo;
    }

    public String getUserId() {
        return userId;
    }

    public itemUserType getItemUserType() {
        return itemUserType;
    }
}
