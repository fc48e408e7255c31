/*
 * Response holder: a list of records, each a ListItem subclass with string fields and accessors
 * that neither check nor convert values.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

import app.web.handler.ListItem;

/**
 * One page of terminal activity change records.
 */
public class ActivityLogBean {

    /**
     * No initializer, so getRecords returns null rather than an empty list when nothing set it;
     * otherwise it returns the stored list itself, not a copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean extends ListItem {
        private String posSn;
        /**
         * Both times stay as the strings received; nothing here parses or orders them.
         */
        private String createTime;
        private String updateTime;
        /** PENDING, ING, SUCC or FAIL. */
        private String status;
        /**
         * reason and remark have no default, so either may be null.
         */
        private String reason;
        private String remark;

        public String getPosSn() {
            return posSn;
        }

        public void setPosSn(String posSn) {
            this.posSn = posSn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
