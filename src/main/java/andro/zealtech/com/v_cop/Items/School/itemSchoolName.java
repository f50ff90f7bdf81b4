/*
 * Read-only school record with an id and a name, with no setters on either field.
 */
package andro.zealtech.com.v_cop.Items.School;

public class itemSchoolName {
    private String schoolId;
    private String name;

    public itemSchoolName() {
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }
}
