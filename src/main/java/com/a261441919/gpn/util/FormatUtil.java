/*
 * Formats numbers and strings for display: DecimalFormat patterns for money and percentages,
 * fixed-width padding or truncation, and abbreviation of counts of 10000 or more into units of 万.
 * The String overloads of formatNumber and Wan parse their input first, so non-numeric text throws
 * NumberFormatException.
 */
package com.a261441919.gpn.util;

import android.util.Log;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtil {
    /**
     * 数字到文本的方向-左
     */
    public final static int LEFT = 0;
    /**
     * 数字到文本的方向-右
     */
    public final static int RIGHT = 1;
    /**
     * 显示为货币类型
     */
    public final static String TYPE_MONEY = "money";
    /**
     * 显示为百分比类型
     */
    public final static String TYPE_PERCENT = "percent";
    /**
     * 显示为数字类型
     */
    public final static String TYPE_NUMBER = "number";
    /**
     * 时间类型
     */
    public final static String TYPE_TIME = "time";
    /**
     * 日期类型
     */
    public final static String TYPE_DATE = "date";

    /**
     * 格式化时间的形式，用于print
     */
    public final static String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * 格式化日期的形式，用于print
     */
    public final static String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * 格式化小数的形式，用于print
     */
    public final static String FORMAT_MONEY = "#,###,###,###,###,##0.00";
    /**
     * Same grouping as FORMAT_MONEY but with no decimals: under the default HALF_EVEN rounding,
     * 1234567.5 gives "1,234,568", while FORMAT_MONEY gives "1,234,567.50".
     */
    public final static String FORMAT_MONEY_ = "#,###,###,###,###,##0";
    /**
     * 格式化百分比的形式，用于print
     */
    public final static String FORMAT_PERCENT = "####0.##%";


     //格式化钱显示

    public static String formatMoney(String decimalStr) {
        // Through formatNumber, a null string returns null and "" returns "".
        return formatNumber(decimalStr, FORMAT_MONEY);
    }

     //格式化钱显示

    public static String formatMoney(double decimal) {
        return formatNumber(decimal, FORMAT_MONEY);
    }
    /**
     * 格式化钱显示
     */
    public static String formatMoneyStr(String decimalStr) {
        // toPlainString avoids scientific notation, so "1E+3" becomes "1000"; null or non-numeric
        // text throws.
        BigDecimal bd = new BigDecimal(decimalStr);
        return bd.toPlainString();
    }

     //格式化显示
    public static String formatNumber(String numberStr, String pattern) {
        if(numberStr == null) {
            return null;
        }
        if("".equals(numberStr)) {
            return "";
        }
        double number = Double.parseDouble(numberStr);
        return formatNumber(number, pattern);
    }

    public static String formatNumber(double number, String pattern) {
        // A new DecimalFormat is built on each call, so any pattern can be passed; FORMAT_PERCENT
        // turns 0.1234 into "12.34%".
        DecimalFormat mydata = new DecimalFormat(pattern);
        return mydata.format(number);
    }

     //截取或用字符c填充到指定长度，flag为LEFT时保留尾部、在头部填充，否则保留头部、在尾部填充

    public static String formatString(String str, int len, char c, int flag) {
        if(str == null) {
            return null;
        }
        if(len == 0) {
            return "";
        }
        // With "abcdef" and len 3, LEFT gives "def" and RIGHT gives "abc"; with "abc", len 5 and
        // '0', LEFT gives "00abc" and RIGHT gives "abc00".
        if(str.length() > len) {
            if(flag == LEFT) {
                str = str.substring(str.length() - len);
            } else {
                str = str.substring(0, len);
            }
        } else if(str.length() < len) {

            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < (len - str.length()); i++) {
                sb.append(c);
            }

            if(flag == LEFT) {
                sb.append(str);
            } else {
                sb.insert(0, str);
            }

            str = sb.toString();
        }

        return str;
    }

    /*
    * 10000及以上显示为x.x万，以下显示实际值
    * */

    public static String Wan(String numStr){
        if(numStr!=null&&!"".equals(numStr)) {
            // Only whole numbers parse. "12345" becomes 1.2345, which the ".0" pattern rounds to
            // "1.2万", while "9999" is returned unchanged.
            int number = Integer.parseInt(numStr);
            if (number >= 10000) {
                DecimalFormat df = null;

                df = new DecimalFormat(".0");
                double inWan = (double) number / 10000;
                numStr = df.format(inWan) + "万";
            }
        }
        return numStr;
    }

    public static String Wan(String numStr,View view,boolean plus){
        // This checks whether numStr is a substring of "万" ("" or "万" itself), and such values skip
        // formatting; a null numStr throws here.
        if("万".contains(numStr)){

        }else {
            if (numStr != null && !"".equals(numStr)) {
                int number = Integer.parseInt(numStr);
                // plus counts one more before formatting, so "9999" with plus becomes "1.0万".
                if (plus) {
                    number++;
                }
                if (number >= 10000) {
                    DecimalFormat df = null;

                    df = new DecimalFormat(".0");
                    double inWan = (double) number / 10000;
                    numStr = df.format(inWan) + "万";
                } else {
                    // Below 10000 the parsed value is returned, so "007" comes back as "7".
                    numStr = "" + number;
                }
                // 只显示不隐藏
                if (number > 0) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.e("-=-=formatString-",numStr);
        return numStr;

    }
}
