package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * Signed Alipay order; str sits at the top level, not in retValue, and goes to PayTask.payV2 as it
 * is.
 */
public class ResultAliPayOrder extends CommonResult {
    /**
     * Null when the key is missing. Any change to the signed text invalidates its signature.
     */
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
