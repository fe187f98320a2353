package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

/**
 * Reply to a wallet (余额) payment; only retCode is read, 200 meaning the order is paid.
 */
public class ResultYuePay extends CommonResult {
}
