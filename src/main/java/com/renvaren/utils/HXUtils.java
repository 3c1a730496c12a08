/*
 * Static helpers around the chat SDK. init sets up EaseUI and makes getUser the profile source.
 * login wraps the client login and runs its callbacks on the UI thread. The two start methods show
 * a wait dialog, log in through login, and then open a chat or conversation-list screen. getUser
 * and saveUser cache each user's nickname and avatar in a SharedPreferences store named after that
 * user id.
 */
package com.renvaren.utils;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.renvaren.mob.utils.pay.AppThreadUtils;
import com.renvaren.base.utils.DialogUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.cyrovan.foresighttower.ui.ChatActivity;
import com.renvaren.ui.ChatConversationListActivity;

public class HXUtils {


    /**
     * 初始化
     * @param app
     */
    public static void init(Application app) {
        EaseUI.getInstance().init(app, null);
        // Turns on the SDK's debug mode on every init call.
        EMClient.getInstance().setDebugMode(true);
        // Every nickname or avatar lookup EaseUI makes goes through getUser below.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return HXUtils.getUser(username);
            }
        });
    }

    /**
     * 登陆
     * @param loginOk
     * @param loginErr
     * @param username
     * @param password
     */
    public static void login(final Runnable loginOk, final Runnable loginErr, String username, String password) {
        // With an empty username, the error callback runs.
        if(TextUtils.isEmpty(username)){
            // With a null loginErr the method just returns, with no toast, unlike the
            // network-failure path.
            if(loginErr != null){
                AppThreadUtils.getInstance().runOnUiThread(loginErr);
            }
            return;
        }
        //如果之前登入过
        if (EMClient.getInstance().isLoggedInBefore()) {
            // Reports success without a new login, whatever username and password were passed.
            if(loginOk != null){
                AppThreadUtils.getInstance().runOnUiThread(loginOk);
            }
            return;
        }
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if(loginOk != null){
                    AppThreadUtils.getInstance().runOnUiThread(loginOk);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Error code 200 is treated as success and routed through onSuccess, so loginOk
                // runs on the UI thread.
                if(i == 200){
                    onSuccess();
                } else {
                    AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no error callback, the failure is reported by a toast instead.
                            if (loginErr == null) {
                                XToastUtil.showToast("登陆聊天失败");
                            } else {
                                loginErr.run();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    public static void logout() {
        // Passes true to logout and ignores the result in all three callbacks.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    /**
     * 进入聊天页面
     * @param context
     * @param username
     * @param password
     * @param uid
     * @param userName
     * @param userHead
     */
    public static void startChatActivity(Context context, String username, String password, String uid, String userName, String userHead, Class chatActivity) {
        // A null context or empty uid is rejected first; then chatting with the logged-in username
        // itself is refused, both with a toast and no dialog.
        if((context == null) || TextUtils.isEmpty(uid)){
            XToastUtil.showToast("用户不存在");
            return;
        }
        if(TextUtils.equals(username, uid)){
            XToastUtil.showToast("不能跟自己聊天");
            return;
        }
        // The wait dialog is shown before login starts; both callbacks dismiss it on the UI thread
        // before doing anything else.
        Dialog dialog = DialogUtils.getWait(context);
        dialog.show();
        login(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Falls back to ChatActivity when no activity class is given; the peer is passed
                // as the extras userId, userName and userHead.
                context.startActivity(new Intent(context, chatActivity == null ? ChatActivity.class : chatActivity).putExtra("userId", uid).putExtra("userName", userName).putExtra("userHead", userHead));
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                XToastUtil.showToast("登陆聊天失败");
            }
        }, username, password);
    }

    /**
     * 聊天列表
     * @param context
     * @param username
     * @param password
     */
    public static void startChatConversationListActivity(Context context, String username, String password, Class chatConversation) {
        // A null context returns silently here, unlike startChatActivity, which shows a toast.
        if(context == null){
            return;
        }
        Dialog dialog = DialogUtils.getWait(context);
        dialog.show();
        login(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Falls back to ChatConversationListActivity when no class is given.
                context.startActivity(new Intent(context, chatConversation == null ? ChatConversationListActivity.class : chatConversation));
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                XToastUtil.showToast("登陆聊天失败");
            }
        }, username, password);
    }





    /**
     * Synchronized on the class, and always returns an EaseUser for userId even if reading
     * preferences throws. Example: the first lookup of "u1" with nothing stored saves user_Name
     * "u1" and returns a user with no nickname or avatar; the next lookup finds "u1" and sets it
     * as the nickname.
     */
    public synchronized static EaseUser getUser(String userId){
        EaseUser user = new EaseUser(userId);
        try{
            SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getSharedPreferencesUtils(X.app(), userId);
            String head = sharedPreferencesUtils.readS("head_img");
            String name = sharedPreferencesUtils.readS("user_Name");
            if(TextUtils.isEmpty(name) && TextUtils.isEmpty(head)){
                saveUser(userId, null, userId);
            } else {
                // A stored avatar with an empty name still gets the userId as its nickname.
                user.setNickname(TextUtils.isEmpty(name) ? userId : name);
                user.setAvatar(head);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Not synchronized, unlike getUser; both keys are written on every call, and null values are
     * passed straight to save.
     */
    public static void saveUser(String userId, String headImg, String userName){
        try{
            SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getSharedPreferencesUtils(X.app(), userId);
            sharedPreferencesUtils.save("head_img", headImg);
            sharedPreferencesUtils.save("user_Name", userName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
