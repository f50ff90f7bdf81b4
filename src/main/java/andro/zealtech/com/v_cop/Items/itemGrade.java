package andro.zealtech.com.v_cop.Items;

/**
 * Grade id and display name, read-only after deserialization.
 */
public class itemGrade {
    public String getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    private String gradeId, name;
}
