/*
 * Price-breakdown holder that, unlike the other result beans shown, does not extend CommonResult;
 * it carries its own int retCode next to a DataOrderPrice retValue. Most price parts are strings
 * and kilometres is a primitive double. The two coupon amounts are boxed Doubles whose getters
 * turn null into 0.0, so callers reading coupons never receive null.
 */
package com.a261441919.gpn.bean;

public class ResultOrderPrice {
    /**
     * Primitive int, so it reads 0 when never set; a caller cannot tell an unset code from an
     * explicit 0.
     */
    private int retCode;
    private DataOrderPrice retValue;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public DataOrderPrice getRetValue() {
        return retValue;
    }

    public void setRetValue(DataOrderPrice retValue) {
        this.retValue = retValue;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ResultOrderPrice.
     */
    public class DataOrderPrice {
        private String totalPrice;
        private String totalkilometre;
        private String startkilometres;
        private String startmoney;

        /**
         * Primitive, defaulting to 0.0, while the related distance fields above are strings that
         * may be null.
         */
        private double kilometres;
        private String money;
        private String nightAdd;
        private String date;
        private String addPrice;

        private String userCouponId;
        private String couponTitle;
        /**
         * Boxed so that an absent amount can be null internally; the getters below hide that null.
         */
        private Double couponMoney;
        private Double coupon_value;

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalkilometre() {
            return totalkilometre;
        }

        public void setTotalkilometre(String totalkilometre) {
            this.totalkilometre = totalkilometre;
        }

        public String getStartkilometres() {
            return startkilometres;
        }

        public void setStartkilometres(String startkilometres) {
            this.startkilometres = startkilometres;
        }

        public String getStartmoney() {
            return startmoney;
        }

        public void setStartmoney(String startmoney) {
            this.startmoney = startmoney;
        }

        public double getKilometres() {
            return kilometres;
        }

        public void setKilometres(double kilometres) {
            this.kilometres = kilometres;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNightAdd() {
            return nightAdd;
        }

        public void setNightAdd(String nightAdd) {
            this.nightAdd = nightAdd;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAddPrice() {
            return addPrice;
        }

        public void setAddPrice(String addPrice) {
            this.addPrice = addPrice;
        }

        public String getUserCouponId() {
            return userCouponId;
        }

        public void setUserCouponId(String userCouponId) {
            this.userCouponId = userCouponId;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        /**
         * Unboxes to a primitive double and maps null to 0.0: with couponMoney null this returns
         * 0.0, and with 5.0 it returns 5.0.
         */
        public double getCouponMoney() {
            return couponMoney == null ? 0.0 : couponMoney;
        }

        public void setCouponMoney(Double couponMoney) {
            this.couponMoney = couponMoney;
        }

        /**
         * Returns a Double but never null: a null field is replaced by 0.0, which is then boxed. A
         * check for "no coupon" therefore has to compare against 0.0, not null.
         */
        public Double getCoupon_value() {
            return coupon_value == null ? 0.0 : coupon_value;
        }

        public void setCoupon_value(Double coupon_value) {
            this.coupon_value = coupon_value;
        }
    }

}
