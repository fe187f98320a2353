/*
 * Extends CommonResult with one String retValue that is null until set and is returned exactly as
 * stored.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

public class ResultUploadImage extends CommonResult {
    private String retValue;

    public String getRetValue() {
        return retValue;
    }
    public void setRetValue(String retValue) {
        this.retValue = retValue;
    }
}
