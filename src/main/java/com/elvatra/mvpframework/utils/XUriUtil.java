package com.elvatra.mvpframework.utils;

/** Backend address from the system property "foresight.host" (this machine by default). */
public class XUriUtil {

    public static String getHostUrl() {
        String url = System.getProperty("foresight.host", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        // The base URL is the host URL itself, with no extra path.
        return getHostUrl();
    }
}
