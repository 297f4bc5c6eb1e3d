/*
 * Immutable reply body made of a numeric code, a time string, a message, a description and an
 * arbitrary data payload, all set once in the constructor and only read afterwards.
 */
package com.socket.aiwei_controller.pojo;

public class DeviceHttpResult {
    private int code;
    private String time;
    private String msg;
    private String desc;
    private Object data;

    public DeviceHttpResult(int code, String time, String msg, String desc, Object data) {
        this.code = code;
        this.time = time;
        this.msg = msg;
        this.desc = desc;
        this.data = data;
    }

    /**
     * Short form for replies without payload: desc becomes the empty string and data stays null.
     */
    public DeviceHttpResult(int code, String time, String msg) {
        this(code, time, msg, "", null);
    }

    public int getCode() {
        return this.code;
    }

    public String getTime() {
        return this.time;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getDesc() {
        return this.desc;
    }

    public Object getData() {
        return this.data;
    }
}
