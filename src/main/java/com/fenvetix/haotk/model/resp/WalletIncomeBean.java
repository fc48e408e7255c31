/*
 * Getter and setter holder for one page of wallet records; records stays null until it is set.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

import app.web.handler.ListItem;

/**
 * One page of wallet account records (income, returns or withdrawals).
 */
public class WalletIncomeBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * All four values are strings as received: id, subType, the signed amount and businessTime are
     * stored and returned unchanged, and nothing here parses or formats them.
     */
    public static class RecordsBean extends ListItem {
        private String id;
        private String subType;
        /** Signed amount; a withdrawal carries its "-". */
        private String operateAmount;
        private String businessTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getOperateAmount() {
            return operateAmount;
        }

        public void setOperateAmount(String operateAmount) {
            this.operateAmount = operateAmount;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }
    }
}
