/*
 * Job type id and name pair. Unlike the other list models here, it can be built through its
 * constructor and changed through setters, so code can create entries itself as well as receive
 * them from Gson.
 */
package andro.zealtech.com.v_cop.Items;

public class itemJobType {
    public itemJobType(String jobTypeId, String name) {
        this.jobTypeId = jobTypeId;
        this.name = name;
    }

    public String getJobTypeId() {
        return jobTypeId;
    }

    public String getName() {
        return name;
    }

    private String jobTypeId;
    private String name;

    public void setJobTypeId(String jobTypeId) {
        this.jobTypeId = jobTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
