package com.IN12.IVMS2000.nativeFuntion;

import com.IN12.IVMS2000.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the platform SDK, in the full app the Java front of the platform maker's native
 * library, which talks to the platform server (and through it to the cameras and face terminals).
 * Neither can be had here: this class answers from the records in stubs/platform.json, kept in
 * memory and in the SDK's database file (see PlatformRecords). Only HTTP downloads of face images
 * go out for real, to the platform address given to Login. Replies split by the plugin take the
 * form "payload~code", code 0 for success.
 */
public class Inview4_SDK extends PlatformRecords {

    private static final int PAGE_SIZE = 10;
    private static Inview4_SDK instant;
    private JSONObject session;

    public static synchronized Inview4_SDK getInstant() {
        if (instant == null) {
            instant = new Inview4_SDK();
        }
        return instant;
    }

    /** Opens the database file; a new start begins logged out. */
    public synchronized int init(String dbPath) {
        session = null;
        int result = load(dbPath);
        data.remove("session");
        return result;
    }

    /** A table's rows; none while no one is logged in. */
    private List<JSONObject> rows(String name) {
        return session == null ? new ArrayList<JSONObject>() : rows(table(name));
    }

    /** Where the platform's attendance notification images go; the records here carry none. */
    public void setAttendanceNotifyImgPath(String path) {
    }

    /** The session JSON; "" for an unknown account or a wrong password. */
    public synchronized String Login(String address, String user, String password, int port) {
        if (where(where(rows(table("accounts")), "user", user), "password", password).isEmpty()) return "";
        session = new JSONObject();
        put(session, "user", user);
        put(session, "address", address);
        put(session, "port", port);
        put(session, "organisations", table("organisations"));
        put(data, "session", session);
        save();
        return session.toString();
    }

    public synchronized void LogOut() {
        session = null;
        data.remove("session");
        save();
    }

    public synchronized void setAPNSClientID(int type, String clientId) {
        if (session == null) return;
        put(session, "clientType", type);
        put(session, "clientId", clientId);
        save();
    }

    public synchronized void addLog(int type, String logType, String value, String time) {
        JSONObject log = new JSONObject();
        put(log, "Type", type);
        put(log, "LogType", logType);
        put(log, "Value", value);
        put(log, "Time", time);
        table("logs").put(log);
        save();
    }

    /** The organisation's devices as a JSON array, "[]" when it has none. */
    public synchronized String getDeviceByOrgID(int orgID) {
        return new JSONArray(where(rows("devices"), "OrgId", orgID)).toString();
    }

    public synchronized String getAllListDevice() {
        return json(rows("devices"));
    }

    public synchronized String getAllFaceDevice() {
        return json(where(rows("devices"), "FaceDevice", 1));
    }

    public synchronized int getUnreadNumber() {
        return where(rows("alarms"), "Read", 0).size();
    }

    public synchronized int setUnreadToRead() {
        if (session == null) return -1;
        for (JSONObject alarm : rows("alarms")) put(alarm, "Read", 1);
        save();
        return 0;
    }

    public synchronized int deleteAllAlarm() {
        if (session == null) return -1;
        put(data, "alarms", new JSONArray());
        save();
        return 0;
    }

    /** Asks the devices for their alarms, which the platform already holds: 0, or -1 while logged out. */
    public synchronized int getAlarmSearchInview() {
        return session == null ? -1 : 0;
    }

    public synchronized String getRecentAlarmFromDB(String deviceId, int limit) {
        List<JSONObject> alarms = sorted(where(rows("alarms"), "DeviceID", deviceId), "Time", true);
        return reply(alarms.subList(0, Math.min(limit, alarms.size())));
    }

    public synchronized String registerFaceDataBase() {
        return new JSONArray(rows("faceLibraries")).toString();
    }

