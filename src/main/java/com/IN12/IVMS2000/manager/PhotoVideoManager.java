/*
 * Scans an album folder for image and video files, groups them into day buckets and caches each
 * result by kind and folder. A delete or setIsImgInitDate(false) clears the cache. Every public
 * getter goes through getBucketList, which runs scan on a cache miss and returns a fresh outer
 * list whose buckets are the cached objects. scan sorts the names, filters them by extension and
 * kind, and asks dayOf for each file's day.
 */
package com.IN12.IVMS2000.manager;

import com.IN12.IVMS2000.bean.Imagevideo;
import com.IN12.IVMS2000.utils.Util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local album: its images and videos, one bucket per day. What was scanned is kept until
 * setIsImgInitDate(false) asks for a new scan.
 */
public class PhotoVideoManager {

    private static final int ALL = 0, IMAGES = 1, VIDEOS = 2;
    private static PhotoVideoManager instance;
    private final Map<String, List<Imagevideo>> scanned = new HashMap<>();
    /**
     * SimpleDateFormat is not thread-safe; it is used only under scan, which runs inside
     * synchronized getBucketList.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static synchronized PhotoVideoManager getInstance() {
        if (instance == null) {
            instance = new PhotoVideoManager();
        }
        return instance;
    }

    /**
     * false: the next call scans the folders again.
     */
    public synchronized void setIsImgInitDate(boolean isImgInitDate) {
        if (!isImgInitDate) scanned.clear();
    }

    public List<Imagevideo> getAllBucketList() {
        return getBucketList(Util.strPath, ALL);
    }

    public List<Imagevideo> getImgBucketList() {
        return getBucketList(Util.strPath, IMAGES);
    }

    public List<Imagevideo> getVideoBucketList() {
        return getBucketList(Util.strPath, VIDEOS);
    }

    public List<Imagevideo> getImgBucketList(String dir) {
        return getBucketList(dir, IMAGES);
    }

    /**
     * Deletes the album files by name or path; true when all are gone.
     */
    public synchronized boolean deleteImgVideo(String[] names) {
        boolean allGone = true;
        for (String name : names) {
            // A name starting with "/" is taken as an absolute path; any other name is taken as a
            // file in Util.strPath.
            File file = name.startsWith("/") ? new File(name) : new File(Util.strPath, name);
            // A file already missing counts as gone; only a failed delete makes the result false.
            if (file.exists() && !file.delete()) allGone = false;
        }
        // Clears every cached scan, since the cache cannot tell which keys held the deleted files.
        scanned.clear();
        return allGone;
    }

    private synchronized List<Imagevideo> getBucketList(String dir, int kind) {
        // For example, kind 1 (IMAGES) with dir "/a" gives the key "1/a".
        String key = kind + dir;
        if (!scanned.containsKey(key)) scanned.put(key, scan(dir, kind));
        // The copy lets callers reorder or trim the list without touching the cache.
        return new ArrayList<>(scanned.get(key));
    }

    private List<Imagevideo> scan(String dir, int kind) {
        String[] names = new File(dir).list();
        Map<String, Imagevideo> buckets = new LinkedHashMap<>();
        // list() returns null for a missing or unreadable folder; the empty result is then cached
        // like any other.
        if (names == null) return new ArrayList<>();
        // Sorting fixes the order of files within a day and, through the LinkedHashMap, the order
        // of days.
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(dir, name);
            boolean video = name.matches("(?i).*\\.(mp4|avi|3gp|mkv|h264)$");
            boolean image = name.matches("(?i).*\\.(jpg|jpeg|png|bmp)$");
            // Subfolders are skipped, and so are files matching neither pattern, even for ALL;
            // "clip.MP4" counts as a video because the match ignores case.
            if (!file.isFile() || (kind == IMAGES && !image) || (kind == VIDEOS && !video) || (!image && !video)) {
                continue;
            }
            String day = dayOf(file);
            Imagevideo bucket = buckets.get(day);
            if (bucket == null) {
                bucket = new Imagevideo();
                bucket.setDate(day);
                buckets.put(day, bucket);
            }
            Imagevideo.ImgUrl imgUrl = bucket.new ImgUrl();
            imgUrl.setImgUrl(file.getPath());
            bucket.getList().add(imgUrl);
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * The day a file's name starts with, else the day it was written.
     */
    private String dayOf(File file) {
        String name = file.getName();
        if (name.length() >= 10) {
            try {
                Date date = dayFormat.parse(name.substring(0, 10));
                // Formatting back and comparing rejects prefixes the lenient parser would roll
                // over, such as month 13 turning into January of the next year.
                if (dayFormat.format(date).equals(name.substring(0, 10))) return name.substring(0, 10);
            } catch (ParseException e) {
                // not a dated name
            }
        }
        // Fallback to the last-modified time in the default time zone; a lastModified of 0 gives
        // the epoch's day.
        return dayFormat.format(new Date(file.lastModified()));
    }
}
