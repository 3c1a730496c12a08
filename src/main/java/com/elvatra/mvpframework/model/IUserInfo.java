/*
 * Contract for a user record: the token, uid and display name can be both read and replaced, while
 * the login-style name and the avatar address are exposed only through getters.
 */
package com.elvatra.mvpframework.model;

public interface IUserInfo {

    /**
     * 获取用户token
     * @return String token
     */
    String getToken();

    /**
     * 设置用户token
     * @param Token 参数
     */
    void setToken(String Token);

    /**
     * 返回用户中文名、一般为姓名
     * @return String 用户名
     */
    String getUserName();

    /**
     * 设置用户姓名
     * @param  userName 姓名
     */
    void setUserName(String userName);

    /**
     * 设置用户id
     * @param uid id
     */
    void setUid(String uid);

    /**
     *  返回用户id
     * @return id
     */
    String getUid();


    /**
     * 返回拼音或英文的用户名，一般为登陆名
     * @return String 用户名
     */
    String getUserName_en();

    /**
     * 返回用户的头像
     * @return String 头像地址
     */
    String getUserHead();
}