    public synchronized String getGroupDataBaseSelector() {
        JSONArray selector = new JSONArray();
        for (JSONObject library : rows("faceLibraries")) {
            JSONObject item = new JSONObject();
            put(item, "ID", library.optInt("ID"));
            put(item, "Name", library.optString("Name"));
            selector.put(item);
        }
        return selector.length() == 0 ? "" : selector.toString();
    }

    public synchronized String getGroupDataBaseForGroupCode(String code) {
        return reply(where(rows("faceLibraries"), "Code", code));
    }

    public synchronized String addPersonGroupDataBase(String json) {
        return add("faceLibraries", json) == 0 ? reply(table("faceLibraries").optJSONObject(table("faceLibraries").length() - 1)) : "~-1";
    }

    public synchronized String updatePersonGroupDataBase(String json) {
        return reply(update("faceLibraries", json));
    }

    /** Deletes the libraries (ids as a JSON array or one id) and their persons. */
    public synchronized String deletePersonGroupDataBase(String ids) {
        if (session == null) return "~-1";
        JSONArray removed = new JSONArray();
        remove(table("faceLibraries"), "ID", ids(ids), removed);
        remove(table("persons"), "GroupID", ids(ids), new JSONArray());
        save();
        return reply(removed);
    }

    public synchronized String getPersonTypeList() {
        return reply(rows("personTypes"));
    }

    /** The persons of the libraries, ordered by the field orderName (by ID when empty), one page. */
    public synchronized String getPersonList(int[] groupIds, int page, String orderName) {
        List<JSONObject> persons = sorted(whereIn(rows("persons"), "GroupID", groupIds), orderName.isEmpty() ? "ID" : orderName, false);
        return json(page(persons, page, PAGE_SIZE));
    }

    public synchronized int addPerson(String json) {
        return add("persons", json);
    }

    public synchronized int updatePerson(String json, int updateType) {
        return update("persons", json) == null ? -1 : 0;
    }

    /** The deleted persons; "" when none was found. */
    public synchronized String deletePerson(String ids) {
        if (session == null) return "";
        JSONArray removed = new JSONArray();
        remove(table("persons"), "ID", ids(ids), removed);
        save();
        return removed.length() == 0 ? "" : removed.toString();
    }

    /** Fetches a face image from the platform's web server; 0 once the file is written. */
    public synchronized int downPersonFaceImage(String localPath, String remotePath, int type) {
        if (session == null) return -1;
        return NetUtils.downloadImg(url(remotePath), localPath) ? 0 : -1;
    }

    /**
     * Face snapshots like the searched face: at least the similarity, in the window, of the device
     * when one is named, one page. Each image is fetched from the platform into resultDir as
     * "yyyy-MM-ddHH:mm:ss.jpg".
     */
    public synchronized String searchSnapFace(int similarity, String startTime, String endTime, String photoPath, String serverPath,
                                              String resultDir, String deviceUid, String deviceName, int page) {
        if (session == null || !new File(photoPath).isFile()) return "-1";
        List<JSONObject> snaps = within(rows("faceSnaps"), "Time", startTime, endTime);
        if (!deviceUid.isEmpty()) snaps = where(snaps, "DeviceUid", deviceUid);
        writeSnaps(atLeast(snaps, similarity), page, resultDir);
        return "0";
    }

