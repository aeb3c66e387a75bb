package com.IN12.IVMS2000.nativeFuntion;

import com.IN12.IVMS2000.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the temperature-screening devices' SDK, in the full app the Java front of a native
 * library that talks to the devices. The devices can't be had here: this class answers from the
 * person groups, snapshots and over-temperature alarms in stubs/platform.json (see
 * PlatformRecords). Image downloads go out over HTTP for real. Replies split by the plugin take the
 * form "payload~code", code 0 for success.
 */
public class SunViewT5JNI extends PlatformRecords {

    private static SunViewT5JNI instant;
    private String startTime = "", endTime = "";

    public static synchronized SunViewT5JNI getInstant() {
        if (instant == null) {
            instant = new SunViewT5JNI();
        }
        return instant;
    }

    public synchronized int init(String dbPath) {
        return load(dbPath);
    }

    /** The window that get_person_group counts snapshots in. */
    public void setTiem(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Where the devices' snapshot images go; the records here carry none. */
    public void setTemperatureImgPath(String path) {
    }

    /** The person groups, each with its snapshot count in the window given to setTiem. */
    public synchronized String get_person_group() {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : rows(table("deviceGroups"))) {
            JSONObject item = new JSONObject();
            put(item, "ID", group.optInt("ID"));
            put(item, "Name", group.optString("Name"));
            put(item, "Count", snaps(group.optInt("ID"), startTime, endTime).size());
            groups.add(item);
        }
        return json(groups);
    }

    public synchronized String getPersonGroupName(int groupId) {
        List<JSONObject> group = where(rows(table("deviceGroups")), "ID", groupId);
        return group.isEmpty() ? "" : group.get(0).optString("Name");
    }

    /**
     * Each person's statistics in a group (temperatureType 1: over the threshold only), ordered by
     * average (sortType 1: highest first).
     */
    public synchronized String getTemperatureStatisticsOfGroup(int sortType, String startTime, String endTime, int groupId, int temperatureType) {
        List<JSONObject> snaps = snaps(groupId, startTime, endTime);
        if (temperatureType == 1) snaps = over(snaps);
        return reply(sorted(perPerson(snaps), "Average", sortType == 1));
    }

    /** Each group's statistics (queryType 1: over the threshold only). */
    public synchronized String getTemperatureStatisticsOfGroups(int queryType, String startTime, String endTime, int[] groups, int orgQueryType) {
        List<JSONObject> result = new ArrayList<>();
        for (int groupId : groups) {
            List<JSONObject> snaps = snaps(groupId, startTime, endTime);
            JSONObject stats = stats(queryType == 1 ? over(snaps) : snaps, "Temp");
            put(stats, "GroupID", groupId);
            put(stats, "OverCount", over(snaps).size());
            result.add(stats);
        }
        return reply(result);
    }

