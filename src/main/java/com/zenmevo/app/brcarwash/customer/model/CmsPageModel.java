package com.zenmevo.app.brcarwash.customer.model;

/**
 * Reply of the CMS page call; the body is HTML.
 */
public class CmsPageModel extends ResponseMessageModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String body;

        public String getBody() {
            return body;
        }
    }
}
