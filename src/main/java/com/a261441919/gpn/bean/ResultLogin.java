/*
 * Mutable data holder that extends CommonResult with a single retValue slot holding a DataLogin
 * record. DataLogin is a flat set of String fields covering the user's profile, location, shop,
 * certificate, bank, account state and level. It has no logic, so every field stays null until a
 * setter or some mapper fills it in. Nothing here parses or checks values: balances, coordinates,
 * times and flags all stay as text, and callers must parse them and cope with null or malformed
 * strings.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * Adds only the retValue slot to what CommonResult already holds; no constructor is declared, so a
 * new instance starts with retValue null.
 */
public class ResultLogin extends CommonResult
{
    /**
     * Null until setRetValue is called. getRetValue hands back this same reference, so changes
     * made to the returned DataLogin are seen by every holder of this result.
     */
    private DataLogin retValue;

    public DataLogin getRetValue() {
        return retValue;
    }
    /**
     * Stores the reference as given, including null; the object is not copied, so the caller and
     * this result share one DataLogin.
     */
    public void setRetValue(DataLogin retValue) {
        this.retValue = retValue;
    }

    /**
     * Declared static, so it can be created on its own with new ResultLogin.DataLogin() and needs
     * no enclosing ResultLogin instance, unlike the non-static inner classes of ResultOrderList.
     */
    public static class DataLogin
    {
        /**
         * All fields are String, even ones whose names suggest counts, amounts or coordinates. A
         * value such as purse_balance "12.50" must be parsed by the caller, and an empty or null
         * string has to be handled there rather than here.
         */
        private String user_id;
        private String user_name;
        private String purse_balance;
        private String comp_order_num;
        private String recommend_person_count;
        private String recommend_amount;
        private String growth_value;
        private String praise;

        /**
         * Contact, profile and position fields. latitude and longitude are two separate strings,
         * so a caller building a coordinate must parse both and decide what to do when only one is
         * present.
         */
        private String mobile;
        private String avatar;
        private String sex;
        private String birth;
        private String region;
        private String validate_code;
        private String latitude;
        private String longitude;
        /**
         * Shop fields sit beside the personal ones in the same record. shop_latit and shop_longit
         * form a second coordinate pair, kept apart from latitude and longitude and never
         * synchronised with them.
         */
        private String is_shop;
        private String shop_name;
        private String shop_address;
        private String shop_latit;
        private String shop_longit;
        private String shop_scope;
        private String jpush_id;
        /**
         * Kept as an opaque string. This class neither checks nor expires it, and setToken simply
         * overwrites any earlier value.
         */
        private String token;
        private String first_login_time;
        private String last_login_time;

        /**
         * Level, points and certificate fields. user_level_id and the level_name and level_img
         * fields further down are set independently, so nothing keeps them consistent with each
         * other.
         */
        private String user_level_id;
        private String points_value;
        private String cert_face;
        private String cert_wrong;
        private String cert_number;

        /**
         * Bank and real-name fields are plain strings; this class applies no masking or formatting
         * to them.
         */
        private String bank_name;
        private String bank_open;
        private String bank_number;
        private String is_real;
        private String is_real_time;

        /**
         * Stored and returned exactly as given; the bean transforms no field, this one included.
         */
        private String user_pass;
        private String qrcode_recommend;
        private String city_area_id;
        private String is_push;
        private String recommend;
        private String renzhengurl;

        /**
         * Account status, registration, freeze and placement fields, all text. account_status and
         * freeze_reason are independent, so a freeze_reason can be present whatever account_status
         * holds.
         */
        private String renzhengtype;
        private String zhekou;
        private String city_id;
        private String account_status;
        private String regist_time;
        private String freeze_reason;
        private String place_up_time;
        private String jia;

        /**
         * Display fields for the level, kept separate from user_level_id above.
         */
        private String level_name;
        private String level_img;

