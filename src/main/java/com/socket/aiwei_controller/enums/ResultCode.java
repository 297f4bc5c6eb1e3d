/*
 * Fixed pairs of numeric result and message text; DeviceTcpResult copies both values from one
 * constant when it is built.
 */
package com.socket.aiwei_controller.enums;

public enum ResultCode {
    OK(0, "success"),
    FAIL(1, "fail");

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    ResultCode(final int result, final String msg) {
        this.result = result;
        this.msg = msg;
    }
}
