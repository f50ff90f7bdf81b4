/*
 * A corporation profile built through its only constructor, which sets twelve of the twenty-nine
 * fields. The rest keep Java defaults: null for the strings, the Float coordinates and the other
 * File fields, and 0 for enterpriseSubTypeId. It has no getters, so the values can only be read
 * reflectively, for example by Gson.
 */
package andro.zealtech.com.v_cop.Items.User;

import java.io.File;

public class itemCorpDetail {

    private int corpTypeId;
    private int enterpriseTypeId;
    private String name;
    private String address;
    private String subDistrictId;
    private String districtId;
    private String provinceId;
    private String zipcode;
    private String tel;
    private String fax;
    /**
     * Boxed Float rather than float, so an unset coordinate is null, not 0.
     */
    private Float latitude;
    private Float longitude;
    private String website;
    private String detail;
    private String contactPostition;
    private String contact;
    private String contactTel;
    private String email;
    private String allowRegOnline;
    private String allowRegWalkin;
    private String benefits;
    private String socialSecNo;
    private String taxNo;
    private String tradeNo;
    /**
     * Holds java.io.File objects, not paths or bytes. Only logoFile can be set through the
     * constructor.
     */
    private File logoFile;
    private File profileFile;
    private File mapFile;
    private File regFormFile;
    private int enterpriseSubTypeId;

    public itemCorpDetail(int corpTypeId, int enterpriseTypeId, String name, String address, String subDistrictId, String districtId, String provinceId, String zipcode, String contact, String contactTel, String email, File logoFile) {
        this.corpTypeId = corpTypeId;
        this.enterpriseTypeId = enterpriseTypeId;
        this.name = name;
        this.address = address;
        this.subDistrictId = subDistrictId;
        this.districtId = districtId;
        this.provinceId = provinceId;
        this.zipcode = zipcode;
        this.contact = contact;
        this.contactTel = contactTel;
        this.email = email;
        this.logoFile = logoFile;
    }
}
