// Stand-in for ShareSDK (not served): platforms by name; no real sign-in service, only accounts a test hands in.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    static final HashMap<String, String[]> testAccounts = new HashMap<>();
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            // Any name gets a platform here, made on first request, whereas ShareSDK gives null
            // for a platform it does not know.
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Test hook: sign-ins on this platform succeed with this account (userId null removes it). */
    public static void setTestAccount(String platformName, String userId, String userName, String userIcon) {
        if (userId == null) testAccounts.remove(platformName);
        else testAccounts.put(platformName, new String[]{userId, userName, userIcon});
    }
}
