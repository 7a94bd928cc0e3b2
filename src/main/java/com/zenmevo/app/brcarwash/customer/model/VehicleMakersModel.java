/*
 * Reply holding the list of makes under data; each DataBean has an id and a name, and there are
 * only getters, so the values arrive through the private fields.
 */
package com.zenmevo.app.brcarwash.customer.model;

import java.util.List;

/**
 * Reply of the vehicle makes call.
 */
public class VehicleMakersModel extends ResponseMessageModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
