/*
 * Plain integer codes for app events, declared as compile-time constants, so each use site gets
 * the number copied in when it is compiled and changing a value means recompiling every user.
 * Values are not unique: 301024, 301025, 301026, 301027 and 301066 each belong to two names. Code
 * that compares only the int treats each such pair as one event, and a switch cannot list both
 * names of a pair as separate cases.
 */
package com.cyrovan.foresighttower.event;

public class AppMyEventType {
    //点读机：播放当前项
    public static final int DownList_Position = 300102;
    //点读机：点读机指定某项
    public static final int Point_YJ = 301025;
    //点读机：指定项是已经听完
    public static final int Point_finish_child = 310240;
    /**
     * Sits outside the 3010xx block that most codes here use, as does DownList_Position at 300102.
     */
    public static final int Point_finish_child2 = 402402;
    public static final int Point_finish2 = 301064;
    public static final int YJ_WEN = 301039;
    //点读机：听聊。。指定是播放点读机的项为红色
    public static final int DownList_Position2 = 301021;
    public static final int DownList_Position3 = 301022;
    //点读机：点读机枪了VIp。购买点读机
    public static final int Vip_buyCard = 301025;
    //点读机：点读的项已经听完
    public static final int Point_finish = 301024;

    /**
     * Same value as Note_delet below, 301066.
     */
    public static final int COLLECT_yjl = 301066;
    //点读机：听完后变红
    public static final int Point_radio = 301023;
    /**
     * Same value as Point_finish, 301024.
     */
    public static final int Point_radio_llls = 301024;
    //点读机：点读机弹出，编辑语句模块
    public static final int Point_bianji = 301026;
    //点读机：点读机编辑语句之后。重新刷新列表
    public static final int Point_delet = 301027;

    //点读机添加语句之后刷新列表
    public static final int History_Del = 301027;
    //点读机，点读机历史点读命令
    public static final int voice_content = 301028;
    //点读机，清除所有点读实际数据
    public static final int Home_search = 301026;
    //点读机。发送商品id给了。下面的精彩推荐
    public static final int Goods_id = 301029;
    //聊天关键字
    //点读机。把travel_keywords传递给他
    public static final int GZ_KEYWORDS = 301030;
    public static final int GZ_KEYWORDS2 = 301034;
    public static final int GZ_KEYWORDS_TYPE = 301033;
    public static final int Point_finish_bj = 301035;
    public static final int Point_finish_wc = 301036;
    public static final int Home_Video = 301037;
    public static final int Home_Video_Close = 301038;
    public static final int Collect_type = 301040;
    public static final int Collect_type_clide = 301041;


    /**
     * The initRefresh codes run 301042 to 301044 in order, but later codes are not strictly
     * sequential, for example Play_date2 is 301060.
     */
    public static final int initRefresh = 301042;
    public static final int initRefresh_pl = 301043;
    public static final int initRefresh_pl_all = 301044;
    public static final int Play_date = 301045;
    public static final int Play_date2 = 301060;
    public static final int Play_currenttime = 301046;
    public static final int Play_alltime= 301047;
    public static final int Note_update = 301048;
    public static final int Play_yuan = 301049;
    public static final int UpdatemYfriends = 301050;
    public static final int UpdatemYJL=301051;
    /**
     * No constant here takes 301052; the numbers jump from UpdatemYJL to this one.
     */
    public static final int UpdatemPlayDate=301053;
    public static final int UpdatemPlayDateBj=301054;
    public static final int UpdatemYComment=301055;
    public static final int UpdatemPersonal=301056;
    public static final int UpdatemMyCare=301057;
    public static final int UpdatemBeMyCare=301058;
    public static final int YJI_ISPLAY=301059;
    /**
     * Same value as COLLECT_yjl, so the two cannot be told apart by number.
     */
    public static final int Note_delet=301066;
    public static final int YJL_Share=301065;
    public static final int SetVideo=301061;
    public static final int SharePic=301062;
    public static final int SharePic2=301063;
    public static final int PlayNext=301069;

    public static final int updateFriends=301067;
    public static final int updateFriends_del=301068;
}
