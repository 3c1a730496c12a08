/*
 * Runs the app under Robolectric from a plain main(). main hands the nested Run class to JUnitCore
 * so the Robolectric runner and its config set up the Android environment, and Run's one test
 * drives an AppHost through launch and then the scripted steps. After each step it logs any new
 * toast, any intent sent to another app, and the activity now on top. At the end it prints the top
 * window's view tree, draws that tree into a PNG, and closes the host. The process exit code tells
 * whether the test passed.
 */
package com.cyrovan.foresighttower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: a plain main() that does the host's part (AppHost: the backend stand-in on this
 * machine, the LAUNCHER activity, the activities the app starts), then performs the steps of
 * -Dlauncher.steps (comma separated: wait:MS, click:ID, tap:TEXT, text:ID=VALUE, page:ID=N
 * (swipe a pager to page N), drag:ID=DY (a finger dragged DY pixels), sms:ID=PHONE (types the code
 * the backend last sent to PHONE), scan:TEXT (the code held in front of the camera), wechat:OPENID
 * (the account WeChat authorises), back; ID#N is the Nth view with that id on the screen, from 0),
 * prints the view tree and writes a PNG (-Dlauncher.png, default target/run/launcher.png).
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // Going through JUnitCore rather than calling launch() directly is what applies the runner
        // and the annotations below; each failure's stack trace goes to stderr.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix the screen size and density that layout and the PNG use. Native graphics
     * mode is what lets draw() put real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void launch() throws Exception {
            AppHost host = new AppHost();
            System.out.println("Backend on " + System.getProperty("foresight.host"));
            host.launch();
            System.out.println("Launched " + host.current().getClass().getName());
            // A baseline taken before any step, so a step only reports a toast it caused.
            int toasts = ShadowToast.shownToastCount();
            String toast = host.toast();
            int outside = 0;
            // An unset property splits into one empty step, which the isEmpty check skips. Stray
            // or trailing commas are skipped the same way.
            for (String step : System.getProperty("launcher.steps", "").split(",")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                // arg is everything after the first colon, so a value may itself hold colons:
                // tap:12:30 gives arg 12:30.
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                // For text:phone=123 this gives id phone and value 123. With no '=', indexOf is
                // -1, so id becomes empty and value is the whole arg.
                String id = arg.substring(0, Math.max(0, arg.indexOf('='))), value = arg.substring(arg.indexOf('=') + 1); // ID=VALUE
                System.out.println("step " + step);
                // Prefixes are tested in this order, back must match exactly, and any other step
                // throws, which fails the run with exit code 1.
                if (step.startsWith("wait:")) host.advance(Long.parseLong(arg));
                else if (step.startsWith("click:")) host.click(arg);
                else if (step.startsWith("tap:")) host.tap(arg);
                else if (step.startsWith("text:")) host.type(id, value);
                else if (step.startsWith("page:")) host.page(id, Integer.parseInt(value));
                else if (step.startsWith("drag:")) host.drag(id, Integer.parseInt(value));
                else if (step.startsWith("sms:")) host.type(id, AppHost.BACKEND.lastSmsCode(value));
                else if (step.startsWith("scan:")) com.yzq.zxinglibrary.android.CaptureActivity.setCameraContent(arg);
                else if (step.startsWith("wechat:")) cn.sharesdk.framework.ShareSDK.setTestAccount(cn.sharesdk.wechat.friends.Wechat.NAME, arg, arg, "");
                else if (step.equals("back")) host.back();
                else throw new IllegalArgumentException("unknown step " + step);
                // A higher shown count catches a toast that repeats the same text. A changed text
                // catches a toast the count alone would miss.
                if (ShadowToast.shownToastCount() > toasts || !java.util.Objects.equals(host.toast(), toast)) {
                    System.out.println("toast \"" + host.toast() + "\"");
                }
                toasts = ShadowToast.shownToastCount();
                toast = host.toast();
                // outside is a running index into host.outside, so each intent to another app is
                // printed once, after the step that sent it.
                for (; outside < host.outside.size(); outside++) {
                    android.content.Intent i = host.outside.get(outside);
                    System.out.println("  to another app: " + i.getAction() + (i.getData() != null ? " " + i.getDataString() : ""));
                }
                System.out.println("  on " + host.current().getClass().getSimpleName());
            }
            System.out.println("Screen " + host.current().getClass().getName());
            // getRootView climbs from the first window root to its top view, and that view is both
            // dumped and drawn.
            View root = host.roots().get(0).getRootView();
            dump(root, "");
            File png = new File(System.getProperty("launcher.png", "target/run/launcher.png"));
            // getAbsoluteFile first, so a bare file name still has a parent directory to create.
            png.getAbsoluteFile().getParentFile().mkdirs();
            // The bitmap takes the root's laid-out size; PNG is lossless, so the quality argument
            // has no effect.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png.getAbsolutePath());
            host.close();
        }

        private static void dump(View v, String indent) {
            // GONE views and their whole subtrees are left out, while INVISIBLE views still print
            // because they keep their space.
            if (v.getVisibility() == View.GONE) return;
            // Only ids above 0x7f000000 get a resource entry name; every other id prints without
            // one.
            String id = v.getId() != View.NO_ID && v.getId() > 0x7f000000
                    ? " @id/" + v.getResources().getResourceEntryName(v.getId()) : "";
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getWidth() + "x" + v.getHeight() + "]");
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                // Each level of children is indented two more spaces.
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
