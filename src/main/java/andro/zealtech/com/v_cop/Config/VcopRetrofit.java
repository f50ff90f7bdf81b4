/*
 * Declares the Retrofit service contract that the app uses to reach its backend. It covers login
 * and corporation registration, student and company profiles, and lookup lists for places,
 * schools, levels and types. It also covers job postings and favorites, employment and training
 * histories, portfolios, transcripts and job applications. Every method carries an absolute URL,
 * so Retrofit uses that URL instead of any base URL set on the builder. Each method only builds a
 * Call; nothing is sent until the caller executes or enqueues it, and the Retrofit instance's
 * converter decodes the response into the declared type. Several endpoints are reached by two or
 * three methods that differ only in whether files or text go in the multipart body.
 */
package andro.zealtech.com.v_cop.Config;

import andro.zealtech.com.v_cop.Items.Application.ResponseJobApplication;
import andro.zealtech.com.v_cop.Items.Application.itemAppStatus;
import andro.zealtech.com.v_cop.Items.Company.ResponseUsernameCheck;
import andro.zealtech.com.v_cop.Items.Company.corpName;
import andro.zealtech.com.v_cop.Items.Company.dataCompany;
import andro.zealtech.com.v_cop.Items.Company.itemBusinessType;
import andro.zealtech.com.v_cop.Items.Company.itemCorpType;
import andro.zealtech.com.v_cop.Items.Company.itemEnterpriseType;
import andro.zealtech.com.v_cop.Items.JobList.ResponseJob;
import andro.zealtech.com.v_cop.Items.JobList.dataJob;
import andro.zealtech.com.v_cop.Items.JobList.dataJobDetail;
import andro.zealtech.com.v_cop.Items.JobList.itemInterestingJob;
import andro.zealtech.com.v_cop.Items.Portfolio.dataListPortfolio;
import andro.zealtech.com.v_cop.Items.Portfolio.dataPortfolio;
import andro.zealtech.com.v_cop.Items.Portfolio.itemPortType;
import andro.zealtech.com.v_cop.Items.ResponseData;
import andro.zealtech.com.v_cop.Items.School.dataSchoolProvince;
import andro.zealtech.com.v_cop.Items.School.itemLevel;
import andro.zealtech.com.v_cop.Items.School.itemSchoolName;
import andro.zealtech.com.v_cop.Items.School.itemSubject;
import andro.zealtech.com.v_cop.Items.Student.ResponseDataStudent;
import andro.zealtech.com.v_cop.Items.Student.ResponseDetailStudent;
import andro.zealtech.com.v_cop.Items.Student.ResponseStudentListCount;
import andro.zealtech.com.v_cop.Items.Student.dataEmployedHistory;
import andro.zealtech.com.v_cop.Items.Student.dataListEducationProfile;
import andro.zealtech.com.v_cop.Items.Student.dataListEmployedHistory;
import andro.zealtech.com.v_cop.Items.Student.dataListFavoriteStudent;
import andro.zealtech.com.v_cop.Items.TrainingHistory.dataListTrainingHistory;
import andro.zealtech.com.v_cop.Items.TrainingHistory.dataTrainingHistory;
import andro.zealtech.com.v_cop.Items.Transcript.dataListTranscript;
import andro.zealtech.com.v_cop.Items.User.ResponseAuthen;
import andro.zealtech.com.v_cop.Items.User.ResponseRegister;
import andro.zealtech.com.v_cop.Items.User.itemPrefix;
import andro.zealtech.com.v_cop.Items.User.itemSubDistrict;
import andro.zealtech.com.v_cop.Items.itemDistrict;
import andro.zealtech.com.v_cop.Items.itemGrade;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemMaritalStatus;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.Items.itemStudentIntent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at runtime through Retrofit.create, and
 * each Call it returns can be executed once, so a retry needs clone(). Arguments marked Query go
 * into the URL query string, arguments marked Field go into a form-encoded body, and arguments
 * marked Part go into a multipart body. Login is the only form-encoded call, so its username and
 * password travel in the body. The file-carrying corporation registration adds three lists of
 * prebuilt file parts; an empty list contributes no parts.
 */
public interface VcopRetrofit {
    // User
    @FormUrlEncoded
    @POST("https://api.jobs.example/vcop/api/authen.do")
    Call<ResponseAuthen> postLogin(
            @Field("username") String username,
            @Field("password") String password
    );

