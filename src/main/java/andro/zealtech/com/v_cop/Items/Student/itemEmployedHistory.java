/*
 * Describes one job in a student's employment history. Only the two dates and the file path are
 * turned from null into "". companyName, jobTitle, salary, detail and the id come back as parsed
 * and may be null.
 */
package andro.zealtech.com.v_cop.Items.Student;

public class itemEmployedHistory {
    private String empHistoryId;
    private String companyName;
    private String jobTitle;
    private String detail;
    private String startDate;
    private String endDate;
    private String salary;
    private String filePath;

    public String getCompanyName() {
        return companyName;
    }

    public String getStartDate() {
        if(startDate==null){
            startDate = "";
        }
        return startDate;
    }

    public String getEndDate() {
        if(endDate==null){
            endDate = "";
        }
        return endDate;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getSalary() {
        return salary;
    }

    public String getDetail() {
        return detail;
    }

    public String getEmpHistoryId() {
        return empHistoryId;
    }

    /**
     * A null path becomes "" and is stored, so callers can test the path with isEmpty alone.
     */
    public String getFilePath() {
        if(filePath==null){
            filePath = "";
        }
        return filePath;
    }
}
