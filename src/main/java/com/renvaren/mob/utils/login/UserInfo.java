/*
 * Immutable value carried from the sign-in callback to EventBus subscribers. The id, name and icon
 * are set once in the constructor, and toString prints all three for logs.
 */
package com.renvaren.mob.utils.login;

/**
 * Third-party account after a sign-in, posted on EventBus by ShareLoginUtils.
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String userIcon;

    public UserInfo(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", userIcon=" + userIcon + "}";
    }
}
