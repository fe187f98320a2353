/*
 * Extends CommonResult with one retValue slot holding an EntityOrderList, which pairs an int count
 * with a List of DataOrderItem records. Each record is a flat set of String fields for one order's
 * addresses, coordinates, contacts, status, payment and timing. Both nested classes are non-static
 * inner classes, so creating one needs an existing ResultOrderList, for example result.new
 * DataOrderItem(). count and the list are set separately and nothing ties them together, so a
 * caller should not assume count equals data.size().
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * No constructor is declared, so retValue starts null on every new instance.
 */
public class ResultOrderList extends CommonResult {
    /**
     * Null until set. It holds the whole listing, so a caller must null-check it before calling
     * getData().
     */
    private EntityOrderList retValue;

    public EntityOrderList getRetValue(){
        return retValue;
    }

    public void setRetValue(EntityOrderList retValue){
        this.retValue = retValue;
    }

    /**
     * Non-static inner class: each instance keeps a hidden reference to the ResultOrderList that
     * created it and cannot be built without one.
     */
    public class EntityOrderList {
        /**
         * Primitive int, so it reads 0 when never set, which cannot be told apart from an explicit
         * zero.
         */
        private int count;
        /**
         * Null when never set, which is distinct from an empty list. getData returns this same
         * list, so adding to or removing from it changes the stored listing.
         */
        private List<DataOrderItem> data;

        public int getCount(){
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataOrderItem> getData() {
            return data;
        }

        /**
         * Stores the list reference without copying, so later changes the caller makes to that
         * list show up here.
         */
        public void setData(List<DataOrderItem> data) {
            this.data = data;
        }
    }


    /**
     * Also a non-static inner class, so each item is tied to an outer ResultOrderList instance,
     * not to the EntityOrderList whose list holds it.
     */
    public class DataOrderItem {
        /**
         * Receiver and sender coordinates are four separate strings. A caller drawing a route must
         * parse each pair and handle a missing half.
         */
        private String reci_latit;
        private String reci_longit;
        private String send_latit;
        private String send_longit;

        /**
         * Identifiers, contacts, status and payment fields are all text. real_amount, for example,
         * stays a string such as "25.00" and must be parsed before any arithmetic.
         */
        private String order_id;
        private String order_number;
        private String order_type;
        private String is_reservation;
        private String send_people;
        private String reci_people;
        private String reci_mobile;
        private String send_mobile;
        private String status;
        private String pay_status;
        private String pay_method;
        private String real_amount;
        /**
         * Each address has its own floor field, so showing a full address means the caller joins
         * the two strings.
         */
        private String send_address;
        private String send_address_floor;
        private String reci_address;
        private String reci_address_floor;
        private String order_time;
        private String reservation_time;
        private String disp_arrive_img;
        private String user_penal;
        private String typename;
        private String queue_address;
        private String user_eval_value;
        private String pkdianhua;

        /**
         * Getters return the fields as stored, null when unset; setters replace them without
         * checks.
         */
        public String getDisp_arrive_img() {
            return disp_arrive_img;
        }

        public void setDisp_arrive_img(String disp_arrive_img) {
            this.disp_arrive_img = disp_arrive_img;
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

        public String getSend_people() {
            return send_people;
        }

        public void setSend_people(String send_people) {
            this.send_people = send_people;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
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

        public String getReci_address_floor() {
            return reci_address_floor;
        }

        public void setReci_address_floor(String reci_address_floor) {
            this.reci_address_floor = reci_address_floor;
        }

        public String getReci_address() {
            return reci_address;
        }

        public void setReci_address(String reci_address) {
            this.reci_address = reci_address;
        }

        public String getSend_address_floor() {
            return send_address_floor;
        }

        public void setSend_address_floor(String send_address_floor) {
            this.send_address_floor = send_address_floor;
        }

        public String getSend_address() {
            return send_address;
        }

        public void setSend_address(String send_address) {
            this.send_address = send_address;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getIs_reservation() {
            return is_reservation;
        }

        public void setIs_reservation(String is_reservation) {
            this.is_reservation = is_reservation;
        }

        public String getReci_mobile() {
            return reci_mobile;
        }

        public void setReci_mobile(String reci_mobile) {
            this.reci_mobile = reci_mobile;
        }

        public String getSend_mobile() {
            return send_mobile;
        }

        public void setSend_mobile(String send_mobile) {
            this.send_mobile = send_mobile;
        }

        public String getUser_penal() {
            return user_penal;
        }

        public void setUser_penal(String user_penal) {
            this.user_penal = user_penal;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getQueue_address() {
            return queue_address;
        }

        public void setQueue_address(String queue_address) {
            this.queue_address = queue_address;
        }

        public String getReservation_time() {
            return reservation_time;
        }

        public void setReservation_time(String reservation_time) {
            this.reservation_time = reservation_time;
        }

        public String getUser_eval_value() {
            return user_eval_value;
        }

        public void setUser_eval_value(String user_eval_value) {
            this.user_eval_value = user_eval_value;
        }

        public String getPkdianhua() {
            return pkdianhua;
        }

        public void setPkdianhua(String pkdianhua) {
            this.pkdianhua = pkdianhua;
        }
    }
}
