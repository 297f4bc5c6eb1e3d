/*
 * Holds a code, a kid number and a list of role ids as a plain bean. The list setter stores the
 * given reference, so later changes to that list show through the getter.
 */
package com.socket.aiwei_controller.pojo;

import java.util.List;

public class SendDeviceMsg {
    private String code;
    private Integer kid;
    private List<String> roleUuid;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getKid() {
        return this.kid;
    }

    public void setKid(Integer kid) {
        this.kid = kid;
    }

    public List<String> getRoleUuid() {
        return this.roleUuid;
    }

    public void setRoleUuid(List<String> roleUuid) {
        this.roleUuid = roleUuid;
    }
}
