/*
 * Holds the invite-reward reply. CommonResult supplies the status fields, then retValue, whose
 * data list holds one DataBean per reward. All reward values are strings, with plain getters and
 * setters.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Invite rewards of the user; retValue wraps the list in data.
 */
public class ResultRewardDetail extends CommonResult {
    /**
     * Null until set. The list sits one level lower, so reading rewards is
     * getRetValue().getData(), with a null check at both steps.
     */
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    public static class RetValueBean {
        /**
         * getData returns this same list, not a copy, so changes a caller makes to it show here
         * too.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One reward; the purse-log keys of ResultYueHistoryOrder.DataHistoryOrder plus
         * order_uname, the (masked) name of the invited person.
         */
        public static class DataBean {
            /**
             * purse_amount is money as text. For example, "5.00" needs Double.parseDouble to
             * become 5.0 before rewards are summed.
             */
            private String purse_amount;
            private String change_time;
            private String change_remark;
            private String purse_type;
            /**
             * order_uname is stored as received; this class does no masking of its own.
             */
            private String order_uname;

            public String getPurse_amount() {
                return purse_amount;
            }

            public void setPurse_amount(String purse_amount) {
                this.purse_amount = purse_amount;
            }

            public String getChange_time() {
                return change_time;
            }

            public void setChange_time(String change_time) {
                this.change_time = change_time;
            }

            public String getChange_remark() {
                return change_remark;
            }

            public void setChange_remark(String change_remark) {
                this.change_remark = change_remark;
            }

            public String getPurse_type() {
                return purse_type;
            }

            public void setPurse_type(String purse_type) {
                this.purse_type = purse_type;
            }

            public String getOrder_uname() {
                return order_uname;
            }

            public void setOrder_uname(String order_uname) {
                this.order_uname = order_uname;
            }
        }
    }
}
