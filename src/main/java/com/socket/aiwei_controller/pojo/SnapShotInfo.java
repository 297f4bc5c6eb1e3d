/*
 * JSON body of a snapshot upload: the device number, which names the folder the image is saved
 * under, and the face image as Base64 text.
 */
package com.socket.aiwei_controller.pojo;

public class SnapShotInfo {
    private String deviceNo;
    private String face;

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getFace() {
        return this.face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
