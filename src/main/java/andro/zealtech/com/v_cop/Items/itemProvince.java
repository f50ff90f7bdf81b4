/*
 * Gson model pairing a province id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items;

public class itemProvince {
    public String getProvinceId() {
        return provinceId;
    }

    public String getName() {
        return name;
    }

    private String provinceId, name;
}
