/*
 * A command for a terminal plus the target device number. fastjson skips the annotated getter, so
 * deviceNo picks the connection but never appears in the serialized frame.
 */
package com.socket.aiwei_controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class SendDeviceParams extends SendDeviceMsg {
    private String deviceNo;

    @JSONField(serialize = false)
    public String getDeviceNo() {
        return this.deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @Override
    public String toString() {
        return "SendDeviceParams(deviceNo=" + this.getDeviceNo() + ", code=" + this.getCode() + ", kid=" + this.getKid() + ", roleUuid=" + this.getRoleUuid() + ")";
    }
}
