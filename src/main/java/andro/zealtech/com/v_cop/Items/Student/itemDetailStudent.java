/*
 * Holds one student's detail record as read from JSON: names, contact data, two sets of address
 * fields, body and status fields, interested jobs, employment and required job types. Every scalar
 * field is a string, so ids and numbers are passed on unparsed. All string getters except
 * getPeopleId replace a null field with "" on the first read and keep that value, so the object
 * changes on its first read. The job type list is returned as it was parsed.
 */
package andro.zealtech.com.v_cop.Items.Student;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class itemDetailStudent {

    /**
     * Each field ending in Curr pairs with an unsuffixed field of the same name in the next
     * declaration, for example mooCurr and moo.
     */
    private String peopleId, prefixName, firstname, lastname, avatarFilePath, intJobName1, intJobName2, intJobName3,
            preferedIncome, stdUpdatedDate,birthYear,homeIdCurr,mooCurr,soiCurr,streetCurr,subDistrictCurr,districtCurr,provinceCurr,zipcodeCurr,
            email,tel,genderId,birthdate,tall,weight,nationality,religion,maritalStatus,militaryStatus,cripple;

    /**
     * This group holds address ids, interested job ids and employment fields. As in the group
     * above, every field is a string, the ids included.
     */
    private String homeId,moo,soi,street,subDistrict,district,province,districtIdCurr,districtId,subDistrictIdCurr,subDistrictId,
            provinceId,provinceIdCurr,interestedJob1,interestedJob2,interestedJob3,marStatusId,intentId,intentName,employedJobTypeId,
            employedPosition,employedOuterCorpName,employedCorpId,employedCorpName;

    /**
     * Gson reads the "studentRequiredJobTypes" array into this list, and each element wraps its
     * data under an "id" key.
     */
    @SerializedName("studentRequiredJobTypes")
    private ArrayList<dataListStuJobTypes> dataListStuJobTypes;

    /**
     * The no-arg constructor leaves every field null, and the getters turn each null into "" only
     * when they are called.
     */
    public itemDetailStudent() {
    }

    /**
     * This is the only string getter here that does not turn null into "", so callers must handle
     * a null id.
     */
    public String getPeopleId() {
        return peopleId;
    }

    /**
     * The first read of a null field stores "" in it, so every later read returns that same "".
     */
    public String getPrefixName() {
        if (prefixName == null){
            prefixName = "";
        }
        return prefixName;
    }

    public String getFirstname() {
        if (firstname == null){
            firstname = "";
        }
        return firstname;
    }

    public String getLastname() {
        if (lastname == null){
            lastname = "";
        }
        return lastname;
    }

    /**
     * A missing avatar path reads as "", so a caller checking isEmpty needs no separate null test.
     */
    public String getAvatarFilePath() {
        if (avatarFilePath == null){
            avatarFilePath = "";
        }
        return avatarFilePath;
    }

    /**
     * The three interest names are defaulted independently: a null in slot 1 becomes "" without
     * affecting slots 2 and 3.
     */
    public String getIntJobName1() {
        if (intJobName1 == null){
            intJobName1 = "";
        }
        return intJobName1;
    }

    public String getIntJobName2() {
        if (intJobName2 == null){
            intJobName2 = "";
        }
        return intJobName2;
    }

    public String getIntJobName3() {
        if (intJobName3 == null){
            intJobName3 = "";
        }
        return intJobName3;
    }

    /**
     * The income is returned as the raw string. No number parsing happens here, so a non-numeric
     * value passes through unchanged.
     */
    public String getPreferedIncome() {
        if (preferedIncome == null){
            preferedIncome = "";
        }
        return preferedIncome;
    }

    /**
     * The list is returned as parsed, so it is null when the key is absent, and callers must check
     * for that before iterating.
     */
    public ArrayList<dataListStuJobTypes> getDataListStuJobTypes() {
        return dataListStuJobTypes;
    }

    public String getStdUpdatedDate() {
        if (stdUpdatedDate == null){
            stdUpdatedDate = "";
        }
        return stdUpdatedDate;
    }

    /**
     * The getters from here to getZipcodeCurr all follow the same null-to-"" rule for their paired
     * fields.
     */
    public String getHomeIdCurr() {
        if (homeIdCurr == null){
            homeIdCurr = "";
        }
        return homeIdCurr;
    }

    public String getMooCurr() {
        if (mooCurr ==null){
            mooCurr ="";
        }
        return mooCurr;
    }

    public String getSoiCurr() {
        if (soiCurr ==null){
            soiCurr ="";
        }
        return soiCurr;
    }

    public String getStreetCurr() {
        if (streetCurr ==null){
            streetCurr ="";
        }
        return streetCurr;
    }

    public String getSubDistrictCurr() {
        if (subDistrictCurr ==null){
            subDistrictCurr ="";
        }
        return subDistrictCurr;
    }

    public String getDistrictCurr() {
        if (districtCurr ==null){
            districtCurr ="";
        }
        return districtCurr;
    }

    public String getProvinceCurr() {
        if (provinceCurr ==null){
            provinceCurr ="";
        }
        return provinceCurr;
    }

    /**
     * The zip code is kept as a string, so leading zeros survive.
     */
    public String getZipcodeCurr() {
        if (zipcodeCurr ==null){
            zipcodeCurr ="";
        }
        return zipcodeCurr;
    }

    /**
     * The contact fields also default to "", and no format check is applied to email or tel.
     */
    public String getEmail() {
        if (email ==null){
            email ="";
        }
        return email;
    }

    public String getTel() {
        if (tel ==null){
            tel ="";
        }
        return tel;
    }

    /**
     * Gender, birth date, height and weight come back as raw strings; for example, a null tall
     * reads as "".
     */
    public String getGenderId() {
        if (genderId ==null){
            genderId ="";
        }
        return genderId;
    }

    public String getBirthdate() {
        if (birthdate ==null){
            birthdate ="";
        }
        return birthdate;
    }

    public String getTall() {
        if (tall ==null){
            tall ="";
        }
        return tall;
    }

    public String getWeight() {
        if (weight ==null){
            weight ="";
        }
        return weight;
    }

    public String getNationality() {
        if (nationality ==null){
            nationality ="";
        }
        return nationality;
    }

    public String getReligion() {
        if (religion ==null){
            religion ="";
        }
        return religion;
    }

    public String getMaritalStatus() {
        if (maritalStatus ==null){
            maritalStatus ="";
        }
        return maritalStatus;
    }

    public String getMilitaryStatus() {
        if (militaryStatus ==null){
            militaryStatus ="";
        }
        return militaryStatus;
    }

    public String getCripple() {
        if (cripple ==null){
            cripple ="";
        }
        return cripple;
    }

    /**
     * These unsuffixed address getters mirror the Curr getters above, with the same defaulting.
     */
    public String getHomeId() {
        if (homeId ==null){
            homeId ="";
        }
        return homeId;
    }

    public String getMoo() {
        if (moo ==null){
            moo ="";
        }
        return moo;
    }

    public String getSoi() {
        if (soi ==null){
            soi ="";
        }
        return soi;
    }

    public String getStreet() {
        if (street ==null){
            street ="";
        }
        return street;
    }

    public String getSubDistrict() {
        if (subDistrict ==null){
            subDistrict ="";
        }
        return subDistrict;
    }

    public String getDistrict() {
        if (district ==null){
            district ="";
        }
        return district;
    }

    public String getProvince() {
        if (province ==null){
            province ="";
        }
        return province;
    }

    /**
     * The ids are strings here. An absent id reads as "" and not as "0", so code that compares
     * them with numeric ids must handle the empty case.
     */
    public String getDistrictIdCurr() {
        if (districtIdCurr ==null){
            districtIdCurr ="";
        }
        return districtIdCurr;
    }

    public String getDistrictId() {
        if (districtId ==null){
            districtId ="";
        }
        return districtId;
    }

    public String getSubDistrictIdCurr() {
        if (subDistrictIdCurr ==null){
            subDistrictIdCurr ="";
        }
        return subDistrictIdCurr;
    }

    public String getSubDistrictId() {
        if (subDistrictId ==null){
            subDistrictId ="";
        }
        return subDistrictId;
    }

    public String getProvinceId() {
        if (provinceId ==null){
            provinceId ="";
        }
        return provinceId;
    }

    public String getProvinceIdCurr() {
        if (provinceIdCurr ==null){
            provinceIdCurr ="";
        }
        return provinceIdCurr;
    }

    /**
     * Each interested job id is defaulted on its own, separately from the name getters, so an id
     * may read as "" while a name is set.
     */
    public String getInterestedJob1() {
        if (interestedJob1 ==null) {
            interestedJob1 = "";
        }
        return interestedJob1;
    }

    public String getInterestedJob2() {
        if (interestedJob2 ==null) {
            interestedJob2 = "";
        }
        return interestedJob2;
    }

    public String getInterestedJob3() {
        if (interestedJob3 ==null) {
            interestedJob3 = "";
        }
        return interestedJob3;
    }

    public String getMarStatusId() {
        if (marStatusId ==null) {
            marStatusId = "";
        }
        return marStatusId;
    }

    public String getIntentId() {
        if (intentId ==null) {
            intentId = "";
        }
        return intentId;
    }

    public String getIntentName() {
        if (intentName ==null) {
            intentName = "";
        }
        return intentName;
    }

    /**
     * Both employedOuterCorpName and employedCorpName are kept, and either one reads as "" when
     * the JSON leaves it out or sets it to null.
     */
    public String getEmployedJobTypeId() {
        if (employedJobTypeId ==null) {
            employedJobTypeId = "";
        }
        return employedJobTypeId;
    }

    public String getEmployedPosition() {
        if (employedPosition ==null) {
            employedPosition = "";
        }
        return employedPosition;
    }

    public String getEmployedOuterCorpName() {
        if (employedOuterCorpName ==null) {
            employedOuterCorpName = "";
        }
        return employedOuterCorpName;
    }

    public String getEmployedCorpId() {
        if (employedCorpId ==null) {
            employedCorpId = "";
        }
        return employedCorpId;
    }

    public String getEmployedCorpName() {
        if (employedCorpName ==null) {
            employedCorpName = "";
        }
        return employedCorpName;
    }

    /**
     * birthYear is declared in the first group but read here, and it is defaulted the same way.
     */
    public String getBirthYear() {
        if(birthYear ==null){
            birthYear = "";
        }
        return birthYear;
    }
}
