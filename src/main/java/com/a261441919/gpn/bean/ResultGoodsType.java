package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Goods types offered when placing an order; retValue is a JSON array.
 */
public class ResultGoodsType extends CommonResult {
    /**
     * Null when the reply carries no retValue.
     */
    private List<RetValueBean> retValue;

    public List<RetValueBean> getRetValue() {
        return retValue;
    }

    public void setRetValue(List<RetValueBean> retValue) {
        this.retValue = retValue;
    }

    /**
     * Static nested with a no-arg constructor: the adapter returns an empty one when nothing is
     * selected.
     */
    public static class RetValueBean {
        /**
         * Both fields are text. The empty bean returned when nothing is selected has both null, so
         * check before comparing.
         */
        private String res_type_id;
        private String res_type;

        public String getRes_type_id() {
            return res_type_id;
        }

        public void setRes_type_id(String res_type_id) {
            this.res_type_id = res_type_id;
        }

        public String getRes_type() {
            return res_type;
        }

        public void setRes_type(String res_type) {
            this.res_type = res_type;
        }
    }
}
