/*
 * Gson model pairing a student intent id with its name, both kept as strings.
 */
package andro.zealtech.com.v_cop.Items;

public class itemStudentIntent {
    public String getIntentId() {
        return intentId;
    }

    public String getIntentName() {
        return intentName;
    }

    private String intentId, intentName;
}
