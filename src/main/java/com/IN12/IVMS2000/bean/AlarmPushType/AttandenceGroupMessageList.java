/*
 * Holds a list of attendance-group summaries, with every field kept as text just as it arrives,
 * including the counts. There are no setters or constructors, so the fields can only be filled by
 * code that writes private fields directly, such as a reflection-based JSON parser; field names
 * must then match the incoming keys.
 */
package com.IN12.IVMS2000.bean.AlarmPushType;

import java.util.List;

/**
 * A group's attendance counts; a count absent from the push stays null.
 */
public class AttandenceGroupMessageList {

    private List<AttandenceGroupMessage> messageList;

    public List<AttandenceGroupMessage> getMessageList() {
        return messageList;
    }

    /**
     * Static, so an entry can be created without an enclosing list object.
     */
    public static class AttandenceGroupMessage {
        private String time;
        private String attendance_group;
        private String late;
        private String leave_early;
        private String absent;
        private String normal_clock_in;
        private String normal_clock_out;
        private String no_clock_in;
        private String no_clock_out;

        public String getTime() {
            return time;
        }

        public String getAttendance_group() {
            return attendance_group;
        }

        public String getLate() {
            return late;
        }

        public String getLeave_early() {
            return leave_early;
        }

        public String getAbsent() {
            return absent;
        }

        public String getNormal_clock_in() {
            return normal_clock_in;
        }

        public String getNormal_clock_out() {
            return normal_clock_out;
        }

        public String getNo_clock_in() {
            return no_clock_in;
        }

        public String getNo_clock_out() {
            return no_clock_out;
        }
    }
}
