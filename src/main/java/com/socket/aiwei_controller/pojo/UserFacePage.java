/*
 * One page of UserFace records plus a flag telling whether another page follows. The flag defaults
 * to false and the list to null until set.
 */
package com.socket.aiwei_controller.pojo;

import java.util.List;

public class UserFacePage {
    private List<UserFace> userFaceList;
    private boolean isHasNextPage;


    public void setIsHasNextPage(boolean isHasNextPage){
        this.isHasNextPage = isHasNextPage;
    }

    public boolean getIsHasNextPage(){
        return this.isHasNextPage;
    }

    public void setUserFaceList(List<UserFace> userFaceList){
        this.userFaceList = userFaceList;
    }
    public List<UserFace> getUserFaceList(){
        return this.userFaceList;
    }

}
