/*
 * Read-only link between a person id and a job type id.
 */
package andro.zealtech.com.v_cop.Items.Student;

public class itemStuJobTypes {
    private String peopleId,jobTypeId;

    public String getPeopleId() {
        return peopleId;
    }

    public String getJobTypeId() {
        return jobTypeId;
    }
}
