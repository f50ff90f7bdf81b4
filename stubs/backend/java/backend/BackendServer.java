/*
 * Stand-in for the app's backend server: ApplicationConfig.SERVER_URL and the absolute
 * https://api.jobs.example/vcop/... URLs of Config/VcopRetrofit, which cannot be reached here.
 * A small nanohttpd server on a free loopback port that answers every VcopRetrofit method at its
 * path, in the JSON shape the Items classes read, working on its own in-memory data loaded fresh
 * from seed.json at each start. authen.do hands out a JSESSIONID cookie; calls carrying it act for
 * its user. Uploaded files are kept in a temporary folder and served back under /vcop/files/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String STORED_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern SESSION_COOKIE = Pattern.compile("JSESSIONID=([^;\\s]+)");

    /** The tables of seed.json: each a list of flat JSON rows. */
    private final Map<String, JsonArray> db = new HashMap<>();
    /** Session id of the JSESSIONID cookie -> user row. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final File filesDir;
    private int fileCount;

    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            return BackendServer.this.serve(session);
        }
    };

    private BackendServer() throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = GSON.fromJson(in, JsonObject.class);
            for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
                db.put(table.getKey(), table.getValue().getAsJsonArray());
            }
        }
        filesDir = Files.createTempDirectory("vcop-files").toFile();
    }

    /** Binds 127.0.0.1 on a free port with the seed data loaded fresh. */
    public static BackendServer start() {
        try {
            BackendServer server = new BackendServer();
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** e.g. http://127.0.0.1:PORT/vcop/, the value for the vcop.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getListeningPort() + "/vcop/";
    }

    /** Stops listening and drops the kept files. */
    public void stop() {
        http.stop();
        File[] kept = filesDir.listFiles();
        if (kept != null) {
            for (File f : kept) f.delete();
        }
        filesDir.delete();
    }

    // ---------------------------------------------------------------- HTTP

    /** One call: its query and multipart parameters, the files it uploaded and the session's user. */
    private static class Req {
        final Map<String, List<String>> params = new HashMap<>();
        final Map<String, String> files = new LinkedHashMap<>(); // part name -> URL of the kept copy
        JsonObject user;
        String setCookie;

        String p(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String s(String name) {
            String value = p(name);
            return value == null ? "" : value;
        }

        List<String> all(String name) {
            List<String> values = new ArrayList<>();
            if (params.containsKey(name)) {
                for (String value : params.get(name)) {
                    if (has(value)) values.add(value.trim());
                }
            }
            return values;
        }

        /** URL of the first uploaded file whose part name starts with prefix, or null. */
        String file(String prefix) {
            for (Map.Entry<String, String> f : files.entrySet()) {
                if (f.getKey().startsWith(prefix)) return f.getValue();
            }
            return null;
        }
    }

    private synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/vcop/files/")) {
                return file(uri.substring("/vcop/files/".length()));
            }
            JsonElement answer = null;
            Req r = null;
            if (uri.startsWith("/vcop/")) {
                r = read(session);
                answer = answer(uri.substring("/vcop/".length()), r);
            }
            if (answer == null) {
                return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found: " + uri);
            }
            Response response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8", GSON.toJson(answer));
            if (r.setCookie != null) response.addHeader("Set-Cookie", r.setCookie);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    private Req read(IHTTPSession session) throws IOException, NanoHTTPD.ResponseException {
        Req r = new Req();
        Map<String, String> parts = new LinkedHashMap<>();
        if (session.getMethod() == NanoHTTPD.Method.POST) session.parseBody(parts);
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
            r.params.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        // nanohttpd saves every multipart part that has a Content-Type to a temporary file and lists
        // the part's file name as its parameter value; a part without a file name is a text field.
        for (Map.Entry<String, String> part : parts.entrySet()) {
            if (part.getKey().equals("postData")) continue;
            File tmp = new File(part.getValue()); // no file for an empty part
            String fileName = r.p(part.getKey());
            if (has(fileName) && tmp.isFile()) {
                r.files.put(part.getKey(), keep(tmp, fileName));
            } else {
                String text = tmp.isFile() ? new String(Files.readAllBytes(tmp.toPath()), StandardCharsets.UTF_8) : "";
                // Gson-converted @Part Strings arrive as JSON strings
                if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) text = GSON.fromJson(text, String.class);
                r.params.put(part.getKey(), new ArrayList<>(Collections.singletonList(text)));
            }
        }
        String cookie = session.getHeaders().get("cookie");
        if (cookie != null) {
            Matcher m = SESSION_COOKIE.matcher(cookie);
            if (m.find()) r.user = sessions.get(m.group(1));
        }
        return r;
    }

    /** Copies an uploaded temporary file into the server's folder and returns the URL serving it. */
    private String keep(File tmp, String fileName) throws IOException {
        Matcher ext = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher(fileName);
        String name = (++fileCount) + (ext.find() ? ext.group(1).toLowerCase(Locale.ENGLISH) : ".bin");
        Files.copy(tmp.toPath(), new File(filesDir, name).toPath());
        return baseUrl() + "files/" + name;
    }

    private Response file(String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("/") || name.contains("\\") || !f.isFile()) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not found: " + name);
        }
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(name), new FileInputStream(f), f.length());
    }

    // ---------------------------------------------------------------- routes

    private JsonElement answer(String path, Req r) {
        switch (path) {
            // user and company account
            case "api/authen.do": return login(r);
            case "api/corpUsernameCheck.do": {
                JsonObject check = new JsonObject();
                check.addProperty("usernameVerified", String.valueOf(has(r.p("username")) && find("users", "username", r.p("username")) == null));
                return data(check);
            }
            case "api/corpRegister.do": return register(r);
            case "api/forgetPassword.do": {
                JsonObject user = find("users", "username", r.p("username"));
                if (user != null && has(r.p("email")) && r.s("email").trim().equalsIgnoreCase(s(profileOf(user), "email"))) {
                    return code("200", "ระบบได้ส่งรหัสผ่านไปยังอีเมล์แล้ว");
                }
                return code("204", "E-mail หรือ Username ไม่ถูกต้อง");
            }

            // lookups
            case "api/getPrefix.do": return list("prefixes", null, null);
            case "api/getProvince.do": return list("provinces", null, null);
            case "api/getDistrict.do": return list("districts", "provinceId", r.p("provinceId"));
            case "api/getSubDistrict.do": return list("subDistricts", "districtId", r.p("districtId"));
            case "api/getCorpType.do": return list("corpTypes", null, null);
            case "api/getEnterpriseType.do": return list("enterpriseTypes", null, null);
            case "api/getBusinessType.do": {
                JsonArray types = list("businessTypes", "corpEnterpriseId", r.p("corpEnterpriseId"));
                for (JsonElement type : types) {
                    JsonObject t = type.getAsJsonObject();
                    t.addProperty("corpEnterpriseName", name("enterpriseTypes", "corpEnterpriseId", s(t, "corpEnterpriseId")));
                }
                return types;
            }
            case "api/getMaritalStatus.do": return list("maritalStatuses", null, null);
            case "api/getGrade.do": return list("grades", null, null);
            case "api/getLevel.do": return list("levels", null, null);
            case "api/getSubject.do": return list("subjects", "levelId", r.p("levelId"));
            case "api/getJobType.do": return list("jobTypes", null, null);
            case "api/getSchoolList.do": return list("schools", null, null);
            case "api/getSchoolByProvince.do": return data(list("schools", "provinceId", r.p("provinceId")));
            case "api/getInterestingJob.do": return list("interestingJobs", null, null);
            case "api/getStudentIntent.do": return list("studentIntents", null, null);
            case "api/getAppStatus.do": return list("appStatuses", null, null);
            case "api/getPortType.do": return list("portTypes", null, null);

            // companies
            case "api/getCorp.do": {
                JsonArray items = new JsonArray();
                for (JsonObject c : rows("corps")) {
                    if (has(r.p("keyword")) && !s(c, "name").toLowerCase().contains(r.s("keyword").trim().toLowerCase())) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("corpId", s(c, "corpId"));
                    item.addProperty("name", s(c, "name"));
                    items.add(item);
                }
                JsonObject o = code("200", "success");
                o.add("items", items);
                return o;
            }
            case "api/getCorpDetail.do": {
                JsonObject corp = find("corps", "corpId", r.p("corpId"));
                return corp == null ? code("204", "ไม่พบสถานประกอบการ") : data(corp(corp));
            }
            case "api/editCorpProf.do": return editCorp(r);

            // jobs, favourite jobs
            case "job/api/getJobList.do": return jobList(r);
            case "job/api/getJobDetail.do": {
                JsonObject job = find("jobs", "jobId", r.p("jobId"));
                return job == null ? code("204", "ไม่พบประกาศ") : data(job(job, r.user));
            }
            case "job/api/updJob.do": return saveJob(r);
            case "job/api/delJob.do": {
                JsonObject corp = corpOf(r.user);
                JsonObject job = find("jobs", "jobId", r.p("jobId"));
                if (corp == null) return unauthorized();
                if (job == null || !s(job, "corpId").equals(s(corp, "corpId"))) return code("404", "ไม่พบประกาศ");
                String jobId = s(job, "jobId");
                removeWhere("jobs", j -> s(j, "jobId").equals(jobId));
                removeWhere("favJobs", f -> s(f, "jobId").equals(jobId));
                removeWhere("applications", a -> s(a, "jobId").equals(jobId));
                return code("200", "ลบประกาศสำเร็จ");
            }
            case "job/api/favoriteJob.do": {
                if (r.user == null) return unauthorized();
                if (find("jobs", "jobId", r.p("jobId")) == null) return code("404", "ไม่พบประกาศ");
                if (!favourite(r.user, r.p("jobId"))) {
                    JsonObject fav = new JsonObject();
                    fav.addProperty("userId", s(r.user, "userId"));
                    fav.addProperty("jobId", r.p("jobId"));
                    db.get("favJobs").add(fav);
                }
                return code("200", "บันทึกงานสำเร็จ");
            }
            case "job/api/removeFavoriteJob.do": {
                if (r.user == null) return unauthorized();
                String userId = s(r.user, "userId");
                removeWhere("favJobs", f -> s(f, "userId").equals(userId) && s(f, "jobId").equals(r.s("jobId")));
                return code("200", "ยกเลิกการบันทึกงานสำเร็จ");
            }
            case "job/api/checkFavoriteJob.do":
                if (r.user == null) return unauthorized();
                return favourite(r.user, r.p("jobId")) ? code("200", "saved") : code("204", "not saved");
            case "job/api/getFavoriteJobList.do": {
                List<JsonObject> jobs = new ArrayList<>();
                if (r.user != null) {
                    for (JsonObject f : rows("favJobs")) {
                        JsonObject job = find("jobs", "jobId", s(f, "jobId"));
                        if (s(f, "userId").equals(s(r.user, "userId")) && job != null) jobs.add(0, job);
                    }
                }
                return jobPage(jobs, jobs, r, r.user == null ? "401" : "200");
            }

            // job applications
            case "jobapplication/api/register.do": return apply(r);
            case "jobapplication/api/getJobListForStd.do": return applications(r);
            case "jobapplication/api/updateStatus.do": {
                JsonObject app = find("applications", "appId", r.p("appId"));
                if (r.user == null) return unauthorized();
                if (app == null || !s(app, "userId").equals(s(r.user, "userId"))) return code("404", "ไม่พบใบสมัคร");
                if (find("appStatuses", "appStatusId", r.p("appStatusId")) == null) return code("400", "สถานะไม่ถูกต้อง");
                app.addProperty("appStatusId", r.p("appStatusId"));
                app.addProperty("updatedDate", now());
                return code("200", "ปรับสถานะสำเร็จ");
            }
            case "jobapplication/api/stdUpdateStatus.do": {
                JsonObject app = find("applications", "appId", r.p("appId"));
                if (r.user == null) return unauthorized();
                if (app == null || !s(app, "userId").equals(s(r.user, "userId"))) return code("404", "ไม่พบใบสมัคร");
                app.addProperty("matchingStatusFlg", r.s("matchingFlg"));
                app.addProperty("updatedDate", now());
                return code("200", "บันทึกสำเร็จ");
            }

            // students
            case "api/getStudentList.do": return studentList(r);
            case "api/getStudentListCount.do": {
                JsonObject count = new JsonObject();
                count.addProperty("recordsTotal", db.get("students").size());
                return data(count);
            }
            case "api/getStudentDetail.do": {
                JsonObject student = has(r.p("peopleId")) ? find("students", "peopleId", r.p("peopleId")) : find("students", "userId", r.p("userId"));
                return student == null ? code("204", "ไม่พบนักศึกษา") : data(student(student));
            }
            case "api/getStudentProfileDetail.do": {
                JsonArray educations = new JsonArray();
                for (JsonObject e : where("educations", "peopleId", r.p("peopleId"))) educations.add(education(e));
                return data(educations);
            }
            case "api/editStudentProf.do": return editStudent(r);
            case "api/intentionUpdate.do": {
                JsonObject student = studentOf(r.user);
                if (student == null) return unauthorized();
                if (find("studentIntents", "intentId", r.p("intentId")) == null) return code("400", "ไม่พบความตั้งใจนี้");
                student.addProperty("intentId", r.p("intentId"));
                student.addProperty("stdUpdatedDate", now());
                return code("200", "บันทึกสำเร็จ");
            }
            case "api/updStudentEmployment.do": {
                JsonObject student = studentOf(r.user);
                if (student == null) return unauthorized();
                // the form sends its whole state: a field it leaves out is cleared
                for (String f : new String[]{"employedPosition", "employedJobTypeId", "employedCorpId", "employedOuterCorpName"}) student.addProperty(f, r.s(f));
                student.addProperty("stdUpdatedDate", now());
                return code("200", "แก้ไขข้อมูลสำเร็จ");
            }
            case "api/uploadUserAvatar.do": {
                JsonObject student = studentOf(r.user);
                if (student == null) return unauthorized();
                if (r.file("avatar") == null) return code("400", "ไม่พบไฟล์รูปภาพ");
                student.addProperty("avatarFilePath", r.file("avatar"));
                student.addProperty("stdUpdatedDate", now());
                return code("200", "เปลี่ยนรูปประจำตัวสำเร็จ");
            }
            case "api/getFavoriteStudentList.do": {
                JsonArray students = new JsonArray();
                JsonObject corp = corpOf(r.user);
                if (corp == null) return withData(unauthorized(), students);
                for (JsonObject f : where("favStudents", "corpId", s(corp, "corpId"))) {
                    JsonObject student = find("students", "peopleId", s(f, "peopleId"));
                    if (student != null) students.add(studentItem(student));
                }
                return data(students);
            }
            case "api/removeFavoriteStudent.do": {
                JsonObject corp = corpOf(r.user);
                if (corp == null) return unauthorized();
                removeWhere("favStudents", f -> s(f, "corpId").equals(s(corp, "corpId")) && s(f, "peopleId").equals(r.s("peopleId")));
                return code("200", "ลบสำเร็จ");
            }

            // transcripts
            case "api/getTranscriptList.do": return data(list("transcripts", "peopleId", r.s("peopleId")));
            case "api/uploadTranscript.do": {
                if (find("students", "peopleId", r.p("peopleId")) == null) return code("404", "ไม่พบนักศึกษา");
                JsonObject transcript = new JsonObject();
                transcript.addProperty("peopleId", r.p("peopleId"));
                transcript.addProperty("title", r.s("title"));
                transcript.addProperty("filePath", orEmpty(r.file("attachment")));
                insert("transcripts", "tscId", transcript);
                return code("200", "เพิ่มใบรายงานผลการเรียนสำเร็จ");
            }
            case "api/delTranscript.do":
                return removeWhere("transcripts", t -> s(t, "tscId").equals(r.s("tscId"))) ? code("200", "ลบสำเร็จ") : code("404", "ไม่พบรายการ");

            // training history
            case "api/getUserTrainingHistory.do": return data(list("trainings", "userId", r.s("userId")));
            case "api/getUserTrainingHistoryDtl.do": return detail("trainings", "trainingHstryId", r.p("trainingHstryId"));
            case "api/updUserTrainingHistory.do": {
                JsonObject training = ownRow(r, "trainings", "trainingHstryId", r.p("trainingHstId"));
                if (training == null) return r.user == null ? unauthorized() : code("404", "ไม่พบรายการ");
                set(training, r, "title", "courseOwner", "detail");
                if (r.p("issuedDate") != null) training.addProperty("issuedDate", inDate(r.p("issuedDate")));
                keepFile(training, "filePath", r.file("attachment"));
                return code("200", "บันทึกประวัติการฝึกอบรมสำเร็จ");
            }
            case "api/delUserTrainingHistory.do": return deleteOwn(r, "trainings", "trainingHstryId", r.p("trainingHstId"));

            // employment history
            case "api/getUserEmployedHistory.do": return data(list("employedHistories", "userId", r.s("userId")));
            case "api/getUserEmployedHistoryDtl.do": return detail("employedHistories", "empHistoryId", r.p("empHistoryId"));
            case "api/updUserEmployedHistory.do": {
                JsonObject history = ownRow(r, "employedHistories", "empHistoryId", r.p("empHistoryId"));
                if (history == null) return r.user == null ? unauthorized() : code("404", "ไม่พบรายการ");
                set(history, r, "companyName", "jobTitle", "detail", "salary");
                history.addProperty("startDate", inDate(r.s("startDate"))); // a date left out is cleared
                history.addProperty("endDate", inDate(r.s("endDate")));
                keepFile(history, "filePath", r.file("attachment"));
                return code("200", "บันทึกประวัติการทำงานสำเร็จ");
            }
            case "api/delUserEmployedHistory.do": return deleteOwn(r, "employedHistories", "empHistoryId", r.p("empHistoryId"));

            // portfolio
            case "api/getStudentPortfolio.do": {
                JsonArray portfolios = new JsonArray();
                for (JsonObject p : where("portfolios", "userId", r.s("userId"))) portfolios.add(portfolio(p));
                return data(portfolios);
            }
            case "api/getStudentPortfolioDtl.do": {
                JsonObject p = find("portfolios", "stdPortId", r.p("stdPortId"));
                return p == null ? code("204", "ไม่พบรายการ") : data(portfolio(p));
            }
            case "api/updStudentPortfolio.do": {
                JsonObject p = ownRow(r, "portfolios", "stdPortId", r.p("stdPortId"));
                if (p == null) return r.user == null ? unauthorized() : code("404", "ไม่พบรายการ");
                set(p, r, "title", "detail", "portTypeId", "portTypeOther", "portLvId");
                if (r.p("issuedDate") != null) p.addProperty("issuedDate", inDate(r.p("issuedDate")));
                for (Map.Entry<String, String> f : r.files.entrySet()) {
                    if (!f.getKey().startsWith("attachment")) continue;
                    JsonObject portFile = new JsonObject();
                    portFile.addProperty("stdPortId", s(p, "stdPortId"));
                    portFile.addProperty("attFilePath", f.getValue());
                    insert("portFiles", "portFileId", portFile);
                }
                return code("200", "บันทึกผลงานสำเร็จ");
            }
            case "api/delStudentPortfolio.do": {
                JsonObject p = find("portfolios", "stdPortId", r.p("stdPortId"));
                if (r.user == null) return unauthorized();
                if (p == null || !s(p, "userId").equals(s(r.user, "userId"))) return code("404", "ไม่พบรายการ");
                removeWhere("portfolios", x -> x == p);
                removeWhere("portFiles", f -> s(f, "stdPortId").equals(s(p, "stdPortId")));
                return code("200", "ลบผลงานสำเร็จ");
            }
            case "api/delPortfolioFile.do":
                return removeWhere("portFiles", f -> s(f, "portFileId").equals(r.s("portFileId"))) ? code("200", "ลบไฟล์สำเร็จ") : code("404", "ไม่พบไฟล์");

            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement login(Req r) {
        JsonObject user = null;
        for (JsonObject u : rows("users")) {
            if (s(u, "username").equals(r.s("username")) && s(u, "password").equals(r.s("password"))) user = u;
        }
        JsonObject o = new JsonObject();
        if (user == null || !has(r.p("username"))) {
            o.addProperty("responseCode", 204);
            o.addProperty("responseMessage", "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
            return o;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        r.setCookie = "JSESSIONID=" + sessionId + "; Path=/vcop/; HttpOnly";

        JsonObject type = find("userTypes", "userTypeId", s(user, "userTypeId")).deepCopy();
        JsonObject authen = new JsonObject();
        authen.addProperty("userId", s(user, "userId"));
        authen.addProperty("username", s(user, "username"));
        authen.add("userType", type);
        JsonObject corp = corpOf(user);
        if (corp != null) {
            JsonObject info = new JsonObject();
            info.addProperty("corpId", s(corp, "corpId"));
            info.addProperty("name", s(corp, "name"));
            authen.add("corperationInfo", info);
        }
        o.addProperty("responseCode", 200);
        o.addProperty("responseMessage", "success");
        o.add("data", authen);
        return o;
    }

    private JsonElement register(Req r) {
        if (!has(r.p("username")) || find("users", "username", r.p("username")) != null) {
            return code("409", "ไม่สามารถใช้ชื่อผู้ใช้ (username) นี้ได้");
        }
        if (!has(r.p("password")) || !r.s("password").equals(r.s("confirmPassword"))) {
            return code("400", "รหัสผ่านไม่ตรงกัน");
        }
        JsonObject corp = new JsonObject();
        set(corp, r, "corpName>name", "detail", "address", "website", "latitude", "longitude", "subDistrictId", "districtId",
                "provinceId", "corpTypeId", "tradeNo", "taxNo", "socialSecNo", "enterpriseTypeId", "enterpriseSubTypeId", "benefits",
                "zipcode>zipCode", "tel", "fax", "email", "contactPrefixId", "contactTel", "position>contactPosition");
        corp.addProperty("contact", (r.s("contactName") + " " + r.s("contactLastname")).trim());
        corp.addProperty("allowRegOnline", "n");
        corp.addProperty("allowRegWalkin", "n");
        corp.addProperty("logoFilePath", orEmpty(r.file("logoFile")));
        corp.addProperty("mapFilePath", orEmpty(r.file("mapFile")));
        corp.addProperty("appFilePath", orEmpty(r.file("regFormFile")));
        insert("corps", "corpId", corp);

        JsonObject user = new JsonObject();
        user.addProperty("username", r.p("username"));
        user.addProperty("password", r.p("password"));
        user.addProperty("userTypeId", "4");
        user.addProperty("corpId", s(corp, "corpId"));
        insert("users", "userId", user);
        return code("200", "ลงทะเบียนสำเร็จ");
    }

    private JsonElement editCorp(Req r) {
        JsonObject corp = corpOf(r.user);
        if (corp == null) return unauthorized();
        set(corp, r, "corpTypeId", "enterpriseTypeId", "enterpriseSubTypeId", "name", "detail", "latitude", "longitude", "address",
                "subDistrictId", "districtId", "provinceId", "zipcode>zipCode", "website", "contact", "contactTel", "contactPosition",
                "tradeNo", "taxNo", "socialSecNo", "benefits", "tel", "fax", "email", "allowRegWalkin", "allowRegOnline");
        keepFile(corp, "logoFilePath", r.file("logoFile"));
        keepFile(corp, "mapFilePath", r.file("mapFile"));
        keepFile(corp, "appFilePath", r.file("regFormFile"));
        return code("200", "แก้ไขข้อมูลสำเร็จ");
    }

    private JsonElement editStudent(Req r) {
        JsonObject student = studentOf(r.user);
        if (student == null) return code("401", "กรุณาเข้าสู่ระบบใหม่อีกครั้ง");
        // the form edits the contact (current) address
        set(student, r, "religion", "weight", "tall", "militaryStatus", "intJob1>interestedJob1", "intJob2>interestedJob2",
                "intJob3>interestedJob3", "prefIncome>preferedIncome", "homeId>homeIdCurr", "moo>mooCurr", "soi>soiCurr",
                "street>streetCurr", "subDistrictId>subDistrictIdCurr", "districtId>districtIdCurr", "provinceId>provinceIdCurr",
                "zipcode>zipcodeCurr", "email", "tel", "marStatusId", "birthdate");
        JsonArray jobTypes = new JsonArray();
        for (String id : r.all("jobTypeId")) jobTypes.add(id);
        student.add("jobTypeIds", jobTypes);
        student.addProperty("stdUpdatedDate", now());
        return code("200", "แก้ไขข้อมูลสำเร็จ");
    }

    // ---------------------------------------------------------------- jobs and applications

    private JsonElement jobList(Req r) {
        String corpId = r.p("corpId");
        String keyword = r.s("keyword").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject j : rows("jobs")) {
            // a company's own list holds all its posts; the public lists only the open ones
            if (has(corpId) ? !s(j, "corpId").equals(corpId) : !s(j, "statusId").equals("1")) continue;
            if (has(r.p("provinceId")) && !s(j, "provinceId").equals(r.p("provinceId"))) continue;
            if (has(r.p("jobTypeId")) && !s(j, "jobTypeId").equals(r.p("jobTypeId"))) continue;
            if (has(r.p("levelId")) && !jobLevels(j).contains(r.p("levelId"))) continue;
            if (r.s("urgentFlg").equals("y") && !s(j, "urgentFlg").equals("y")) continue;
            if (!keyword.isEmpty()) {
                JsonObject corp = find("corps", "corpId", s(j, "corpId"));
                String text = (s(j, "position") + " " + s(j, "detail") + " " + s(j, "qualification") + " " + (corp == null ? "" : s(corp, "name"))).toLowerCase();
                if (!text.contains(keyword)) continue;
            }
            found.add(j);
        }
        found.sort((a, b) -> {
            int byDate = s(b, "startDate").compareTo(s(a, "startDate"));
            return byDate != 0 ? byDate : num(s(b, "jobId")) - num(s(a, "jobId"));
        });
        return jobPage(found, page(found, r), r, "200");
    }

    private JsonObject jobPage(List<JsonObject> all, List<JsonObject> shown, Req r, String responseCode) {
        JsonArray jobs = new JsonArray();
        for (JsonObject j : shown) jobs.add(job(j, r.user));
        JsonObject o = code(responseCode, responseCode.equals("200") ? "success" : "กรุณาเข้าสู่ระบบ");
        o.addProperty("recordsTotal", all.size());
        o.addProperty("recordsFiltered", all.size());
        o.add("data", jobs);
        return o;
    }

    private JsonObject job(JsonObject j, JsonObject user) {
        JsonObject o = j.deepCopy();
        JsonObject corp = find("corps", "corpId", s(j, "corpId"));
        o.addProperty("corpName", corp == null ? "" : s(corp, "name"));
        o.addProperty("provinceName", name("provinces", "provinceId", s(j, "provinceId")));
        o.addProperty("jobTypeName", name("jobTypes", "jobTypeId", s(j, "jobTypeId")));
        o.addProperty("provinceId", num(s(j, "provinceId")));
        o.addProperty("jobTypeId", num(s(j, "jobTypeId")));
        List<String> subjects = new ArrayList<>();
        for (String id : ids(s(j, "subjectIds"))) subjects.add(name("subjects", "subjectId", id));
        Set<String> levels = jobLevels(j);
        String levelId = levels.isEmpty() ? "" : levels.iterator().next();
        o.addProperty("subjectNames", String.join(", ", subjects));
        o.addProperty("levelId", num(levelId));
        o.addProperty("levelName", name("levels", "levelId", levelId));
        o.addProperty("startDate", outDate(s(j, "startDate")));
        o.addProperty("endDate", outDate(s(j, "endDate")));
        o.addProperty("isFav", user != null && favourite(user, s(j, "jobId")));
        return o;
    }

    private Set<String> jobLevels(JsonObject job) {
        Set<String> levels = new LinkedHashSet<>();
        for (String id : ids(s(job, "subjectIds"))) {
            JsonObject subject = find("subjects", "subjectId", id);
            if (subject != null) levels.add(s(subject, "levelId"));
        }
        return levels;
    }

    private JsonElement saveJob(Req r) {
        JsonObject corp = corpOf(r.user);
        if (corp == null) return unauthorized();
        JsonObject job;
        if (has(r.p("jobId"))) {
            job = find("jobs", "jobId", r.p("jobId"));
            if (job == null || !s(job, "corpId").equals(s(corp, "corpId"))) return code("404", "ไม่พบประกาศ");
        } else {
            job = new JsonObject();
            job.addProperty("corpId", s(corp, "corpId"));
            job.addProperty("urgentFlg", "n");
            job.addProperty("statusId", "1");
            job.addProperty("subjectIds", "");
            insert("jobs", "jobId", job);
        }
        set(job, r, "provinceId", "position", "contactName", "contactTel", "contactEmail", "qualification", "positionCount",
                "urgentFlg", "jobTypeId", "detail", "salary", "statusId");
        if (r.p("startDateStr") != null) job.addProperty("startDate", inDate(r.p("startDateStr")));
        if (r.p("stopDateStr") != null) job.addProperty("endDate", inDate(r.p("stopDateStr")));
        if (!r.all("subjectId").isEmpty()) job.addProperty("subjectIds", String.join(",", r.all("subjectId")));
        JsonObject o = code("200", "ประกาศรับสมัครงานสำเร็จ");
        o.addProperty("jobId", s(job, "jobId"));
        return o;
    }

    private boolean favourite(JsonObject user, String jobId) {
        for (JsonObject f : rows("favJobs")) {
            if (s(f, "userId").equals(s(user, "userId")) && s(f, "jobId").equals(jobId)) return true;
        }
        return false;
    }

    private JsonElement apply(Req r) {
        if (studentOf(r.user) == null) return unauthorized();
        JsonObject job = find("jobs", "jobId", r.p("jobId"));
        if (job == null || !s(job, "statusId").equals("1")) return code("404", "ไม่พบประกาศที่เปิดรับสมัคร");
        for (JsonObject a : rows("applications")) {
            if (s(a, "userId").equals(s(r.user, "userId")) && s(a, "jobId").equals(r.p("jobId")) && !s(a, "appStatusId").equals("-9")) {
                return code("409", "สมัครงานนี้แล้ว");
            }
        }
        JsonObject app = new JsonObject();
        app.addProperty("jobId", r.p("jobId"));
        app.addProperty("userId", s(r.user, "userId"));
        app.addProperty("registerDate", now());
        app.addProperty("updatedDate", now());
        app.addProperty("appStatusId", "1");
        app.addProperty("regByStudentFlg", "y");
        app.addProperty("corpCallBackFlg", "n");
        app.addProperty("matchingStatusFlg", "");
        app.addProperty("remark", "");
        insert("applications", "appId", app);
        return code("200", "สมัครงานสำเร็จ");
    }

    private JsonElement applications(Req r) {
        String userId = has(r.p("userId")) ? r.p("userId") : s(r.user, "userId");
        JsonArray found = new JsonArray();
        for (JsonObject a : rows("applications")) {
            if (!s(a, "userId").equals(userId) || s(a, "appStatusId").equals("-9")) continue;
            if (has(r.p("corpCallBackFlg")) && !s(a, "corpCallBackFlg").equals(r.p("corpCallBackFlg"))) continue;
            if (has(r.p("regByStudentFlg")) && !s(a, "regByStudentFlg").equals(r.p("regByStudentFlg"))) continue;
            JsonObject job = find("jobs", "jobId", s(a, "jobId"));
            JsonObject corp = job == null ? null : find("corps", "corpId", s(job, "corpId"));
            JsonObject o = a.deepCopy();
            o.addProperty("appId", num(s(a, "appId")));
            o.addProperty("position", job == null ? "" : s(job, "position"));
            o.addProperty("corpName", corp == null ? "" : s(corp, "name"));
            o.addProperty("provinceName", job == null ? "" : name("provinces", "provinceId", s(job, "provinceId")));
            o.addProperty("appStatusName", name("appStatuses", "appStatusId", s(a, "appStatusId")));
            o.addProperty("registerDate", outDate(s(a, "registerDate")));
            o.addProperty("updatedDate", outDate(s(a, "updatedDate")));
            found.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("dataList", found);
        list.addProperty("recordsFiltered", String.valueOf(found.size()));
        return data(list);
    }

    // ---------------------------------------------------------------- students and companies

    private JsonElement studentList(Req r) {
        boolean byEducation = has(r.p("provinceId")) || has(r.p("schoolId")) || has(r.p("levelId")) || has(r.p("subjectId")) || has(r.p("endYear"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject student : rows("students")) {
            if (has(r.p("jobTypeId")) && !strings(student.getAsJsonArray("jobTypeIds")).contains(r.p("jobTypeId"))) continue;
            boolean matches = !byEducation;
            for (JsonObject e : where("educations", "peopleId", s(student, "peopleId"))) {
                JsonObject school = find("schools", "schoolId", s(e, "schoolId"));
                matches |= same(r.p("provinceId"), school == null ? "" : s(school, "provinceId")) && same(r.p("schoolId"), s(e, "schoolId"))
                        && same(r.p("levelId"), s(e, "levelId")) && same(r.p("subjectId"), s(e, "subjectId")) && same(r.p("endYear"), s(e, "endYear"));
            }
            if (matches) found.add(student);
        }
        JsonArray students = new JsonArray();
        for (JsonObject student : page(found, r)) students.add(studentItem(student));
        JsonObject list = new JsonObject();
        list.add("dataList", students);
        list.addProperty("recordsFiltered", found.size());
        return data(list);
    }

    private JsonObject studentItem(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", num(s(p, "userId")));
        o.addProperty("peopleId", s(p, "peopleId"));
        o.addProperty("stdName", name("prefixes", "prefixId", s(p, "prefixId")) + s(p, "firstname") + " " + s(p, "lastname"));
        String birthYear = birthYear(p);
        o.addProperty("age", birthYear.isEmpty() ? 0 : Calendar.getInstance().get(Calendar.YEAR) + 543 - num(birthYear));
        for (int i = 1; i <= 3; i++) o.addProperty("intJob" + i, name("interestingJobs", "intJobId", s(p, "interestedJob" + i)));
        List<String> jobTypes = new ArrayList<>();
        for (String id : strings(p.getAsJsonArray("jobTypeIds"))) jobTypes.add(name("jobTypes", "jobTypeId", id));
        o.addProperty("reqJobTypes", String.join(", ", jobTypes));
        return o;
    }

    private JsonObject student(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("jobTypeIds");
        o.addProperty("prefixName", name("prefixes", "prefixId", s(p, "prefixId")));
        for (int i = 1; i <= 3; i++) o.addProperty("intJobName" + i, name("interestingJobs", "intJobId", s(p, "interestedJob" + i)));
        o.addProperty("province", name("provinces", "provinceId", s(p, "provinceId")));
        o.addProperty("district", name("districts", "districtId", s(p, "districtId")));
        o.addProperty("subDistrict", name("subDistricts", "subDistrictId", s(p, "subDistrictId")));
        o.addProperty("provinceCurr", name("provinces", "provinceId", s(p, "provinceIdCurr")));
        o.addProperty("districtCurr", name("districts", "districtId", s(p, "districtIdCurr")));
        o.addProperty("subDistrictCurr", name("subDistricts", "subDistrictId", s(p, "subDistrictIdCurr")));
        o.addProperty("maritalStatus", name("maritalStatuses", "marStatId", s(p, "marStatusId")));
        JsonObject intent = find("studentIntents", "intentId", s(p, "intentId"));
        o.addProperty("intentName", intent == null ? "" : s(intent, "intentName"));
        o.addProperty("employedCorpName", name("corps", "corpId", s(p, "employedCorpId")));
        o.addProperty("birthYear", birthYear(p));
        o.addProperty("stdUpdatedDate", outDate(s(p, "stdUpdatedDate")));
        JsonArray jobTypes = new JsonArray();
        for (String id : strings(p.getAsJsonArray("jobTypeIds"))) {
            JsonObject pair = new JsonObject();
            pair.addProperty("peopleId", s(p, "peopleId"));
            pair.addProperty("jobTypeId", id);
            JsonObject item = new JsonObject();
            item.add("id", pair);
            jobTypes.add(item);
        }
        o.add("studentRequiredJobTypes", jobTypes);
        return o;
    }

    /** Buddhist-era year of the birthdate (dd/MM/yyyy as the app writes it), or "". */
    private static String birthYear(JsonObject p) {
        String[] parts = s(p, "birthdate").split("[/-]");
        if (parts.length != 3 || num(parts[2]) == 0) return "";
        int year = num(parts[2]);
        return String.valueOf(year < 2400 ? year + 543 : year);
    }

    private JsonObject education(JsonObject e) {
        JsonObject subject = find("subjects", "subjectId", s(e, "subjectId"));
        JsonObject o = new JsonObject();
        o.addProperty("studentId", s(e, "studentId"));
        o.addProperty("schoolName", name("schools", "schoolId", s(e, "schoolId")));
        o.addProperty("year", s(e, "year"));
        o.addProperty("grade", name("grades", "gradeId", s(e, "gradeId")));
        o.addProperty("level", name("levels", "levelId", s(e, "levelId")));
        o.addProperty("subjectName", subject == null ? "" : s(subject, "name"));
        o.addProperty("subjectType", subject == null ? "" : s(subject, "subjectType"));
        o.addProperty("workBranch", s(e, "workBranch"));
        o.addProperty("endYear", s(e, "endYear"));
        o.addProperty("gpa", s(e, "gpa"));
        return o;
    }

    private JsonObject corp(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("corpTypeName", name("corpTypes", "corpTypeId", s(c, "corpTypeId")));
        o.addProperty("provinceName", name("provinces", "provinceId", s(c, "provinceId")));
        o.addProperty("districtName", name("districts", "districtId", s(c, "districtId")));
        o.addProperty("subDistrictName", name("subDistricts", "subDistrictId", s(c, "subDistrictId")));
        return o;
    }

    private JsonObject portfolio(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("portTypeName", name("portTypes", "portTypeId", s(p, "portTypeId")));
        o.addProperty("issuedDate", outDate(s(p, "issuedDate")));
        JsonArray files = list("portFiles", "stdPortId", s(p, "stdPortId"));
        o.addProperty("attFilePath", files.size() == 0 ? "" : s(files.get(0).getAsJsonObject(), "attFilePath"));
        o.add("portFileList", files);
        return o;
    }

    private JsonObject corpOf(JsonObject user) {
        return user == null || !has(s(user, "corpId")) ? null : find("corps", "corpId", s(user, "corpId"));
    }

    private JsonObject studentOf(JsonObject user) {
        return user == null || !has(s(user, "peopleId")) ? null : find("students", "peopleId", s(user, "peopleId"));
    }

    private JsonObject profileOf(JsonObject user) {
        JsonObject corp = corpOf(user);
        return corp != null ? corp : studentOf(user);
    }

    // ---------------------------------------------------------------- the session student's own rows

    /** The session user's row of table with that id, or a new row of theirs when no id is given. */
    private JsonObject ownRow(Req r, String table, String idKey, String id) {
        if (studentOf(r.user) == null) return null;
        if (!has(id)) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", s(r.user, "userId"));
            return insert(table, idKey, row);
        }
        JsonObject row = find(table, idKey, id);
        return row != null && s(row, "userId").equals(s(r.user, "userId")) ? row : null;
    }

    private JsonElement deleteOwn(Req r, String table, String idKey, String id) {
        if (r.user == null) return unauthorized();
        String userId = s(r.user, "userId");
        return removeWhere(table, row -> s(row, idKey).equals(id) && s(row, "userId").equals(userId)) ? code("200", "ลบสำเร็จ") : code("404", "ไม่พบรายการ");
    }

    private JsonElement detail(String table, String idKey, String id) {
        JsonObject row = find(table, idKey, id);
        if (row == null) return code("204", "ไม่พบรายการ");
        JsonObject o = row.deepCopy();
        for (String date : new String[]{"issuedDate", "startDate", "endDate"}) {
            if (o.has(date)) o.addProperty(date, outDate(s(row, date)));
        }
        return data(o);
    }

    // ---------------------------------------------------------------- store

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.get(table)) rows.add(e.getAsJsonObject());
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && s(row, key).equals(value)) return row;
        }
        return null;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (s(row, key).equals(value)) found.add(row);
        }
        return found;
    }

    /** Copies of the rows, all of them or those whose key equals value; dates in the app's format. */
    private JsonArray list(String table, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(table)) {
            if (key != null && !s(row, key).equals(value)) continue;
            JsonObject o = row.deepCopy();
            for (String date : new String[]{"issuedDate", "startDate", "endDate"}) {
                if (o.has(date)) o.addProperty(date, outDate(s(row, date)));
            }
            list.add(o);
        }
        return list;
    }

    private String name(String table, String key, String value) {
        JsonObject row = find(table, key, value);
        return row == null ? "" : s(row, "name");
    }

    private JsonObject insert(String table, String idKey, JsonObject row) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, num(s(o, idKey)));
        row.addProperty(idKey, String.valueOf(max + 1));
        db.get(table).add(row);
        return row;
    }

    private boolean removeWhere(String table, Predicate<JsonObject> test) {
        JsonArray kept = new JsonArray();
        for (JsonObject row : rows(table)) {
            if (!test.test(row)) kept.add(row);
        }
        boolean removed = kept.size() != db.get(table).size();
        db.put(table, kept);
        return removed;
    }

    /** Sets each field from its parameter when the call carries it; "param>field" renames. */
    private static void set(JsonObject row, Req r, String... fields) {
        for (String field : fields) {
            String[] names = field.split(">");
            String value = r.p(names[0]);
            if (value != null) row.addProperty(names[names.length - 1], value);
        }
    }

    private static void keepFile(JsonObject row, String field, String url) {
        if (url != null) row.addProperty(field, url);
        else if (!row.has(field)) row.addProperty(field, "");
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject code(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    private static JsonObject data(JsonElement data) {
        return withData(code("200", "success"), data);
    }

    private static JsonObject withData(JsonObject o, JsonElement data) {
        o.add("data", data);
        return o;
    }

    private static JsonObject unauthorized() {
        return code("401", "กรุณาเข้าสู่ระบบ");
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int limit = num(r.s("limit"));
        int page = Math.max(1, num(r.s("page")));
        if (limit <= 0) return all;
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A filter value that is set; "-1" is the pickers' "all". */
    private static boolean has(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equals("-1");
    }

    private static boolean same(String filter, String value) {
        return !has(filter) || filter.trim().equals(value);
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) values.add(e.getAsString());
        }
        return values;
    }

    private static String now() {
        return new SimpleDateFormat(STORED_DATE, Locale.ENGLISH).format(new Date());
    }

    /** A stored date as the app parses it: "MMM dd, yyyy h:m:s a", e.g. "Mar 05, 2018 3:07:09 PM". */
    private static String outDate(String stored) {
        try {
            Date date = new SimpleDateFormat(STORED_DATE, Locale.ENGLISH).parse(stored);
            return new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /** A date the app sends, dd/MM/yyyy or dd-MM-yyyy, in the Christian or the Buddhist era. */
    private static String inDate(String text) {
        String[] parts = text.trim().split("[/-]");
        if (parts.length != 3 || num(parts[2]) == 0) return "";
        int year = num(parts[2]);
        if (year > 2400) year -= 543;
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d 00:00:00", year, num(parts[1]), num(parts[0]));
    }
}
