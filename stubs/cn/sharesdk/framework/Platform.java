// Stand-in for ShareSDK (not served): sign-in service; without an account handed in by a test (ShareSDK.setTestAccount) it reports onCancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        // Answers at once, inside this call, whereas ShareSDK's authorize answers only after the
        // platform's sign-in screen has run.
        signIn(ACTION_AUTHORIZING);
    }

    /** answers later, as the sign-in app does when the user comes back from it */
    public void showUser(String account) {
        // The account argument is ignored here, while ShareSDK's showUser asks the platform for
        // that account's user info.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                signIn(ACTION_USER_INFOR);
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = db.userName = db.userIcon = null;
    }

    private void signIn(int action) {
        String[] account = ShareSDK.testAccounts.get(name);
        if (listener == null) return;
        if (account == null) {
            listener.onCancel(this, action);
            return;
        }
        db.userId = account[0];
        db.userName = account[1];
        db.userIcon = account[2];
        HashMap<String, Object> res = new HashMap<>();
        res.put("userId", db.userId);
        res.put("nickname", db.userName);
        res.put("icon", db.userIcon);
        listener.onComplete(this, action, res);
    }
}
