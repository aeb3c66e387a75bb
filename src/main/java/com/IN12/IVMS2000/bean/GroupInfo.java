/*
 * Holds one device-channel entry as read-only data. DeviceManagerActivity shows the NickName and
 * ChannelNickName keys of such entries. ChannelID is text while ID is a number.
 */
package com.IN12.IVMS2000.bean;

/**
 * One channel of a device in a device group.
 */
public class GroupInfo {

    private int ID;
    private int DeviceType;
    private int OrgId;
    private String NickName;
    private int Status;
    private String ChannelNickName;
    private String ChannelID;

    public int getID() {
        return ID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public int getOrgId() {
        return OrgId;
    }

    public String getNickName() {
        return NickName;
    }

    public int getStatus() {
        return Status;
    }

    public String getChannelNickName() {
        return ChannelNickName;
    }

    public String getChannelID() {
        return ChannelID;
    }
}
