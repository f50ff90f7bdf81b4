/*
 * Holds a list of dataListStuJobTypes entries and returns the stored list itself.
 */
package andro.zealtech.com.v_cop.Items.Student;

import java.util.ArrayList;

public class studentRequiredJobTypes {
    private ArrayList<dataListStuJobTypes> dataListStuJobTypes;

    public ArrayList<dataListStuJobTypes> getDataListStuJobTypes() {
        return dataListStuJobTypes;
    }
}
