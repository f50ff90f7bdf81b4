/*
 * Wraps one portfolio entry that Gson reads from the reply's "data" object.
 */
package andro.zealtech.com.v_cop.Items.Portfolio;

import com.google.gson.annotations.SerializedName;

public class dataPortfolio {
    @SerializedName("data")
    private itemPortfolio dataPortfolio;

    public itemPortfolio getDataPortfolio() {
        return dataPortfolio;
    }

}
