package com.cyrovan.foresighttower;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a phone would do it: starts the backend stand-in on this machine and points
 * the app at it, launches the manifest's LAUNCHER activity, starts every activity the app asks for
 * (and delivers results back), and finds views in the front dialog, popup or screen by id name.
 */
public final class AppHost implements AutoCloseable {
    /** one backend per JVM: BaseApi reads the host once */
    public static final Backend BACKEND = startBackend();

    private static Backend startBackend() {
        try {
            Backend b = Backend.start(Integer.getInteger("backend.port", 0));
            System.setProperty("foresight.host", "http://127.0.0.1:" + b.port() + "/");
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> c, Intent intent, int requestCode) {
            this.controller = c;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test is a new process: the preference wrappers the app keeps for the process's life go.
     * The phone's part: it binds the services the app asks for, and its media player plays what it
     * is handed (every source here is four minutes long).
     */
    public AppHost() {
        System.setProperty("robolectric.bindRealServices", "true");
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4 * 60000, 10));
        try {
            java.lang.reflect.Field f = com.renvaren.base.utils.storage.SharedPreferencesUtils.class.getDeclaredField("hashMap");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** starts the LAUNCHER activity, as the phone's launcher does */
    public AppHost launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return settle();
    }

    /** a later run: past the intro, straight to the main screen */
    public AppHost launchToMain() {
        com.elvatra.mvpframework.X.prefer().setBoolean("isFristGuide", false);
        return launch().advance(600);
    }

    /**
     * Logs in with phone and SMS code on the login screen (the my tab's 登录 opens it), reading the
     * code the backend sent to that phone as the user reads the SMS. Phones are new users the first
     * time; use one phone per test.
     */
    public AppHost loginAs(String phone) {
        start(new Intent(app, com.cyrovan.foresighttower.ui.login.LoginActivity.class));
        type("edit_phone", phone).click("bt_vcode");
        return type("edit_pwd", BACKEND.lastSmsCode(phone)).click("tv_ok").advance(600);
    }

    /** starts a screen of the app as an outside caller would */
    public AppHost start(Intent intent) {
        start(intent, -1);
        return settle();
    }

    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) stack.remove(stack.size() - 1).controller.pause().stop().destroy();
            } else if (!stack.isEmpty()) {
                top().controller.pause().stop();
            }
            stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    /**
     * Runs the main looper, with real time for the backend's answers, starting what the app
     * starts and closing what it finishes, until nothing has happened for a while.
     */
    public AppHost settle() {
        long quietSince = System.currentTimeMillis(), end = quietSince + 8000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) quietSince = System.currentTimeMillis();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    private boolean step() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult r;
        while (!stack.isEmpty() && (r = shadowOf(current()).getNextStartedActivityForResult()) != null) started.add(0, r);
        if (stack.isEmpty()) return false;
        shadowOf(app).clearNextStartedActivities();
        boolean changed = false;
        for (ShadowActivity.IntentForResult s : started) {
            if (s.intent.getComponent() == null || !isActivity(s.intent)) continue;
            start(s.intent, s.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            // a screen that finished under another one goes away too (login after it opened the main screen)
            if (stack.get(i).controller.get().isFinishing()) {
                stack.remove(i).controller.destroy();
                changed = true;
            }
        }
        while (!stack.isEmpty() && top().controller.get().isFinishing()) {
            Screen done = stack.remove(stack.size() - 1);
            Activity a = done.controller.get();
            done.controller.pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (done.requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                top().controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private boolean isActivity(Intent intent) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** lets the clock run on (delayed posts: the splash, timers) */
    public AppHost advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    public AppHost back() {
        current().onBackPressed();
        return settle();
    }

    /** the view with this id name in the front dialog, popup or screen */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no @id/" + idName + " on " + current());
    }

    /** the front dialog, the front popup, then the screen */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    public AppHost click(String idName) {
        View v = find(idName);
        if (!v.performClick()) throw new AssertionError("@id/" + idName + " has no click listener");
        return settle();
    }

    public AppHost type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return settle();
    }

    /** swipes the pager with this id name to page n */
    public AppHost page(String idName, int n) {
        ((android.support.v4.view.ViewPager) find(idName)).setCurrentItem(n);
        return settle();
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** a finger on this text: the view showing it, or the row or button around it, takes the click */
    public AppHost tap(String text) {
        View v = withText(text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle();
    }

    /** the first view showing this text, or null */
    public View withText(String text) {
        for (View root : roots()) {
            View v = withText(root, text);
            if (v != null) return v;
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = withText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the end of the process: the screens close and the player the app keeps in a static stops */
    @Override
    public void close() {
        if (com.cyrovan.foresighttower.widget.AudioPlay.getMedi() != null) com.cyrovan.foresighttower.widget.AudioPlay.stop();
        while (!stack.isEmpty()) {
            Screen s = stack.remove(stack.size() - 1);
            try {
                s.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already went away
            }
        }
    }
}
