/*
 * Binds a single picture path from a request; toString renders it as
 * AddAttendInfoParams(picPath=...).
 */
package com.socket.aiwei_controller.pojo;

public class AddAttendInfoParams {
    private String picPath;

    public String getPicPath() {
        return this.picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    @Override
    public String toString() {
        return "AddAttendInfoParams(picPath=" + this.getPicPath() + ")";
    }
}
