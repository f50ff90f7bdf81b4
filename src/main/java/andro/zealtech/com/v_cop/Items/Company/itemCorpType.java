/*
 * Gson model pairing a company type id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemCorpType {
    public String getCorpTypeId() {
        return corpTypeId;
    }

    public String getName() {
        return name;
    }

    private String corpTypeId, name;
}
