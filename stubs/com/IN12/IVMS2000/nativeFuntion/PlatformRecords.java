package com.IN12.IVMS2000.nativeFuntion;

import com.IN12.IVMS2000.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-ins for the platform's and the temperature devices' native SDKs: the records
 * that the platform server and the devices hold, kept in the SDK's database file, which is written
 * after every change and read at init. An empty database file is seeded from stubs/platform.json; a
 * time given there as "-N HH:mm:ss" is N days before the day it is seeded, so the records are recent.
 */
class PlatformRecords {

    protected JSONObject data = new JSONObject();
    private String dbPath;

    /** The records in the database file; seeded from platform.json when it holds none or can't be read. */
    protected int load(String dbPath) {
        this.dbPath = dbPath;
        FileUtils.getFile(dbPath);
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dbPath)), StandardCharsets.UTF_8));
            if (data.length() > 0) return 0;
        } catch (IOException | JSONException e) {
            // seeded below
        }
        try (InputStream in = PlatformRecords.class.getResourceAsStream("/platform.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            data = new JSONObject(datesOf(out.toString("UTF-8")));
            save();
            return 0;
        } catch (IOException | JSONException e) {
            return -1;
        }
    }

    private static String datesOf(String text) {
        Calendar day = Calendar.getInstance();
        for (int n = 0; n <= 60; n++) {
            text = text.replace("\"-" + n + " ", "\"" + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " ");
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return text;
    }

    protected void save() {
        try {
            Files.write(Paths.get(dbPath), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected JSONArray table(String name) {
        JSONArray rows = data.optJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            put(data, name, rows);
        }
        return rows;
    }

    protected static List<JSONObject> rows(JSONArray array) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) rows.add(array.optJSONObject(i));
        return rows;
    }

    /** Rows whose key holds value, compared as text. */
    protected static List<JSONObject> where(List<JSONObject> rows, String key, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) if (row.optString(key).equals(String.valueOf(value))) found.add(row);
        return found;
    }

    /** Rows whose key is one of ids; all rows when ids is empty. */
    protected static List<JSONObject> whereIn(List<JSONObject> rows, String key, int[] ids) {
        if (ids.length == 0) return rows;
        List<JSONObject> found = new ArrayList<>();
        for (int id : ids) found.addAll(where(rows, key, id));
        return found;
    }

    /** Rows whose key (a time) lies from start to end; each bound compares to its own length. */
    protected static List<JSONObject> within(List<JSONObject> rows, String key, String start, String end) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            String time = row.optString(key);
            boolean after = start == null || start.isEmpty() || time.compareTo(start) >= 0;
            boolean before = end == null || end.isEmpty() || time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0;
            if (after && before) found.add(row);
        }
        return found;
    }

    protected static List<JSONObject> sorted(List<JSONObject> rows, final String key, boolean descending) {
        List<JSONObject> list = new ArrayList<>(rows);
        Comparator<JSONObject> order = new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.opt(key), y = b.opt(key);
                if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                return a.optString(key).compareTo(b.optString(key));
            }
        };
        Collections.sort(list, descending ? Collections.reverseOrder(order) : order);
        return list;
    }

    /** Page number page (from 1) of size rows. */
    protected static List<JSONObject> page(List<JSONObject> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** Count, average and maximum of key over rows. */
    protected static JSONObject stats(List<JSONObject> rows, String key) {
        double sum = 0, max = 0;
        for (JSONObject row : rows) {
            sum += row.optDouble(key);
            max = Math.max(max, row.optDouble(key));
        }
        JSONObject stats = new JSONObject();
        put(stats, "Count", rows.size());
        put(stats, "Average", rows.isEmpty() ? 0 : Math.round(sum / rows.size() * 100) / 100.0);
        put(stats, "Max", max);
        return stats;
    }

    protected static int nextId(JSONArray table) {
        int max = 0;
        for (JSONObject row : rows(table)) max = Math.max(max, row.optInt("ID"));
        return max + 1;
    }

    /** Ids given as a JSON array or as text separated by commas. */
    protected static int[] ids(String text) {
        String[] parts = text.replaceAll("[\\[\\]\"\\s]", "").split(",");
        List<Integer> ids = new ArrayList<>();
        for (String part : parts) if (!part.isEmpty()) ids.add(Integer.parseInt(part));
        int[] array = new int[ids.size()];
        for (int i = 0; i < array.length; i++) array[i] = ids.get(i);
        return array;
    }

    /** Removes the rows whose key is one of ids into removed; how many it holds then. */
    protected static int remove(JSONArray table, String key, int[] ids, JSONArray removed) {
        for (int id : ids) {
            for (int i = table.length() - 1; i >= 0; i--) {
                if (table.optJSONObject(i).optInt(key) == id) removed.put(table.remove(i));
            }
        }
        return removed.length();
    }

    /** "payload~0", or "~-1" when there is nothing. */
    protected static String reply(Object payload) {
        if (payload instanceof List) payload = new JSONArray((List<?>) payload);
        boolean empty = payload == null || (payload instanceof JSONArray && ((JSONArray) payload).length() == 0);
        return empty ? "~-1" : payload + "~0";
    }

    /** The rows as a JSON array; "" when there are none. */
    protected static String json(List<JSONObject> rows) {
        return rows.isEmpty() ? "" : new JSONArray(rows).toString();
    }

    protected static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }
}
