package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Suggestions the user sent before; retValue is a JSON array.
 */
public class ResultHisSuggesstion extends CommonResult {
    /**
     * Null when the reply carries no retValue. An empty array gives an empty list.
     */
    private List<RetValueBean> retValue;

    public List<RetValueBean> getRetValue() {
        return retValue;
    }

    public void setRetValue(List<RetValueBean> retValue) {
        this.retValue = retValue;
    }

    /**
     * One suggestion. apply_con is the platform reply and is empty until someone answers.
     */
    public static class RetValueBean {
        private String advice_id;
        private String words;
        private String ctime;
        /**
         * If the key is missing, Gson leaves this null, so test for null as well as empty before
         * showing it.
         */
        private String apply_con;
        /**
         * Image paths as a JSON array; may be null or empty when no image was sent.
         */
        private List<String> imgs_arr;

        public String getAdvice_id() {
            return advice_id;
        }

        public void setAdvice_id(String advice_id) {
            this.advice_id = advice_id;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getApply_con() {
            return apply_con;
        }

        public void setApply_con(String apply_con) {
            this.apply_con = apply_con;
        }

        /**
         * Returns the list Gson built, not a copy.
         */
        public List<String> getImgs_arr() {
            return imgs_arr;
        }

        public void setImgs_arr(List<String> imgs_arr) {
            this.imgs_arr = imgs_arr;
        }
    }
}
