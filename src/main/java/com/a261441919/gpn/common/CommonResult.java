package com.a261441919.gpn.common;

/**
 * Reply wrapper of every backend call: retCode 0 or 200 is success, retDesc the message.
 */
public class CommonResult {
    /**
     * An int, so a reply without this key leaves it at 0.
     */
    private int retCode;
    private String retDesc;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }
}
