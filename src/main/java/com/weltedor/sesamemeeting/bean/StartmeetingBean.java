package com.weltedor.sesamemeeting.bean;

/**
 * isStartMeeting: the room number when hosting is paid for, else the customer-service phone.
 */
public class StartmeetingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Whether hosting is paid for decides which of the two fields carries the answer.
         */
        private String meeting_number;
        private String customer_service;

        public String getMeeting_number() {
            return meeting_number;
        }

        public String getCustomer_service() {
            return customer_service;
        }
    }
}