    /** The same search over face libraries; a JSON array of {"date", "localUrl"}. */
    public synchronized String searchSnapFaceByLibraryList(String condition, String resultDir) {
        try {
            JSONObject query = new JSONObject(condition);
            List<JSONObject> snaps = within(rows("faceSnaps"), "Time", query.optString("startTime"), query.optString("endTime"));
            snaps = whereIn(snaps, "LibID", ids(query.optString("libraryList")));
            JSONArray found = writeSnaps(atLeast(snaps, query.optInt("similarity")), query.optInt("page", 1), resultDir);
            return found.length() == 0 ? "" : found.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The snapshot behind a search result image, found by the time in its name. */
    public synchronized String getFaceSearchResultImgDetail(String path) {
        String name = new File(path).getName().replace(".jpg", "");
        for (JSONObject snap : rows("faceSnaps")) {
            if (snap.optString("Time").replace(" ", "").equals(name)) return reply(snap);
        }
        return "~-1";
    }

    public synchronized String getAttendancePersonGroup() {
        return json(rows("attendanceGroups"));
    }

    /** The attendance groups with their persons. */
    public synchronized String getArchiveGroup(String imgPath) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : rows("attendanceGroups")) {
            JSONObject archive = new JSONObject();
            put(archive, "ID", group.optInt("ID"));
            put(archive, "Name", group.optString("Name"));
            put(archive, "Persons", new JSONArray(whereIn(rows("persons"), "ID", ids(group.optString("Persons")))));
            groups.add(archive);
        }
        return json(groups);
    }

    /** Counts of each attendance state of a group ({"GroupID", "StartTime", "EndTime"}). */
    public synchronized String getArchiveStatistics(String param) {
        JSONObject query = parse(param);
        List<JSONObject> records = within(where(rows("attendance"), "GroupID", query.optInt("GroupID")), "Date",
                query.optString("StartTime"), query.optString("EndTime"));
        if (records.isEmpty()) return "";
        JSONObject counts = new JSONObject();
        put(counts, "Total", records.size());
        for (JSONObject record : records) put(counts, "State" + record.optInt("State"), counts.optInt("State" + record.optInt("State")) + 1);
        return counts.toString();
    }

    /** A person's attendance records, newest first. */
    public synchronized String getAttendanceDetails(int personId) {
        return json(sorted(where(rows("attendance"), "PersonID", personId), "Date", true));
    }

