/*
 * Models the order-detail reply as nested holders. CommonResult gives the status part, and
 * retValue groups the order row, the rider, the payment record and a coupon value. Every nested
 * class is static, with only the default constructor plus getters and setters. Any part may
 * therefore be null, and a caller walks from retValue down to order_data or another part,
 * null-checking each step. All values are strings, so converting codes, money, distances and times
 * is left to the caller.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * Detail of one order: the order itself, the rider who took it, the payment voucher and the coupon
 * value, each one level below retValue.
 */
public class ResultOrderDetail extends CommonResult {
    /**
     * Null when nothing filled it, in which case getRetValue().getOrder_data() throws
     * NullPointerException, so check retValue first.
     */
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    /**
     * Replaces the whole nested group at once; nothing is merged with the old object.
     */
    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    /**
     * Static, so it can be created without an outer ResultOrderDetail instance. Its four fields
     * are independent, and any of them may be unset.
     */
    public static class RetValueBean {
        /**
         * The order row. It may be null, so getOrder_data needs a null check before its getters
         * are used.
         */
        private OrderDataBean order_data;
        /**
         * The rider; its fields are empty or null until a rider has accepted the order.
         */
        private DispatchDataBean dispatch_data;
        /**
         * The payment record. No default is assigned, so it may be null even when retValue itself
         * is present.
         */
        private PayDataBean pay_data;
        /**
         * The coupon value is text at this level, apart from the order's own amounts. A value such
         * as "5" must become a number through Double.parseDouble before any arithmetic with them.
         */
        private String coupon_value;

        public OrderDataBean getOrder_data() {
            return order_data;
        }

        public void setOrder_data(OrderDataBean order_data) {
            this.order_data = order_data;
        }

        /**
         * Returns the rider object even before acceptance. Test its fields, not only whether the
         * object is null, to tell whether a rider is set.
         */
        public DispatchDataBean getDispatch_data() {
            return dispatch_data;
        }

        public void setDispatch_data(DispatchDataBean dispatch_data) {
            this.dispatch_data = dispatch_data;
        }

        public PayDataBean getPay_data() {
            return pay_data;
        }

        public void setPay_data(PayDataBean pay_data) {
            this.pay_data = pay_data;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }

        /**
         * The order row; same keys as ResultOrderList.DataOrderItem. Every value is a string, so
         * status, amounts, coordinates and times are parsed by the callers; pay_time is epoch
         * seconds, the other times are "yyyy-MM-dd HH:mm:ss".
         */
        public static class OrderDataBean {
            /**
             * order_id and order_number are two separate identifiers kept as text; this class does
             * not link or check them.
             */
            private String order_id;
            private String order_number;
            /**
             * order_type is a code in text form and is compared with equals, like status.
             */
            private String order_type;
            /**
             * status and pay_status are codes in string form. Compare them with equals, since ==
             * on Strings compares references and can fail for equal text.
             */
            private String status;
            private String pay_status;
            private String pay_method;
            /**
             * real_amount, order_amount and fee are money values as text. Each one is parsed by
             * the caller, and a null or non-numeric value makes Double.parseDouble throw.
             */
            private String real_amount;
            private String order_amount;
            private String fee;
            /**
             * is_reservation is stored as text rather than a boolean, so turning it into a flag is
             * up to the caller.
             */
            private String is_reservation;
            /**
             * reservation_time is stored with no format check.
             */
            private String reservation_time;
            /**
             * order_time, get_time, get_goods_time, disp_arrive_time and cancel_time use the
             * 19-character "yyyy-MM-dd HH:mm:ss" text. substring(0, 16) keeps the part up to the
             * minutes.
             */
            private String order_time;
            /**
             * pay_time holds epoch seconds as text. "1500000000" becomes 1500000000000
             * milliseconds after Long.parseLong and a multiply by 1000, which is the unit
             * java.util.Date takes.
             */
            private String pay_time;
            private String get_time;
            private String get_goods_time;
            private String disp_arrive_time;
            private String cancel_time;
            private String res_type;
            private String typename;
            /**
             * zhongliang is kept as text with no unit or range check.
             */
            private String zhongliang;
            /**
             * remark is free text and is null when absent.
             */
            private String remark;
            private String send_people;
            private String send_mobile;
            /**
             * The send_ fields and the reci_ fields form two matching groups of six: people,
             * mobile, address, address_floor, latit and longit. Code written for one group can
             * serve the other by swapping the getters.
             */
            private String send_address;
            private String send_address_floor;
            /**
             * Each latit and longit pair must be parsed and kept together. Swapping them puts a
             * point in the wrong place, since latitude runs from -90 to 90 and longitude from -180
             * to 180.
             */
            private String send_latit;
            private String send_longit;
            private String reci_people;
            private String reci_mobile;
            private String reci_address;
            private String reci_address_floor;
            private String reci_latit;
            private String reci_longit;
            /**
             * get_vali_code and send_code are kept as Strings, so leading zeros survive. "0123"
             * would become 123 if parsed to an int.
             */
            private String get_vali_code;
            private String send_code;
            /**
             * total_mileage, pn_pick_dis and pn_reci_dis are numbers kept as text. Parse them
             * before comparing, because as strings "9" sorts after "10".
             */
            private String total_mileage;
            private String pn_pick_dis;
            private String pn_reci_dis;
            /**
             * user_penal and user_eval_value are stored as text and are null when absent.
             */
            private String user_penal;
            private String user_eval_value;