    /**
     * Sends only the username as a query value; Retrofit skips null query values, so a null
     * username drops the parameter entirely.
     */
    @GET("https://api.jobs.example/vcop/api/corpUsernameCheck.do")
    Call<ResponseUsernameCheck> checkUsername(
            @Query("username") String username
    );

    /**
     * Takes no arguments and returns the whole list as a bare ArrayList, the same shape as the
     * other lookup calls such as getProvince, getJobType and getLevel.
     */
    @GET("https://api.jobs.example/vcop/api/getPrefix.do")
    Call<ArrayList<itemPrefix>> getPrefix();

    /**
     * Most registration fields go into the URL query, while password, confirmPassword and taxNo
     * are the only body parts. Retrofit rejects a Multipart method that has no Part, so these
     * parts also keep the request valid. latitude and longitude are primitive floats, so they are
     * always sent; 13.75f becomes latitude=13.75.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/corpRegister.do")
        // Non image
    Call<ResponseRegister> registerCorpNoFile(
            @Query("corpName") String corpName,
            @Query("detail") String detail,
            @Query("address") String address,
            @Query("website") String website,
            @Query("latitude") float latitude,
            @Query("longitude") float longitude,
            @Query("subDistrictId") String subDistrictId,
            @Query("districtId") String districtId,
            @Query("provinceId") String provinceId,
            @Query("corpTypeId") String corpTypeId,
            @Query("tradeNo") String tradeNo,
            @Query("socialSecNo") String socialSecNo,
            @Query("enterpriseTypeId") String enterpriseTypeId,
            @Query("enterpriseSubTypeId") String enterpriseSubTypeId,
            @Query("benefits") String benefits,
            @Query("zipcode") String zipcode,
            @Query("tel") String tel,
            @Query("fax") String fax,
            @Query("email") String email,
            @Query("username") String username,
            @Part("password") RequestBody password,
            @Part("confirmPassword") RequestBody confirmPassword,
            @Query("contactPrefixId") String contactPrefixId,
            @Query("contactName") String contactName,
            @Query("contactLastname") String contactLastname,
            @Query("contactTel") String contactTel,
            @Query("position") String position,
            @Part("taxNo") String taxNo
    );
    // Register Corporation user account
    @Multipart
    @POST("https://api.jobs.example/vcop/api/corpRegister.do")
    Call<ResponseRegister> registerCorp(
            @Query("corpName") String corpName,
            @Query("detail") String detail,
            @Query("address") String address,
            @Query("website") String website,
            @Part List<MultipartBody.Part> logoFiles,
            @Part List<MultipartBody.Part> coverFiles,
            @Query("latitude") float latitude,
            @Query("longitude") float longitude,
            @Query("subDistrictId") String subDistrictId,
            @Query("districtId") String districtId,
            @Query("provinceId") String provinceId,
            @Query("corpTypeId") String corpTypeId,
            @Query("tradeNo") String tradeNo,
            @Query("socialSecNo") String socialSecNo,
            @Query("enterpriseTypeId") String enterpriseTypeId,
            @Query("enterpriseSubTypeId") String enterpriseSubTypeId,
            @Query("benefits") String benefits,
            @Query("zipcode") String zipcode,
            @Query("tel") String tel,
            @Query("fax") String fax,
            @Part List<MultipartBody.Part> attachFiles,
            @Query("email") String email,
            @Query("username") String username,
            @Part("password") RequestBody password,
            @Part("confirmPassword") RequestBody confirmPassword,
            @Query("contactPrefixId") String contactPrefixId,
            @Query("contactName") String contactName,
            @Query("contactLastname") String contactLastname,
            @Query("contactTel") String contactTel,
            @Query("position") String position,

            @Part("taxNo") String taxNo
    );

    /**
     * Both ids go in the query; a null userId is left out of the URL rather than sent as an empty
     * value.
     */
    @GET("https://api.jobs.example/vcop/api/getStudentDetail.do")
    Call<ResponseDetailStudent> getStudentDetail(
            @Query("peopleId") String peopleId,
            @Query("userId") String userId
    );

