/*
 * Holds one paged list response of customer records as plain mutable data. The outer object
 * carries the counters current, pages, size and total, the flags hitCount and searchCount, a list
 * of sort entries and the list of records. Nothing here computes or checks a value: each getter
 * returns what the matching setter last stored, or the Java default (0, false or null) if it was
 * never set. Three record getters turn null or empty text into an empty string. The record type
 * can also make a partial copy of itself through clone(), so a copy carries only some of the
 * fields.
 */
package com.fenvetix.haotk.model.resp;

import app.web.handler.ListItem;

import java.util.List;

/**
 * Every field starts at its Java default. A freshly built bean has current, pages and size at 0,
 * both flags false, and orders, records and total null until a setter or a data binder fills them.
 */
public class CustomerBean {

    private int current;
    private List<OrdersBean> orders;
    /**
     * pages, size and current are not derived from records or total. A bean can report pages of 3
     * while records holds two items, because each value is stored exactly as given.
     */
    private int pages;
    private List<RecordsBean> records;
    private int size;
    /**
     * Unlike the int counters, total is kept as text and nothing here parses it. A caller that
     * needs a number must parse it and handle null or non-numeric values itself.
     */
    private String total;
    private boolean hitCount;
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

    /**
     * The list is kept by reference: getRecords hands back the same list object passed to
     * setRecords. Adding or removing items through either side changes what this bean reports.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public String getTotal() {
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

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * OrdersBean is a plain pair of a column name and an asc flag. asc defaults to false and
     * column to null, and neither is checked against the record fields.
     */
    public static class OrdersBean {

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
     * RecordsBean extends ListItem, so each record can be used wherever that type is expected. It
     * adds the customer fields below and overrides clone to build a copy by hand.
     */
    public static class RecordsBean extends ListItem {

        /**
         * These two use the Boolean wrapper, so they can hold null as a third state besides true
         * and false. Unboxing a null value into a boolean throws NullPointerException.
         */
        private Boolean discountStatus;
        private Boolean discountFlag;
        /**
         * agencyNo and agentNo are long while customerNo is int, so customerNo holds at most
         * 2147483647.
         */
        private long agencyNo;
        private long agentNo;
        private String bzPos;
        private String createTime;
        private String customerName;
        private int customerNo;
        private String customerStatus;
        private String externalCustomerNo;
        private String failReason;
        private String failReasonUrl;
        private String identityNoExpire;
        private String isUploadPhoto;
        private String legalName;
        private String mccName;
        private String merStatus;
        private String policyType;
        private String posSn;
        private String reachRewardUrl;
        private String recommitUrl;
        private String registrationUrl;
        private String remark;
        private String supImgUrl;
        private String terminalBindUrl;
        /**
         * These six flags are set to false explicitly, the same value Java gives an unset boolean
         * field. A record whose source never sets them reads false from each.
         */
        private boolean isTerminalBind = false;
        private boolean subMerchant = false;
        private boolean reasonOpen = false;
        private boolean reviewStatus = false;
        private boolean equipment = false;
        private boolean customerUpgrade = false;
        /**
         * The three amounts are double with a default of 0.0, so a missing amount reads the same
         * as a real zero. Being binary floating point, a value such as 0.1 is not held exactly.
         */
        private double transAOfLastMonth;
        private double transAOfTotal;
        private double transAmountOfCurrentMonth;
        private String activityType;
        private String equipmentName;
        private String equipmentUrl;
        private String confirmStatus;

        /**
         * Both null and the empty string come back as an empty string, so callers never get null
         * here. A stored null returns an empty string, while a stored "A" is returned unchanged.
         */
        public String getActivityType() {
            if (activityType == null || activityType.isEmpty())
                return "";
            return activityType;
        }

        public long getAgencyNo() {
            return agencyNo;
        }

        public long getAgentNo() {
            return agentNo;
        }

        /**
         * Same rule as getActivityType, but only isEmpty is tested. Whitespace such as " " is
         * therefore returned as stored rather than replaced.
         */
        public String getBzPos() {
            if (bzPos == null || bzPos.isEmpty()) {
                return "";
            }
            return bzPos;
        }

