/*
 * Gson model pairing a district id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items;

public class itemDistrict {
    public String getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    private String districtId, name;
}
