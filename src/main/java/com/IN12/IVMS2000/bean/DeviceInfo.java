/*
 * Holds one device and its channels as plain data. Field names are capitalised as the keys of the
 * JSON that Gson fills them from, so renaming a field changes which key it reads. LiveViewActivity
 * parses a list of these from its intent extra and builds one tile per Channels entry. The nested
 * Channels class is non-static, so each channel belongs to one DeviceInfo. Numbers missing from
 * the JSON read as 0, and text reads as null.
 */
package com.IN12.IVMS2000.bean;

import java.util.List;

/**
 * A device of the platform with its channels, as the HTML5 page sends it and the live-view screens
 * receive it.
 */
public class DeviceInfo {

    private int ID;
    private String NickName;
    private String User;
    private String Password;
    private int NetLinkType;
    private int LocalPort;
    private String Address;
    private int Status;
    private int DeviceType;
    private String Expand;
    private int OrgId;
    /**
     * The field and the nested class share the name Channels; the list stays null when the JSON
     * has no Channels key.
     */
    private List<Channels> Channels;

    /**
     * Non-static inner class, so code that creates one needs an enclosing DeviceInfo, written as
     * device.new Channels().
     */
    public class Channels {
        private int ID;
        private String NickName;
        private int Status;
        private boolean IsSelect;
        private int OrgId;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public void setIsSelect(boolean isSelect) {
            IsSelect = isSelect;
        }

        public void setOrgId(int orgId) {
            OrgId = orgId;
        }
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getNetLinkType() {
        return NetLinkType;
    }

    public void setNetLinkType(int netLinkType) {
        NetLinkType = netLinkType;
    }

    public int getLocalPort() {
        return LocalPort;
    }

    public void setLocalPort(int localPort) {
        LocalPort = localPort;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getExpand() {
        return Expand;
    }

    public void setExpand(String expand) {
        Expand = expand;
    }

    public void setOrgId(int orgId) {
        OrgId = orgId;
    }

    /**
     * Returns the stored list itself, not a copy; it is null when nothing was set or parsed.
     */
    public List<Channels> getChannels() {
        return Channels;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show here.
     */
    public void setChannels(List<Channels> channels) {
        Channels = channels;
    }
}
