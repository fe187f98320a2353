/*
 * Application-wide unchecked exception keyed by a string resource id, with optional substitution
 * arguments and an optional wrapped cause. Every constructor ends in the three-argument one, which
 * records the code, a timestamp, the arguments and the cause. getMessage resolves and caches the
 * text lazily, and getFinalException walks nested BaseException targets down to the innermost
 * cause.
 */
package com.a261441919.gpn.util;

import com.a261441919.gpn.R;

import java.util.Date;

/*
Base Exception Class for Use in Entire Applicaiton
 */

public class BaseException extends RuntimeException {

	private static final long serialVersionUID = -7351025530574108076L;

	public static final int DEFULT_CODE = R.string.err_unknown;

	private int errCode = 0;

	private Date errTime = null;

	private String[] appendMsg = null;

	private Throwable targetException = null;

	private String errMsg = null;


	public BaseException() {
		this(DEFULT_CODE);
	}

	public BaseException(int code) {
		this(code, (String[]) null);
	}

	public BaseException(Throwable e) {
		this(DEFULT_CODE, e);
	}

	public BaseException(int code, String[] appendMsg) {
		this(code, appendMsg, null);
	}

	public BaseException(int code, Throwable e) {
		this(code, null, e);
	}

	public BaseException(int code, String[] appendMsg, Throwable e) {
		// The superclass message is the numeric code, a colon, and the text ResourceUtil.getString
		// returns for the code, with "Unknown Exception" as the fallback and appendMsg as
		// arguments.
		super(code + ":" + ResourceUtil.getString(code, "Unknown Exception", appendMsg));
		this.errCode = code;
		this.errTime = new Date();
		this.appendMsg = appendMsg;
		this.setTargetException(e);
	}

	public void setTargetException(Throwable e) {
		this.targetException = e;
		if (e == null)
			return;
		// Also registers e as the standard cause; initCause throws IllegalStateException once a
		// cause is set, so a second non-null call fails.
		this.initCause(e);
	}

	public String[] getAppendMsg() {
		return appendMsg;
	}

	/**
	 * The index is 1-based: idx 1 returns appendMsg[0], while 0, negative values and values above
	 * the length return null.
	 */
	public String getAppendMsg(int idx){
		if (this.appendMsg==null) return null;
		if (idx<=appendMsg.length&&idx>0)
			return appendMsg[idx-1];
		else
			return null;
	}

	@Override
	public String getMessage() {
		// The text is computed on the first call and cached in errMsg; a code of 0 gives "Unknown
		// Exception" without a resource lookup.
		if (this.errMsg == null) {
			if (this.errCode == 0) {
				this.errMsg = "Unknown Exception";
				return errMsg;
			} else {
				this.errMsg = ResourceUtil.getString(this.errCode, "Unknown Exception", appendMsg);
			}
		}
		return errMsg;
	}

	public int getCode() {
		return errCode;
	}

	public Date getTime() {
		return errTime;
	}

	public Throwable getTargetException() {
		return targetException;
	}

	/*
      static method to get the final exception
       */
	public static Throwable getFinalException(Throwable e) {
		// Recurses through BaseException targets: a BaseException wrapping an HttpException that
		// wraps an IOException returns the IOException, and a BaseException with no target returns
		// itself.
		if (e == null)
			return null;
		if (e instanceof BaseException) {
			Throwable t = ((BaseException) e).getTargetException();
			if (t == null)
				return e;
			return getFinalException(t);
		}
		return e;
	}

	public Throwable getFinalException() {
		return getFinalException(this);
	}
}
