/*
 * A training history entry in which each of the six getters replaces a null field with an empty
 * string and writes it back. After one call the field stays non-null, so callers can use the
 * values directly in text without null checks.
 */
package andro.zealtech.com.v_cop.Items.TrainingHistory;

public class itemTrainingHistory {

    private String trainingHstryId;
    private String detail;
    private String title;
    /**
     * Kept as a plain string; no path or URL handling happens in this class.
     */
    private String filePath;
    private String courseOwner;
    private String issuedDate;

    public String getIssuedDate() {
        if(issuedDate == null){
            issuedDate = "";
        }
        return issuedDate;
    }

    public String getCourseOwner() {
        if(courseOwner == null){
            courseOwner = "";
        }
        return courseOwner;
    }

    public String getFilePath() {
        if(filePath == null){
            filePath = "";
        }
        return filePath;
    }

    public String getDetail() {
        if(detail == null){
            detail = "";
        }
        return detail;
    }

    public String getTrainingHstryId() {
        if(trainingHstryId == null){
            trainingHstryId = "";
        }
        return trainingHstryId;
    }

    public String getTitle() {
        if(title == null){
            title = "";
        }
        return title;
    }
}
