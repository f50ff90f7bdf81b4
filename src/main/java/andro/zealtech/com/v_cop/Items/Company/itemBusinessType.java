/*
 * Gson model for a business type: its own id and name, together with an enterprise type id and
 * name, all as strings.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemBusinessType {
    private String corpBusinessId, corpEnterpriseName, name, corpEnterpriseId;

    public String getCorpBusinessId() {
        return corpBusinessId;
    }

    public String getCorpEnterpriseName() {
        return corpEnterpriseName;
    }

    public String getName() {
        return name;
    }

    public String getCorpEnterpriseId() {
        return corpEnterpriseId;
    }
}
