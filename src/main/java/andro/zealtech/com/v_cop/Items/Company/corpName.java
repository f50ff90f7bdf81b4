/*
 * Gson model holding the company list found under the JSON key "items", where each entry is an
 * itemCorpName with an id and a name.
 */
package andro.zealtech.com.v_cop.Items.Company;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class corpName {
    public ArrayList<itemCorpName> getItemCorpNames() {
        return itemCorpNames;
    }

    @SerializedName("items")
    private ArrayList<itemCorpName> itemCorpNames;
}
