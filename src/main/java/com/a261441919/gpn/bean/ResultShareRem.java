/*
 * Holds the invite text for the share screen as a reply body. CommonResult supplies the code and
 * message, and retValue carries two separate text lines.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * Invite explanation shown on the share screen; each line may be empty.
 */
public class ResultShareRem extends CommonResult {
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    /**
     * The two lines are independent strings. Nothing here joins, trims or checks them, so each is
     * shown exactly as it arrives.
     */
    public static class RetValueBean {
        private String line1;
        private String line2;

        public String getLine1() {
            return line1;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public String getLine2() {
            return line2;
        }

        public void setLine2(String line2) {
            this.line2 = line2;
        }
    }
}
