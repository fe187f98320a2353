/*
 * Wraps list data with a type code, ONE or TWO, that decides which item layout an adapter creates.
 * The three constructors fill different sets of fields, from either a raw object or a JSONObject.
 */
package com.a261441919.gpn.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 将数据一层套一层再传递给adapter
 */
public class ItemModel implements Serializable {

	public static final int ONE = 1001;   //创建第一种布局的item
	public static final int TWO = 1002;   //创建第二种布局的item

	public int type;           //数据类型 ，决定数据创建哪种item
	public Object data;
     public String city_id;
	public String shuliang;
	public String coupon_value;
	public String id;
	public String name;
	public String money;
	public String give_money;
	public String time;
	public String price;
	public String discounts;
	public String privilege;
	public String remark;

	public ItemModel(int type, Object data) {
		this.type = type;
		this.data = data;
	}





	/**
	 * Reads each listed key through optString, so an absent key gives an empty string; the data
	 * argument is not stored.
	 */
	public ItemModel(int type, Object data,JSONObject obj) {
		this.type = type;
		city_id= obj.optString("city_id");

		shuliang= obj.optString("shuliang");

		coupon_value= obj.optString("coupon_value");
		id= obj.optString("id");
		name= obj.optString("name");
		money= obj.optString("money");

		give_money=obj.optString("give_money");

		time= obj.optString("time");

		// Assigned after name has been read, so data holds the same string as name.
		this.data = this.name;
		// Reads the same money key as money, so price and money always end up equal here.
		price= obj.optString("money");
		discounts=obj.optString("discounts");
		privilege=obj.optString("privilege");
		remark=obj.optString("remark");
	}

	/**
	 * 以用户id和昵称构建
	 */
	public ItemModel(int type, JSONObject obj) {
		// Only type, id (from userid) and name (from nickname) are set; data and every other
		// string stay null.
		this.type = type;

		id= obj.optString("userid");
		name= obj.optString("nickname");


	}
}
