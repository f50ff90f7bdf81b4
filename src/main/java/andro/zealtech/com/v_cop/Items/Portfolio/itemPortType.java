/*
 * Read-only pair of a portfolio type id and its display name.
 */
package andro.zealtech.com.v_cop.Items.Portfolio;

public class itemPortType {
    private String portTypeId,name;

    public String getPortTypeId() {
        return portTypeId;
    }

    public String getName() {
        return name;
    }
}
