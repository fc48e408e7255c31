/*
 * Holds an OCR result as plain mutable data: a batch number, a status field named ocrStatus, a url
 * string and a nested result of string fields. The nested result has the same fields as the one in
 * OcrBean, plus validity and three bizLicense fields. No field is derived or validated, and unset
 * fields read as null.
 */
package com.fenvetix.haotk.model.resp;

public class OcrResultBean {

    private String batchNo;
    /**
     * The status here is named ocrStatus, not status. Code moving data between this class and
     * OcrBean must map the two names by hand.
     */
    private String ocrStatus;
    /**
     * result is null until setResult is called, so chained reads such as getResult().getIdNumber()
     * need a null check first.
     */
    private ResultBean result;
    private String url;

    public String getBatchNo() {
        return batchNo;
    }

    public String getOcrStatus() {
        return ocrStatus;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOcrStatus(String ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class ResultBean {

        private String birthday;
        private String type;
        private String name;
        private String issuer;
        private String sex;
        private String people;
        private String idNumber;
        private String validate;
        /**
         * validity is a separate field from validate with its own accessors. Setting one leaves
         * the other unchanged.
         */
        private String validity;

        /**
         * 营业执照信息
         */
        private String bizLicenseAddress;
        private String bizLicenseCompanyName;
        private String bizLicenseRegistrationCode;

        /**
         * As in OcrBean, the underscore in card_number carries into its getter and setter names,
         * so the property is read under the name card_number.
         */
        private String card_number;


        public String getBirthday() {
            return birthday;
        }

        public String getBizLicenseAddress() {
            return bizLicenseAddress;
        }

        public String getBizLicenseCompanyName() {
            return bizLicenseCompanyName;
        }

        public String getBizLicenseRegistrationCode() {
            return bizLicenseRegistrationCode;
        }

        public String getCard_number() {
            return card_number;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getName() {
            return name;
        }

        public String getPeople() {
            return people;
        }

        public String getSex() {
            return sex;
        }

        public String getType() {
            return type;
        }

        public String getValidate() {
            return validate;
        }

        public String getValidity() {
            return validity;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setBizLicenseAddress(String bizLicenseAddress) {
            this.bizLicenseAddress = bizLicenseAddress;
        }

        public void setBizLicenseCompanyName(String bizLicenseCompanyName) {
            this.bizLicenseCompanyName = bizLicenseCompanyName;
        }

        public void setBizLicenseRegistrationCode(String bizLicenseRegistrationCode) {
            this.bizLicenseRegistrationCode = bizLicenseRegistrationCode;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValidate(String validate) {
            this.validate = validate;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }
    }
}