    /**
     * Every filter is a String, including page and limit, so the caller must turn paging numbers
     * into text. Any filter passed as null is omitted; setting only provinceId, page and limit
     * yields just those three query pairs.
     */
    @GET("https://api.jobs.example/vcop/api/getStudentList.do")
    Call<ResponseDataStudent> getStudentList(
            @Query("provinceId") String provinceId,
            @Query("schoolId") String schoolId,
            @Query("levelId") String levelId,
            @Query("subjectId") String subjectId,
            @Query("jobTypeId") String jobTypeId,
            @Query("endYear") String endYear,
            @Query("page") String page,
            @Query("limit") String limit
    );

    /**
     * Takes no filters; the count comes back wrapped in ResponseStudentListCount.
     */
    @GET("https://api.jobs.example/vcop/api/getStudentListCount.do")
    Call<ResponseStudentListCount> getStudentListCount();

    @GET("https://api.jobs.example/vcop/api/getStudentIntent.do")
    Call<ArrayList<itemStudentIntent>> getStudentIntent();

    @GET("https://api.jobs.example/vcop/api/getProvince.do")
    Call<ArrayList<itemProvince>> getProvince();

    /**
     * The place lookups chain: getProvince takes nothing, getDistrict is filtered by a provinceId,
     * and getSubDistrict is filtered by a districtId.
     */
    @GET("https://api.jobs.example/vcop/api/getDistrict.do")
    Call<ArrayList<itemDistrict>> getDistrict(
            @Query("provinceId") String provinceId
    );

    /**
     * Unlike getSchoolName, which lists schools with no filter, this call narrows by provinceId
     * and returns a wrapper object instead of a bare list.
     */
    @GET("https://api.jobs.example/vcop/api/getSchoolByProvince.do")
    Call<dataSchoolProvince> getSchoolProvince(
            @Query("provinceId") String provinceId
    );

    @GET("https://api.jobs.example/vcop/api/getSchoolList.do")
    Call<ArrayList<itemSchoolName>> getSchoolName();

    /**
     * Takes no parameters; it returns the same dataJob type as getJobList and getCorpRecruit, so
     * one parsing path serves all three.
     */
    @GET("https://api.jobs.example/vcop/job/api/getFavoriteJobList.do")
    Call<dataJob> getFavoriteJobList();

    @GET("https://api.jobs.example/vcop/job/api/getJobDetail.do")
    Call<dataJobDetail> getJobDetail(
            @Query("jobId") String jobId
    );

    /**
     * Declared as POST, yet every filter rides in the URL query and the request body is empty. A
     * null keyword, provinceId, jobTypeId, levelId or urgentFlg is dropped from the URL; page and
     * limit are strings.
     */
    @POST("https://api.jobs.example/vcop/job/api/getJobList.do")
    Call<dataJob> getJobList(
            @Query("keyword") String keyword,
            @Query("provinceId") String provinceId,
            @Query("jobTypeId") String jobTypeId,
            @Query("levelId") String levelId,
            @Query("page") String page,
            @Query("limit") String limit,
            @Query("urgentFlg") String urgentFlg
    );

    @GET("https://api.jobs.example/vcop/api/getInterestingJob.do")
    Call<ArrayList<itemInterestingJob>> getInterestingJob();

    @GET("https://api.jobs.example/vcop/api/getJobType.do")
    Call<ArrayList<itemJobType>> getJobType();

    @GET("https://api.jobs.example/vcop/api/getLevel.do")
    Call<ArrayList<itemLevel>> getLevel();

    /**
     * Subjects are filtered by levelId, the same query key that getStudentList and getJobList
     * accept.
     */
    @GET("https://api.jobs.example/vcop/api/getSubject.do")
    Call<ArrayList<itemSubject>> getSubject(
            @Query("levelId") String levelId
    );

    @POST("https://api.jobs.example/vcop/api/intentionUpdate.do")
    Call<ResponseData> updateIntention(
            @Query("intentId") String intentId
    );

    @GET("https://api.jobs.example/vcop/api/getEnterpriseType.do")
    Call<ArrayList<itemEnterpriseType>> getEnterpriseType();

    /**
     * The query key here is corpEnterpriseId. Registration and profile editing send enterprise
     * values under enterpriseTypeId and enterpriseSubTypeId instead.
     */
    @GET("https://api.jobs.example/vcop/api/getBusinessType.do")
    Call<ArrayList<itemBusinessType>> getBusinessType(
            @Query("corpEnterpriseId") String corpEnterpriseId
    );

    @GET("https://api.jobs.example/vcop/api/getCorpType.do")
    Call<ArrayList<itemCorpType>> getCorpType();

