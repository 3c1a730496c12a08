/*
 * Holds a signed-in user's details for the framework's IUserInfo contract. uid, userName and token
 * go through the interface methods, while phone, pwd and the two campus selections are extra
 * fields reached only through this class. Every value is a plain String field with no checks, so
 * null stays null.
 */
package com.cyrovan.foresighttower.model;

import com.elvatra.mvpframework.model.IUserInfo;

/**
 * 用户信息实体类
 */
public class UserInfoEntity implements IUserInfo {

    //唯一标识
    private String uid;
    //用户名
    private String userName;
    //token
    private String token;

    private String phone;
    private String pwd;
    // 登录后选择学校和年级
    private String selectCampus1;
    // 登录后选择学校和年级
    private String selectCampus2;

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSelectCampus1() {
        return selectCampus1;
    }

    public void setSelectCampus1(String selectCampus1) {
        this.selectCampus1 = selectCampus1;
    }

    public String getSelectCampus2() {
        return selectCampus2;
    }

    public void setSelectCampus2(String selectCampus2) {
        this.selectCampus2 = selectCampus2;
    }

    /**
     * Always null, as is getUserName_en below, so a caller reading a head image or English name
     * through IUserInfo gets nothing from this class and must cope with null.
     */
    @Override
    public String getUserHead() {
        return null;
    }

    @Override
    public String getUserName_en() {
        return null;
    }
}