        public String getConfirmStatus() {
            return confirmStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public int getCustomerNo() {
            return customerNo;
        }

        public String getCustomerStatus() {
            return customerStatus;
        }

        public Boolean getDiscountFlag() {
            return discountFlag;
        }

        public Boolean getDiscountStatus() {
            return discountStatus;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getEquipmentUrl() {
            return equipmentUrl;
        }

        public String getExternalCustomerNo() {
            return externalCustomerNo;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getFailReasonUrl() {
            return failReasonUrl;
        }

        public String getIdentityNoExpire() {
            return identityNoExpire;
        }

        public String getIsUploadPhoto() {
            return isUploadPhoto;
        }

        public String getLegalName() {
            return legalName;
        }

        public String getMccName() {
            return mccName;
        }

        public String getMerStatus() {
            return merStatus;
        }

        public String getPolicyType() {
            return policyType;
        }

        public String getPosSn() {
            return posSn;
        }

        public String getReachRewardUrl() {
            return reachRewardUrl;
        }

        public String getRecommitUrl() {
            return recommitUrl;
        }

        /**
         * Follows the same null-or-empty rule. The other URL getters, such as getRecommitUrl and
         * getEquipmentUrl, return null when nothing was set.
         */
        public String getRegistrationUrl() {
            if (registrationUrl == null || registrationUrl.isEmpty()) {
                return "";
            }
            return registrationUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getSupImgUrl() {
            return supImgUrl;
        }

        public String getTerminalBindUrl() {
            return terminalBindUrl;
        }

        public double getTransAOfLastMonth() {
            return transAOfLastMonth;
        }

        public double getTransAOfTotal() {
            return transAOfTotal;
        }

        public double getTransAmountOfCurrentMonth() {
            return transAmountOfCurrentMonth;
        }

        public boolean isCustomerUpgrade() {
            return customerUpgrade;
        }

        public boolean isEquipment() {
            return equipment;
        }

        public boolean isReasonOpen() {
            return reasonOpen;
        }

        public boolean isReviewStatus() {
            return reviewStatus;
        }

        public boolean isSubMerchant() {
            return subMerchant;
        }

        /**
         * The field is named isTerminalBind, but its accessors isTerminalBind and setTerminalBind
         * describe a property called terminalBind by JavaBeans naming. Code that reads fields
         * directly sees the name isTerminalBind instead.
         */
        public boolean isTerminalBind() {
            return isTerminalBind;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public void setAgencyNo(long agencyNo) {
            this.agencyNo = agencyNo;
        }

        public void setAgentNo(long agentNo) {
            this.agentNo = agentNo;
        }

        public void setBzPos(String bzPos) {
            this.bzPos = bzPos;
        }

        public void setConfirmStatus(String confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerNo(int customerNo) {
            this.customerNo = customerNo;
        }

        public void setCustomerStatus(String customerStatus) {
            this.customerStatus = customerStatus;
        }

        public void setCustomerUpgrade(boolean customerUpgrade) {
            this.customerUpgrade = customerUpgrade;
        }

        public void setDiscountFlag(Boolean discountFlag) {
            this.discountFlag = discountFlag;
        }

        public void setDiscountStatus(Boolean discountStatus) {
            this.discountStatus = discountStatus;
        }

        public void setEquipment(boolean equipment) {
            this.equipment = equipment;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public void setEquipmentUrl(String equipmentUrl) {
            this.equipmentUrl = equipmentUrl;
        }

        public void setExternalCustomerNo(String externalCustomerNo) {
            this.externalCustomerNo = externalCustomerNo;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setFailReasonUrl(String failReasonUrl) {
            this.failReasonUrl = failReasonUrl;
        }

        public void setIdentityNoExpire(String identityNoExpire) {
            this.identityNoExpire = identityNoExpire;
        }

        public void setIsUploadPhoto(String isUploadPhoto) {
            this.isUploadPhoto = isUploadPhoto;
        }

        public void setLegalName(String legalName) {
            this.legalName = legalName;
        }

        public void setMccName(String mccName) {
            this.mccName = mccName;
        }

        public void setMerStatus(String merStatus) {
            this.merStatus = merStatus;
        }

        public void setPolicyType(String policyType) {
            this.policyType = policyType;
        }

        public void setPosSn(String posSn) {
            this.posSn = posSn;
        }

        public void setReachRewardUrl(String reachRewardUrl) {
            this.reachRewardUrl = reachRewardUrl;
        }

        public void setReasonOpen(boolean reasonOpen) {
            this.reasonOpen = reasonOpen;
        }

        public void setRecommitUrl(String recommitUrl) {
            this.recommitUrl = recommitUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReviewStatus(boolean reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setSubMerchant(boolean subMerchant) {
            this.subMerchant = subMerchant;
        }

        public void setSupImgUrl(String supImgUrl) {
            this.supImgUrl = supImgUrl;
        }

        public void setTerminalBind(boolean terminalBind) {
            isTerminalBind = terminalBind;
        }

        public void setTerminalBindUrl(String terminalBindUrl) {
            this.terminalBindUrl = terminalBindUrl;
        }

        public void setTransAOfLastMonth(double transAOfLastMonth) {
            this.transAOfLastMonth = transAOfLastMonth;
        }

        public void setTransAOfTotal(double transAOfTotal) {
            this.transAOfTotal = transAOfTotal;
        }

        public void setTransAmountOfCurrentMonth(double transAmountOfCurrentMonth) {
            this.transAmountOfCurrentMonth = transAmountOfCurrentMonth;
        }

        /**
         * The copy is built through the no-arg constructor rather than super.clone(), so no
         * Cloneable support is needed. Only the fields assigned below are copied; all others keep
         * their starting values. For example, terminalBindUrl is null and transAOfTotal is 0.0 in
         * the copy even when the source holds values.
         */
        @Override
        public RecordsBean clone() {
            RecordsBean b = new RecordsBean();
            // References are shared, not duplicated. String and Boolean are immutable, so sharing
            // them cannot let a change in one record show in the other.
            b.discountStatus = this.discountStatus;
            b.discountFlag = this.discountFlag;
            b.agencyNo = this.agencyNo;
            b.agentNo = this.agentNo;
            b.createTime = this.createTime;
            b.customerName = this.customerName;
            b.customerNo = this.customerNo;
            b.customerStatus = this.customerStatus;
            b.externalCustomerNo = this.externalCustomerNo;
            b.failReason=this.failReason;
            b.merStatus=this.merStatus;
            b.posSn=this.posSn;
            // reasonOpen is the only one of the six boolean flags that is copied; the other five
            // stay false in the copy.
            b.reasonOpen=this.reasonOpen;
            b.bzPos=this.bzPos;
            return b;
        }
    }
}
