/*
 * Gson model for one company entry: its id and name, both strings that are null when absent.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemCorpName {
    private String corpId, name;

    public String getCorpId() {
        return corpId;
    }

    public String getName() {
        return name;
    }
}
