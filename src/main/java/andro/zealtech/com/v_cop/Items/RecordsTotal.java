/*
 * Gson model that reads the integer recordsTotal key; if the key is missing, the value stays 0.
 */
package andro.zealtech.com.v_cop.Items;

public class RecordsTotal {
    int recordsTotal;

    public int getRecordsTotal() {
        return recordsTotal;
    }
}
