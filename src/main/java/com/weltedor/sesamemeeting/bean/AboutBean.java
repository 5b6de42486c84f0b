/*
 * Holds the about-us reply: a data object with a version block and the customer-service value. It
 * has getters only, so the fields must be filled from outside, for example by a deserializer.
 */
package com.weltedor.sesamemeeting.bean;

/**
 * aboutUs: the version and the customer-service phone.
 */
public class AboutBean {
    /**
     * Stays null unless set from outside, since the class has no setter or constructor.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private VersionBean version;
        private String customer_service;

        public VersionBean getVersion() {
            return version;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public static class VersionBean {
            private String version_number;
            private String file_path;

            public String getVersion_number() {
                return version_number;
            }

            public String getFile_path() {
                return file_path;
            }
        }
    }
}
