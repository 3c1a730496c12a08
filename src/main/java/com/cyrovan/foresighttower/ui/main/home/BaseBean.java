/*
 * Holds one locally built list or menu entry, made through one of four constructors that each fill
 * a different subset of fields and leave the rest at Java defaults (0, null, false).
 */
package com.cyrovan.foresighttower.ui.main.home;

/** 列表/菜单项(本地数据) */
public class BaseBean {
    private int pic;
    private String picName;
    private int position;
    private int date;
    private String name;
    private String filePath;
    private String id;
    private String musicid;
    private String musicType;
    /**
     * Two independent selection flags. Both are false after construction and change only through
     * their setters.
     */
    private boolean baseSelect;
    private boolean baseSelect_dz;

    /**
     * Example: new BaseBean(r, "a", 3) sets pic, picName and position, while date stays 0 and
     * name, id and musicid stay null.
     */
    public BaseBean(int pic, String picName, int position) { this.pic = pic; this.picName = picName; this.position = position; }
    public BaseBean(int pic, String picName, int position, int date) { this(pic, picName, position); this.date = date; }
    public BaseBean(int pic, String picName, String name) { this.pic = pic; this.picName = picName; this.name = name; }
    /**
     * Chains to the constructor that takes a String name, so position and date stay 0 on this
     * path.
     */
    public BaseBean(int pic, String picName, String name, String filePath, String id, String musicid, String musicType) {
        this(pic, picName, name);
        this.filePath = filePath;
        this.id = id;
        this.musicid = musicid;
        this.musicType = musicType;
    }

    public int getPic() { return pic; }
    public String getPicName() { return picName; }
    public int getPosition() { return position; }
    public int getDate() { return date; }
    public String getName() { return name; }
    public String getId() { return id; }
    public String getMusicid() { return musicid; }
    public String getMusicType() { return musicType; }
    public boolean isBaseSelect() { return baseSelect; }
    public void setBaseSelect(boolean baseSelect) { this.baseSelect = baseSelect; }
    public boolean isBaseSelect_dz() { return baseSelect_dz; }
    public void setBaseSelect_dz(boolean baseSelect_dz) { this.baseSelect_dz = baseSelect_dz; }
}
