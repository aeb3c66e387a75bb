/*
 * Exercises the app's platform and temperature-device calls through AppHarness. Each reply is read
 * as a JSON object whose "value" is 0 on success and -1 on failure, and whose "result" holds a
 * JSON string. A new harness is built before every test, and most tests log in first, because
 * after logout the platform calls answer -1. The temperature-device calls in temperatureDevices
 * succeed with no login at all. Side effects are checked by searching the raw InviewSDK4.db bytes
 * for log text, and persistence by replacing the harness with AppHarness(false) and reading the
 * data again.
 */
package com.IN12.IVMS2000;

import com.IN12.IVMS2000.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The operations answered by the platform and the temperature devices (their stand-ins in stubs/). */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Rebuilt by start before each test; changesKeptAcrossStarts replaces it mid-test to act as a
     * restart.
     */
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    /**
     * Logs in as admin on the loopback host at the given port and fails the test unless the reply
     * value is 0; most tests use port 80.
     */
    private void login(int port) throws Exception {
        assertEquals(0, app.call("Inview_Login", "admin", "admin123", "127.0.0.1", port).getInt("value"));
    }

    /** Logs in to the platform served at the base URL server. */
    private void login(String server) throws Exception {
        // Only the digits after the last colon are used, so the URL must end with its port: a base
        // ending in :41234 gives 41234, while a trailing path would make parseInt throw. The host
        // is ignored, since login always targets 127.0.0.1.
        login(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
    }

    /**
     * On a nonzero value the whole reply becomes the failure message, so a broken call shows what
     * came back; the result field is a string that must itself parse as a JSON array.
     */
    private JSONArray array(Object... call) throws Exception {
        JSONObject reply = app.call(call);
        assertEquals(reply.toString(), 0, reply.getInt("value"));
        return new JSONArray(reply.getString("result"));
    }

    /**
     * Calendar.add rolls across month and year ends, so on the first of a month day(1) is the last
     * day of the previous month.
     */
    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Reads the whole file as text in the platform charset, so a contains check only finds strings
     * stored uncompressed in it.
     */
    private static String db() throws Exception {
        return new String(Files.readAllBytes(new File(Util.inviewSDK4FilePath + "/InviewSDK4.db").toPath()));
    }

    @Test
    public void loginLogsAndLogoutEndsSession() throws Exception {
        // The wrong password is tried before any login, so the next assertion shows that a failed
        // attempt leaves no login record.
        assertEquals(-1, app.call("Inview_Login", "admin", "wrong", "127.0.0.1", 80).getInt("value"));
        assertFalse(db().contains("Login(127.0.0.1)"));
        login(80);
        assertTrue(db().contains("Login(127.0.0.1)"));
        assertEquals(3, array("getAllListOfDevices").length());
        // After logout a logout entry is logged and the session-bound calls below answer -1
        // instead of data.
        assertEquals(0, app.call("Inview_Logout").getInt("value"));
        assertTrue(db().contains("Log out"));
        assertEquals(-1, app.call("getAllListOfDevices").getInt("value"));
        assertEquals(-1, app.call("getAlarmSearchFromDevice").getInt("value"));
    }

    @Test
    public void devicesByOrganisation() throws Exception {
        login(80);
        // Organisation 1 holds two devices and organisation 2 only device 103; for unknown
        // organisation 9 the result is read directly as "[]" without checking the value.
        assertEquals(2, array("getDevicesByOrgID", 1).length());
        JSONArray warehouse = array("getDevicesByOrgID", 2);
        assertEquals(1, warehouse.length());
        assertEquals(103, warehouse.getJSONObject(0).getInt("ID"));
        assertEquals("[]", app.call("getDevicesByOrgID", 9).getString("result"));
        assertEquals(2, array("getAllFaceDevice").length());
    }

    @Test
    public void alarmsReadLimitedAndDeleted() throws Exception {
        login(80);
        assertEquals(2, app.call("getUnreadNumber").getInt("result"));
        assertEquals(0, app.call("setUnreadToRead").getInt("value"));
        assertEquals(0, app.call("getUnreadNumber").getInt("result"));
        // Sent through send rather than call, so the Callback's handled flag and its later reply()
        // are checked separately; with 1 as the second argument a single alarm comes back.
        AppHarness.Callback recent = app.send("getRecentAlarmFromDB", "101", 1);
        assertTrue(recent.handled);
        JSONObject reply = recent.reply();
        JSONArray alarms = new JSONArray(reply.getString("result"));
        assertEquals(1, alarms.length());
        assertEquals("Intrusion", alarms.getJSONObject(0).getString("Type"));
        assertEquals(0, app.call("getAlarmSearchFromDevice").getInt("value"));
        assertEquals(0, app.call("deleteAllAlarm").getInt("value"));
        // Once every alarm is deleted, the recent-alarm query answers -1 rather than an empty
        // list.
        assertEquals(-1, app.call("getRecentAlarmFromDB", "101", 5).getInt("value"));
    }

    @Test
    public void faceLibrariesListedAddedEditedDeleted() throws Exception {
        login(80);
        // Two libraries exist at start, and all three listing calls agree on that count.
        assertEquals(2, array("initFaceDataBase").length());
        assertEquals(2, array("getPersonGroupDataBase").length());
        assertEquals(2, array("getGroupDataBaseSelector").length());
        assertEquals("Visitors", array("getGroupDataBaseForGroupCode", "LIB-VISIT").getJSONObject(0).getString("Name"));
        assertEquals(-1, app.call("getGroupDataBaseForGroupCode", "LIB-NONE").getInt("value"));

        // The library JSON goes in as a string along with its name; the new library gets ID 3,
        // following the two initial ones.
        JSONObject added = app.call("addPlatFormDataBase", "{\"Code\":\"LIB-VIP\",\"Name\":\"VIP\"}", "VIP");
        assertEquals(3, new JSONObject(added.getString("result")).getInt("ID"));
        assertEquals(3, array("initFaceDataBase").length());
        // Renaming by ID shows through the unchanged code; an ID that does not exist answers -1.
        assertEquals(0, app.call("editPlatFormDataBase", "{\"ID\":3,\"Name\":\"Guests\"}", "Guests").getInt("value"));
        assertEquals("Guests", array("getGroupDataBaseForGroupCode", "LIB-VIP").getJSONObject(0).getString("Name"));
        assertEquals(-1, app.call("editPlatFormDataBase", "{\"ID\":9,\"Name\":\"None\"}", "None").getInt("value"));
        // Deletion takes a JSON array string of IDs, and the name argument is what appears in the
        // log entry checked below.
        assertEquals(0, app.call("deletePlatFormDataBases", "[3]", "Guests").getInt("value"));
        assertEquals(2, array("initFaceDataBase").length());
        assertTrue(db().contains("Delete face library[Guests]"));
    }

    @Test
    public void changesKeptAcrossStarts() throws Exception {
        login(80);
        app.call("addPlatFormDataBase", "{\"Code\":\"LIB-VIP\",\"Name\":\"VIP\"}", "VIP");
        app.call("initSunViewT5");
        assertEquals(0, app.call("AlarmComnfirmationSure", "[1]").getInt("value"));
        // The replacement harness must see the data the first one wrote for the assertions below
        // to pass; before login its library list is empty, yet value is still 0.
        app = new AppHarness(false);
        assertEquals(0, array("getPersonGroupDataBase").length());
        login(80);
        // The added library comes third, after the two initial ones; initSunViewT5 runs again in
        // the new harness before the alarm query, as in the first.
        assertEquals("VIP", array("getPersonGroupDataBase").getJSONObject(2).getString("Name"));
        app.call("initSunViewT5");
        assertEquals(1, array("OverTemperatureAlarmQuery", "{\"Confirmed\":1}").length());
    }

    @Test
    public void personsPagedAddedEditedDeletedAndFacesFound() throws Exception {
        String server = AppHarness.serve("face".getBytes());
        login(server);
        // Groups 1 and 2, page 1, sorted by Name put Alice first and Carol third. The two-argument
        // form for group 1 returns both of its persons, while page 2 of that group answers -1.
        JSONArray persons = array("getPlatFormPerson", new JSONArray("[1,2]"), 1, "Name");
        assertEquals("Alice", persons.getJSONObject(0).getString("Name"));
        assertEquals("Carol", persons.getJSONObject(2).getString("Name"));
        assertEquals(2, array("getPlatFormPerson", new JSONArray("[1]")).length());
        assertEquals(-1, app.call("getPlatFormPerson", new JSONArray("[1]"), 2, "").getInt("value"));

        // Dave comes second in group 2 when sorted by Name, so that group already holds one person
        // who sorts before him.
        assertEquals(0, app.call("addPlatFormPerson", new JSONObject("{\"Name\":\"Dave\",\"GroupID\":2}"), "Dave").getInt("value"));
        assertEquals("Dave", array("getPlatFormPerson", new JSONArray("[2]"), 1, "Name").getJSONObject(1).getString("Name"));
        // Only the file name of the local faceImgPath is kept: /sdcard/x/alice2.jpg becomes
        // register/defaultPackage/alice2.jpg as romoteImgPath.
        JSONObject edited = app.call("editPlatFormPerson", new JSONObject("{\"ID\":1,\"faceImgPath\":\"/sdcard/x/alice2.jpg\"}"), 1, "Alice");
        assertEquals(0, edited.getInt("value"));
        assertEquals("register/defaultPackage/alice2.jpg", array("getPlatFormPerson", new JSONArray("[1]"), 1, "").getJSONObject(0).getString("romoteImgPath"));
        // Deleting person 2 leaves group 1 with one person, and deleting the same ID again answers
        // -1.
        assertEquals(0, app.call("deletePlatFormPersons", "[2]", "Bob").getInt("value"));
        assertEquals(1, array("getPlatFormPerson", new JSONArray("[1]")).length());
        assertEquals(-1, app.call("deletePlatFormPersons", "[2]", "Bob").getInt("value"));
        assertEquals(2, array("getPlatFormPersonType").length());

        // A file already in selectImagePath is returned as it is. The missing carol.jpg is
        // downloaded from the served platform into that folder, which its face contents prove.
        Files.write(new File(Util.selectImagePath + "alice.jpg").toPath(), "local".getBytes());
        assertEquals(Util.selectImagePath + "alice.jpg", app.call("getLocalFaceImgPath", "register/defaultPackage/alice.jpg", 1).getString("result"));
        String fetched = app.call("getLocalFaceImgPath", "register/defaultPackage/carol.jpg", 1).getString("result");
        assertEquals(Util.selectImagePath + "carol.jpg", fetched);
        assertEquals("face", new String(Files.readAllBytes(new File(fetched).toPath())));
    }

    @Test
    public void faceSearchGroupsSnapshotsByDay() throws Exception {
        // The query image is named like a snapshot from today; the stale file placed in
        // faseSearchImgPath must be gone once the search returns.
        String server = AppHarness.serve("snap".getBytes());
        login(server);
        String face = Util.selectImagePath + day(0) + " 10:00:00.jpg";
        Files.write(new File(face).toPath(), "face".getBytes());
        Files.write(new File(Util.faseSearchImgPath + "/stale.jpg").toPath(), "old".getBytes());
        JSONObject query = new JSONObject().put("imageUrl", face).put("page", 1).put("similarity", 80)
                .put("startTime", day(10)).put("endTime", day(0)).put("deviceUid", "").put("deviceName", "");
        // Matches come back grouped by day, newest first: yesterday, then three days ago, both
        // inside the ten-day window.
        JSONArray days = array("searchFaceImage", query);
        assertFalse(new File(Util.faseSearchImgPath + "/stale.jpg").exists());
        assertEquals(2, days.length());
        assertEquals(day(1), days.getJSONObject(0).getString("date"));
        assertEquals(day(3), days.getJSONObject(1).getString("date"));

        // A result's imgUrl is a local copy downloaded from the served platform, and its detail
        // names person 1.
        String result = days.getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("imgUrl");
        assertEquals("snap", new String(Files.readAllBytes(new File(result).toPath())));
        assertEquals(1, new JSONObject(app.call("getFaceSearchResultImgDetail", result).getString("result")).getInt("PersonID"));

        // Unlike searchFaceImage, this search takes its query as a string; with similarity 0 and
        // library 2, only the match from three days ago remains.
        JSONObject byLibrary = new JSONObject().put("page", 1).put("similarity", 0).put("libraryList", new JSONArray("[2]"))
                .put("imageUrl", face).put("startTime", day(10)).put("endTime", day(0));
        JSONArray visitors = array("searchFaceImageByLibraryList", byLibrary.toString());
        assertEquals(1, visitors.length());
        assertEquals(day(3), visitors.getJSONObject(0).getString("date"));
    }

    @Test
    public void attendance() throws Exception {
        // For group 1 over yesterday and today, the archive statistics count two records, one of
        // them in State2. Person 2 has two detail rows and one in State 3, while a query for
        // person 3 answers -1.
        login(80);
        assertEquals("Office", array("get_AttendanceGroup").getJSONObject(0).getString("Name"));
        assertEquals(2, array("get_ArchiveGroup").getJSONObject(0).getJSONArray("Persons").length());
        JSONObject statistics = new JSONObject(app.call("get_ArchiveStatistics",
                "{\"GroupID\":1,\"StartTime\":\"" + day(1) + "\",\"EndTime\":\"" + day(0) + "\"}").getString("result"));
        assertEquals(2, statistics.getInt("Total"));
        assertEquals(1, statistics.getInt("State2"));
        assertEquals(2, array("get_AttendanceDetails", 2).length());
        JSONArray late = array("GetAttendanceQuery", "{\"PersonID\":2,\"State\":3}");
        assertEquals(1, late.length());
        assertEquals(-1, app.call("GetAttendanceQuery", "{\"PersonID\":3}").getInt("value"));
        assertEquals("09:00-18:00", array("AttendanceGroupSchedule").getJSONObject(0).getString("Schedule"));
        assertEquals("13:00-22:00", array("AttendancePersonScheduleDetails", 2, 1).getJSONObject(0).getString("Shift"));
        assertEquals("Alice", new JSONObject(app.call("GetAttendanceSchedulePersonalInfo", 1).getString("result"))
                .getJSONObject("Person").getString("Name"));
    }

    @Test
    public void healthArchivesAndTemperatureTrends() throws Exception {
        login(80);
        // With group list [1], a second argument of -1 finds the single archive and 2 finds
        // nothing, which answers -1; the remaining arguments stay fixed across these calls.
        assertEquals(1, array("getHealthArchive", new JSONArray("[1]"), -1, 1, 10, "", 0, "").length());
        assertEquals(-1, app.call("getHealthArchive", new JSONArray("[1]"), 2, 1, 10, "", 0, "").getInt("value"));
        JSONObject archive = new JSONObject().put("paid", 3).put("height", 160).put("weight", 50)
                .put("leftEyeVision", "5.0").put("rightEyeVision", "5.1").put("pastMedical", "").put("familyMedical", "asthma");
        // With an empty group list and a sixth argument of 1, the new archive (paid 3) comes
        // first; with 2 as the second argument one archive is returned.
        assertEquals(0, app.call("addHealthArchive", archive).getInt("value"));
        JSONArray newestFirst = array("getHealthArchive", new JSONArray(), -1, 1, 10, "", 1, "");
        assertEquals("asthma", newestFirst.getJSONObject(0).getString("FamilyMedical"));
        assertEquals(1, array("getHealthArchive", new JSONArray(), 2, 1, 10, "", 0, "").length());

        // Person 1 has three trend points in the last 60 days, and the diagnosis counts one
        // reading, at 37.6, which is above the 37.3 threshold.
        assertEquals(37.3, new JSONObject(app.call("getTemperatureFilterParam").getString("result")).getDouble("Threshold"), 0.01);
        assertEquals(3, array("getPersonTempTrend", 1, 0, day(60), day(0)).length());
        JSONObject diagnosis = new JSONObject(app.call("getOverTempDiagnosis", 1, 0).getString("result"));
        assertEquals(1, diagnosis.getInt("Count"));
        assertEquals(37.6, diagnosis.getDouble("Max"), 0.01);
        // Counts are read by position, so the reply must list group 1 and then group 2, as
        // requested: two snapshots today in group 1, one in group 2.
        JSONArray today = array("getTodayTempSnapCountByGroup", "[1,2]");
        assertEquals(2, today.getJSONObject(0).getInt("Count"));
        assertEquals(1, today.getJSONObject(1).getInt("Count"));
    }

    @Test
    public void temperatureDevices() throws Exception {
        // There is no login here, so these temperature-device calls work without a platform
        // session; the first group reports a Count of 3.
        JSONArray groups = array("initSunViewT5");
        assertEquals(3, groups.getJSONObject(0).getInt("Count"));
        assertEquals(2, array("get_person_group").length());
        // For group 1 over the last week, Bob is listed first and the second person averages 36.6.
        JSONArray persons = array("get_temperature_statistics_of_group", 1, day(6), day(0), 1, 0);
        assertEquals("Bob", persons.getJSONObject(0).getString("Name"));
        assertEquals(36.6, persons.getJSONObject(1).getDouble("Average"), 0.01);
        // IDList holds objects carrying an ID, not bare numbers. Across groups 1 and 2 one reading
        // is over, and the distribution splits as two normal and one over.
        String query = "{\"IDList\":[{\"ID\":1},{\"ID\":2}],\"QueryType\":0,\"StartTime\":\"" + day(6) + "\",\"EndTime\":\"" + day(0) + "\"}";
        assertEquals(1, array("get_temperature_statistics_of_groups", query).getJSONObject(0).getInt("OverCount"));
        JSONObject spread = array("get_temperature_statistics_distribution_of_groups", query).getJSONObject(0);
        assertEquals(2, spread.getInt("Normal"));
        assertEquals(1, spread.getInt("Over"));
        assertEquals(1, array("get_temperature_statistics_of_persons", query, 1, 1).length());
        // Alice's two readings come newest first, and the first is stamped today.
        JSONArray alice = array("get_temperature_statistics_of_person", 1, day(6), day(0), 1);
        assertEquals(2, alice.length());
        assertTrue(alice.getJSONObject(0).getString("Time").startsWith(day(0)));
        assertEquals(2, array("get_snap_compare_result", 0, 1, 85, day(6), day(0), "1", 10, 0).length());

        // downloadImg saves the picture to a local path and names the person's group. A second
        // download of the same URL leaves the existing file untouched, as the kept contents prove.
        String url = AppHarness.serve("snap".getBytes()) + "/pictures/1.jpg";
        JSONObject image = app.call("downloadImg", url, 0, "1");
        assertEquals("Staff", image.getString("PersonGoupName"));
        File file = new File(image.getString("strImagPath"));
        assertEquals("snap", new String(Files.readAllBytes(file.toPath())));
        Files.write(file.toPath(), "kept".getBytes());
        app.call("downloadImg", url, 0, "1");
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));

        // Device T5-1 has two recent alarms. After alarm 1 is confirmed, the Confirmed filter
        // returns only it; once all are deleted, both the recent query and an unfiltered query
        // answer -1.
        assertEquals(2, array("SunViewT5getRecentAlarmFromDB", "T5-1", 5).length());
        assertEquals(0, app.call("AlarmComnfirmationSure", "[1]").getInt("value"));
        JSONArray confirmed = array("OverTemperatureAlarmQuery", "{\"Confirmed\":1}");
        assertEquals(1, confirmed.length());
        assertEquals(1, confirmed.getJSONObject(0).getInt("ID"));
        assertEquals(0, app.call("SunViewT5DeleteAllAlarm").getInt("value"));
        assertEquals(-1, app.call("SunViewT5getRecentAlarmFromDB", "T5-1", 5).getInt("value"));
        assertEquals(-1, app.call("OverTemperatureAlarmQuery", "{}").getInt("value"));
    }
}
