/*
 * Gson model pairing a marital status id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items;

public class itemMaritalStatus {
    public String getMarStatId() {
        return marStatId;
    }

    public String getName() {
        return name;
    }

    private String marStatId, name;
}
