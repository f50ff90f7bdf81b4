/*
 * Wraps the education profile entries that Gson reads from the reply's "data" array into a
 * package-private list.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListEducationProfile {
    @SerializedName("data")
    ArrayList<itemEducationProfile> educateProfiles;

    public ArrayList<itemEducationProfile> getEducateProfiles() {
        return educateProfiles;
    }
}
