/*
 * Holds one album day, built by PhotoVideoManager.scan. The scan sets the date once and appends
 * ImgUrl entries through the live list returned by getList. That list starts empty, so it is never
 * null unless replaced.
 */
package com.IN12.IVMS2000.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the album: its date "yyyy-MM-dd" and its files.
 */
public class Imagevideo {

    private String date;
    private boolean isDown;
    private boolean isAllSelect;
    private List<ImgUrl> list = new ArrayList<>();

    /**
     * Inner class, so entries are created as bucket.new ImgUrl() and each belongs to one bucket.
     */
    public class ImgUrl {
        private String imgUrl;
        private boolean isSelect;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsDown(boolean isDown) {
        this.isDown = isDown;
    }

    public void setIsAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    public List<ImgUrl> getList() {
        return list;
    }
}
