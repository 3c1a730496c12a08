/*
 * Application subclass that names the login screen for the framework and closes every open screen
 * on request; playType is process-wide static state that starts at 0, a value matching neither 1
 * nor 2.
 */
package com.cyrovan.foresighttower;

import android.app.Activity;

import com.elvatra.mvpframework.XApplication;
import com.cyrovan.foresighttower.ui.login.LoginActivity;

import java.util.ArrayList;

/**
 * The application: XApplication sets up X and keeps the open screens.
 */
public class MyApp extends XApplication {
    /** which player played last: 1 the calendar's listen page, 2 the book player */
    public static int playType;

    @Override
    public Class<?> getLoginActivity() {
        return LoginActivity.class;
    }

    /** closes every open screen */
    public void exit() {
        // Iterates a copy, so finishing a screen can't disturb the loop if the framework's list
        // changes while screens close.
        for (Activity activity : new ArrayList<>(getActivities())) {
            activity.finish();
        }
    }
}
