/*
 * Carries the list of saved addresses. CommonResult supplies the status part and retValue the
 * entries. Each RetValueBean is a plain holder of string fields with getters and setters. Nothing
 * here copies, filters or sorts the list, so its order and contents are exactly what was stored in
 * it.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Saved (常用) addresses of the user; retValue is a JSON array and may be null, so check it before
 * looping.
 */
public class ResultCYAddress extends CommonResult {
    /**
     * getRetValue hands back this same list object, not a copy, so a caller that adds or removes
     * entries changes what this result holds.
     */
    private List<RetValueBean> retValue;

    public List<RetValueBean> getRetValue() {
        return retValue;
    }

    /**
     * Replaces the whole list reference. Null is accepted, and getRetValue then returns null.
     */
    public void setRetValue(List<RetValueBean> retValue) {
        this.retValue = retValue;
    }

    /**
     * One saved address; same keys as CydzBean. Coordinates are strings and are stored as they come.
     */
    public static class RetValueBean {
        private String address_id;
        private String user_id;
        /**
         * address_type and moren are strings, not enums or booleans. Any test against a flag value
         * must compare text with equals.
         */
        private String address_type;
        private String address_name;
        private String detail_address;
        private String moreaddress;
        /**
         * Coordinates stay text. A value such as "30.25" needs Double.parseDouble before use, and
         * a null field makes that call throw NullPointerException.
         */
        private String latitude;
        private String longitude;
        private String tel;
        private String poi_uid;
        private String moren;
        private String username;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAddress_type() {
            return address_type;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        public String getAddress_name() {
            return address_name;
        }

        public void setAddress_name(String address_name) {
            this.address_name = address_name;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public void setDetail_address(String detail_address) {
            this.detail_address = detail_address;
        }

        public String getMoreaddress() {
            return moreaddress;
        }

        public void setMoreaddress(String moreaddress) {
            this.moreaddress = moreaddress;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPoi_uid() {
            return poi_uid;
        }

        public void setPoi_uid(String poi_uid) {
            this.poi_uid = poi_uid;
        }

        /**
         * Returns the raw flag text as stored, or null when it was never set.
         */
        public String getMoren() {
            return moren;
        }

        public void setMoren(String moren) {
            this.moren = moren;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
