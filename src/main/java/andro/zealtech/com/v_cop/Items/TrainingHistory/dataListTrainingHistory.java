/*
 * Gson maps the JSON "data" array to a list of itemTrainingHistory. The getter returns null when
 * that key is absent.
 */
package andro.zealtech.com.v_cop.Items.TrainingHistory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class dataListTrainingHistory {

    @SerializedName("data")
    private ArrayList<itemTrainingHistory> itemTrainingHistories;

    public ArrayList<itemTrainingHistory> getItemTrainingHistories() {
        return itemTrainingHistories;
    }
}
