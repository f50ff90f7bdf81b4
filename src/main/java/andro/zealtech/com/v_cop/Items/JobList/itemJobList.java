/*
 * Describes one job posting and serves both as an entry in job lists and as a single job's detail.
 * The text fields start as empty strings and only have getters. isFav, keyword and the three int
 * ids also have setters, so the app can fill the same object with its own values.
 */
package andro.zealtech.com.v_cop.Items.JobList;

public class itemJobList {
    /**
     * With the "" default, a key that is missing from the JSON reads back as an empty string
     * instead of null, as long as the object is built through the no-arg constructor.
     */
    private String position = "";
    private String startDate = "";
    private String corpName = "";
    private String provinceName = "";
    private String salary = "";
    private String jobId = "";
    private String positionCount = "";
    private String jobTypeName = "";
    private String detail = "";
    private String qualification = "";
    private String corpId = "";
    private String endDate = "";
    private String urgentFlg = "";
    private String subjectTypeIds = "";
    private String levelName = "";
    private String subjectNames = "";
    private String contactName = "";
    private String contactTel = "";
    private String contactEmail = "";
    private String statusId = "";
    private String subjectIds = "";

    /**
     * These fields have no initializer: isFav starts false, keyword starts null and the three ids
     * start at 0 until set.
     */
    private boolean isFav;
    private String keyword;
    /**
     * An id left at 0 cannot be told apart from an explicit 0 value.
     */
    private int provinceId, jobTypeId, levelId;

    /**
     * Lets the object be created empty, which runs the "" initializers above.
     */
    public itemJobList() {

    }

    public String getCorpId() {
        return corpId;
    }

    public String getQualification() {
        return qualification;
    }

    public String getDetail() {
        return detail;
    }

    public String getPositionCount() {
        return positionCount;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public String getJobId() {
        return jobId;
    }

    public String getPosition() {
        return position;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getSalary() {
        return salary;
    }

    public String getKeyword() { return keyword; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    public int getProvinceId() { return provinceId; }

    public void setProvinceId(int provinceId) { this.provinceId = provinceId; }

    public int getJobTypeId() { return jobTypeId; }

    public void setJobTypeId(int jobTypeId) { this.jobTypeId = jobTypeId; }

    public int getLevelId() { return levelId; }

    public void setLevelId(int levelId) { this.levelId = levelId; }

    public String getEndDate() {
        return endDate;
    }


    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    /**
     * The field starts as "", but a null can still be stored in it, for example by a JSON null.
     * This getter returns "" in that case and, unlike the lazy getters elsewhere, leaves the field
     * unchanged.
     */
    public String getUrgentFlg() {
        if(urgentFlg!=null){
            return urgentFlg;
        }else {
            return "";
        }

    }

    public String getSubjectTypeIds() {
        return subjectTypeIds;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * Uses the same guard as getUrgentFlg: a null reads as "" and the field is not written.
     */
    public String getStatusId() {
        if(statusId!=null){
            return statusId;
        }else {
            return "";
        }
    }

    public String getSubjectIds() {
        return subjectIds;
    }
}
