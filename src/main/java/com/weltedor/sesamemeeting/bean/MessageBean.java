/*
 * Parsed myMessage reply: data wraps a list of ListBean rows read through getters. is_read is the
 * only field with a setter, so the read flag is the one value that code can change on a row
 * without fetching the page again.
 */
package com.weltedor.sesamemeeting.bean;

import java.util.List;

/**
 * myMessage: one page of messages; messageInfo answers one ListBean as its data.
 */
public class MessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String message_id;
            private String title;
            private String content;
            private int is_read;
            private String create_time;

            public String getMessage_id() {
                return message_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getIs_read() {
                return is_read;
            }

            /**
             * Changes only this in-memory row; nothing here sends the new value to the server.
             */
            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
