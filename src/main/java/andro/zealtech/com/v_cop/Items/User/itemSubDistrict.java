/*
 * Sub-district entry carrying its id, name and zipcode as strings, so leading zeros in a zipcode
 * are kept.
 */
package andro.zealtech.com.v_cop.Items.User;

public class itemSubDistrict {

    private String subDistrictId;
    private String name;
    private String zipcode;

    public String getSubDistrictId() {
        return subDistrictId;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
