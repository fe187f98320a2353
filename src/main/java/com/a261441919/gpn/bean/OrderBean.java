/*
 * Holds one order's fields as strings copied straight from a JSONObject, with no parsing or
 * validation. Amounts, times, statuses and flags all stay text for the caller to interpret. The
 * no-argument constructor leaves every field null for code that fills them by hand.
 */
package com.a261441919.gpn.bean;

import org.json.JSONObject;

public class OrderBean {
	public String order_number        ;
	public String status              ;
	public String pay_status          ;
	public String pay_method          ;
	public String reci_address_floor  ;
	public String reci_address        ;
	public String send_address_floor  ;
	public String send_address        ;
	public String order_time          ;
	public String real_amount         ;
	public String order_id            ;
	public String order_type          ;
	public String queue_address       ;
	public String reservation_time    ;
	public String is_reservation      ;
	public String reci_mobile         ;
	public String send_mobile         ;
	public String user_eval_value     ;
	public String user_penal          ;
	public String pkdianhua           ;
	public String typename          ;

	public OrderBean(){
	}

	/**
	 * Each field reads the key that matches its own name, one optString call per field, so an
	 * absent key yields an empty string rather than null. A key string that does not match the
	 * incoming data fails silently as an empty value, so the keys must stay in step with the
	 * data's field names.
	 */
	public OrderBean(JSONObject obj){
		order_number       = obj.optString("order_number");
		status             = obj.optString("status");
		pay_status         = obj.optString("pay_status");
		pay_method         = obj.optString("pay_method");
		reci_address_floor = obj.optString("reci_address_floor");
		reci_address       = obj.optString("reci_address");
		send_address_floor = obj.optString("send_address_floor");
		send_address       = obj.optString("send_address");
		order_time         = obj.optString("order_time");
		real_amount        = obj.optString("real_amount");
		order_id           = obj.optString("order_id");
		order_type         = obj.optString("order_type");
		queue_address      = obj.optString("queue_address");
		reservation_time   = obj.optString("reservation_time");
		is_reservation     = obj.optString("is_reservation");
		reci_mobile        = obj.optString("reci_mobile");
		send_mobile        = obj.optString("send_mobile");
		user_eval_value    = obj.optString("user_eval_value");
		user_penal         = obj.optString("user_penal");
		pkdianhua          = obj.optString("pkdianhua");
		typename           = obj.optString("typename");
	}

}
