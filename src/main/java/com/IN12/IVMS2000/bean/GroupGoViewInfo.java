package com.IN12.IVMS2000.bean;

import java.util.List;

/**
 * A device group opened in live view: one entry per channel.
 */
public class GroupGoViewInfo {

    private List<GroupInfo> devices;

    public List<GroupInfo> getDevices() {
        return devices;
    }
}
