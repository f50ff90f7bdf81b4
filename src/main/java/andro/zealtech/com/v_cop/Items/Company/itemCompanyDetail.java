/*
 * Gson model for a company's full profile, covering identity, type, description, address, contact
 * and registration flags, all kept as strings. Every field starts as an empty string in the
 * constructor. Every getter also turns a null into an empty string and stores it before returning,
 * so no getter returns null. Gson uses the no-args constructor when one exists, so a key missing
 * from the JSON keeps its empty default. A key that is sent as JSON null overwrites that default,
 * which is why the getters check again.
 */
package andro.zealtech.com.v_cop.Items.Company;

public class itemCompanyDetail {
    private String logoFilePath, name, tradeNo, socialSecNo, enterpriseTypeId,
            corpTypeName, detail, benefits, appFilePath, address, subDistrictName,
            districtName, provinceName, zipCode, tel, fax, email, website, mapFilePath,
            contact, contactPosition, contactTel;
    private String allowRegOnline, allowRegWalkin;
    /**
     * Location and type ids are strings, so callers compare or parse them as needed; "" means no
     * value was set.
     */
    private String enterpriseSubTypeId, provinceId, districtId, corpTypeId, subDistrictId;

    /**
     * Presets every field, so an object built without JSON, or from JSON that lacks some keys,
     * returns "" from every getter.
     */
    public itemCompanyDetail(){
        logoFilePath = "" ;
        name = "" ;
        tradeNo = "";
        socialSecNo = "";
        enterpriseTypeId = "";
        corpTypeName = "";
        detail = "";
        benefits = "";
        appFilePath = "";
        address = "";
        subDistrictName = "";
        districtName = "";
        provinceName = "";
        zipCode = "";
        tel = "";
        fax = "";
        email = "";
        website = "";
        mapFilePath = "";
        contact = "";
        contactPosition = "";
        contactTel = "";
        allowRegOnline = "";
        allowRegWalkin = "";
        enterpriseSubTypeId = "";
        provinceId = "";
        districtId = "";
        corpTypeId = "";
        subDistrictId = "";
    }

    /**
     * On its first call a getter replaces a null field with "" and keeps it, so later calls skip
     * the check. If Gson set enterpriseSubTypeId to null, the first call stores and returns "",
     * and so does each later call.
     */
    public String getEnterpriseSubTypeId() {
        if(enterpriseSubTypeId == null){
            enterpriseSubTypeId = "";
        }
        return enterpriseSubTypeId;
    }

    /**
     * Path fields such as the logo, application file and map come back as "" when absent, so a
     * caller can test isEmpty() before loading them.
     */
    public String getLogoFilePath() {
        if(logoFilePath == null){
            logoFilePath = "";
        }
        return logoFilePath;
    }

    public String getName() {
        if(name == null){
            name = "";
        }
        return name;
    }

    public String getTradeNo() {
        if(tradeNo == null){
            tradeNo = "";
        }
        return tradeNo;
    }

    public String getSocialSecNo() {
        if(socialSecNo == null){
            socialSecNo = "";
        }
        return socialSecNo;
    }

    public String getEnterpriseTypeId() {
        if(enterpriseTypeId == null){
            enterpriseTypeId = "";
        }
        return enterpriseTypeId;
    }

    public String getCorpTypeName() {
        if(corpTypeName == null){
            corpTypeName = "";
        }
        return corpTypeName;
    }

    public String getDetail() {
        if(detail == null){
            detail = "";
        }
        return detail;
    }

    public String getBenefits() {
        if(benefits == null){
            benefits = "";
        }
        return benefits;
    }

    public String getAppFilePath() {
        if(appFilePath == null){
            appFilePath = "";
        }
        return appFilePath;
    }

    public String getAddress() {
        if(address == null){
            address = "";
        }
        return address;
    }

    public String getSubDistrictName() {
        if(subDistrictName == null){
            subDistrictName = "";
        }
        return subDistrictName;
    }

    public String getDistrictName() {
        if(districtName == null){
            districtName = "";
        }
        return districtName;
    }

    public String getProvinceName() {
        if(provinceName == null){
            provinceName = "";
        }
        return provinceName;
    }

    public String getZipCode() {
        if(zipCode == null){
            zipCode = "";
        }
        return zipCode;
    }

    public String getTel() {
        if(tel == null){
            tel = "";
        }
        return tel;
    }

    public String getFax() {
        if(fax == null){
            fax = "";
        }
        return fax;
    }

    public String getEmail() {
        if(email == null){
            email = "";
        }
        return email;
    }

    public String getWebsite() {
        if(website == null){
            website = "";
        }
        return website;
    }

    public String getMapFilePath() {
        if(mapFilePath == null){
            mapFilePath = "";
        }
        return mapFilePath;
    }

    /**
     * The contact name, position and telephone follow the same rule, so a missing contact reads as
     * three empty strings.
     */
    public String getContact() {
        if(contact == null){
            contact = "";
        }
        return contact;
    }

    public String getContactPosition() {
        if(contactPosition == null){
            contactPosition = "";
        }
        return contactPosition;
    }

    public String getContactTel() {
        if(contactTel == null){
            contactTel = "";
        }
        return contactTel;
    }

    /**
     * The two registration flags are strings as well, and this class does not interpret their
     * values; a missing flag reads as "".
     */
    public String getAllowRegOnline() {
        if(allowRegOnline==null){
            allowRegOnline = "";
        }
        return allowRegOnline;
    }

    public String getAllowRegWalkin() {
        if(allowRegWalkin==null){
            allowRegWalkin = "";
        }
        return allowRegWalkin;
    }

    public String getProvinceId() {
        if(provinceId ==null){
            provinceId = "";
        }
        return provinceId;
    }

    public String getDistrictId() {
        if(districtId==null){
            districtId = "";
        }
        return districtId;
    }

    public String getCorpTypeId() {
        if(corpTypeId == null){
            corpTypeId = "";
        }
        return corpTypeId;
    }

    public String getSubDistrictId() {
        if(subDistrictId==null){
            subDistrictId = "";
        }
        return subDistrictId;
    }
}
