/*
 * Gson model that pairs an application status id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items.Application;

public class itemAppStatus {
    public String getAppStatusId() {
        return appStatusId;
    }

    public String getName() {
        return name;
    }

    private String appStatusId;
    private String name;
}