    /** How the groups' temperatures spread: below 36, normal, and over the threshold. */
    public synchronized String getTemperatureStatisticsDistributionOfGroups(String param) {
        try {
            JSONObject query = new JSONObject(param);
            JSONArray groups = query.getJSONArray("IDList");
            List<JSONObject> result = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                List<JSONObject> snaps = snaps(groups.getJSONObject(i).getInt("ID"), query.optString("StartTime"), query.optString("EndTime"));
                JSONObject spread = new JSONObject();
                put(spread, "GroupID", groups.getJSONObject(i).getInt("ID"));
                put(spread, "Low", snaps.size() - between(snaps, 36, 1000).size());
                put(spread, "Normal", between(snaps, 36, threshold()).size());
                put(spread, "Over", over(snaps).size());
                result.add(spread);
            }
            return json(result);
        } catch (JSONException e) {
            return "";
        }
    }

    /** Each person's statistics in a group, one page. */
    public synchronized String getTemperatureStatisticsOfPersons(int queryType, String startTime, String endTime, int groupId, int pageIndex, int pageSize) {
        List<JSONObject> snaps = snaps(groupId, startTime, endTime);
        return reply(page(perPerson(queryType == 1 ? over(snaps) : snaps), pageIndex, pageSize));
    }

    /** A person's snapshots in the window by time (sortType 1: newest first). */
    public synchronized String getTemperatureStatisticsOfPerson(int sortType, int personId, String startTime, String endTime) {
        return reply(sorted(within(where(rows(table("deviceSnaps")), "PersonID", personId), "Time", startTime, endTime), "Time", sortType == 1));
    }

    /**
     * Comparison results: at least the similarity, in the window, of the groups named (all when
     * none), of the compare type (0: any), newest first, one page.
     */
    public synchronized String get_snap_compare_result(int pageState, int pageIndex, int similarity, String startTime, String endTime,
                                                       String personGroup, int pageSize, int compareType) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject snap : whereIn(within(rows(table("deviceSnaps")), "Time", startTime, endTime), "GroupID", ids(personGroup))) {
            if (snap.optInt("Similarity") >= similarity && (compareType == 0 || snap.optInt("CompareType") == compareType)) found.add(snap);
        }
        return reply(page(sorted(found, "Time", true), pageIndex, pageSize));
    }

    public void downloadFileOpen(String path, String url) {
        NetUtils.downloadImg(url, path);
    }

    /** A device's newest over-temperature alarms; "" when it has none. */
    public synchronized String getRecentAlarmFromDB(String deviceId, int limit) {
        List<JSONObject> alarms = sorted(where(rows(table("overTemperatureAlarms")), "DeviceID", deviceId), "Time", true);
        return alarms.isEmpty() ? "" : reply(alarms.subList(0, Math.min(limit, alarms.size())));
    }

    public synchronized void deleteAllAlarm() {
        put(data, "overTemperatureAlarms", new JSONArray());
        save();
    }

    /** Marks the alarms (a JSON array of ids) confirmed; -1 when none of them exists. */
    public synchronized int SetOverTemperatureAlarmMessage(String ids) {
        List<JSONObject> alarms = whereIn(rows(table("overTemperatureAlarms")), "ID", ids(ids));
        for (JSONObject alarm : alarms) put(alarm, "Confirmed", 1);
        save();
        return alarms.isEmpty() || ids(ids).length == 0 ? -1 : 0;
    }

    /** Over-temperature alarms in the window, of the confirmation state when one is given. */
    public synchronized String OverTemperatureAlarmQuery(String param) {
        try {
            JSONObject query = new JSONObject(param);
            List<JSONObject> alarms = within(rows(table("overTemperatureAlarms")), "Time", query.optString("StartTime"), query.optString("EndTime"));
            if (query.has("Confirmed")) alarms = where(alarms, "Confirmed", query.getInt("Confirmed"));
            return json(sorted(alarms, "Time", true));
        } catch (JSONException e) {
            return "";
        }
    }

    private List<JSONObject> snaps(int groupId, String startTime, String endTime) {
        return within(where(rows(table("deviceSnaps")), "GroupID", groupId), "Time", startTime, endTime);
    }

    private double threshold() {
        return data.optJSONObject("temperatureFilter").optDouble("Threshold");
    }

    private List<JSONObject> over(List<JSONObject> snaps) {
        return between(snaps, threshold(), 1000);
    }

    private static List<JSONObject> between(List<JSONObject> snaps, double low, double high) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject snap : snaps) if (snap.optDouble("Temp") >= low && snap.optDouble("Temp") < high) found.add(snap);
        return found;
    }

    private static List<JSONObject> perPerson(List<JSONObject> snaps) {
        List<JSONObject> persons = new ArrayList<>();
        for (JSONObject snap : snaps) {
            if (!where(persons, "PersonID", snap.optInt("PersonID")).isEmpty()) continue;
            JSONObject stats = stats(where(snaps, "PersonID", snap.optInt("PersonID")), "Temp");
            put(stats, "PersonID", snap.optInt("PersonID"));
            put(stats, "Name", snap.optString("Name"));
            persons.add(stats);
        }
        return persons;
    }
}
