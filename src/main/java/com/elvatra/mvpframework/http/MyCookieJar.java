/*
 * Keeps HTTP cookies in memory per host and persists them to preferences as JSON. The map is keyed
 * by request host and then by cookie name, so a new cookie with the same name replaces the old one
 * for that host. The single shared instance loads the stored cookies when it is created. Responses
 * update memory only; preferences are written only by save() and clearCookies(). Only name, value
 * and domain are stored, so reloaded cookies get the builder's defaults for everything else.
 */
package com.elvatra.mvpframework.http;

import com.elvatra.mvpframework.X;
import com.cyrovan.foresighttower.utils.XJsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 序列化和反序列化  -> cookie
 */
public class MyCookieJar implements CookieJar {
    private static MyCookieJar myCookieJar;
    /**
     * Maps host to a map of cookie name to cookie. saveFromResponse, loadForRequest and
     * clearCookies hold lock while they use it.
     */
    private final HashMap<String, HashMap<String, Cookie>> cookieStore = new HashMap();
    private Object lock = new Object();

    // 单例
    public static MyCookieJar getInstance(){
        if(myCookieJar == null){
            synchronized (MyCookieJar.class){
                if(myCookieJar == null) {
                    myCookieJar = new MyCookieJar();
                }
            }
        }
        return myCookieJar;
    }

    /**
     * Private, so instances come only from getInstance; the stored cookies are loaded here, once.
     */
    private MyCookieJar() {
        read();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (lock) {
            try {
                HashMap<String, Cookie> hashMap = new HashMap<>();
                // A null or empty list leaves the host's entry as it was.
                if (cookies != null && cookies.size() > 0) {
                    // Starts from a copy of the host's old map, so cookies missing from this
                    // response are kept and same-named ones are replaced. For example, old {a, b}
                    // plus new {b', c} gives {a, b', c}.
                    HashMap<String, Cookie> oldHashMap = cookieStore.get(url.host());
                    if (oldHashMap != null && oldHashMap.size() > 0) {
                        hashMap.putAll(oldHashMap);
                    }

                    for (Cookie cookie : cookies) {
                        hashMap.put(cookie.name(), cookie);
                    }

                    // The new map replaces the old one in memory only; nothing is written to
                    // preferences here.
                    cookieStore.put(url.host(), hashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        synchronized (lock) {
            // Lookup is by exact host, so cookies saved for one host are not sent to another,
            // whatever the cookie's domain says.
            HashMap<String, Cookie> cookies = cookieStore.get(url.host());
            if (cookies != null && cookies.size() > 0) {
                // Returns a new list and never null; an unknown host gets an empty list.
                List<Cookie> list = new ArrayList<>();
                list.addAll(cookies.values());
                return list;
            }
            return new ArrayList<>();
        }
    }

    public void clearCookies() {
        synchronized (lock) {
            try {
                cookieStore.clear();
                // Writes the now empty store so that the cleared state survives a restart.
                save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 保存cookies
    public void save() {
        // Serialises in two levels. Each host's cookies become a JSON array string, and these
        // strings go into a host-keyed map that is itself written as JSON under this class's name.
        // Hosts with no cookies are left out.
        try {
            HashMap<String, String> list = new HashMap();
            for (Map.Entry<String, HashMap<String, Cookie>> entry : cookieStore.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    List<MyCookieEntity> cookieEntities = new ArrayList<>();
                    for (Cookie cookie : entry.getValue().values()) {
                        MyCookieEntity entity = new MyCookieEntity();
                        entity.setName(cookie.name());
                        entity.setValue(cookie.value());
                        entity.setDomain(cookie.domain());
                        cookieEntities.add(entity);
                    }
                    list.put(entry.getKey(), XJsonUtils.getObjectMapper().writeValueAsString(cookieEntities));
                }
            }
            String json = XJsonUtils.getObjectMapper().writeValueAsString(list);
            X.prefer().setString(MyCookieJar.class.getName(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取 cookies
    public void read() {
        try {
            // Reverses save(): the outer JSON gives host to array string, and each string is
            // parsed again into cookie entities.
            String json = X.prefer().getString(MyCookieJar.class.getName());
            HashMap<String, String> map = XJsonUtils.getObjectMapper().readValue(json, new TypeReference<HashMap<String, String>>(){});
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String json2 = entry.getValue();
                    List<MyCookieEntity> list = XJsonUtils.getObjectMapper().readValue(json2, new TypeReference<List<MyCookieEntity>>(){});

                    if (list != null && list.size() > 0) {
                        HashMap<String, Cookie> hashMap = new HashMap<>();
                        for (MyCookieEntity entity : list) {
                            // Cookie.Builder needs a name, value and domain. If one is missing it
                            // throws, the catch below prints the error, and loading stops, keeping
                            // only the hosts already added.
                            Cookie cookie = new Cookie.Builder()
                                    .name(entity.getName())
                                    .value(entity.getValue())
                                    .domain(entity.getDomain()).build();
                            hashMap.put(entity.getName(), cookie);
                        }
                        cookieStore.put(entry.getKey(), hashMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain bean that Jackson writes and reads; only these three cookie fields survive a save and
     * read.
     */
    private static class MyCookieEntity {
        private String name;
        private String value;
        private String domain;

        public MyCookieEntity() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
