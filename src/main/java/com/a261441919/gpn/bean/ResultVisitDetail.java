/*
 * Models the list of invited people in three nested levels. The outer reply carries CommonResult's
 * code and message, retValue holds the list, and each DataBean holds one person's info and time as
 * plain strings.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * People the user invited; retValue wraps the list in data.
 */
public class ResultVisitDetail extends CommonResult {
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    public static class RetValueBean {
        /**
         * Nothing initialises this list, so it stays null until a reply sets it; callers must
         * check for null before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One invited person; the info is shown as it comes (usually a masked phone number).
         */
        public static class DataBean {
            /**
             * The underscored names are used as they stand. Renaming a field also renames the
             * getter and setter that callers use.
             */
            private String recommended_person_info;
            /**
             * The time is kept as the text it arrives as; nothing here parses or formats it.
             */
            private String recommended_time;

            public String getRecommended_person_info() {
                return recommended_person_info;
            }

            public void setRecommended_person_info(String recommended_person_info) {
                this.recommended_person_info = recommended_person_info;
            }

            public String getRecommended_time() {
                return recommended_time;
            }

            public void setRecommended_time(String recommended_time) {
                this.recommended_time = recommended_time;
            }
        }
    }
}
