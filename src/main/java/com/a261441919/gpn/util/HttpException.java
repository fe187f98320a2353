/*
 * Carries an HTTP failure as a BaseException. The status constructor uses the server error message
 * and keeps the status, while the throwable constructor wraps a network failure and leaves the
 * status at -1.
 */
package com.a261441919.gpn.util;

import com.a261441919.gpn.R;

public class HttpException extends BaseException {
    private static final long serialVersionUID = 1L;
    private int status = -1;

    public HttpException(int status) {
        super(R.string.err_server);
        this.status = status;
    }

    public HttpException(Throwable e) {
        super(R.string.err_net, e);
    }

    public int getStatus() {
        return status;
    }
}
