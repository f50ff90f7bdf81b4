/*
 * Gson wrapper for a response whose "data" key holds a single itemTrainingHistory object rather
 * than a list.
 */
package andro.zealtech.com.v_cop.Items.TrainingHistory;

import com.google.gson.annotations.SerializedName;

public class dataTrainingHistory {


    @SerializedName("data")
    private itemTrainingHistory itemTrainingHistory;

    public itemTrainingHistory getItemTrainingHistory() {
        return itemTrainingHistory;
    }
}
