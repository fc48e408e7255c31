/*
 * Response holder for a page of partners plus a team count; the page holds ListBean rows, each a
 * ListItem subclass. Every accessor is a bare get or set with no validation, conversion or
 * copying, so getList returns the stored list and any change to it shows through.
 */
package com.fenvetix.haotk.model.resp;

import java.util.List;

import app.web.handler.ListItem;

/**
 * One page of the directly managed partners, with the size of the whole team.
 */
public class AgentDataBean {

    /**
     * Defaults to 0 when never set and is not derived from list, so it can differ from the page
     * size.
     */
    private int partnerTotal;
    /**
     * Null until set; there is no empty-list fallback.
     */
    private List<ListBean> list;

    public int getPartnerTotal() {
        return partnerTotal;
    }

    public void setPartnerTotal(int partnerTotal) {
        this.partnerTotal = partnerTotal;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends ListItem {
        /**
         * Every string field is null until set.
         */
        private String agentNo;
        private String fullName;
        private String phoneNo;
        private String userLevel;
        /** INIT or SUCCESS. */
        private String realNameStatus;
        /**
         * Kept as the raw string received.
         */
        private String date;
        /**
         * Both counts are int and read 0 when unset, so a zero cannot tell a missing value from a
         * real one.
         */
        private int customerCount;
        private int subAgentCount;

        public String getAgentNo() {
            return agentNo;
        }

        public void setAgentNo(String agentNo) {
            this.agentNo = agentNo;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(String realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCustomerCount() {
            return customerCount;
        }

        public void setCustomerCount(int customerCount) {
            this.customerCount = customerCount;
        }

        public int getSubAgentCount() {
            return subAgentCount;
        }

        public void setSubAgentCount(int subAgentCount) {
            this.subAgentCount = subAgentCount;
        }
    }
}
