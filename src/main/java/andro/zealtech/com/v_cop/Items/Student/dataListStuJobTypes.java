/*
 * Wraps one job type link that Gson reads from an element's "id" object.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

public class dataListStuJobTypes {
    @SerializedName("id")
    private itemStuJobTypes itemStuJobTypes;

    public itemStuJobTypes getItemStuJobTypes() {
        return itemStuJobTypes;
    }
}
