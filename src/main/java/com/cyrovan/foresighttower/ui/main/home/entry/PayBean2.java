/*
 * Setter-only holder: fields are set one by one and have no getters, so they leave the object only
 * through serialization.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import com.google.gson.annotations.SerializedName;

/** 微信支付参数(Gson 转 JSON 交给 MobPayUtils) */
public class PayBean2 {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package") private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public void setAppid(String appid) { this.appid = appid; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    public void setPackageX(String packageX) { this.packageX = packageX; }
    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setSign(String sign) { this.sign = sign; }
}
