package com.IN12.IVMS2000.manager;

import com.IN12.IVMS2000.nativeFuntion.Read_WriteAPPInfo;
import com.IN12.IVMS2000.utils.FileUtils;
import com.IN12.IVMS2000.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device groups, kept as a JSON array in GroupJson.json. A group is {"ID", "Name", "devices"},
 * its devices in GroupInfo's shape.
 */
public class GroupManager {

    private static GroupManager instance;
    private final Read_WriteAPPInfo file = new Read_WriteAPPInfo();
    private String path = Util.inviewSDK4FilePath + "/GroupJson.json";

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * Takes the groups from the file at path and returns them as JSON.
     */
    public synchronized String registerGroupManagerInfo(String path) {
        this.path = path;
        return getGroupList();
    }

    public synchronized String getGroupList() {
        return load().toString();
    }

    /**
     * Adds the group, or replaces the one with its ID; -1 for JSON that isn't a group.
     */
    public synchronized int modifyGroup(String json) {
        try {
            JSONObject group = new JSONObject(json);
            JSONArray groups = load();
            int index = indexOf(groups, group.getString("ID"));
            groups.put(index < 0 ? groups.length() : index, group);
            return save(groups);
        } catch (JSONException e) {
            return -1;
        }
    }

    public synchronized int deleteGroup(String groupId) {
        JSONArray groups = load();
        int index = indexOf(groups, groupId);
        if (index < 0) return -1;
        groups.remove(index);
        return save(groups);
    }

    /**
     * Removes the entries of that device from the group.
     */
    public synchronized void deleteDeviceFormGroup(String deviceID, String groupId, int deviceType) {
        JSONArray groups = load();
        int index = indexOf(groups, groupId);
        if (index < 0) return;
        JSONArray devices = groups.optJSONObject(index).optJSONArray("devices");
        for (int i = devices == null ? -1 : devices.length() - 1; i >= 0; i--) {
            JSONObject device = devices.optJSONObject(i);
            if (device.optString("ID").equals(deviceID) && device.optInt("DeviceType") == deviceType) {
                devices.remove(i);
            }
        }
        save(groups);
    }

    private JSONArray load() {
        try {
            String text = file.readAppInfo(path);
            return text.trim().length() == 0 ? new JSONArray() : new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private int save(JSONArray groups) {
        FileUtils.getFile(path);
        return file.writeAppInfo(path, groups.toString()) ? 0 : -1;
    }

    private static int indexOf(JSONArray groups, String groupId) {
        for (int i = 0; i < groups.length(); i++) {
            if (groups.optJSONObject(i).optString("ID").equals(groupId)) return i;
        }
        return -1;
    }
}
