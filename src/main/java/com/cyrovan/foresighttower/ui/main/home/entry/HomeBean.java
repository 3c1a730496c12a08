/*
 * Parses the whole home page response into one DataBean that holds nine independent lists, one per
 * section. Every list and item only stores fields, so a section missing from the response leaves
 * its list null and a missing number reads as 0. Several item classes add setters for some of
 * their fields, so items can also be built or edited in code after parsing. The same kind of value
 * has different types in different sections, for example playNum is an int in some lists and a
 * String in others. Code shared across sections therefore has to convert.
 */
package com.cyrovan.foresighttower.ui.main.home.entry;

import java.util.List;

/** 首页 */
public class HomeBean {
    private int code;
    private String msg;
    /**
     * Null when the response carries no data object, so every section getter needs that check
     * first.
     */
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Each of these lists is null, not empty, when its key is absent, and nothing here limits
         * their size.
         */
        private List<TopbannerBean> topbanner;
        private List<ColumnListBean> columnList;
        private List<VoicedBookListBean> voicedBookList;
        private List<CooperationListBean> cooperationList;
        private List<GratisListBean> gratisList;
        private List<PopularListBean> popularList;
        private List<ManyListBean> manyList;
        private List<PackageListBean> packageList;
        private List<DiscountListBean> discountList;

        public List<TopbannerBean> getTopbanner() { return topbanner; }
        public List<ColumnListBean> getColumnList() { return columnList; }
        public List<VoicedBookListBean> getVoicedBookList() { return voicedBookList; }
        public List<CooperationListBean> getCooperationList() { return cooperationList; }
        public List<GratisListBean> getGratisList() { return gratisList; }
        public List<PopularListBean> getPopularList() { return popularList; }
        public List<ManyListBean> getManyList() { return manyList; }
        public List<PackageListBean> getPackageList() { return packageList; }
        public List<DiscountListBean> getDiscountList() { return discountList; }

        /**
         * Banner entry in which the caller reads the int targetType together with the target
         * string. A missing targetType reads as 0.
         */
        public static class TopbannerBean {
            private String pic;
            private int targetType;
            private String target;

            public String getPic() { return pic; }
            public int getTargetType() { return targetType; }
            public String getTarget() { return target; }
        }

        /**
         * Holds only a column name, without the id or items that LinDuHomeBean's ColumnListBean
         * carries.
         */
        public static class ColumnListBean {
            private String columnName;

            public String getColumnName() { return columnName; }
        }

        /**
         * Mixed types: playNum is an int and newPrice a double, while oldPrice is a String, so the
         * two prices cannot be compared without parsing oldPrice first.
         */
        public static class VoicedBookListBean {
            private String id;
            private String columnName;
            private String typeName;
            private String name;
            private String coverImg;
            private String label;
            private int playNum;
            private String number;
            private String createTime;
            private String describes;
            private String oldPrice;
            private double newPrice;

