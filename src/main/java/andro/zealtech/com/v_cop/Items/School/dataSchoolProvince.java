/*
 * Wraps the school names that Gson reads from the reply's "data" array into a package-private
 * list.
 */
package andro.zealtech.com.v_cop.Items.School;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataSchoolProvince {
    @SerializedName("data")
    ArrayList<itemSchoolName> itemSchoolNames;

    public ArrayList<itemSchoolName> getItemSchoolNames() {
        return itemSchoolNames;
    }
}