    /**
     * Searches corporations by keyword and returns a single corpName wrapper rather than a list.
     */
    @GET("https://api.jobs.example/vcop/api/getCorp.do")
    Call<corpName> getCorpName(
            @Query("keyword") String keyword
    );

    @GET("https://api.jobs.example/vcop/api/getSubDistrict.do")
    Call<ArrayList<itemSubDistrict>> getSubDistrict(
            @Query("districtId") String districtId
    );

    @GET("https://api.jobs.example/vcop/api/getCorpDetail.do")
    Call<dataCompany> getCompanyDetail(
            @Query("corpId") String corpId
    );

    /**
     * Hits the same job list endpoint as getJobList but sends only corpId, page and limit, so none
     * of getJobList's keyword, province, type, level or urgency filters are included.
     */
    @POST("https://api.jobs.example/vcop/job/api/getJobList.do")
    Call<dataJob> getCorpRecruit(
            @Query("corpId") String corpId,
            @Query("page") String page,
            @Query("limit") String limit
    );

    /**
     * This check, addFavoriteJob and removeFavoriteJob all take only a jobId and return
     * ResponseData. The check is a GET, while add and remove are POSTs that carry the id in the
     * query.
     */
    @GET("https://api.jobs.example/vcop/job/api/checkFavoriteJob.do")
    Call<ResponseData> checkFavoriteJob(
            @Query("jobId") String jobId
    );

    @POST("https://api.jobs.example/vcop/job/api/favoriteJob.do")
    Call<ResponseData> addFavoriteJob(
            @Query("jobId") String jobId
    );

    @POST("https://api.jobs.example/vcop/job/api/removeFavoriteJob.do")
    Call<ResponseData> removeFavoriteJob(
            @Query("jobId") String jobId
    );

    @GET("https://api.jobs.example/vcop/api/getGrade.do")
    Call<ArrayList<itemGrade>> getGrade();

    @GET("https://api.jobs.example/vcop/api/getMaritalStatus.do")
    Call<ArrayList<itemMaritalStatus>> getMaritalStatus();

    /**
     * Both username and email travel as query values on a POST with an empty body.
     */
    @POST("https://api.jobs.example/vcop/api/forgetPassword.do")
    Call<ResponseData> forgetPassword(
            @Query("username") String username,
            @Query("email") String email
    );

    /**
     * Sends a job posting keyed by jobId. subjectId is an array, which Retrofit expands into one
     * query pair per element: {"3","7"} becomes subjectId=3&subjectId=7, and an empty array adds
     * no pair. positionCount, jobTypeId and statusId are primitive ints, so they are always
     * present, and zero is sent as 0.
     */
    @POST("https://api.jobs.example/vcop/job/api/updJob.do")
    Call<ResponseJob> addJob(
            @Query("jobId") String jobId,
            @Query("provinceId") String provinceId,
            @Query("position") String position,
            @Query("contactName") String contactName,
            @Query("contactTel") String contactTel,
            @Query("contactEmail") String contactEmail,
            @Query("qualification") String qualification,
            @Query("positionCount") int positionCount,
            @Query("startDateStr") String startDateStr,
            @Query("stopDateStr") String stopDateStr,
            @Query("urgentFlg") String urgentFlg,
            @Query("subjectId") String[] subjectId,
            @Query("jobTypeId") int jobTypeId,
            @Query("detail") String detail,
            @Query("salary") String salary,
            @Query("statusId") int statusId
    );
    /**
     * Returns the same ResponseJob type as addJob, with only the jobId in the query.
     */
    @POST("https://api.jobs.example/vcop/job/api/delJob.do")
    Call<ResponseJob> deleteJob(
            @Query("jobId") String jobId
    );

