/*
 * Binds a nullable integer status from a request; toString prints it as
 * RejectFaceParams(status=...).
 */
package com.socket.aiwei_controller.pojo;

public class RejectFaceParams {
    private Integer status;

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RejectFaceParams(status=" + this.getStatus() + ")";
    }
}
