/*
 * Extends CommonResult with a retValue holding a RetValueBean, which mixes counts with a nested
 * UserPurseBalanceBean of String profile and balance fields. Both nested classes are static, so
 * they can be built without an outer instance. The int fields default to 0 when unset, while
 * String and object fields default to null. A caller must therefore null-check user_purse_balance
 * before reading the balance or name through it.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

public class ResultUserInfo extends CommonResult {
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    /**
     * Static nested class; a new instance has both object fields null and both int fields 0.
     */
    public static class RetValueBean {

        /**
         * A count kept as text, whereas recommend_copy_users and new_msg are ints; the caller must
         * parse this one.
         */
        private String user_coupon_count;
        /**
         * Nested record reached through getUser_purse_balance. It is null until set, and the
         * getter returns the same object, not a copy.
         */
        private UserPurseBalanceBean user_purse_balance;
        /**
         * Primitive, so 0 means either a real zero or a value that was never set.
         */
        private int recommend_copy_users;
        private String user_recomm;
        /**
         * Number of the user's unread messages.
         */
        private int new_msg;

        public int getNew_msg() {
            return new_msg;
        }

        public void setNew_msg(int new_msg) {
            this.new_msg = new_msg;
        }

        public String getUser_coupon_count() {
            return user_coupon_count;
        }

        public void setUser_coupon_count(String user_coupon_count) {
            this.user_coupon_count = user_coupon_count;
        }

        public UserPurseBalanceBean getUser_purse_balance() {
            return user_purse_balance;
        }

        public void setUser_purse_balance(UserPurseBalanceBean user_purse_balance) {
            this.user_purse_balance = user_purse_balance;
        }

        public int getRecommend_copy_users() {
            return recommend_copy_users;
        }

        public void setRecommend_copy_users(int recommend_copy_users) {
            this.recommend_copy_users = recommend_copy_users;
        }

        public String getUser_recomm() {
            return user_recomm;
        }

        public void setUser_recomm(String user_recomm) {
            this.user_recomm = user_recomm;
        }

        /**
         * Static nested class inside RetValueBean, creatable as new
         * ResultUserInfo.RetValueBean.UserPurseBalanceBean(). It holds profile fields alongside
         * purse_balance. Several of them share names with fields of ResultLogin.DataLogin, but no
         * code links the two objects.
         */
        public static class UserPurseBalanceBean {
            /**
             * Text, not a number; a value such as "8.00" must be parsed by the caller.
             */
            private String purse_balance;
            private String avatar;
            private String growth_value;
            private String points_value;
            private String user_name;
            private String sex;
            private String mobile;
            private String is_real;
            private String recommend;
            private String recommend_person_count;
            private String recommend_amount;
            private String renzhengtype;

            /**
             * Plain accessors: getters return the stored value or null, and setters overwrite it
             * without checks.
             */
            public String getPurse_balance() {
                return purse_balance;
            }

            public void setPurse_balance(String purse_balance) {
                this.purse_balance = purse_balance;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getGrowth_value() {
                return growth_value;
            }

            public void setGrowth_value(String growth_value) {
                this.growth_value = growth_value;
            }

            public String getPoints_value() {
                return points_value;
            }

            public void setPoints_value(String points_value) {
                this.points_value = points_value;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIs_real() {
                return is_real;
            }

            public void setIs_real(String is_real) {
                this.is_real = is_real;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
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

            public String getRenzhengtype() {
                return renzhengtype;
            }

            public void setRenzhengtype(String renzhengtype) {
                this.renzhengtype = renzhengtype;
            }
        }
    }
}
