/*
 * Holds a list of face-comparison records. Each record's fields can only be filled by writing
 * private fields directly. A missing temperature or type reads as 0, and missing text reads as
 * null.
 */
package com.IN12.IVMS2000.bean.FaceCompare;

import java.util.List;

public class FaceCompareMessageList {

    private List<MessageList> messageList;

    public List<MessageList> getMessageList() {
        return messageList;
    }

    public static class MessageList {
        private String name;
        private float temp_value;
        private int temp_type;
        private String similarity;
        private String time;

        public String getName() {
            return name;
        }

        public float getTemp_value() {
            return temp_value;
        }

        public int getTemp_type() {
            return temp_type;
        }

        public String getSimilarity() {
            return similarity;
        }

        public String getTime() {
            return time;
        }
    }
}
