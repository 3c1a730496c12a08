/*
 * Reads the current user from X.user() as a UserInfoEntity and returns a new empty entity instead
 * of null, so callers need no null check.
 */
package com.cyrovan.foresighttower.utils;

import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.model.UserInfoEntity;

public class UserInfoUtils {
    /**
     * 获取用户信息
     * @return
     */
    public static UserInfoEntity getUserInfo(){
        UserInfoEntity userInfoEntity = (UserInfoEntity) X.user().getUserInfo();
        if(userInfoEntity == null){
            userInfoEntity = new UserInfoEntity();
        }
        return userInfoEntity;
    }
}