            public String getId() { return id; }
            /**
             * Setters on id, typeName, name, coverImg and playNum let an item be filled or changed
             * in code as well as by parsing.
             */
            public void setId(String id) { this.id = id; }
            public String getColumnName() { return columnName; }
            public String getTypeName() { return typeName; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCoverImg() { return coverImg; }
            public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
            public String getLabel() { return label; }
            public int getPlayNum() { return playNum; }
            public void setPlayNum(int playNum) { this.playNum = playNum; }
            public void setNumber(String number) { this.number = number; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public void setDescribes(String describes) { this.describes = describes; }
            public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
            public void setNewPrice(double newPrice) { this.newPrice = newPrice; }
        }

        /**
         * Cooperation entry with only an id, a picture and a label. The id and pic fields are
         * writable, so an entry can be built in code.
         */
        public static class CooperationListBean {
            private String id;
            private String pic;
            private String label;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
            public String getLabel() { return label; }
        }

        /**
         * Every field is a String, including playNum and all prices, unlike PopularListBean, where
         * the same data is int and double.
         */
        public static class GratisListBean {
            private String id;
            private String columnName;
            private String typeName;
            private String name;
            private String coverImg;
            private String label;
            private String describes;
            /**
             * Because playNum is text, parse it before sorting or summing, since string order puts
             * "10" before "9".
             */
            private String playNum;
            private String newPrice;
            /**
             * goldPrice is a separate String beside newPrice and oldPrice, and nothing here
             * relates the three.
             */
            private String goldPrice;
            private String number;
            private String createTime;
            private String oldPrice;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getColumnName() { return columnName; }
            public String getTypeName() { return typeName; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCoverImg() { return coverImg; }
            public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
            public String getLabel() { return label; }
            public String getDescribes() { return describes; }
            public void setDescribes(String describes) { this.describes = describes; }
            public String getPlayNum() { return playNum; }
            public void setPlayNum(String playNum) { this.playNum = playNum; }
            public String getNewPrice() { return newPrice; }
            public void setNewPrice(String newPrice) { this.newPrice = newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public void setNumber(String number) { this.number = number; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
        }

        /**
         * playNum and number are ints and both prices are doubles here, so unset values read as 0
         * and 0.0.
         */
        public static class PopularListBean {
            private String id;
            private String columnName;
            private String name;
            private String coverImg;
            private String label;
            private int playNum;
            /**
             * number is an int here, where VoicedBookListBean, ManyListBean and PackageListBean
             * hold it as a String.
             */
            private int number;
            private String createTime;
            private String typeName;
            /**
             * Doubles hold binary approximations, so a price such as 0.1 is not stored exactly and
             * should be rounded for display.
             */
            private double oldPrice;
            private double newPrice;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getColumnName() { return columnName; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCoverImg() { return coverImg; }
            public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
            public String getLabel() { return label; }
            public int getPlayNum() { return playNum; }
            public void setPlayNum(int playNum) { this.playNum = playNum; }
            public void setNumber(int number) { this.number = number; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public void setOldPrice(double oldPrice) { this.oldPrice = oldPrice; }
            public void setNewPrice(double newPrice) { this.newPrice = newPrice; }
        }

        /**
         * Mixed types: playNum is an int and newPrice a double, while goldPrice and oldPrice are
         * Strings. getNewPrice returns 0.0 when the key was absent.
         */
        public static class ManyListBean {
            private String id;
            private String columnName;
            private String name;
            private String coverImg;
            private String label;
            private String describes;
            private int playNum;
            private double newPrice;
            private String goldPrice;
            private String number;
            private String createTime;
            private String typeName;
            private String oldPrice;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getColumnName() { return columnName; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getCoverImg() { return coverImg; }
            public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
            public String getLabel() { return label; }
            public String getDescribes() { return describes; }
            public void setDescribes(String describes) { this.describes = describes; }
            public int getPlayNum() { return playNum; }
            public void setPlayNum(int playNum) { this.playNum = playNum; }
            public double getNewPrice() { return newPrice; }
            public void setNewPrice(double newPrice) { this.newPrice = newPrice; }
            public String getGoldPrice() { return goldPrice; }
            public void setNumber(String number) { this.number = number; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
            public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
        }

        /**
         * Package entry whose number is a String, as in VoicedBookListBean but not
         * PopularListBean.
         */
        public static class PackageListBean {
            private String id;
            private String coverImg;
            private String label;
            private String number;
            private String createTime;
            private String name;
            private String typeName;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getCoverImg() { return coverImg; }
            public void setCoverImg(String coverImg) { this.coverImg = coverImg; }
            public String getLabel() { return label; }
            public void setNumber(String number) { this.number = number; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public void setName(String name) { this.name = name; }
            public void setTypeName(String typeName) { this.typeName = typeName; }
        }

        /**
         * Discount entry shaped like TopbannerBean with an added id. A missing targetType reads as
         * 0, so it cannot be told apart from a targetType sent as 0.
         */
        public static class DiscountListBean {
            private String id;
            private String pic;
            private int targetType;
            private String target;

            public String getId() { return id; }
            public String getPic() { return pic; }
            public int getTargetType() { return targetType; }
            public String getTarget() { return target; }
        }
    }
}
