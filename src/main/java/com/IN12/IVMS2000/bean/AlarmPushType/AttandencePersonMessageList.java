/*
 * Holds per-person attendance records whose state, time and name are all text. With getters only,
 * the fields are filled by writing private fields directly, so their names must match the incoming
 * keys.
 */
package com.IN12.IVMS2000.bean.AlarmPushType;

import java.util.List;

public class AttandencePersonMessageList {

    private List<AttandencePersonMessage> messageList;

    public List<AttandencePersonMessage> getMessageList() {
        return messageList;
    }

    public static class AttandencePersonMessage {
        private String attendance_state;
        private String time;
        private String name;

        public String getAttendance_state() {
            return attendance_state;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
