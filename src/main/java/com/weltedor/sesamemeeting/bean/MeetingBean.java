/*
 * Parsed myMeeting reply: data holds a list of ListBean rows, one per meeting, each made of string
 * fields read through getters. A missing list or field stays null here, so callers that iterate or
 * compare must check for it.
 */
package com.weltedor.sesamemeeting.bean;

import java.util.List;

/**
 * myMeeting: one page of ongoing or ended meetings.
 */
public class MeetingBean {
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
            private String meeting_id;
            private String meeting_number;
            private String user_id;
            private String title;
            /**
             * replay_url, start_time and end_time are kept as the strings that were sent; nothing
             * here parses the times or checks the URL.
             */
            private String replay_url;
            private String start_time;
            private String end_time;

            public String getMeeting_id() {
                return meeting_id;
            }

            public String getMeeting_number() {
                return meeting_number;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getTitle() {
                return title;
            }

            public String getReplay_url() {
                return replay_url;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
