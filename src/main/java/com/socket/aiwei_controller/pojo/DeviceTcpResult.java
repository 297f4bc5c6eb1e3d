/*
 * Reply to a terminal over TCP: result and msg are copied once from a ResultCode, while code
 * starts null and is filled in later through setCode.
 */
package com.socket.aiwei_controller.pojo;

import com.socket.aiwei_controller.enums.ResultCode;

public class DeviceTcpResult {
    private String code;
    private int result;
    private String msg;

    public DeviceTcpResult(ResultCode resultCode) {
        this.result = resultCode.getResult();
        this.msg = resultCode.getMsg();
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getResult() {
        return this.result;
    }

    public String getMsg() {
        return this.msg;
    }
}
