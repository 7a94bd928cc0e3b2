package com.zenmevo.app.brcarwash.customer.model;

import java.util.List;

/**
 * Reply of the vehicle models of one make call.
 */
public class VehicleMakeModelsModel extends ResponseMessageModel {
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
