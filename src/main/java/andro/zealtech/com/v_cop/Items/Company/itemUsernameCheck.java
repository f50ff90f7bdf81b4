/*
 * Gson model holding the username check result as a string, which this class does not interpret.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemUsernameCheck {
    private String usernameVerified;

    public String getUsernameVerified() {
        return usernameVerified;
    }
}
