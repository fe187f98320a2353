/*
 * Holds the reply for one saved address. CommonResult supplies the status fields, and retValue
 * carries the address as a DataAddressDetail. Every address value is a String, and no setter
 * checks or converts what it receives, so parsing and validation happen in the callers.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * One saved address, read before editing it; retValue is a single object.
 */
public class ResultAddressDetail extends CommonResult {
    /**
     * Null until something sets it, so a caller must check getRetValue for null before reading the
     * address from it.
     */
    private DataAddressDetail retValue;

    public DataAddressDetail getRetValue() {
        return retValue;
    }

    public void setRetValue(DataAddressDetail retValue) {
        this.retValue = retValue;
    }

    /**
     * Static nested with a no-arg constructor, because the edit screen creates an empty one before
     * the server copy arrives and then fills it through the setters.
     */
    public static class DataAddressDetail {
        /**
         * The id is kept as a String like every field here, so two ids must be compared with
         * equals rather than ==, because == compares references.
         */
        private String address_id;
        private String address_name;
        private String detail_address;
        private String moreaddress;
        /**
         * Latitude and longitude are stored as text. A caller that needs numbers parses them, for
         * example Double.parseDouble("30.25") gives 30.25, and a field that was never set throws
         * NullPointerException there.
         */
        private String latitude;
        private String longitude;
        private String username;
        private String tel;
        private String poi_uid;

        public String getAddress_id() {
            return address_id;
        }

        /**
         * Setters overwrite the field without validation and accept null. An instance that starts
         * empty and is filled field by field can therefore still have some fields null when it is
         * used.
         */
        public void setAddress_id(String address_id) {
            this.address_id = address_id;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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
    }
}
