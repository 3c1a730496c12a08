/*
 * A list-item record holding a display name, a position index, four independent selection flags,
 * an arbitrary payload and two path strings. It offers constructors for common field combinations,
 * a sort by name, and conversions between String arrays and item arrays. The index defaults to -1
 * unless a constructor or the setter supplies it. Serialization succeeds only when baseData is
 * itself Serializable or null.
 */
package com.renvaren.base.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 基础数据信息封装<br>
 */
public class BaseItemData implements Cloneable, Serializable {
    /**
     * 显示的数据字符串 Name
     */
    private String baseName = null;
    private String createTim = null;
    /**
     * 数据 位置标识 主要用来取值然后填充数据
     */
    private int baseIndex = -1;

    /**
     * 是否被选中
     */
    private boolean baseSelect = false;

    /**
     * 是否被选中
     */
    private boolean baseSelect_dz = false;

    /**
     * 是否被选中
     */
    private boolean baseSelect_shre = false;

    /**
     * 是否被选中
     */
    private boolean baseSelect_msg = false;

    /**
     * 可能会存储其他数据
     */
    private Object baseData = null;

    /**
     * 相关存储路径
     */
    private String path = null;
    /**
     * This is stored alongside path and is set only by the four-argument constructor or
     * setHigpath.
     */
    private String higpath = null;


    public BaseItemData() {
    }


    public BaseItemData(String baseName, int index) {
        this.baseName = baseName;
        this.baseIndex = index;
    }

    public BaseItemData(String baseName, String path, int index) {
        this.baseName = baseName;
        this.path = path;
        this.baseIndex = index;
    }

    public BaseItemData(String baseName, String path, String higpath, int index) {
        this.baseName = baseName;
        this.path = path;
        this.higpath = higpath;
        this.baseIndex = index;
    }

    /**
     * No index is given here, so baseIndex stays at its default of -1.
     */
    public BaseItemData(String baseName, Object baseData) {
        this.baseName = baseName;
        this.baseData = baseData;
    }

    public BaseItemData(String baseName, int index, Object baseData) {
        this.baseName = baseName;
        this.baseIndex = index;
        this.baseData = baseData;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHigpath() {
        return higpath;
    }

    public void setHigpath(String higpath) {
        this.higpath = higpath;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public int getBaseIndex() {
        return baseIndex;
    }

    public void setBaseIndex(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    public boolean isBaseSelect() {
        return baseSelect;
    }

    public void setBaseSelect(boolean baseSelect) {
        this.baseSelect = baseSelect;
    }

    public boolean isBaseSelect_dz() {
        return baseSelect_dz;
    }

    public void setBaseSelect_dz(boolean baseSelect_dz) {
        this.baseSelect_dz = baseSelect_dz;
    }

    public boolean isBaseSelect_shre() {
        return baseSelect_shre;
    }

    public void setBaseSelect_shre(boolean baseSelect_shre) {
        this.baseSelect_shre = baseSelect_shre;
    }

    public boolean isBaseSelect_msg() {
        return baseSelect_msg;
    }

    public void setBaseSelect_msg(boolean baseSelect_msg) {
        this.baseSelect_msg = baseSelect_msg;
    }

    public Object getBaseData() {
        return baseData;
    }

    public void setBaseData(Object baseData) {
        this.baseData = baseData;
    }

    /**
     * Only baseSelect is flipped; the _dz, _shre and _msg flags are left unchanged.
     */
    public void changeSelect() {
        baseSelect = !baseSelect;
    }

    /**
     * 数值从小到大排序 先按照名字长度 后按照字母比较
     *
     * @param files
     * @param alignment 是否强制对齐，开启对齐后，名字长度长的值会排在名字长度短的值的后面，不开启则不会
     */
    public static void sort(BaseItemData[] files, final boolean alignment) {
        Arrays.sort(files, new Comparator<BaseItemData>() {

            @Override
            public int compare(BaseItemData object1, BaseItemData object2) {
                if (alignment) {
                    // With alignment, a shorter name sorts first: "9" comes before "10" because 1
                    // < 2, whereas a plain comparison puts "10" first because '1' sorts before
                    // '9'.
                    if (object1.getBaseName().length() < object2.getBaseName().length())
                        return -1;
                    if (object1.getBaseName().length() > object2.getBaseName().length())
                        return 1;
                }
                // String.compareTo compares by UTF-16 code unit, and a null baseName on either
                // side throws NullPointerException.
                return object1.getBaseName().compareTo(object2.getBaseName());
            }
        });
    }

    /**
     * 数值从小到大排序 先按照名字长度 后按照字母比较
     *
     * @param files
     */
    public static void sort(BaseItemData[] files) {
        // Passes false, so this overload compares names lexicographically only, with no length
        // step.
        sort(files, false);
    }

    @Override
    public String toString() {
        // Only the name, index, first selection flag and payload are printed; paths and the other
        // flags are omitted.
        return "BaseItemData{" +
                "baseName='" + baseName + '\'' +
                ", baseIndex=" + baseIndex +
                ", baseSelect=" + baseSelect +
                ", baseData=" + baseData +
                '}';
    }

    /**
     * 简单地将一组字符串转成BaseItemData[]
     *
     * @param string  字符串数组
     * @return 返回转换后的结果
     */
    public static BaseItemData[] StringsToItemDatas(String[] string) {
        // Null input gives null, and an empty array gives an empty result.
        if (string == null) {
            return null;
        }
        BaseItemData[] itemDatas = new BaseItemData[string.length];
        for (int i = 0; i < itemDatas.length; i++) {
            // Each item's index is its array position, so item i keeps i as a reference back to
            // string[i].
            itemDatas[i] = new BaseItemData(string[i], i);
        }
        return itemDatas;
    }

    /**
     * 简单地将一组BaseItemData转成字符串
     *
     * @param datas BaseItemData数组
     * @return 转换后的结果
     */
    public static String[] ItemDatasToStrings(BaseItemData[] datas) {
        if (datas == null) {
            return null;
        }
        String[] result = new String[datas.length];
        for (int i = 0; i < result.length; i++) {
            // Only names are copied, so index, flags and payload are dropped, and a null element
            // throws NullPointerException.
            result[i] = datas[i].getBaseName();
        }
        return result;
    }
}
