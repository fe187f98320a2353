/*
 * Coupon-like record with sixteen public String fields. It is filled either field by field after
 * the empty constructor or all at once from an org.json JSONObject. No getters, setters or checks
 * exist, so any code can read or overwrite the fields directly.
 */
package com.a261441919.gpn.bean;

import org.json.JSONObject;

public class YHQBean {
    public String user_coupon_id;
    public String coupon_type;
    public String coupon_id;
    public String coupon_value;
    public String remark;
    public String user_id;
    public String valid_end_time;
    public String from_remark;
    public String is_used;
    public String min_deduct_amount;
    public String coupon_key;
    public String recommended_person_id;
    public String add_time;
    public String used_orderid;
    public String from_orderid;
    public String coupon_count;

    /**
     * Leaves every field null, unlike the JSONObject constructor, which leaves missing keys as
     * empty strings.
     */
    public YHQBean() {
    }

    /**
     * Each optString call returns "" for an absent key, so {"coupon_id":"7"} gives coupon_id "7"
     * and every other field "". A null object throws NullPointerException on the first call.
     */
    public YHQBean(JSONObject object) {
        this.user_coupon_id = object.optString("user_coupon_id");
        this.coupon_type = object.optString("coupon_type");
        this.coupon_id = object.optString("coupon_id");
        this.coupon_value = object.optString("coupon_value");
        this.remark = object.optString("remark");
        this.user_id = object.optString("user_id");
        this.valid_end_time = object.optString("valid_end_time");
        this.from_remark = object.optString("from_remark");
        this.is_used = object.optString("is_used");
        this.min_deduct_amount = object.optString("min_deduct_amount");
        this.coupon_key = object.optString("coupon_key");
        this.recommended_person_id = object.optString("recommended_person_id");
        this.add_time = object.optString("add_time");
        this.used_orderid = object.optString("used_orderid");
        this.from_orderid = object.optString("from_orderid");
        this.coupon_count = object.optString("coupon_count");
    }

}
