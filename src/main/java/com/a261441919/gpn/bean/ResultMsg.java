package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

import java.util.List;

/**
 * Messages of the user, paged: retValue holds the total count and the current page.
 */
public class ResultMsg extends CommonResult {
    /**
     * Null when the reply carries no retValue.
     */
    private RetValueBean retValue;

    public RetValueBean getRetValue() {
        return retValue;
    }

    public void setRetValue(RetValueBean retValue) {
        this.retValue = retValue;
    }

    /**
     * Static nested so Gson can create it without an enclosing ResultMsg instance.
     */
    public static class RetValueBean {
        /**
         * Total number of messages, not the size of this page; reads 0 when absent.
         */
        private int count;
        /**
         * May be null instead of empty; check before looping.
         */
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One message. time is "yyyy-MM-dd HH:mm:ss"; the list shows its first 16 characters.
         */
        public static class DataBean {
            /**
             * The full value is 19 characters. Keeping the first 16 drops ":ss" and shows up to
             * the minutes. A shorter string makes substring(0, 16) throw.
             */
            private String time;
            private String title;
            private String intro;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
