package com.IN12.IVMS2000.bean.AlarmPushType;

/**
 * The head of a platform push: its kind and the image that goes with it.
 */
public class PushType {

    private int main_type;
    private String img_url;

    public int getMain_type() {
        return main_type;
    }

    public String getImg_url() {
        return img_url;
    }
}
