/*
 * Holds the server base URL and a table of full endpoint URLs, each built by appending a relative
 * path to that base. Every endpoint is derived from SERVER_URL, so changing the base moves all of
 * them together. Each value is a compile-time constant concatenation. Paths use three prefixes:
 * api/ for most calls, job/api/ for job postings and job favorites, and jobapplication/api/ for
 * applications.
 */
package andro.zealtech.com.v_cop.Config;

public class ApplicationConfig {
    /**
     * Ends with a slash, so every appended path starts without one; for example, LOGIN is this
     * base followed by api/authen.do.
     */
    public static final String SERVER_URL = "https://backend.jobportal.example/vcop/";

    /**
     * Account endpoints: login, corporate registration, username availability check and password
     * reset.
     */
    public static final String LOGIN = SERVER_URL + "api/authen.do";
    public static final String REGISTER = SERVER_URL + "api/corpRegister.do";
    public static final String USERNAME_CHECK = SERVER_URL + "api/corpUsernameCheck.do";
    public static final String FORGET_PASSWORD = SERVER_URL + "api/forgetPassword.do";

    /**
     * Lookup lists and profile reads. Several constant names differ from their paths:
     * GET_COMPANY_DETAIL resolves to getCorpDetail.do, GET_SCHOOL_NAME to getSchoolList.do and
     * GET_STUDENT_COUNT to getStudentListCount.do, so match by path when tracing a request.
     */
    public static final String GET_CORP = SERVER_URL + "api/getCorp.do";
    public static final String GET_CORP_TYPE = SERVER_URL + "api/getCorpType.do";
    public static final String GET_ENTERPRISE_TYPE = SERVER_URL + "api/getEnterpriseType.do";
    public static final String GET_BUSINESS_TYPE = SERVER_URL + "api/getBusinessType.do";
    public static final String GET_PREFIX = SERVER_URL + "api/getPrefix.do";
    public static final String GET_MARITAL_STATUS = SERVER_URL + "api/getMaritalStatus.do";
    public static final String GET_PROVINCE = SERVER_URL + "api/getProvince.do";
    public static final String GET_DISTRICT = SERVER_URL + "api/getDistrict.do";
    public static final String GET_SUBDISTRICT = SERVER_URL + "api/getSubDistrict.do";
    public static final String GET_GRADE = SERVER_URL + "api/getGrade.do";
    public static final String GET_PORT_TYPE = SERVER_URL + "api/getPortType.do";
    public static final String GET_SUBJECT = SERVER_URL + "api/getSubject.do";
    public static final String GET_LEVEL = SERVER_URL + "api/getLevel.do";
    public static final String GET_JOBTYPE = SERVER_URL + "api/getJobType.do";
    public static final String GET_STUDENT_COUNT = SERVER_URL + "api/getStudentListCount.do";
    public static final String GET_STUDENT_LIST = SERVER_URL + "api/getStudentList.do";
    public static final String GET_STUDENT_DETAIL = SERVER_URL + "api/getStudentDetail.do";
    public static final String GET_SCHOOL_NAME = SERVER_URL + "api/getSchoolList.do";
    public static final String GET_SCHOOL_PROVINCE = SERVER_URL + "api/getSchoolByProvince.do";
    public static final String GET_COMPANY_DETAIL = SERVER_URL + "api/getCorpDetail.do";
    public static final String EDIT_CORP_PROFILE = SERVER_URL + "api/editCorpProf.do";

    //Favorite Student
    public static final String GET_FAVORITE_STUDENT_LIST = SERVER_URL + "api/getFavoriteStudentList.do";
    /**
     * Student favorites stay under the plain api/ prefix, unlike the job favorites below.
     */
    public static final String REMOVE_FAVORITE_SUTDENT = SERVER_URL + "api/removeFavoriteStudent.do";

    /**
     * The education-profile constant resolves to getStudentProfileDetail.do, a separate path from
     * GET_STUDENT_DETAIL.
     */
    public static final String GET_STUDENT_EDUCATION_PROFILE = SERVER_URL + "api/getStudentProfileDetail.do";
    public static final String EDIT_STUDENT_PROFILE = SERVER_URL + "api/editStudentProf.do";

