/*
 * Binds the role UUID whose face relation is looked up; toString prints it as
 * GetOneFaceUuidRelationParams(roleUuid=...).
 */
package com.socket.aiwei_controller.pojo;

public class GetOneFaceUuidRelationParams {
    private String roleUuid;

    public String getRoleUuid() {
        return this.roleUuid;
    }

    public void setRoleUuid(String roleUuid) {
        this.roleUuid = roleUuid;
    }

    @Override
    public String toString() {
        return "GetOneFaceUuidRelationParams(roleUuid=" + this.getRoleUuid() + ")";
    }
}
