/*
 * Prefix option holding an id and a name, both returned as stored.
 */
package andro.zealtech.com.v_cop.Items.User;

public class itemPrefix {

    private String prefixId;
    private String name;

    public String getPrefixId() {
        return prefixId;
    }

    public String getName() {
        return name;
    }
}
