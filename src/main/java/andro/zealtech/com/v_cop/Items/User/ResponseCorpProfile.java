/*
 * Holds the corporation detail found under the JSON "data" key. It also has a setter, so the
 * detail can be assigned in code as well as parsed.
 */
package andro.zealtech.com.v_cop.Items.User;

import com.google.gson.annotations.SerializedName;

public class ResponseCorpProfile {

    @SerializedName("data")
    private itemCorpDetail itemCorpDetail;

    public itemCorpDetail getItemCorpDetail() {
        return itemCorpDetail;
    }

    public void setItemCorpDetail(itemCorpDetail itemCorpDetail) {
        this.itemCorpDetail = itemCorpDetail;
    }
}
