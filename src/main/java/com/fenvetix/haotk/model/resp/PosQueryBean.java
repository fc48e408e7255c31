/*
 * Holds one paged list response as plain mutable data: int counters current, pages, size and
 * total, the flags hitCount and searchCount, a list of sort entries and a list of records. Each
 * record keeps its fields as text, including customerNo and transCount, plus one boolean flag,
 * antiUnboundButton, that starts false. Both nested types extend ListItem. No value is computed
 * here; each getter returns what its setter stored or the Java default.
 */
package com.fenvetix.haotk.model.resp;

import app.web.handler.ListItem;

import java.util.List;

public class PosQueryBean {

    private int current;
    private List<OrdersBean> orders;
    private int pages;
    /**
     * The records list is stored and returned by reference, so changes made through the list given
     * to setRecords show through getRecords.
     */
    private List<RecordsBean> records;
    private int size;
    /**
     * total is an int here, while CustomerBean keeps total as text. Code reading total from both
     * must convert one of them.
     */
    private int total;
    private boolean hitCount;
    /**
     * Neither flag is tied to the counters or to the records; each holds whatever was last set,
     * false by default.
     */
    private boolean searchCount;

    public int getCurrent() {
        return current;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * This OrdersBean extends ListItem, unlike the sort type in CustomerBean, so a sort entry can
     * be passed wherever a ListItem is expected. It still holds only a column name and an asc flag
     * that defaults to false.
     */
    public static class OrdersBean extends ListItem {

        private boolean asc;
        private String column;

        public String getColumn() {
            return column;
        }

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }

        public void setColumn(String column) {
            this.column = column;
        }
    }

    /**
     * This RecordsBean has no clone override and no getter that replaces null, so every text
     * getter returns null until its setter runs.
     */
    public static class RecordsBean extends ListItem {

        private String activityFlag;
        private String bindTime;
        /**
         * customerNo is a String here but an int in CustomerBean.RecordsBean, so matching the two
         * needs a conversion. For example, the text "007" parses to 7, losing its leading zeros.
         */
        private String customerNo;
        private String externalCustomerNo;
        private String openTime;
        private String policyType;
        private String posName;
        private String posSn;
        private String posType;
        private String rewardStatus;
        private String standardTime;
        private String status;
        private String termNo;
        /**
         * transCount is text, so counting or summing needs a parse, and an unset value reads as
         * null.
         */
        private String transCount;
        /**
         * The explicit false matches the Java default, so a record never given this flag reads
         * false from isAntiUnboundButton.
         */
        private boolean antiUnboundButton = false;

        public String getActivityFlag() {
            return activityFlag;
        }

        public String getBindTime() {
            return bindTime;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public String getExternalCustomerNo() {
            return externalCustomerNo;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getPolicyType() {
            return policyType;
        }

        public String getPosName() {
            return posName;
        }

        public String getPosSn() {
            return posSn;
        }

        public String getPosType() {
            return posType;
        }

        public String getRewardStatus() {
            return rewardStatus;
        }

        public String getStandardTime() {
            return standardTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTermNo() {
            return termNo;
        }

        public String getTransCount() {
            return transCount;
        }

        public boolean isAntiUnboundButton() {
            return antiUnboundButton;
        }

        public void setActivityFlag(String activityFlag) {
            this.activityFlag = activityFlag;
        }

        public void setAntiUnboundButton(boolean antiUnboundButton) {
            this.antiUnboundButton = antiUnboundButton;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public void setExternalCustomerNo(String externalCustomerNo) {
            this.externalCustomerNo = externalCustomerNo;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setPolicyType(String policyType) {
            this.policyType = policyType;
        }

        public void setPosName(String posName) {
            this.posName = posName;
        }

        public void setPosSn(String posSn) {
            this.posSn = posSn;
        }

        public void setPosType(String posType) {
            this.posType = posType;
        }

        public void setRewardStatus(String rewardStatus) {
            this.rewardStatus = rewardStatus;
        }

        public void setStandardTime(String standardTime) {
            this.standardTime = standardTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTermNo(String termNo) {
            this.termNo = termNo;
        }

        public void setTransCount(String transCount) {
            this.transCount = transCount;
        }
    }
}
