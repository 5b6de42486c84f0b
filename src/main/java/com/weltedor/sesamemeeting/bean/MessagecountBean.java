/*
 * Parsed messageCount reply: getData().getCount() gives the unread count, and an int field that is
 * never set reads as 0.
 */
package com.weltedor.sesamemeeting.bean;

/**
 * messageCount: the number of unread messages.
 */
public class MessagecountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
