/*
 * Holds one education entry of a student: school, subject, level, years, grade and GPA. Each
 * getter turns a null field into "" and stores it, so after a getter call that field is never
 * null. Values that look numeric, such as gpa, stay strings.
 */
package andro.zealtech.com.v_cop.Items.Student;

public class itemEducationProfile {
    private String studentId;
    private String schoolName;
    private String year;
    private String grade;
    private String subjectName;
    private String subjectType;
    private String workBranch;
    private String endYear;
    private String level;
    private String gpa;

    /**
     * Leaves all fields null, so the defaults come only from the getters.
     */
    public itemEducationProfile() {
    }

    public String getStudentId() {
        if(studentId==null){
            studentId = "";
        }
        return studentId;
    }

    public String getSchoolName() {
        if(schoolName==null){
            schoolName = "";
        }
        return schoolName;
    }

    public String getYear() {
        if(year==null){
            year = "";
        }
        return year;
    }

    public String getGrade() {
        if(grade==null){
            grade = "";
        }
        return grade;
    }

    public String getSubjectName() {
        if(subjectName==null){
            subjectName = "";
        }
        return subjectName;
    }

    public String getSubjectType() {
        if(subjectType==null){
            subjectType = "";
        }
        return subjectType;
    }

    public String getWorkBranch() {
        if(workBranch==null){
            workBranch = "";
        }
        return workBranch;
    }

    /**
     * Each year field is defaulted on its own, so year can hold a value while endYear reads as "".
     */
    public String getEndYear() {
        if(endYear==null){
            endYear = "";
        }

        return endYear;
    }

    public String getLevel() {
        if(level==null){
            level = "";
        }
        return level;
    }

    public String getGpa() {
        if(gpa==null){
            gpa = "";
        }
        return gpa;
    }
}
