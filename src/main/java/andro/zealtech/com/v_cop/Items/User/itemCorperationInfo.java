/*
 * Corporation id and name pair, both kept as strings and possibly null.
 */
package andro.zealtech.com.v_cop.Items.User;

public class itemCorperationInfo {

    private String corpId;
    private String name;

    public String getCorpId() {
        return corpId;
    }

    public String getName() {
        return name;
    }
}
