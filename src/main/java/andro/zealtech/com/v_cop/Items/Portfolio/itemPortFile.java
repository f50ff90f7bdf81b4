/*
 * Describes one file attached to a portfolio entry: its path, its own id and the owning entry's
 * id.
 */
package andro.zealtech.com.v_cop.Items.Portfolio;

public class itemPortFile {
    private String attFilePath,portFileId,stdPortId;

    /**
     * Replaces a null path with "" on the first read and keeps it.
     */
    public String getAttFilePath() {
         if(attFilePath==null){
             attFilePath = "";
         }
        return attFilePath;
    }

    public void setAttFilePath(String attFilePath) {
        this.attFilePath = attFilePath;
    }

    public String getPortFileId() {
        return portFileId;
    }

    public String getStdPortId() {
        return stdPortId;
    }


}
