/*
 * User type with a string id and a name, returned without null substitution.
 */
package andro.zealtech.com.v_cop.Items.User;

public class itemUserType {

    private String userTypeId;
    private String name;

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getName() {
        return name;
    }
}
