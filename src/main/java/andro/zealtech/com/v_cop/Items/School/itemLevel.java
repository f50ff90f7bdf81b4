/*
 * Read-only level record with an id and a name, with no setters on either field.
 */
package andro.zealtech.com.v_cop.Items.School;

public class itemLevel {
    private String levelId;
    private String name;

    public itemLevel() {
    }

    public String getLevelId() {
        return levelId;
    }

    public String getName() {
        return name;
    }
}
