/*
 * Gson wrapper whose "data" object holds one itemCompanyDetail, stored in a package-private field.
 */
package andro.zealtech.com.v_cop.Items.Company;

import com.google.gson.annotations.SerializedName;

public class dataCompany {
    @SerializedName("data")
    itemCompanyDetail itemCompanyDetail;

    public itemCompanyDetail getItemCompanyDetail() {
        return itemCompanyDetail;
    }
}
