// Stand-in for ShareSDK (not served): the Facebook platform name.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
