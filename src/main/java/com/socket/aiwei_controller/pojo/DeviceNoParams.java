/*
 * Binds one device number from a request; toString uses the runtime simple class name, so
 * subclasses print under their own name.
 */
package com.socket.aiwei_controller.pojo;

public class DeviceNoParams {
    private String deviceNo;

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(deviceNo=" + this.getDeviceNo() + ")";
    }
}
