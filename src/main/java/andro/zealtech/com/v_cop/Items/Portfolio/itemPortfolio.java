/*
 * Describes one portfolio entry with its type, issue date, detail text and attached files. Most
 * string getters replace a null field with "" and store it, so after the first read the field
 * itself is no longer null.
 */
package andro.zealtech.com.v_cop.Items.Portfolio;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class itemPortfolio {

    /**
     * The nested file objects come from the "portFileList" array. The getter returns the list as
     * parsed, which is null when the key is absent.
     */
    @SerializedName("portFileList")
    private ArrayList<itemPortFile> portFileList;
    private String title,portTypeName,issuedDate,detail,stdPortId,portTypeId,portTypeOther,attFilePath;

    public String getTitle() {
        if(title==null){
            title = "";
        }
        return title;
    }

    public String getPortTypeName() {
        if(portTypeName ==null){
            portTypeName = "";
        }
        return portTypeName;
    }

    public String getIssuedDate() {
        if(issuedDate ==null){
            issuedDate = "";
        }
        return issuedDate;
    }

    public String getDetail() {
        if(detail ==null){
            detail ="";
        }
        return detail;
    }

    public ArrayList<itemPortFile> getPortFileList() {
        return portFileList;
    }

    /**
     * Unlike the other string getters, this one returns null rather than "" when no id was set.
     */
    public String getStdPortId() {
        return stdPortId;
    }

    public String getAttFilePath() {
        if(attFilePath==null){
            attFilePath = "";
        }
        return attFilePath;
    }

    public String getPortTypeId() {
        if(portTypeId==null){
            portTypeId = "";
        }
        return portTypeId;
    }

    public String getPortTypeOther() {
        if(portTypeOther==null){
            portTypeOther = "";
        }
        return portTypeOther;
    }
}
