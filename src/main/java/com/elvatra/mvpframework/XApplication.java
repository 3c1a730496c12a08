/*
 * An Application base that initialises X before any activity exists and, through lifecycle
 * callbacks, keeps every activity that has been created and not yet destroyed, in creation order.
 * Subclasses only name the login screen.
 */
package com.elvatra.mvpframework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Sets up X and keeps the live activities, oldest first. */
public abstract class XApplication extends Application {

    /**
     * A plain ArrayList; lifecycle callbacks arrive on the main thread, so readers should use it
     * there too.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the callbacks are registered, so X.app() is already set for the first
        // activity.
        X.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes by equality; a recreated activity is a new object, so it was already
                // appended at the end.
                activities.remove(activity);
            }
        });
    }

    public List<Activity> getActivities() {
        // Returns the live list itself, so its contents change as activities come and go.
        return activities;
    }

    /** The screen X.user().logOutAndStartLogin() opens. */
    public abstract Class<?> getLoginActivity();
}
