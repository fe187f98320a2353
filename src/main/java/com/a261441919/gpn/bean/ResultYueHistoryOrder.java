/*
 * Extends CommonResult with a retValue holding an EntityDataHistoryOrder, which pairs an int count
 * with a List of DataHistoryOrder records. Each record holds purse amount, change time, change
 * remark and purse type, all as strings. Both nested classes are non-static inner classes, so
 * building one needs an existing ResultYueHistoryOrder instance.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

public class ResultYueHistoryOrder extends CommonResult {
    private EntityDataHistoryOrder retValue;

    public EntityDataHistoryOrder getRetValue() {
        return retValue;
    }

    public void setRetValue(EntityDataHistoryOrder retValue) {
        this.retValue = retValue;
    }

    public class EntityDataHistoryOrder {
        /**
         * Reads 0 when unset and is set independently of data, so it need not match data.size().
         */
        private int count;
        private List<DataHistoryOrder> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataHistoryOrder> getData() {
            return data;
        }

        public void setData(List<DataHistoryOrder> data) {
            this.data = data;
        }
    }

    public class DataHistoryOrder {
        /**
         * The amount is kept as text and its sign and format are not checked here, so the caller
         * must parse it.
         */
        private String purse_amount;
        private String change_time;
        private String change_remark;
        private String purse_type;

        public String getPurse_amount() {
            return purse_amount;
        }

        public void setPurse_amount(String purse_amount) {
            this.purse_amount = purse_amount;
        }

        public String getChange_time() {
            return change_time;
        }

        public void setChange_time(String change_time) {
            this.change_time = change_time;
        }

        public String getChange_remark() {
            return change_remark;
        }

        public void setChange_remark(String change_remark) {
            this.change_remark = change_remark;
        }

        public String getPurse_type() {
            return purse_type;
        }

        public void setPurse_type(String purse_type) {
            this.purse_type = purse_type;
        }
    }
}
