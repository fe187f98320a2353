/*
 * Holds the list of recharge templates under CommonResult's status fields. Each RetValueBean
 * stores one template's values as strings and does no parsing or range checks.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Recharge templates; retValue is a JSON array, one entry per amount offered.
 */
public class ResultChongzhiType extends CommonResult {
    /**
     * Null until set, so a caller must check it before looping. getRetValue returns this same
     * list, not a copy.
     */
    private List<RetValueBean> retValue;

    public List<RetValueBean> getRetValue() {
        return retValue;
    }

    public void setRetValue(List<RetValueBean> retValue) {
        this.retValue = retValue;
    }

    /**
     * One template. money and coupon_value are numbers sent as text; callers parse them.
     */
    public static class RetValueBean {
        private String id;
        private String name;
        /**
         * money and give_money are numbers kept as text. For example, "100" must go through
         * Integer.parseInt or Double.parseDouble before any arithmetic, and either call throws if
         * the field is null.
         */
        private String money;
        private String give_money;
        private String coupon_value;
        private String shuliang;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGive_money() {
            return give_money;
        }

        public void setGive_money(String give_money) {
            this.give_money = give_money;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getShuliang() {
            return shuliang;
        }

        public void setShuliang(String shuliang) {
            this.shuliang = shuliang;
        }
    }
}