    /**
     * userId is a primitive int here, unlike the String userId of getTrainingHistory and
     * getPortfolioList, so it is always present in the query.
     */
    @GET("https://api.jobs.example/vcop/api/getUserEmployedHistory.do")
    Call<dataListEmployedHistory> getEmployedHistoryList(
            @Query("userId") int userId
    );
    @POST("https://api.jobs.example/vcop/api/delUserEmployedHistory.do")
    Call<ResponseData> removeEmployedHistory(
            @Query("empHistoryId") String empHistoryId
    );
    /**
     * Sends four employment fields as query values; any argument passed as null is left out of the
     * URL.
     */
    @POST("https://api.jobs.example/vcop/api/updStudentEmployment.do")
    Call<ResponseData> updateEmpolymentState(
            @Query("employedPosition") String employedPosition,
            @Query("employedJobTypeId") String employedJobTypeId,
            @Query("employedCorpId") String employedCorpId,
            @Query("employedOuterCorpName") String employedOuterCorpName
    );
    @GET("https://api.jobs.example/vcop/api/getUserEmployedHistoryDtl.do")
    Call<dataEmployedHistory> getEmployedHistoryDetail(
            @Query("empHistoryId") String empHistoryId
    );
    /**
     * Shares its endpoint with addEditEmployedHistoryWithImage. Here the text field attachment is
     * the only body part, which keeps this a valid Multipart method. empHistoryId is the same key
     * that getEmployedHistoryDetail and removeEmployedHistory use.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updUserEmployedHistory.do")
        // No img
    Call<ResponseData> addEditEmployedHistoryWithoutImage(
            @Query("startDate") String startDate,
            @Query("companyName") String companyName,
            @Query("detail") String detail,
            @Query("jobTitle") String jobTitle,
            @Query("empHistoryId") String empHistoryId,
            @Query("endDate") String endDate,
            @Query("salary") String salary,
            @Part("attachment") String  attachment
    );

    /**
     * file1 must be a MultipartBody.Part built with its own form name and content, because a part
     * of that type takes no name in the annotation. All the other fields still go in the query.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updUserEmployedHistory.do")
        // With img
    Call<ResponseData> addEditEmployedHistoryWithImage(
            @Query("startDate") String startDate,
            @Query("companyName") String companyName,
            @Query("detail") String detail,
            @Query("jobTitle") String jobTitle,
            @Query("empHistoryId") String empHistoryId,
            @Query("endDate") String endDate,
            @Query("salary") String salary,
            @Part MultipartBody.Part file1
    );

    /**
     * The user's training list is read by a String userId.
     */
    @GET("https://api.jobs.example/vcop/api/getUserTrainingHistory.do")
    Call<dataListTrainingHistory> getTrainingHistory(
            @Query("userId") String userId
    );
    /**
     * This detail call uses the query key trainingHstryId, while removal and both add or edit
     * variants use trainingHstId; each call must send the spelling in its own annotation.
     */
    @GET("https://api.jobs.example/vcop/api/getUserTrainingHistoryDtl.do")
    Call<dataTrainingHistory> getTrainingHistoryDetail(
            @Query("trainingHstryId") String trainingHstryId
    );
    @POST("https://api.jobs.example/vcop/api/delUserTrainingHistory.do")
    Call<ResponseData> removeTrainingHistory(
            @Query("trainingHstId") String trainingHstId
    );
    /**
     * With-file variant: file carries its own part name. addEditTrainingWithoutFile sends an
     * attachment text part in its place, since a Multipart method needs at least one part.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updUserTrainingHistory.do")
        // Img
    Call<ResponseData> addEditTrainingWithFile(
            @Query("trainingHstId") String trainingHstId,
            @Query("issuedDate") String issuedDate,
            @Query("courseOwner") String courseOwner,
            @Query("title") String title,
            @Query("detail") String detail,
            @Part MultipartBody.Part file
    );
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updUserTrainingHistory.do")
        // no img
    Call<ResponseData> addEditTrainingWithoutFile(
            @Query("trainingHstId") String trainingHstId,
            @Query("issuedDate") String issuedDate,
            @Query("courseOwner") String courseOwner,
            @Query("title") String title,
            @Query("detail") String detail,
            @Part("attachment") String  attachment
    );
    /**
     * Lists portfolio types with no arguments.
     */
    @GET("https://api.jobs.example/vcop/api/getPortType.do")
    Call<ArrayList<itemPortType>> getPortType();
    /**
     * Portfolios are listed by userId, while the detail and removal calls below work on a single
     * stdPortId.
     */
    @GET("https://api.jobs.example/vcop/api/getStudentPortfolio.do")
    Call<dataListPortfolio> getPortfolioList(
            @Query("userId") String userId
    );
    @GET("https://api.jobs.example/vcop/api/getStudentPortfolioDtl.do")
    Call<dataPortfolio> getPortfolioDetail(
            @Query("stdPortId") String stdPortId
    );
    @POST("https://api.jobs.example/vcop/api/delStudentPortfolio.do")
    Call<ResponseData> removePortfolio(
            @Query("stdPortId") String stdPortId
    );
    /**
     * Removes one file by portFileId, separate from removePortfolio, which takes a whole
     * stdPortId.
     */
    @POST("https://api.jobs.example/vcop/api/delPortfolioFile.do")
    Call<ResponseData> removePortFile(
            @Query("portFileId") String portFileId
    );
    /**
     * Unlike the other portfolio variants, every text field here is a RequestBody part in the
     * multipart body, so the caller builds each one with a media type. files is a list of prebuilt
     * parts, and an empty list adds no file part.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updStudentPortfolio.do")
    Call<ResponseData> addEditPortfolioWhitFile(
            @Part("stdPortId") RequestBody stdPortId,
            @Part("title") RequestBody title,
            @Part("detail") RequestBody detail,
            @Part("issuedDate") RequestBody issuedDate,
            @Part("portTypeId") RequestBody portTypeId,
            @Part("portTypeOther") RequestBody portTypeOther,
            @Part("portLvId") RequestBody portLvId,
            @Part List<MultipartBody.Part> files
    );
    /**
     * Same as the previous method except that stdPortId is a primitive int in the query, so it is
     * always sent; 0 yields stdPortId=0.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updStudentPortfolio.do")
    Call<ResponseData> addEditPortfolioWhitFileQ(
            @Query("stdPortId") int stdPortId,
            @Part("title") RequestBody title,
            @Part("detail") RequestBody detail,
            @Part("issuedDate") RequestBody issuedDate,
            @Part("portTypeId") RequestBody portTypeId,
            @Part("portTypeOther") RequestBody portTypeOther,
            @Part("portLvId") RequestBody portLvId,
            @Part List<MultipartBody.Part> files
    );
    /**
     * Every portfolio field goes in the query, and attachment is the only body part.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/updStudentPortfolio.do")
    Call<ResponseData> addEditPortfolioWhitoutFile(
            @Query("stdPortId") String stdPortId,
            @Query("title") String title,
            @Query("detail") String detail,
            @Query("issuedDate") String issuedDate,
            @Query("portTypeId") String portTypeId,
            @Query("portTypeOther") String portTypeOther,
            @Query("portLvId") String portLvId,
            @Part("attachment") String attachment
    );
    /**
     * Reads the education profile by peopleId, the same key that getStudentDetail,
     * getTranscriptList and removeFavoriteStudent use.
     */
    @GET("https://api.jobs.example/vcop/api/getStudentProfileDetail.do")
    Call<dataListEducationProfile> getStudentEducataionProfile(
            @Query("peopleId") String peopleId
    );
    /**
     * Takes no parameters and returns the list in a dataListFavoriteStudent wrapper.
     */
    @GET("https://api.jobs.example/vcop/api/getFavoriteStudentList.do")
    Call<dataListFavoriteStudent> getFavoriteStudentList();
    /**
     * Declared as GET, with the peopleId in the query.
     */
    @GET("https://api.jobs.example/vcop/api/removeFavoriteStudent.do")
    Call<ResponseData> removeFavoriteStudent(
            @Query("peopleId") String peopleId
    );
    /**
     * Mixes query values with up to three file parts. corpTypeId, enterpriseTypeId and
     * enterpriseSubTypeId are primitive ints and always sent, while latitude and longitude are
     * boxed Floats, so a null one is dropped from the URL. logoFile, coverFile and attachFile are
     * single prebuilt parts; Retrofit skips a null part of that type, so any of them can be left
     * out. profileFile is a text part.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/editCorpProf.do")
    Call<ResponseData> editCorpProfile(
            @Query("corpTypeId") int corpTypeId,
            @Query("enterpriseTypeId") int enterpriseTypeId,
            @Query("enterpriseSubTypeId") int enterpriseSubTypeId,
            @Query("name") String name,
            @Query("detail") String detail,
            @Query("latitude") Float latitude,
            @Query("longitude") Float longitude,
            @Query("address") String address,
            @Query("subDistrictId") String subDistrictId,
            @Query("districtId") String districtId,
            @Query("provinceId") String provinceId,
            @Query("zipcode") String zipcode,
            @Query("website") String website,
            @Query("contact") String contact,
            @Query("contactTel") String contactTel,
            @Query("contactPosition") String contactPosition,
            @Part MultipartBody.Part logoFile,
            @Part MultipartBody.Part coverFile,
            @Query("tradeNo") String tradeNo,
            @Query("taxNo") String taxNo,
            @Query("socialSecNo") String socialSecNo,
            @Query("benefits") String benefits,
            @Query("tel") String tel,
            @Query("fax") String fax,
            @Query("email") String email,
            @Query("allowRegWalkin") String allowRegWalkIn,
            @Query("allowRegOnline") String allowRegOnline,
            @Part("profileFile") String profileFile,
            @Part MultipartBody.Part attachFile
    );
    /**
     * jobTypeId is an array expanded into repeated jobTypeId pairs. weight, tall and prefIncome
     * are strings, so the caller must format any numbers. transcript is the only body part.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/editStudentProf.do")
    Call<ResponseData> editStudentProfile(
            @Query("religion") String religion,
            @Query("weight") String weight,
            @Query("tall") String tall,
            @Query("militaryStatus") String militaryStatus,
            @Query("intJob1") String intJob1,
            @Query("intJob2") String intJob2,
            @Query("intJob3") String intJob3,
            @Query("jobTypeId") String[] jobTypeId,
            @Query("prefIncome") String prefIncome,
            @Query("homeId") String homeId,
            @Query("moo") String moo,
            @Query("soi") String soi,
            @Query("street") String street,
            @Query("subDistrictId") String subDistrictId,
            @Query("districtId") String districtId,
            @Query("provinceId") String provinceId,
            @Query("zipcode") String zipcode,
            @Query("email") String email,
            @Query("tel") String tel,
            @Query("marStatusId") String marStatusId,
            @Query("birthdate") String birthdate,
            @Part("transcript") String transcript
    );
    /**
     * Transcripts are listed by peopleId, deleted by tscId and added through addTranscript.
     */
    @GET("https://api.jobs.example/vcop/api/getTranscriptList.do")
    Call<dataListTranscript> getTranscriptList(
            @Query("peopleId") String peopleId
    );
    @POST("https://api.jobs.example/vcop/api/delTranscript.do")
    Call<ResponseData> removeTranscript(
            @Query("tscId") String tscId
    );
    /**
     * Uploads one file part for peopleId, with the title sent in the query.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/uploadTranscript.do")
    Call<ResponseData> addTranscript(
            @Query("peopleId") String peopleId,
            @Query("title") String title,
            @Part MultipartBody.Part file
    );
    /**
     * The avatar part is the whole request body and carries its own form name.
     */
    @Multipart
    @POST("https://api.jobs.example/vcop/api/uploadUserAvatar.do")
    Call<ResponseData> uploadAvatar(
            @Part MultipartBody.Part avatar
    );
    /**
     * Returns the status list; updateStatusApplication sends a status id as the string
     * appStatusId.
     */
    @GET("https://api.jobs.example/vcop/api/getAppStatus.do")
    Call<ArrayList<itemAppStatus>> getAppStatus();
    /**
     * The two flag strings go in the query, and a null flag is omitted.
     */
    @GET("https://api.jobs.example/vcop/jobapplication/api/getJobListForStd.do")
    Call<ResponseJobApplication> getJobApplicationList(
            @Query("userId") String userId,
            @Query("corpCallBackFlg") String corpCallBackFlg,
            @Query("regByStudentFlg") String regByStudentFlg
    );
    /**
     * Registers for a job with only the jobId in the query of an empty-bodied POST.
     */
    @POST("https://api.jobs.example/vcop/jobapplication/api/register.do")
    Call<ResponseData> jobApplicationRegister(
            @Query("jobId") String jobId
    );
    /**
     * Identifies the application by a primitive int appId, so the id is always sent, along with
     * appStatusId.
     */
    @POST("https://api.jobs.example/vcop/jobapplication/api/updateStatus.do")
    Call<ResponseData> updateStatusApplication(
            @Query("appId") int appId,
            @Query("appStatusId") String appStatusId
    );
    /**
     * Uses a separate endpoint from updateStatusApplication and sends matchingFlg instead of a
     * status id, again keyed by an int appId.
     */
    @POST("https://api.jobs.example/vcop/jobapplication/api/stdUpdateStatus.do")
    Call<ResponseData> studentUpdateStatusApplication(
            @Query("appId") int appId,
            @Query("matchingFlg") String matchingFlg
    );
}