    //Student
    public static final String GET_INTERESTING_JOB = SERVER_URL + "api/getInterestingJob.do";
    /**
     * Job favorites sit under job/api/ and job applications under jobapplication/api/, not the
     * api/ prefix used above.
     */
    public static final String ADD_FAVORITE_JOB = SERVER_URL + "job/api/favoriteJob.do";
    public static final String REMOVE_FAVORITE_JOB = SERVER_URL + "job/api/removeFavoriteJob.do";
    public static final String CHECK_FAVORITE_JOB = SERVER_URL + "job/api/checkFavoriteJob.do";
    public static final String GET_FAVORITE_JOB_LIST = SERVER_URL + "job/api/getFavoriteJobList.do";
    public static final String JOB_APPLICATION_REGISTER = SERVER_URL + "jobapplication/api/register.do";
    public static final String GET_JOB_APPLICATION_LIST = SERVER_URL + "jobapplication/api/getJobListForStd.do";

    public static final String GET_STUDENT_INTENT = SERVER_URL + "api/getStudentIntent.do";
    public static final String UPDATE_INTENTION = SERVER_URL + "api/intentionUpdate.do";

    /**
     * Transcript upload, list and delete; the remove constant points at delTranscript.do.
     */
    public static final String ADD_TRANSCRIPT = SERVER_URL + "api/uploadTranscript.do";
    public static final String GET_TRANSCRIPT_LIST = SERVER_URL + "api/getTranscriptList.do";
    public static final String REMOVE_TRANSCRIPT = SERVER_URL + "api/delTranscript.do";

    public static final String UPLOAD_USER_AVATAR = SERVER_URL + "api/uploadUserAvatar.do";

    /**
     * The history families share one pattern: a get path for the list, upd for adding, del for
     * removing and a Dtl suffix for one record. Both ADD_TRAINING and ADD_EMPLOYED_HISTORY resolve
     * to upd paths.
     */
    public static final String GET_TRAINING_HISTORY = SERVER_URL + "api/getUserTrainingHistory.do";
    public static final String ADD_TRAINING = SERVER_URL + "api/updUserTrainingHistory.do";
    public static final String REMOVE_TRAINING = SERVER_URL + "api/delUserTrainingHistory.do";
    public static final String GET_TRAINING_HISTORY_DETAIL = SERVER_URL + "api/getUserTrainingHistoryDtl.do";

    public static final String GET_EMPLOYED_HISTORY_LIST = SERVER_URL + "api/getUserEmployedHistory.do";
    public static final String GET_EMPLOYED_HISTORY_DETAIL = SERVER_URL + "api/getUserEmployedHistoryDtl.do";
    public static final String ADD_EMPLOYED_HISTORY = SERVER_URL + "api/updUserEmployedHistory.do";
    public static final String REMOVE_EMPLOYED_HISTORY = SERVER_URL + "api/delUserEmployedHistory.do";

    /**
     * Portfolio has an extra endpoint, REMOVE_PORTFOLIO_FILE, separate from removing a whole
     * portfolio.
     */
    public static final String GET_PORTFOLIO_LIST = SERVER_URL + "api/getStudentPortfolio.do";
    public static final String GET_PORTFOLIO_DETAIL = SERVER_URL + "api/getStudentPortfolioDtl.do";
    public static final String ADD_PORTFOLIO = SERVER_URL + "api/updStudentPortfolio.do";
    public static final String REMOVE_PORTFOLIO = SERVER_URL + "api/delStudentPortfolio.do";
    public static final String REMOVE_PORTFOLIO_FILE = SERVER_URL + "api/delPortfolioFile.do";

    /**
     * Application status is read under api/ but updated under jobapplication/api/. Employment
     * state has its own upd path.
     */
    public static final String GET_APP_STATUS = SERVER_URL + "api/getAppStatus.do";
    public static final String UPDATE_APP_STATUS = SERVER_URL + "jobapplication/api/updateStatus.do";
    public static final String UPDATE_EMPLOYMENT_STATE = SERVER_URL + "api/updStudentEmployment.do";

    //Job
    public static final String GET_JOB_LIST = SERVER_URL + "job/api/getJobList.do";
    public static final String ADD_UPDATE_JOB = SERVER_URL + "job/api/updJob.do";
    public static final String GET_JOB_DETAIL = SERVER_URL + "job/api/getJobDetail.do";
    public static final String DELETE_JOB = SERVER_URL + "job/api/delJob.do";
    /**
     * A student-side status path, distinct from UPDATE_APP_STATUS even though both sit under
     * jobapplication/api/.
     */
    public static final String STUDENT_UPDATE_STATUS = SERVER_URL + "jobapplication/api/stdUpdateStatus.do";

    /**
     * Every member is static, so an instance carries no state.
     */
    public ApplicationConfig(){}
    /**
     * Returns the same value as SERVER_URL, for callers that need the root rather than a full
     * endpoint constant.
     */
    public static String getApiBaseUrl(){
        return SERVER_URL;
    }

}
