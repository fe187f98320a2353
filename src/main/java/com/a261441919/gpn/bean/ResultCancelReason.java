/*
 * Response wrapper whose retValue is a list of cancel reasons, each pairing an id with its text,
 * both held as strings.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

public class ResultCancelReason extends CommonResult{


    private List<RetValueBean> retValue;

    public List<RetValueBean> getRetValue() {
        return retValue;
    }

    public void setRetValue(List<RetValueBean> retValue) {
        this.retValue = retValue;
    }

    /**
     * Static nested class, so instances can be created without an enclosing ResultCancelReason
     * object.
     */
    public static class RetValueBean {
        private String cancle_reason_id;
        private String cancle_reason;

        public String getCancle_reason_id() {
            return cancle_reason_id;
        }

        public void setCancle_reason_id(String cancle_reason_id) {
            this.cancle_reason_id = cancle_reason_id;
        }

        public String getCancle_reason() {
            return cancle_reason;
        }

        public void setCancle_reason(String cancle_reason) {
            this.cancle_reason = cancle_reason;
        }
    }
}
