/*
 * String helpers for server data: blank substitution, picking the first of comma-separated image
 * paths, reducing HTML to plain text, and prefixing relative paths with a BaseApi base URL.
 */
package com.renvaren.base.utils;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import com.elvatra.mvpframework.http.BaseApi;

public class YStringUtils {
    public static String getReplaceNullStr(String json_str,String rep) {
        // Null, "" and whitespace-only text all give rep.
        return !TextUtils.isEmpty(json_str) && !TextUtils.isEmpty(json_str.trim())? json_str :rep;
    }

    public static String getFirstImg(String imgs){
        String firstImg ="";
        if (!TextUtils.isEmpty(imgs)){
            // A string of only commas splits into an empty array, which the length check covers; a
            // leading comma makes the first entry "".
            String[]fileUrls= imgs.split(",");
            if(fileUrls.length>0){
                firstImg = fileUrls[0];
            }
        }
        return firstImg;
    }
    public static String getHtmlString(String html){
        // The text first passes through MyString.replaceAll_HtmlToSql. The image getter returns
        // null so img tags add no drawable, and toString drops all styling.
        return Html.fromHtml(MyString.replaceAll_HtmlToSql(html), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return null;
            }
        }, null).toString();
    }

    //根据路径是否以http开头判断是否要添加主地址
    public static String getNewUrl(String url){
        // The case-insensitive "http" test also covers "https". Any other non-empty path is
        // appended to LOCAL_SERVER_URL as is, with no slash handling, and null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(url)&&!url.toLowerCase().startsWith("http")){
           return BaseApi.LOCAL_SERVER_URL+url;
        }
        return url;
    }
    public static String getNewImgUrl(String img){
        return getNewUrl(getFirstImg(img));
    }

    public static String getNewUrlJava(String url){
        if (!TextUtils.isEmpty(url)&&!url.toLowerCase().startsWith("http")){
            return BaseApi.LOCAL_SERVER_URL_JAVA+url;
        }
        return url;
    }
    public static String getNewImgUrlJava(String img){
        return getNewUrlJava(getFirstImg(img));
    }
}
