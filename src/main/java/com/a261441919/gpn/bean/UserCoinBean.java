package com.a261441919.gpn.bean;

/**
 * One coin (金币) record for UserCoinAdapter. value is signed: above 0 is a gain, otherwise a spend;
 * amount is the money paid and is shown only when action is "10".
 */
public class UserCoinBean {
    private String icon;
    private String paytime;
    private String remark;
    private String title;
    /**
     * Signed, and 0 counts as a spend under the rule above.
     */
    private int value;
    /**
     * Compared as the text "10", not as a number.
     */
    private String action;
    /**
     * Text, shown only for action "10"; it is not parsed here.
     */
    private String amount;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
