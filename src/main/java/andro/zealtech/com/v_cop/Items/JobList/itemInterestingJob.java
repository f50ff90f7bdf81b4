/*
 * Read-only record of one job a student is interested in, holding its id, name and status id.
 */
package andro.zealtech.com.v_cop.Items.JobList;

public class itemInterestingJob {
    private String intJobId;
    private String name;
    private String statusId;

    public String getIntJobId() {
        return intJobId;
    }

    public String getName() {
        return name;
    }

    public String getStatusId() {
        return statusId;
    }
}
