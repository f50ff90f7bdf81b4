/*
 * Gson model for one job application entry, filled from JSON keys that match its field names.
 */
package andro.zealtech.com.v_cop.Items.Application;

public class itemApplication {
    private String position, corpName, provinceName, registerDate, appStatusName, matchingStatusFlg, remark, updatedDate;
    private int appId;

    public String getPosition() {
        return position;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getAppStatusName() {
        return appStatusName;
    }

    /**
     * matchingStatusFlg and remark are changed from null to an empty string on their first read,
     * and that value is stored. Callers can compare or show these two without null checks, but the
     * other string getters can still return null.
     */
    public String getMatchingStatusFlg() {
        if(matchingStatusFlg==null){
            matchingStatusFlg = "";
        }
        return matchingStatusFlg;
    }

    public int getAppId() {
        return appId;
    }

    public String getRemark() {
        if(remark == null){
            remark = "";
        }
        return remark;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }
}
