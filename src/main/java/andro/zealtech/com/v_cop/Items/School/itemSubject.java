/*
 * Read-only subject record with a name and an id, with no setters on either field.
 */
package andro.zealtech.com.v_cop.Items.School;

public class itemSubject {
    private String name;
    private String subjectId;

    public itemSubject() {
    }

    public String getName() {
        return name;
    }

    public String getSubjectId() {
        return subjectId;
    }
}
