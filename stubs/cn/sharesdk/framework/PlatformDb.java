// Stand-in for ShareSDK (not served): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, userName, userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** No sign-in service here tells a gender. */
    public String getUserGender() {
        return null;
    }
}
