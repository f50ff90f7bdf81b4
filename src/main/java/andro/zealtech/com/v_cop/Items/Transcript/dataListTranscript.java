/*
 * Gson maps the JSON "data" array to a list of itemTranscript, which the getter exposes directly.
 */
package andro.zealtech.com.v_cop.Items.Transcript;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListTranscript {

    @SerializedName("data")
    private ArrayList<itemTranscript> itemTranscripts;

    public ArrayList<itemTranscript> getItemTranscripts() {
        return itemTranscripts;
    }
}
