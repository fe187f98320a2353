/*
 * Response wrapper whose retValue is a plain int, so it reads 0 when never set.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

public class ResultGoodWeightMoney extends CommonResult {

	private int retValue;

	public int getRetValue() {
		return retValue;
	}

	public void setRetValue(int retValue) {
		this.retValue = retValue;
	}
}
