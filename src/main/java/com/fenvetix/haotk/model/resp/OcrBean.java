/*
 * Holds one OCR response as plain mutable data: a batch number, a status string and a nested
 * result whose fields are all strings, such as name, idNumber, validate and card_number. Nothing
 * is parsed or checked, so each getter returns the stored text or null.
 */
package com.fenvetix.haotk.model.resp;

public class OcrBean {

    private String batchNo;
    private String status;
    /**
     * result is null until setResult is called. On a bean whose result was never filled,
     * getResult().getName() throws NullPointerException.
     */
    private ResultBean result;

    public String getBatchNo() {
        return batchNo;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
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
         * The underscore is kept in the field and in getCard_number and setCard_number. The
         * JavaBeans property name is therefore card_number rather than a camel-case form.
         */
        private String card_number;

        public String getBirthday() {
            return birthday;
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

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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
    }
}
