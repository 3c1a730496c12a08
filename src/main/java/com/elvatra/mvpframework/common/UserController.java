/*
 * Holds the signed-in user as one shared instance, persisted through SPUtils under the "userInfo"
 * key. getUserInfo loads it from storage on first use, and setUserInfo and logOut write it back
 * through save. A user counts as logged in only with a non-empty uid. When that is missing,
 * logOutAndStartLogin, notLoginToLogin and jumpNext open the login screen from the topmost tracked
 * activity. setUserInfoClass must be called before the first read, since read deserializes into
 * that class.
 */
package com.elvatra.mvpframework.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.model.IUserInfo;
import com.elvatra.mvpframework.utils.LogUtil;
import com.elvatra.mvpframework.utils.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserController<T extends IUserInfo> {
    private static final UserController ourInstance = new UserController();
    private static Object lock = new Object();
    private IUserInfo userInfo;
    private Class<T> userInfoClass;
    public boolean isShowLoginAcitivty = false;

    public static UserController getInstance() {
        return ourInstance;
    }

    private UserController() {
    }

    /**
     * Clears the user, persists the null and posts it on the default EventBus. It leaves the token
     * and user id preferences alone and opens no screen.
     */
    public void logOut() {
        userInfo = null;
        save();
        EventBus.getDefault().post(userInfo);
    }

    public void logOutAndStartLogin() {
        userInfo = null;
        SPUtils.save("userInfo", "");
        X.prefer().setString("X-Access-Token", "");
        X.prefer().setString("UserId", "");
        //发送跳转登陆界面动作
        Class<?> aClass = X.getLoginActivity();
        // Nothing opens if the login activity is already among the tracked activities, so repeated
        // calls do not stack login screens. Nothing opens either when no activity is tracked.
        if (aClass != null) {
            //开始登陆
            List<Activity> activities = ((XApplication) X.app()).getActivities();
            //已打开登陆页面则不再打开
            for(Activity activity : activities) {
                if(activity.getClass() == aClass) {
                    return;
                }
            }
            if (activities.size() > 0) {
                Activity activity = activities.get(activities.size() - 1);
                activity.startActivity(new Intent(activity, aClass));
            }
        }
    }

    /** 刷新用户信息 可调用接口 获取*/
    public void refreshUserInfo() {

    }

    public IUserInfo getUserInfo() {
        // 双重判断
        if (userInfo == null) {
            // The lock is taken only while userInfo is null, and the second check stops a thread
            // that waited for the lock from reading storage again.
            synchronized (lock) {
                if (userInfo == null) {
                    read();
                }
            }
        }
        return userInfo;
    }

    /**
     * Passing null clears the user. For the same uid, a new object with an empty token takes over
     * the old token: old uid 7 with token abc plus new uid 7 with no token stores the new object
     * with token abc. Each path ends in save.
     */
    public void setUserInfo(IUserInfo userInfo) {
        if (userInfo == null) {
            this.userInfo = null;
        } else {
            //原来的
            IUserInfo oldUserInfo = this.userInfo;
            //如果它原来的是空  或原来的不是现在账号直接换
            if(oldUserInfo == null || !TextUtils.equals(oldUserInfo.getUid(), userInfo.getUid())) {
                this.userInfo = userInfo;
            } else {
                String token = this.userInfo.getToken();
                //新信息没有token时保留原来的token
                if(TextUtils.isEmpty(userInfo.getToken())) {
                    this.userInfo = userInfo;
                    this.userInfo.setToken(token);
                } else {
                    this.userInfo = userInfo;
                }
            }
        }
        save();
    }

    /** 已登陆则执行 否则打开登陆页面 */
    public void jumpNext(Runnable runnable) {
        //没有登陆成功
        if (! isLogin()) {
            // Unlike logOutAndStartLogin, this opens the login screen without checking whether one
            // is already open, and it clears no stored data.
            Class<?> aClass = X.getLoginActivity();
            if (aClass != null) {
                //开始登陆
                List<Activity> activities = ((XApplication) X.app()).getActivities();
                if (activities.size() > 0) {
                    Activity activity = activities.get(activities.size() - 1);
                    activity.startActivity(new Intent(activity, aClass));
                }
            }
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * read substitutes a new instance when storage has nothing, so the uid check is what usually
     * decides the result.
     */
    public boolean isLogin() {
        return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getUid());
    }

    public boolean notLoginToLogin() {
        boolean login = isLogin();
        if(!login) {
            logOutAndStartLogin();
        }
        return  login;
    }

    public void save() {
        SPUtils.save("userInfo", userInfo);
    }

    private void read() {
        if (userInfoClass == null) {
            LogUtil.e("请设置用户信息class  X.user().setUserInfoClass(class);");
        }
        // Falls back to a new instance of userInfoClass when storage has nothing. If construction
        // throws, the error is printed and userInfo stays null.
        userInfo = SPUtils.read("userInfo", userInfoClass);
        if (userInfo == null) {
            try {
                userInfo = userInfoClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    public void setUserInfoClass(Class<T> userInfoClass) {
        this.userInfoClass = userInfoClass;
    }
}
