/*
 * Holds one user's face record: identifiers, name, gender, role, a picture reference, and numeric
 * type and status. It can be filled through the no-arg constructor and setters, or through the
 * all-field constructor.
 */
package com.socket.aiwei_controller.pojo;

public class UserFace {
    private String workNo;

    private String gender;

    private String userUuid;

    /**
     * Primitive int, so an unset value reads as 0 rather than null, and the same holds for status.
     */
    private int userType;

    private String userName;

    private String roleUuid;

    private String qiniuPic;

    private int status;


    /**
     * Leaves every String field null and both int fields 0 until setters are called.
     */
    public UserFace() {
    }

    /**
     * Arguments are positional: workNo, gender, userUuid, userType, userName, roleUuid, qiniuPic,
     * status. Swapping two String parameters compiles without error, so check the order at call
     * sites.
     */
    public UserFace(String workNo, String gender, String userUuid, int userType, String userName, String roleUuid, String qiniuPic, int status) {
        this.workNo = workNo;
        this.gender = gender;
        this.userUuid = userUuid;
        this.userType = userType;
        this.userName = userName;
        this.roleUuid = roleUuid;
        this.qiniuPic = qiniuPic;
        this.status = status;
    }

    public void setWorkNo(String workNo){
        this.workNo = workNo;
    }
    public String getWorkNo(){
        return this.workNo;
    }

    public void setGender(String gender){
        this.gender = gender;
    }
    public String getGender(){
        return this.gender;
    }

    public void setUserUuid(String userUuid){
        this.userUuid = userUuid;
    }
    public String getUserUuid(){
        return this.userUuid;
    }

    public void setUserType(int userType){
        this.userType = userType;
    }
    public int getUserType(){
        return this.userType;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }
    public String getUserName(){
        return this.userName;
    }

    public void setRoleUuid(String roleUuid){
        this.roleUuid = roleUuid;
    }
    public String getRoleUuid(){
        return this.roleUuid;
    }

    public void setQiniuPic(String qiniuPic){
        this.qiniuPic = qiniuPic;
    }
    public String getQiniuPic(){
        return this.qiniuPic;
    }

    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }

}
