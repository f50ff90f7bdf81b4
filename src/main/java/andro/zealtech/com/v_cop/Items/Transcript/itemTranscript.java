/*
 * A transcript entry. getTitle and getFilePath swap a null field for a stored empty string, but
 * getTscId returns its field unchanged and can be null.
 */
package andro.zealtech.com.v_cop.Items.Transcript;

public class itemTranscript {

    private String tscId;
    private String filePath;
    private String title;

    public String getTitle() {
        if(title == null){
            title = "";
        }
        return title;
    }

    public String getFilePath() {
        if(filePath == null){
            filePath = "";
        }
        return filePath;
    }

    public String getTscId() {
        return tscId;
    }
}
