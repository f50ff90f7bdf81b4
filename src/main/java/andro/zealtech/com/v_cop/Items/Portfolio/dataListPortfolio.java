/*
 * Wraps the portfolio entries that Gson reads from the reply's "data" array, and is null when that
 * key is absent.
 */
package andro.zealtech.com.v_cop.Items.Portfolio;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListPortfolio {
    @SerializedName("data")
    private ArrayList<itemPortfolio> itemPortfolios;

    public ArrayList<itemPortfolio> getItemPortfolios() {
        return itemPortfolios;
    }

}