            /**
             * Getters return the stored reference with no default, so a missing key reads as null.
             */
            public String getOrder_id() {
                return order_id;
            }

            /**
             * Setters accept any text, including null, with no format check.
             */
            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_number() {
                return order_number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public String getOrder_type() {
                return order_type;
            }

            public void setOrder_type(String order_type) {
                this.order_type = order_type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getPay_method() {
                return pay_method;
            }

            public void setPay_method(String pay_method) {
                this.pay_method = pay_method;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public void setReal_amount(String real_amount) {
                this.real_amount = real_amount;
            }

            public String getOrder_amount() {
                return order_amount;
            }

            public void setOrder_amount(String order_amount) {
                this.order_amount = order_amount;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getIs_reservation() {
                return is_reservation;
            }

            public void setIs_reservation(String is_reservation) {
                this.is_reservation = is_reservation;
            }

            public String getReservation_time() {
                return reservation_time;
            }

            public void setReservation_time(String reservation_time) {
                this.reservation_time = reservation_time;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public String getGet_time() {
                return get_time;
            }

            public void setGet_time(String get_time) {
                this.get_time = get_time;
            }

            public String getGet_goods_time() {
                return get_goods_time;
            }

            public void setGet_goods_time(String get_goods_time) {
                this.get_goods_time = get_goods_time;
            }

            public String getDisp_arrive_time() {
                return disp_arrive_time;
            }

            public void setDisp_arrive_time(String disp_arrive_time) {
                this.disp_arrive_time = disp_arrive_time;
            }

            public String getCancel_time() {
                return cancel_time;
            }

            public void setCancel_time(String cancel_time) {
                this.cancel_time = cancel_time;
            }

            public String getRes_type() {
                return res_type;
            }

            public void setRes_type(String res_type) {
                this.res_type = res_type;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }

            public String getZhongliang() {
                return zhongliang;
            }

            public void setZhongliang(String zhongliang) {
                this.zhongliang = zhongliang;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSend_people() {
                return send_people;
            }

            public void setSend_people(String send_people) {
                this.send_people = send_people;
            }

            public String getSend_mobile() {
                return send_mobile;
            }

            public void setSend_mobile(String send_mobile) {
                this.send_mobile = send_mobile;
            }

            public String getSend_address() {
                return send_address;
            }

            public void setSend_address(String send_address) {
                this.send_address = send_address;
            }

            public String getSend_address_floor() {
                return send_address_floor;
            }

            public void setSend_address_floor(String send_address_floor) {
                this.send_address_floor = send_address_floor;
            }

            public String getSend_latit() {
                return send_latit;
            }

            public void setSend_latit(String send_latit) {
                this.send_latit = send_latit;
            }

            public String getSend_longit() {
                return send_longit;
            }

            public void setSend_longit(String send_longit) {
                this.send_longit = send_longit;
            }

            public String getReci_people() {
                return reci_people;
            }

            public void setReci_people(String reci_people) {
                this.reci_people = reci_people;
            }

            public String getReci_mobile() {
                return reci_mobile;
            }

            public void setReci_mobile(String reci_mobile) {
                this.reci_mobile = reci_mobile;
            }

            public String getReci_address() {
                return reci_address;
            }

            public void setReci_address(String reci_address) {
                this.reci_address = reci_address;
            }

            public String getReci_address_floor() {
                return reci_address_floor;
            }

            public void setReci_address_floor(String reci_address_floor) {
                this.reci_address_floor = reci_address_floor;
            }

            public String getReci_latit() {
                return reci_latit;
            }

            public void setReci_latit(String reci_latit) {
                this.reci_latit = reci_latit;
            }

            public String getReci_longit() {
                return reci_longit;
            }

            public void setReci_longit(String reci_longit) {
                this.reci_longit = reci_longit;
            }

            public String getGet_vali_code() {
                return get_vali_code;
            }

            public void setGet_vali_code(String get_vali_code) {
                this.get_vali_code = get_vali_code;
            }

            public String getSend_code() {
                return send_code;
            }

            public void setSend_code(String send_code) {
                this.send_code = send_code;
            }

            public String getTotal_mileage() {
                return total_mileage;
            }

            public void setTotal_mileage(String total_mileage) {
                this.total_mileage = total_mileage;
            }

            public String getPn_pick_dis() {
                return pn_pick_dis;
            }

            public void setPn_pick_dis(String pn_pick_dis) {
                this.pn_pick_dis = pn_pick_dis;
            }

            public String getPn_reci_dis() {
                return pn_reci_dis;
            }

            public void setPn_reci_dis(String pn_reci_dis) {
                this.pn_reci_dis = pn_reci_dis;
            }

            public String getUser_penal() {
                return user_penal;
            }

            public void setUser_penal(String user_penal) {
                this.user_penal = user_penal;
            }

            public String getUser_eval_value() {
                return user_eval_value;
            }

            public void setUser_eval_value(String user_eval_value) {
                this.user_eval_value = user_eval_value;
            }
        }

        /**
         * The rider. avatar is a path relative to Api.baseIp; longitude and latitude are the last
         * known position.
         */
        public static class DispatchDataBean {
            private String dispatch_name;
            /**
             * praise is text like the rest; any numeric use needs parsing first.
             */
            private String praise;
            /**
             * This class stores only the relative part; joining it to Api.baseIp is left to the
             * caller.
             */
            private String avatar;
            private String mobile;
            /**
             * Here longitude comes before latitude, the reverse of the latit/longit order in
             * OrderDataBean. Match values by name, not by position, when copying between the two.
             */
            private String longitude;
            private String latitude;

            public String getDispatch_name() {
                return dispatch_name;
            }

            public void setDispatch_name(String dispatch_name) {
                this.dispatch_name = dispatch_name;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }
        }

        /**
         * Payment record of the order; voucher_no is empty until a payment was started.
         */
        public static class PayDataBean {
            /**
             * The only field of the payment record. getVoucher_no returns it as stored, so an
             * absent key reads as null.
             */
            private String voucher_no;

            public String getVoucher_no() {
                return voucher_no;
            }

            public void setVoucher_no(String voucher_no) {
                this.voucher_no = voucher_no;
            }
        }
    }
}
