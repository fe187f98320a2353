/*
 * Response wrapper for a coupon list nested two deep: retValue holds a CouponsRetValue, whose data
 * list holds one DataCoupons per coupon. Both nested types are inner classes rather than static
 * ones, so each instance is tied to an enclosing ResultCoupons, and code that builds one directly
 * must write outer.new DataCoupons(). Every coupon value is a string except isin_dietime, an int.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

public class ResultCoupons extends CommonResult {

	/**
	 * Null until set; callers reach the coupons through getRetValue().getData(), so a null at
	 * either step makes that chained call throw.
	 */
	private CouponsRetValue retValue;

	public CouponsRetValue getRetValue() {
		return retValue;
	}

	public void setRetValue(CouponsRetValue retValue) {
		this.retValue = retValue;
	}

	public class CouponsRetValue {

		/**
		 * Stored as given by a plain assignment, so later changes to the passed list show through
		 * getData.
		 */
		private List<DataCoupons> data;

		public List<DataCoupons> getData() {
			return data;
		}

		public void setData(List<DataCoupons> data) {
			this.data = data;
		}


	}

	public class DataCoupons {


        /**
         * Ids such as user_coupon_id, coupon_id, user_id, used_orderid and from_orderid are kept
         * as text, so they are compared with equals rather than numerically.
         */
        private String user_coupon_id;
        private String coupon_type;
        private String coupon_id;
        private String user_id;
        /**
         * Like min_deduct_amount, this is text; any numeric value must be parsed before
         * comparison, because compared as strings "10" sorts before "5".
         */
        private String coupon_value;
        private String remark;
        private String valid_end_time;
        private String from_remark;
        /**
         * A String rather than a boolean, so callers test it by comparing its text.
         */
        private String is_used;
        private String min_deduct_amount;
        private String coupon_key;
        private String recommended_person_id;
        private String add_time;
        private String coupon_count;
        private String used_orderid;
        private String from_orderid;
		/**
		 * The only int field in DataCoupons; unlike the string fields it cannot be null and reads
		 * 0 when never set.
		 */
		private int isin_dietime;

		public int getIsin_dietime() {
			return isin_dietime;
		}

		public void setIsin_dietime(int isin_dietime) {
			this.isin_dietime = isin_dietime;
		}

		public String getUser_coupon_id() {
			return user_coupon_id;
		}

        public void setUser_coupon_id(String user_coupon_id) {
            this.user_coupon_id = user_coupon_id;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getValid_end_time() {
            return valid_end_time;
        }

        public void setValid_end_time(String valid_end_time) {
            this.valid_end_time = valid_end_time;
        }

        public String getFrom_remark() {
            return from_remark;
        }

        public void setFrom_remark(String from_remark) {
            this.from_remark = from_remark;
        }

        public String getIs_used() {
            return is_used;
        }

        public void setIs_used(String is_used) {
            this.is_used = is_used;
        }

        public String getMin_deduct_amount() {
            return min_deduct_amount;
        }

        public void setMin_deduct_amount(String min_deduct_amount) {
            this.min_deduct_amount = min_deduct_amount;
        }

        public String getCoupon_key() {
            return coupon_key;
        }

        public void setCoupon_key(String coupon_key) {
            this.coupon_key = coupon_key;
        }

        public String getRecommended_person_id() {
            return recommended_person_id;
        }

        public void setRecommended_person_id(String recommended_person_id) {
            this.recommended_person_id = recommended_person_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUsed_orderid() {
            return used_orderid;
        }

        public void setUsed_orderid(String used_orderid) {
            this.used_orderid = used_orderid;
        }

        public String getFrom_orderid() {
            return from_orderid;
        }

        public void setFrom_orderid(String from_orderid) {
            this.from_orderid = from_orderid;
        }

        public String getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(String coupon_count) {
            this.coupon_count = coupon_count;
        }
    }
}
