/*
 * Static constants only: every key string equals its field name except Token, so renaming a field
 * alone does not change the stored key. baseuri and permissions are fixed once the class is
 * loaded.
 */
package com.cyrovan.foresighttower.context;

import android.Manifest;

import com.elvatra.mvpframework.utils.XUriUtil;

/**
 * Preference keys and app constants. Token is the key MyInterceptor reads for the auth header.
 */
public class MyContext {
    public static final String Token = "X-Access-Token";
    public static final String Head = "Head";
    public static final String WxName = "WxName";
    public static final String WxHead = "WxHead";
    public static final String memberTime = "memberTime";
    public static final String QianDao = "QianDao";
    /** play state of the floating player button: "开始" or "暂停" */
    public static final String isPlayMusic = "isPlayMusic";
    public static final String playMusicImag = "playMusicImag";
    public static final String PlayCode = "PlayCode";
    public static final String PlayDateStr = "PlayDateStr";
    public static final String PlayYJL = "PlayYJL";
    public static final String SetPlayvideo = "SetPlayvideo";
    public static final String Time_progress = "Time_progress";
    public static final String Time_Clock = "Time_Clock";
    public static final String YJL_Moanth = "YJL_Moanth";
    public static final String slelct_Year = "slelct_Year";
    public static final String slelct_Moanth = "slelct_Moanth";
    public static final String slelct_Position = "slelct_Position";
    /** base address of the server's files */
    public static final String baseuri = XUriUtil.getHostUrl();
    /** storage for posters, location for the calendar weather */
    public static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