    /** Attendance records matching every field of the query; StartTime and EndTime bound the date. */
    public synchronized String getAttendanceQuery(String param) {
        JSONObject query = parse(param);
        List<JSONObject> records = within(rows("attendance"), "Date", query.optString("StartTime"), query.optString("EndTime"));
        for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.endsWith("Time")) records = where(records, key, query.opt(key));
        }
        return json(records);
    }

    public synchronized String getAttendanceGroupSchedule() {
        return json(rows("attendanceGroups"));
    }

    public synchronized String getAttendancePersonScheduleDetails(int personId, int groupId) {
        return json(where(where(rows("schedules"), "PersonID", personId), "GroupID", groupId));
    }

    public synchronized String getAttendanceSchedulePersonalInfo(int personId) {
        List<JSONObject> person = where(rows("persons"), "ID", personId);
        if (person.isEmpty()) return "";
        JSONObject info = new JSONObject();
        put(info, "Person", person.get(0));
        put(info, "Schedules", new JSONArray(where(rows("schedules"), "PersonID", personId)));
        return info.toString();
    }

    /**
     * Health archives of the persons (all when none are named) in the organisation tree node
     * (-99999: the whole tree), in the window, ordered by time (sortType 1: newest first), one page.
     */
    public synchronized String getHealthArchive(int[] personIds, int tree, int page, int pageSize, String startTime, int sortType, String endTime) {
        List<JSONObject> archives = within(whereIn(rows("healthArchives"), "PersonID", personIds), "Time", startTime, endTime);
        for (int i = archives.size() - 1; i >= 0 && tree != -99999; i--) {
            if (where(where(rows("persons"), "ID", archives.get(i).optInt("PersonID")), "GroupID", tree).isEmpty()) archives.remove(i);
        }
        return json(page(sorted(archives, "Time", sortType == 1), page, pageSize));
    }

    /** Adds or replaces a known person's health archive; 0 on success. */
    public synchronized int addHealthArchive(int personId, float height, float weight, float leftVision, float rightVision,
                                             String pastMedical, String familyMedical) {
        if (where(rows("persons"), "ID", personId).isEmpty()) return -1;
        remove(table("healthArchives"), "PersonID", new int[]{personId}, new JSONArray());
        JSONObject archive = new JSONObject();
        put(archive, "PersonID", personId);
        put(archive, "Height", height);
        put(archive, "Weight", weight);
        put(archive, "LeftVision", leftVision);
        put(archive, "RightVision", rightVision);
        put(archive, "PastMedical", pastMedical);
        put(archive, "FamilyMedical", familyMedical);
        put(archive, "Time", now("yyyy-MM-dd HH:mm:ss"));
        table("healthArchives").put(archive);
        save();
        return 0;
    }

    public synchronized String getTemperatureFilterParam() {
        return session == null ? "" : data.optJSONObject("temperatureFilter").toString();
    }

    public synchronized String getPersonTempTrend(int personId, int treeType, String startTime, String endTime) {
        return json(sorted(within(where(rows("temperatureSnaps"), "PersonID", personId), "Time", startTime, endTime), "Time", false));
    }

    /** A person's snapshots over the threshold in the window, with their count and maximum. */
    public synchronized String getOverTempDiagnosis(int personId, int diagnosisType, String startTime, String endTime) {
        if (session == null) return "";
        double threshold = data.optJSONObject("temperatureFilter").optDouble("Threshold");
        List<JSONObject> over = new ArrayList<>();
        for (JSONObject snap : within(where(rows("temperatureSnaps"), "PersonID", personId), "Time", startTime, endTime)) {
            if (snap.optDouble("Temp") >= threshold) over.add(snap);
        }
        JSONObject diagnosis = stats(over, "Temp");
        put(diagnosis, "Snaps", new JSONArray(sorted(over, "Time", false)));
        return diagnosis.toString();
    }

    /** Today's temperature snapshots of each group. */
    public synchronized String getTodayTempSnapCountByGroup(String groupIds) {
        List<JSONObject> counts = new ArrayList<>();
        List<JSONObject> today = within(rows("temperatureSnaps"), "Time", now("yyyy-MM-dd"), now("yyyy-MM-dd"));
        for (int id : ids(groupIds)) {
            JSONObject count = new JSONObject();
            put(count, "GroupID", id);
            put(count, "Count", where(today, "GroupID", id).size());
            counts.add(count);
        }
        return session == null ? "" : json(counts);
    }

    private int add(String tableName, String json) {
        JSONObject row = parse(json);
        if (session == null || row.length() == 0) return -1;
        put(row, "ID", nextId(table(tableName)));
        table(tableName).put(row);
        save();
        return 0;
    }

    /** Merges the fields of json into the row with its ID; the row, or null when there is none. */
    private JSONObject update(String tableName, String json) {
        JSONObject changes = parse(json);
        List<JSONObject> found = where(rows(tableName), "ID", changes.optInt("ID", -1));
        if (found.isEmpty()) return null;
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(found.get(0), key, changes.opt(key));
        }
        save();
        return found.get(0);
    }

    private static List<JSONObject> atLeast(List<JSONObject> snaps, int similarity) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject snap : snaps) if (snap.optInt("Similarity") >= similarity) found.add(snap);
        return sorted(found, "Time", true);
    }

    /** The address of a file on the platform's web server. */
    private String url(String remotePath) {
        return "http://" + session.optString("address") + ":" + session.optInt("port") + "/" + remotePath;
    }

    /** Fetches one page of snapshot images into dir; the dates and files of those fetched. */
    private JSONArray writeSnaps(List<JSONObject> snaps, int page, String dir) {
        JSONArray written = new JSONArray();
        for (JSONObject snap : page(snaps, page, PAGE_SIZE)) {
            String localUrl = dir + "/" + snap.optString("Time").replace(" ", "") + ".jpg";
            if (!NetUtils.downloadImg(url(snap.optString("ImgUrl")), localUrl)) continue;
            JSONObject item = new JSONObject();
            put(item, "date", snap.optString("Time").substring(0, 10));
            put(item, "localUrl", localUrl);
            written.put(item);
        }
        return written;
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