        /**
         * Every accessor follows one pattern: the getter returns the field as stored, null when
         * never set, and the setter replaces it without validation. Accessors appear in a
         * different order from the field declarations, so look them up by name rather than by
         * position.
         */
        public String getUser_id() {
            return user_id;
        }
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        public String getUser_name() {
            return user_name;
        }
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
        public String getPurse_balance() {
            return purse_balance;
        }
        public void setPurse_balance(String purse_balance) {
            this.purse_balance = purse_balance;
        }
        public String getComp_order_num() {
            return comp_order_num;
        }
        public void setComp_order_num(String comp_order_num) {
            this.comp_order_num = comp_order_num;
        }
        public String getRecommend_person_count() {
            return recommend_person_count;
        }
        public void setRecommend_person_count(String recommend_person_count) {
            this.recommend_person_count = recommend_person_count;
        }
        public String getRecommend_amount() {
            return recommend_amount;
        }
        public void setRecommend_amount(String recommend_amount) {
            this.recommend_amount = recommend_amount;
        }
        public String getGrowth_value() {
            return growth_value;
        }
        public void setGrowth_value(String growth_value) {
            this.growth_value = growth_value;
        }
        public String getPraise() {
            return praise;
        }
        public void setPraise(String praise) {
            this.praise = praise;
        }
        public String getMobile() {
            return mobile;
        }
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
        public String getUser_level_id() {
            return user_level_id;
        }
        public void setUser_level_id(String user_level_id) {
            this.user_level_id = user_level_id;
        }
        public String getCity_id() {
            return city_id;
        }
        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }
        public String getAccount_status() {
            return account_status;
        }
        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }
        public String getRegist_time() {
            return regist_time;
        }
        public void setRegist_time(String regist_time) {
            this.regist_time = regist_time;
        }
        public String getFreeze_reason() {
            return freeze_reason;
        }
        public void setFreeze_reason(String freeze_reason) {
            this.freeze_reason = freeze_reason;
        }
        public String getPlace_up_time() {
            return place_up_time;
        }
        public void setPlace_up_time(String place_up_time) {
            this.place_up_time = place_up_time;
        }
        public String getValidate_code() {
            return validate_code;
        }
        public void setValidate_code(String validate_code) {
            this.validate_code = validate_code;
        }
        public String getAvatar() {
            return avatar;
        }
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
        public String getSex() {
            return sex;
        }
        public void setSex(String sex) {
            this.sex = sex;
        }
        public String getBirth() {
            return birth;
        }
        public void setBirth(String birth) {
            this.birth = birth;
        }
        public String getRegion() {
            return region;
        }
        public void setRegion(String region) {
            this.region = region;
        }
        public String getLatitude() {
            return latitude;
        }
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
        public String getLongitude() {
            return longitude;
        }
        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
        public String getIs_shop() {
            return is_shop;
        }
        public void setIs_shop(String is_shop) {
            this.is_shop = is_shop;
        }
        public String getShop_name() {
            return shop_name;
        }
        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }
        public String getShop_address() {
            return shop_address;
        }
        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }
        public String getShop_latit() {
            return shop_latit;
        }
        public void setShop_latit(String shop_latit) {
            this.shop_latit = shop_latit;
        }
        public String getShop_longit() {
            return shop_longit;
        }
        public void setShop_longit(String shop_longit) {
            this.shop_longit = shop_longit;
        }
        public String getShop_scope() {
            return shop_scope;
        }
        public void setShop_scope(String shop_scope) {
            this.shop_scope = shop_scope;
        }
        public String getJpush_id() {
            return jpush_id;
        }
        public void setJpush_id(String jpush_id) {
            this.jpush_id = jpush_id;
        }
        public String getToken() {
            return token;
        }
        public void setToken(String token) {
            this.token = token;
        }
        public String getFirst_login_time() {
            return first_login_time;
        }
        public void setFirst_login_time(String first_login_time) {
            this.first_login_time = first_login_time;
        }
        public String getLast_login_time() {
            return last_login_time;
        }
        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }
        public String getPoints_value() {
            return points_value;
        }
        public void setPoints_value(String points_value) {
            this.points_value = points_value;
        }
        public String getCert_face() {
            return cert_face;
        }
        public void setCert_face(String cert_face) {
            this.cert_face = cert_face;
        }
        public String getCert_wrong() {
            return cert_wrong;
        }
        public void setCert_wrong(String cert_wrong) {
            this.cert_wrong = cert_wrong;
        }
        public String getCert_number() {
            return cert_number;
        }
        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }
        public String getBank_name() {
            return bank_name;
        }
        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
        public String getBank_open() {
            return bank_open;
        }
        public void setBank_open(String bank_open) {
            this.bank_open = bank_open;
        }
        public String getBank_number() {
            return bank_number;
        }
        public void setBank_number(String bank_number) {
            this.bank_number = bank_number;
        }
        public String getIs_real() {
            return is_real;
        }
        public void setIs_real(String is_real) {
            this.is_real = is_real;
        }
        public String getIs_real_time() {
            return is_real_time;
        }
        public void setIs_real_time(String is_real_time) {
            this.is_real_time = is_real_time;
        }
        public String getUser_pass() {
            return user_pass;
        }
        public void setUser_pass(String user_pass) {
            this.user_pass = user_pass;
        }
        public String getQrcode_recommend() {
            return qrcode_recommend;
        }
        public void setQrcode_recommend(String qrcode_recommend) {
            this.qrcode_recommend = qrcode_recommend;
        }
        public String getCity_area_id() {
            return city_area_id;
        }
        public void setCity_area_id(String city_area_id) {
            this.city_area_id = city_area_id;
        }
        public String getIs_push() {
            return is_push;
        }
        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }
        public String getRecommend() {
            return recommend;
        }
        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
        public String getRenzhengurl() {
            return renzhengurl;
        }
        public void setRenzhengurl(String renzhengurl) {
            this.renzhengurl = renzhengurl;
        }
        public String getRenzhengtype() {
            return renzhengtype;
        }
        public void setRenzhengtype(String renzhengtype) {
            this.renzhengtype = renzhengtype;
        }
        public String getZhekou() {
            return zhekou;
        }
        public void setZhekou(String zhekou) {
            this.zhekou = zhekou;
        }
        public String getJia() {
            return jia;
        }
        public void setJia(String jia) {
            this.jia = jia;
        }
        public String getLevel_name() {
            return level_name;
        }
        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
        public String getLevel_img() {
            return level_img;
        }
        public void setLevel_img(String level_img) {
            this.level_img = level_img;
        }
    }
}
