/*
 * Response wrapper whose retValue is a single string, null until set.
 */
package com.a261441919.gpn.bean;

import com.a261441919.gpn.common.CommonResult;

public class ResultCreateOrder extends CommonResult {


	private String retValue;

	public String getRetValue() {
		return retValue;
	}

	public void setRetValue(String retValue) {
		this.retValue = retValue;
	}
}
