package com.cyrovan.foresighttower;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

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
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /** what the app handed to other apps (a call, a browser, a share) */
    public final List<Intent> outside = new ArrayList<>();
    private final AtomicInteger ioTasks = new AtomicInteger();
    /** services the app started: each runs on, whoever binds it, until the app stops it */
    private final Map<ComponentName, ServiceConnection> running = new HashMap<>();
    public final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test is a new process: the preference wrappers the app keeps for the process's life go.
     * The phone's part: it binds the services the app asks for, and its media player plays what it
     * is handed (every source here is four minutes long).
     */
    public AppHost() {
        System.setProperty("robolectric.bindRealServices", "true");
        RxJavaPlugins.setIoSchedulerHandler(io -> new CountingScheduler(io, ioTasks));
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
     * starts, closing what it finishes and answering its permission requests, until the app has
     * no work left: no request in flight, no thread of its own at work, nothing to post.
     */
    public AppHost settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = step() | answerPermissions();
            busy |= ioTasks.get() > 0 || threadsAtWork() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /**
     * The io scheduler the app's requests run on, counting each task from when it is handed in
     * until it has run or been dropped.
     */
    private static final class CountingScheduler extends Scheduler {
        private final Scheduler io;
        private final AtomicInteger pending;

        CountingScheduler(Scheduler io, AtomicInteger pending) {
            this.io = io;
            this.pending = pending;
        }

        @Override
        public Worker createWorker() {
            final Worker worker = io.createWorker();
            return new Worker() {
                final CompositeDisposable counts = new CompositeDisposable();

                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    final AtomicBoolean done = new AtomicBoolean();
                    pending.incrementAndGet();
                    final Disposable count = Disposables.fromAction(() -> {
                        if (done.compareAndSet(false, true)) pending.decrementAndGet();
                    });
                    counts.add(count);
                    Disposable task = worker.schedule(() -> {
                        try {
                            run.run();
                        } finally {
                            count.dispose();
                        }
                    }, delay, unit);
                    return new CompositeDisposable(task, count);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    counts.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    /**
     * A thread the app started itself (Thread-N: payments, shares, uploads) or an image load still
     * at work; the player's progress loop runs for the player's life and is not pending work.
     */
    private static boolean threadsAtWork() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (!t.getName().matches("Thread-\\d+") && !t.getName().startsWith("glide-")) continue;
            if (t.getState() != Thread.State.RUNNABLE && t.getState() != Thread.State.BLOCKED) continue;
            boolean playerLoop = false;
            for (StackTraceElement f : e.getValue()) {
                playerLoop |= f.getClassName().startsWith(com.cyrovan.foresighttower.widget.AudioPlay.class.getName());
            }
            if (!playerLoop) return true;
        }
        return false;
    }

    /** the user allows what the front screen asks for */
    private boolean answerPermissions() {
        if (stack.isEmpty()) return false;
        ShadowActivity.PermissionsRequest r = shadowOf(current()).getLastRequestedPermission();
        if (r == null || answered.contains(r)) return false;
        answered.add(r);
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        current().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        return true;
    }

    private boolean step() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult r;
        while (!stack.isEmpty() && (r = shadowOf(current()).getNextStartedActivityForResult()) != null) started.add(0, r);
        if (stack.isEmpty()) return false;
        shadowOf(app).clearNextStartedActivities();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (running.containsKey(service.getComponent())) continue;
            ServiceConnection keep = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            app.bindService(service, keep, Context.BIND_AUTO_CREATE);
            running.put(service.getComponent(), keep);
        }
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceConnection keep = running.remove(service.getComponent());
            if (keep != null) app.unbindService(keep);
        }
        boolean changed = false;
        for (ShadowActivity.IntentForResult s : started) {
            if (s.intent.getComponent() == null || !isActivity(s.intent)) {
                outside.add(s.intent);
                continue;
            }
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

    /** turns the phone: the system recreates the front screen from its saved state */
    public AppHost rotate() {
        top().controller.recreate();
        return settle();
    }

    /**
     * The view with this id name that is on the screen (shown and inside the window), in the front
     * dialog, popup or screen; ID#N is the Nth of those, counting from 0. Without #N, a view with
     * that id off the screen is found when none is on it.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(String idName) {
        int hash = idName.indexOf('#');
        String name = hash < 0 ? idName : idName.substring(0, hash);
        int n = hash < 0 ? 0 : Integer.parseInt(idName.substring(hash + 1));
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> all = new ArrayList<>(), shown = new ArrayList<>();
        for (View root : roots()) withId(root, id, all);
        for (View v : all) if (v.isShown() && v.getGlobalVisibleRect(new Rect())) shown.add(v);
        if (n < shown.size()) return (T) shown.get(n);
        if (hash < 0 && !all.isEmpty()) return (T) all.get(0);
        throw new AssertionError("no @id/" + idName + " on " + current());
    }

    private static void withId(View v, int id, List<View> found) {
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) withId(g.getChildAt(i), id, found);
        }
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

    /** a finger on this view: its click listener, or a press and release at its centre */
    public AppHost click(String idName) {
        View v = find(idName);
        if (v.hasOnClickListeners()) v.performClick();
        else touch(v, 0);
        return settle();
    }

    /** a finger dragged dy pixels down (up when negative) from this view's centre */
    public AppHost drag(String idName, int dy) {
        touch(find(idName), dy);
        return settle();
    }

    /** presses at the view's centre, moves dy pixels and lifts, through its window as a finger's touch goes */
    private static void touch(View v, int dy) {
        View root = v.getRootView();
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        root.getLocationInWindow(base);
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public AppHost type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        return settle();
    }

    /** swipes the pager with this id name to page n */
    public AppHost page(String idName, int n) {
        ((android.support.v4.view.ViewPager) find(idName)).setCurrentItem(n, false);
        return settle();
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /**
     * A finger on this text: the view showing it, or the row or button around it, takes the click;
     * a clickable view with no click listener (a tab) and a list row take the touch itself.
     */
    public AppHost tap(String text) {
        View v = withText(text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        View target = v;
        while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.hasOnClickListeners()) target.performClick();
        else touch(v, 0);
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

    /** the end of the process: the screens and services close and the player the app keeps in a static stops */
    @Override
    public void close() {
        if (com.cyrovan.foresighttower.widget.AudioPlay.getMedi() != null) com.cyrovan.foresighttower.widget.AudioPlay.stop();
        for (ServiceConnection keep : running.values()) app.unbindService(keep);
        running.clear();
        while (!stack.isEmpty()) {
            Screen s = stack.remove(stack.size() - 1);
            try {
                s.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already went away
            }
        }
        shadowOf(Looper.getMainLooper()).idle(); // unbound services are destroyed
    }
}
