/*
 * Gson model pairing an enterprise type id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemEnterpriseType {
    public String getCorpEnterpriseId() {
        return corpEnterpriseId;
    }

    public String getName() {
        return name;
    }

    private String corpEnterpriseId, name;
}
