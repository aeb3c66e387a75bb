package com.IN12.IVMS2000.bean;

/**
 * A channel as the HTML5 page picks it; ID counts the way the device does.
 */
public class ChannelInfo {

    private int ID;

    public int getID() {
        return ID;
    }
}
