/*
 * Plain holder with no logic: the top list and each entry's child list use the same DataBean type,
 * so the tree can nest as deep as the data goes.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

/**
 * The region list of the province.json asset: provinces in data, each with its cities in
 * province.
 */
public class NewAllAddressBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /** A decimal integer. */
        private String regionId;
        private String regionName;
        /**
         * Null for an entry with no children; getProvince returns the stored list itself.
         */
        private List<DataBean> province;

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<DataBean> getProvince() {
            return province;
        }

        public void setProvince(List<DataBean> province) {
            this.province = province;
        }
    }
}
