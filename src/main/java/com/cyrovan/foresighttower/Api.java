/*
 * Declares the app's Retrofit service, where each abstract method maps one backend endpoint to an
 * RxJava 2 Observable. When subscribed, the Observable makes the HTTP call and emits the reply
 * parsed into the named bean. Almost every call is a form-encoded POST whose first field,
 * X-Access-Token, carries the session token in the request body, and most also send the caller's
 * userId. The verification-code, WeChat and voiced lookups are GETs with query parameters and no
 * token. The interface holds no state: callers pass the token and ids on every call. Several paths
 * are reached by more than one method with different field sets or result beans, and each value is
 * sent under its annotation key, not under its Java parameter name.
 */
package com.cyrovan.foresighttower;

import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BaseMsg2;
import com.cyrovan.foresighttower.base.BaseMsg3;
import com.cyrovan.foresighttower.base.BaseMsgBean;
import com.cyrovan.foresighttower.base.ShareMsg;
import com.cyrovan.foresighttower.ui.bindPhone.OppenidBean;
import com.cyrovan.foresighttower.ui.login.LoginBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.LiDateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.Wather;
import com.cyrovan.foresighttower.ui.main.calendar.bean.addHistoryBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.dateMusic;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBean3;
import com.cyrovan.foresighttower.ui.main.friend.bean.MyFriendsBeans;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeDetialBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.OfficeListBean;
import com.cyrovan.foresighttower.ui.main.friend.bean.ReplayBean;
import com.cyrovan.foresighttower.ui.main.home.base.SearchHistoryBean;
import com.cyrovan.foresighttower.ui.main.home.entry.Chane_HZ;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_TC;
import com.cyrovan.foresighttower.ui.main.home.entry.Change_update;
import com.cyrovan.foresighttower.ui.main.home.entry.FamousHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HZBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HZDetial;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LinDuHomeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.LoginBeanNew;
import com.cyrovan.foresighttower.ui.main.home.entry.MyCountDetial;
import com.cyrovan.foresighttower.ui.main.home.entry.PackgBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBean;
import com.cyrovan.foresighttower.ui.main.home.entry.PayBeanZFB;
import com.cyrovan.foresighttower.ui.main.home.entry.PlayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReadDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.ReplayListBean;
import com.cyrovan.foresighttower.ui.main.home.entry.SysSetBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherCheackBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSaidBean;
import com.cyrovan.foresighttower.ui.main.home.entry.TeacherSearchBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceChangeBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceDetialBean;
import com.cyrovan.foresighttower.ui.main.home.entry.VoiceMuLu2Bean;
import com.cyrovan.foresighttower.ui.main.home.entry.WenGaoBean;
import com.cyrovan.foresighttower.ui.main.home.entry.WordsBean;
import com.cyrovan.foresighttower.ui.main.home.entry.payCardBean;
import com.cyrovan.foresighttower.ui.main.home.entry.playBean;
import com.cyrovan.foresighttower.ui.main.my.bean.AleardayBuyBean;
import com.cyrovan.foresighttower.ui.main.my.bean.BijiBean;
import com.cyrovan.foresighttower.ui.main.my.bean.CardBean;
import com.cyrovan.foresighttower.ui.main.my.bean.ChangBean;
import com.cyrovan.foresighttower.ui.main.my.bean.DateListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.HistoryBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MeBean;
import com.cyrovan.foresighttower.ui.main.my.bean.MePersonMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderDetialBean;
import com.cyrovan.foresighttower.ui.main.my.bean.OrderListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.PersonHomeMsg;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionDetial;
import com.cyrovan.foresighttower.ui.main.my.bean.QuestionListBean;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchBean;
import com.cyrovan.foresighttower.ui.main.my.bean.SearchResultBean;
import com.cyrovan.foresighttower.ui.main.my.bean.UserMsgBean;
import com.cyrovan.foresighttower.ui.main.my.bean.XunZhangBean;
import com.cyrovan.foresighttower.ui.main.my.bean.getSignBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /**
     * 获取验证码(登陆相关)
     */
    @GET("app/login/getVeriyCode")
    Observable<LoginBean> getCode(@Query("phone") String phone);



    /**
     * Sends only type and userId with the token, with no time field, and parses the reply as
     * DateBean. getVision2, getVision3, getVision4 and getVisionDetial post to the same path and
     * differ only in which fields they send and which bean reads the JSON. Any change to this
     * endpoint's response shape therefore affects all five methods.
     */
    @FormUrlEncoded
    @POST("app/vision/getVision")
    Observable<DateBean> getVision(@Field("X-Access-Token") String header,
                                   @Field("type") String type,
                                   @Field("userId") String userId
    );

    /**
     * Values map by position, not by parameter name. getVision2(token, a, b, uid) sends
     * X-Access-Token=token&type=a&time=b&userId=uid, so the argument named time goes out as type
     * and the one named type goes out as time. Callers must order their arguments to match the
     * annotation keys. The reply is parsed into LiDateBean.
     */
    @FormUrlEncoded
    @POST("app/vision/getVision")
    Observable<LiDateBean> getVision2(@Field("X-Access-Token") String header,
                                      @Field("type") String time,
                                      @Field("time") String type,
                                      @Field("userId") String userId
    );

    /**
     * Same wire request as getVision2: the second argument is sent as type and the third as time.
     * Only the result bean differs, and here the same endpoint's JSON is read into dateMusic.
     * Changing the fields of either bean does not change what is sent.
     */
    @FormUrlEncoded
    @POST("app/vision/getVision")
    Observable<dateMusic> getVision3(@Field("X-Access-Token") String header,
                                     @Field("type") String time,
                                     @Field("time") String type,
                                     @Field("userId") String userId
    );



    /**
     * Sends the same three fields as getVision (token, type, userId) but reads the reply into
     * dateMusic instead of DateBean. Callers choose the method by the shape they want to parse,
     * not by a different request.
     */
    @FormUrlEncoded
    @POST("app/vision/getVision")
    Observable<dateMusic> getVision4(@Field("X-Access-Token") String header,
                                     @Field("type") String type,
                                    @Field("userId") String userId
    );
    /**
     * 获取日期列表
     */

    @FormUrlEncoded
    @POST("app/vision/getVisionList")
    Observable<VersonDateListBean> getVisionList(@Field("X-Access-Token") String header,
                                                 @Field("type") String time,
                                                 @Field("time") String pageNo,
                                                 @Field("pageNo") String pageSize,
                                                 @Field("pageSize") String type,
                                                 @Field("userId") String userId
    );
    /**
     * 获取查看查看天气详情
     */

    @FormUrlEncoded
    @POST("app/vision/getVision")
    Observable<DateBean> getVisionDetial(@Field("X-Access-Token") String header,
                                         @Field("type") String time,
                                         @Field("time") String pageNo,
                                         @Field("userId")String userId);

    /**
     * 上传天气
     */
    @FormUrlEncoded
    @POST("app/vision/updWeather")
    Observable<BaseMsg> updWeather(@Field("X-Access-Token") String header,
                                   @Field("weather") String weatherType,
                                   @Field("id") String id,
                                   @Field("userId") String userId
    );

    /**
     * 旧版历史存储
     */
    @FormUrlEncoded
    @POST("app/index/oldCalendar")
    Observable<BaseMsg> oldCalendar(@Field("X-Access-Token") String header,
                                    @Field("time") String time,
                                    @Field("userId") String userId
    );

    /**
     * 判断用户是否存在,若存在,返回用户对应pushName
     */
    @GET("app/login/wechatLogin")
    Observable<OppenidBean> wechatLogin(@Query("openId") String openId,
                                        @Query("sourceType") String sourceType
    );

    /**
     * A GET with no token. Retrofit builds a query string such as
     * ?openId=o&sourceType=s&phone=p&veriyCode=c in parameter order, and leaves out any argument
     * passed as null. The reply is parsed into LoginBeanNew, the same bean the login POST returns,
     * so code that reads one reply can read the other.
     */
    @GET("app/login/boundOpnedId")
    Observable<LoginBeanNew> boundOpnedId2(@Query("openId") String openId,
                                           @Query("sourceType") String sourceType,
                                           @Query("phone") String phone,
                                           @Query("veriyCode") String veriyCode

    );


    /**
     * 登陆接口
     */
    @FormUrlEncoded
    @POST("app/login/login")
    Observable<LoginBeanNew> login(@Field("phone") String phone, @Field("veriyCode") String veriyCode);


    /**
     * Sends only the token and userId as a URL-encoded body such as X-Access-Token=t&userId=u.
     * Although the key looks like a header name, Retrofit writes it into the form body here and
     * sets no HTTP header. The reply is parsed as HomeBean.
     */
    @FormUrlEncoded
    @POST("app/index/index")
    Observable<HomeBean> home(@Field("X-Access-Token") String token, @Field("userId") String userId);


    @FormUrlEncoded
    @POST("app/index/getShieldWords")
    Observable<WordsBean> getShieldWords(@Field("X-Access-Token") String token);

    /**
     * 系统设置
     */
    @FormUrlEncoded
    @POST("app/index/systemSetting")
    Observable<SysSetBean> systemSetting(@Field("X-Access-Token") String token);

    /**
     * cityName is form-encoded with UTF-8 percent-encoding, so a city name in Chinese characters
     * is sent as %XX byte sequences and needs no escaping by the caller. The reply is parsed into
     * Wather. A null cityName leaves the field out entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("app/index/city")
    Observable<Wather> city(@Field("X-Access-Token") String header,
                            @Field("cityName") String cityName,
                            @Field("userId") String userId
    );

    /**
     * 首页导航-首页茶会
     */
    @FormUrlEncoded
    @POST("app/index/exchange")
    Observable<Change_update> exchange(@Field("X-Access-Token") String header,
                                       @Field("pageNo") String pageNo,
                                       @Field("pageSize") String pageSize,
                                       @Field("typeId") String typeId,
                                       @Field("userId") String userId
    );

    /**
     * 首页导航-首页营销茶会
     */
    @FormUrlEncoded
    @POST("app/index/marketingPage")
    Observable<Change_TC> marketingPage(@Field("X-Access-Token") String header,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("userId") String userId
    );

    /**
     * 首页导航-首页营销合作
     */
    @FormUrlEncoded
    @POST("app/index/cooperationList")
    Observable<Chane_HZ> cooperationList(@Field("X-Access-Token") String header,
                                         @Field("pageNo") String pageNo,
                                         @Field("pageSize") String pageSize,
                                         @Field("userId") String userId
    );


    /**
     * 首页导航-首页营销合作详情
     */
    @FormUrlEncoded
    @POST("app/cooperation/cooperationDetail")
    Observable<HZDetial> cooperationDetail(@Field("X-Access-Token") String header,
                                           @Field("id") String pageNo,
                                           @Field("userId") String userId
    );


    /**
     * 首页点击某一合作清单下的分页
     */
    @FormUrlEncoded
    @POST("app/cooperation/cooperationPage")
    Observable<HZBean> cooperationPage(@Field("X-Access-Token") String header,
                                       @Field("id") String pageNo,
                                       @Field("pageNo") String pageSize,
                                       @Field("pageSize") String typeId,
                                       @Field("userId") String userId
    );

    /**
     * 首页导航-首页保存和取消保存
     */
    @FormUrlEncoded
    @POST("app/collect/save")
    Observable<HomeTypeBean> save2(@Field("X-Access-Token") String header,
                                   @Field("productId") String productId,
                                   @Field("type") String type,
                                   @Field("userId") String userId
    );


    /**
     * Posts to the same cancel path as cancle but without userId, so the body is just
     * X-Access-Token and ids. The ids value is one string sent as given. To cancel several items,
     * the caller must join them into that single string before the call.
     */
    @FormUrlEncoded
    @POST("app/collect/cancle")
    Observable<HomeTypeBean> cancle2(@Field("X-Access-Token") String header,
                                     @Field("ids") String productId
    );

    /**
     * Same path and ids field as cancle2, plus userId. Both overloads return HomeTypeBean, like
     * the save methods, so one response handler can serve both save and cancel. Java tells cancle
     * and cancle2 apart only by name, because their parameter lists differ only in length.
     */
    @FormUrlEncoded
    @POST("app/collect/cancle")
    Observable<HomeTypeBean> cancle(@Field("X-Access-Token") String header,
                                    @Field("ids") String productId,
                                    @Field("userId") String userId
    );

    /**
     * Has the same path, fields and order as save2 (productId, type, userId), and both return
     * HomeTypeBean, so the two produce identical requests. save(token, "12", "1", uid) sends
     * productId=12&type=1&userId=uid.
     */
    @FormUrlEncoded
    @POST("app/collect/save")
    Observable<HomeTypeBean> save(@Field("X-Access-Token") String header,
                                  @Field("productId") String productId,
                                  @Field("type") String type,
                                  @Field("userId") String userId
    );

    /**
     * Adds goodsId ahead of productId on the same save path. The body keeps the parameter order:
     * X-Access-Token, goodsId, productId, type, userId. Passing null for goodsId makes the request
     * identical to save.
     */
    @FormUrlEncoded
    @POST("app/collect/save")
    Observable<HomeTypeBean> save22(@Field("X-Access-Token") String header,
                                    @Field("goodsId") String goodsId,
                                    @Field("productId") String productId,
                                    @Field("type") String type,
                                    @Field("userId") String userId
    );

    /**
     * Unlike the collect/save family, this posts to app/play/saveCollect with only id and userId,
     * and parses the reply as BaseMsg rather than HomeTypeBean. Handlers written for save or
     * cancle cannot read its result.
     */
    @FormUrlEncoded
    @POST("app/play/saveCollect")
    Observable<BaseMsg> saveCollect(@Field("X-Access-Token") String header,
                                    @Field("id") String id,
                                    @Field("userId") String userId
    );

    /**
     * 首页导航-首页公众号类型
     */
    @FormUrlEncoded
    @POST("app/index/publicSort")
    Observable<HomeTypeBean> publicSort(@Field("X-Access-Token") String header,
                                        @Field("name") String name,
                                        @Field("userId") String userId
    );

    /**
     * 首页导航-首页公众号模糊搜索
     */
    @FormUrlEncoded
    @POST("app/index/getSearchResult")
    Observable<OfficeListBean> getSearchResult(@Field("X-Access-Token") String header,
                                               @Field("flag") String flag,
                                               @Field("words") String words,

                                               @Field("id") String id,

                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize,
                                               @Field("userId") String userId
    );


    /**
     * 名师(recycler,显示所有listt)
     */
    @FormUrlEncoded
    @POST("app/teacher/getIndex")
    Observable<TeacherSaidBean> teacherHomePage(@Field("X-Access-Token") String header);


    /**
     * (勾选,只显示优质名师,当下最热的名师)
     */
    @FormUrlEncoded
    @POST("app/teacher/getTeacher")
    Observable<TeacherCheackBean> teacherCheck(@Field("X-Access-Token") String header,
                                               @Field("orderBy") String orderBy,
                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize,
                                               @Field("typeId") String typeId
    );


    /**
     * 点击某个名师(详情)
     */
    @FormUrlEncoded
    @POST("app/teacher/teacherDetail")
    Observable<TeacherDetialBean> teacherDetial(@Field("X-Access-Token") String header,
                                                @Field("id") String pageNo,
                                                @Field("userId") String userId
    );
    /**
     * 点击名师导航上方关于(名师介绍)
     */
    @FormUrlEncoded
    @POST("app/teacher/teacher")
    Observable<TeacherDetialBean> teacherIntroduce(@Field("X-Access-Token") String header);

    /**
     * 点击名师导航搜索
     */
    @FormUrlEncoded
    @POST("app/search/getDifSearch")
    Observable<TeacherSearchBean> teacherSearchResult(@Field("X-Access-Token") String header,
                                                      @Field("words") String words,
                                                      @Field("flag") String flag,
                                                      @Field("pageNo") String pageNo,
                                                      @Field("pageSize") String pageSize
    );

    /**
     * 语音
     */
    @FormUrlEncoded
    @POST("app/voice/getHomePage")
    Observable<VoiceBean> voiceHomePage(@Field("X-Access-Token") String header);


    /**
     * 通用搜索(语音二级)
     */
    @FormUrlEncoded
    @POST("app/search/getDifSearch")
    Observable<TeacherSearchBean> getDifSearch(@Field("X-Access-Token") String header,
                                               @Field("flag") String flag,
                                               @Field("words") String words,
                                               @Field("pageSize") String pageNo,
                                               @Field("pageNo") String pageSize,
                                               @Field("userId") String userId
    );

    /**
     * 获取语音(二级)
     */
    @FormUrlEncoded
    @POST("app/detail/getDectory")
    Observable<VoiceMuLu2Bean> getDectory(@Field("X-Access-Token") String header,
                                          @Field("id") String id,
                                          @Field("pageSize") String pageSize,
                                          @Field("pageNo") String pageNo,
                                          @Field("userId") String userId
    );

    /**
     * 更新数据(封面)
     */
    @FormUrlEncoded
    @POST("app/progress/progress")
    Observable<BaseMsg2> goodsProgress1(@Field("X-Access-Token") String header,
                                        @Field("goodsId") String id,
                                        @Field("musicId") String musicId,
                                        @Field("progress") String progress,
                                        @Field("userId") String userId
    );

    /**
     * 香源系列接口之获取封面信息
     */
    @FormUrlEncoded
    @POST("app/detail/getDeatil")
    Observable<VoiceDetialBean> getDeatil(@Field("X-Access-Token") String header,
                                          @Field("pType") String id,
                                          @Field("id") String pageSize,
                                          @Field("userId") String userId
    );
    /**
     * 香源系列接口之获取详情信息
     */
    @FormUrlEncoded
    @POST("app/read/detail")
    Observable<ReadDetialBean> getDeatil2(@Field("X-Access-Token") String header,
                                          @Field("pType") String id,
                                          @Field("id") String pageSize,
                                          @Field("userId") String userId
    );

    /**
     * 获取试听语音(二级)
     */
    @FormUrlEncoded
    @POST("app/detail/getTJ")
    Observable<VoiceMuLu2Bean> getTJ(@Field("X-Access-Token") String header,
                                     @Field("id") String id,
                                     @Field("pType") String pType,
                                     @Field("pageSize") String pageSize,
                                     @Field("pageNo") String pageNo,
                                     @Field("userId") String userId
    );

    /**
     * 获取语音三(三级)
     */
    @FormUrlEncoded
    @POST("app/play/getPlayList")
    Observable<PlayListBean> getPlayList(@Field("X-Access-Token") String header,
                                         @Field("pId") String pId,
                                         @Field("quality") String pageSize,
                                         @Field("userId") String userId
    );

    /**
     * 播放语音(三级)
     */
    @FormUrlEncoded
    @POST("app/play/getPlay")
    Observable<playBean> getPlay(@Field("X-Access-Token") String header,
                                 @Field("pId") String id,
                                 @Field("pType") String pType,
                                 @Field("musicId") String pageSize,
                                 @Field("userId") String userId
    );

    /**
     * 播放语音(二级)
     */
    @FormUrlEncoded
    @POST("app/play/getTJ")
    Observable<VoiceMuLu2Bean> getTJ2(@Field("X-Access-Token") String header,
                                      @Field("bookId") String id,
                                      @Field("pType") String pType,
                                      @Field("pageNo") String pageSize,
                                      @Field("pageSize") String pageNo,
                                      @Field("userId") String userId
    );


    /**
     * Overloads the seven-parameter getSearchResult that posts to app/index/getSearchResult. Java
     * picks between them only by the number of String arguments, four here against seven, so
     * giving both the same count would make them duplicate methods. This one hits
     * app/search/getSearchResult, sends no userId and reads the reply as VoiceMuLu2Bean. Its third
     * argument goes out as pageNo.
     */
    @FormUrlEncoded
    @POST("app/search/getSearchResult")
    Observable<VoiceMuLu2Bean> getSearchResult(@Field("X-Access-Token") String header,
                                               @Field("words") String words,
                                               @Field("pageNo") String id,
                                               @Field("pageSize") String pageSize
    );


    /**
     * 搜索(模糊搜索列表)
     */
    @FormUrlEncoded
    @POST("app/search/getSearch")
    Observable<SearchBean> getSearch(@Field("X-Access-Token") String header,
                                     @Field("searchWordsType") String words,
                                     @Field("userId") String userId
    );

    /**
     * 保存搜索词
     */
    @FormUrlEncoded
    @POST("app/search/addSearchHis")
    Observable<addHistoryBean> addSearchHis(@Field("X-Access-Token") String header,
                                            @Field("words") String words,
                                            @Field("userId") String userId
    );

    /**
     * 搜索历史
     */
    @FormUrlEncoded
    @POST("app/search/getSearchHis")
    Observable<SearchHistoryBean> getSearchHis(@Field("X-Access-Token") String header,
                                               @Field("userId") String userId
    );

    /**
     * 删除搜索历史
     */
    @FormUrlEncoded
    @POST("app/search/delSearchHis")
    Observable<SearchResultBean> delSearchHis(@Field("X-Access-Token") String header,
                                              @Field("words") String words
    );

    /**
     * 背景音乐列表
     */
    @FormUrlEncoded
    @POST("app/voice/getColumnSearch")
    Observable<OfficeListBean> getColumnSearch(@Field("X-Access-Token") String header,
                                               @Field("words") String words,
                                               @Field("id") String id,
                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize,
                                               @Field("userId") String userId
    );


    /**
     * 系统消息列表
     */
    @FormUrlEncoded
    @POST("app/sysInfo/getSysMessage")
    Observable<OrderListBean> getSysMessage(@Field("X-Access-Token") String header,
                                            @Field("pageNo") String pageNo,
                                            @Field("pageSize") String pageSize,
                                            @Field("userId") String userId
    );


    /**
     * 系统消息-详情(系统消息点击)
     */
    @FormUrlEncoded
    @POST("app/sysInfo/readMessage")
    Observable<BaseMsg> readMessage(@Field("X-Access-Token") String header,
                                    @Field("messageId") String messageId,
                                    @Field("userId") String userId
    );


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("app/user/getUser")
    Observable<UserMsgBean> getUser(@Field("X-Access-Token") String header, @Field("userId") String id);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("app/user/getUser")
    Observable<UserMsgBean> getUser2(@Field("X-Access-Token") String header, @Field("userId") String id);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("app/user/updUser")
    Observable<MePersonMsg> updUser2(@Field("X-Access-Token") String header,
                                     @Field("businessName") String businessName,
                                     @Field("headImg") String headImg,
                                     @Field("sex") String sex,
                                     @Field("userName") String userName,
                                     @Field("autograph") String autograph,
                                     @Field("userId") String userId);

    /**
     * 更换密码
     */
    @FormUrlEncoded
    @POST("app/user/updPassword")
    Observable<LoginBean> updPassword(@Field("X-Access-Token") String header,
                                      @Field("password") String newPwd,
                                      @Field("userId") String userId);


    /**
     * 我的主页(头像)
     */
    @FormUrlEncoded
    @POST("app/user/getHomePage")
    Observable<MeBean> getHomePage(@Field("X-Access-Token") String header, @Field("userId") String id);

    /**
     * Same path as getHomePage, but sends beUserId in addition to userId and parses the reply as
     * PersonHomeMsg instead of MeBean. getHomePage2(t, "5", "9") sends beUserId=5&userId=9, so the
     * two ids must not be swapped.
     */
    @FormUrlEncoded
    @POST("app/user/getHomePage")
    Observable<PersonHomeMsg> getHomePage2(@Field("X-Access-Token") String header,
                                           @Field("beUserId") String beUserId,
                                           @Field("userId") String userId);

    /**
     * Sends exactly the same fields as getHomePage2 and uses the same PersonHomeMsg bean, but
     * posts to app/user/getOtherHomePage. Switching a caller between the two changes only the URL,
     * not the request body or the parsing.
     */
    @FormUrlEncoded
    @POST("app/user/getOtherHomePage")
    Observable<PersonHomeMsg> getHomePage3(@Field("X-Access-Token") String header,
                                           @Field("beUserId") String beUserId,
                                           @Field("userId") String userId);

    /**
     * much-very(我要批注)
     */
    @FormUrlEncoded
    @POST("app/my/updateComment")
    Observable<BaseMsg> updateComment(@Field("X-Access-Token") String header,
                                      @Field("id") String id,
                                      @Field("type") String type,
                                      @Field("content") String content,
                                      @Field("userId") String userId);


    /**
     * much-very(我要批注)
     */
    @FormUrlEncoded
    @POST("app/my/updateComment")
    Observable<BaseMsg> updateComment2(@Field("X-Access-Token") String header,
                                       @Field("id") String id,
                                       @Field("type") String type,
                                       @Field("content") String content,
                                       @Field("userId") String userId,
                                       @Field("musicId") String musicId);

    /**
     * 历史信息
     */
    @FormUrlEncoded
    @POST("app/my/getHis")
    Observable<HistoryBean> getHis(@Field("X-Access-Token") String header,
                                   @Field("pageNo") String pageNo,
                                   @Field("pageSize") String pageSize,
                                   @Field("userId") String userId);

    /**
     * 删除浏览历史(历史信息,最近观看)
     */
    @FormUrlEncoded
    @POST("app/my/delHis")
    Observable<BaseMsg> delHis(@Field("X-Access-Token") String header,
                               @Field("ids") String ids,
                               @Field("userId") String userId);

    /**
     * 我的批注(笔记)
     */
    @FormUrlEncoded
    @POST("app/my/myBookNote")
    Observable<BijiBean> myBookNote(@Field("X-Access-Token") String header,
                                    @Field("pageNo") String pageNo,
                                    @Field("pageSize") String pageSize,
                                    @Field("userId") String userId);

    /**
     * 我的回复
     */
    @FormUrlEncoded
    @POST("app/tyq/forwardAndComment")
    Observable<BijiBean> forwardAndComment(@Field("X-Access-Token") String header,
                                           @Field("pageNo") String pageNo,
                                           @Field("pageSize") String pageSize,
                                           @Field("userId") String userId);


    /**
     * B2B回复,点赞，@信息点击清除状态
     */
    @FormUrlEncoded
    @POST("app/tyq/forwardAndComment")
    Observable<BaseMsg> forwardAndComment(@Field("X-Access-Token") String header,
                                          @Field("id") String userId);

    /**
     * 批注点赞
     */
    @FormUrlEncoded
    @POST("app/my/pointLike")
    Observable<BaseMsg> getCommentReply2(@Field("X-Access-Token") String header,
                                         @Field("commentId") String commentId,
                                         @Field("userId") String userId);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("app/my/cnaclePoint")
    Observable<BaseMsg> cnaclePoint(@Field("X-Access-Token") String header,
                                    @Field("commentId") String commentId,
                                    @Field("userId") String userId);

    /**
     * 删除批注
     */
    @FormUrlEncoded
    @POST("app/my/delComment")
    Observable<BaseMsg> delComment(@Field("X-Access-Token") String header,
                                   @Field("id") String commentId,
                                   @Field("userId") String userId);

    /**
     * 积分排行
     */
    @FormUrlEncoded
    @POST("app/user/exchangeGold")
    Observable<ChangBean> exchangeGold(@Field("X-Access-Token") String header,
                                       @Field("userId") String gold);

    /**
     * userId comes before redeemCode both in the signature and in the body. exchangeCard(t, uid,
     * code) sends userId=uid&redeemCode=code. The reply is parsed into UserMsgBean, the same bean
     * getUser returns.
     */
    @FormUrlEncoded
    @POST("app/user/exchangeCard")
    Observable<UserMsgBean> exchangeCard(@Field("X-Access-Token") String header,
                                         @Field("userId") String userId,
                                         @Field("redeemCode") String redeemCode);

    /**
     * Sends only the token and userId and reads the reply into DateListBean. No paging fields are
     * sent, so the request carries no page or size limit.
     */
    @FormUrlEncoded
    @POST("app/user/memberAll")
    Observable<DateListBean> memberAll(@Field("X-Access-Token") String header,
                                       @Field("userId") String userId);

    /**
     * 赠送记录
     */
    @FormUrlEncoded
    @POST("app/user/giveCard")
    Observable<CardBean> giveCard(@Field("X-Access-Token") String header,
                                  @Field("memberId") String gold,
                                  @Field("userId") String userId,
                                  @Field("giveUser") String giveUser);


    /**
     * 消费 转换点击日历
     */
    @FormUrlEncoded
    @POST("app/user/useCard")
    Observable<CardBean> useCard(@Field("X-Access-Token") String header,
                                 @Field("memberId") String memberId,
                                 @Field("userId") String userId);

    /**
     * 海报(首页 点击名家导航海报)
     */
    @FormUrlEncoded
    @POST("app/famous/getHomePage")
    Observable<FamousHomeBean> famousHome(@Field("X-Access-Token") String header,
                                          @Field("userId") String userId);

    /**
     * 乡源系列(首页点击乡源系列)
     */
    @FormUrlEncoded
    @POST("app/read/getIndex")
    Observable<LinDuHomeBean> readHome(@Field("X-Access-Token") String header,
                                       @Field("userId") String userId);

    /**
     * pageSize comes before pageNo in this signature, which is the reverse of most paged calls
     * here. readChaneg(t, "10", "1", typeId, uid) sends pageSize=10&pageNo=1. Passing page then
     * size, as other methods take them, would request page 10 with size 1.
     */
    @FormUrlEncoded
    @POST("app/read/exchange")
    Observable<VoiceMuLu2Bean> readChaneg(@Field("X-Access-Token") String header,
                                          @Field("pageSize") String pageSize,
                                          @Field("pageNo") String pageNo,
                                          @Field("typeId") String typeId,
                                          @Field("userId") String userId);


    /**
     * 获取名家分类列表
     */
    @FormUrlEncoded
    @POST("app/famous/exchange")
    Observable<VoiceMuLu2Bean> famousChaneg(@Field("X-Access-Token") String header,
                                            @Field("num") String num,
                                            @Field("page") String page,
                                            @Field("userId") String userId);


    /**
     * 活动的会员(点击首页  推广-》上面不动的合作会员  打开)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getOfficalAccountTOP")
    Observable<OfficeBean> getOfficalAccountTOP(@Field("X-Access-Token") String header,
                                                @Field("userId") String userId);

    /**
     * 公众号进入公众号列表(点击公众号)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getReasult")
    Observable<OfficeListBean> publicGetReasult(@Field("X-Access-Token") String header,
                                                @Field("words") String words,
                                                @Field("pageNo") String pageNo,
                                                @Field("pageSize") String pageSize,
                                                @Field("userId") String userId
    );

    /**
     * 公众号进入公众号列表(点击公众号)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getReasult")
    Observable<OfficeListBean> publicGetReasult2(@Field("X-Access-Token") String header,
                                                 @Field("type") String type,
                                                 @Field("words") String words,
                                                 @Field("pageNo") String pageNo,
                                                 @Field("pageSize") String pageSize,
                                                 @Field("userId") String userId
    );


    /**
     * 取消参加活动
     */
    @FormUrlEncoded
    @POST("app/my/cnacleActivity")
    Observable<BaseMsg> cancelJoin(@Field("X-Access-Token") String header,
                                   @Field("activityId") String articleId,
                                   @Field("userId") String userId
    );

    /**
     * 用户加入活动
     */
    @FormUrlEncoded
    @POST("app/businessPackage/activityUser")
    Observable<BaseMsg> activityUser(@Field("X-Access-Token") String header,
                                     @Field("activityId") String articleId,
                                     @Field("userId") String userId
    );

    /**
     * 点击公众号内页(提升类列表)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getImprove")
    Observable<OfficeListBean> getImprove(@Field("X-Access-Token") String header,
                                          @Field("pageSize") String pageSize,
                                          @Field("pageNo") String pageNo,
                                          @Field("userId") String userId
    );

    /**
     * 点击公众号内页(提升类详情)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getImproveDeatil")
    Observable<OfficeDetialBean> getImproveDeatil(@Field("X-Access-Token") String header,
                                                  @Field("id") String id,
                                                  @Field("userId") String userId
    );

    /**
     * 点击公众号内页(活动类列表)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getActivityList")
    Observable<OfficeListBean> getActivityList(@Field("X-Access-Token") String header,
                                               @Field("pageNo") String pageNo,
                                               @Field("pageSize") String pageSize,
                                               @Field("userId") String userId
    );

    /**
     * 点击公众号内页(活动类详情)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getActivityDetail")
    Observable<OfficeDetialBean> getActivityDetail(@Field("X-Access-Token") String header,
                                                   @Field("id") String id,
                                                   @Field("userId") String userId
    );

    /**
     * 点击公众号内页(打包类列表)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getBusinessPackage")
    Observable<HistoryBean> getBusinessPackageCompany(@Field("X-Access-Token") String header,
                                                      @Field("pageNo") String pageNo,
                                                      @Field("pageSize") String pageSize,
                                                      @Field("userId") String userId
    );

    /**
     * 点击公众号内页(打包类详情)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getBusinessPackageDetail")
    Observable<OfficeDetialBean> getBusinessPackageDetail(@Field("X-Access-Token") String header,
                                                          @Field("id") String id,
                                                          @Field("userId") String userId
    );


    /**
     * 点击公众号内页(头条内页)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getTitleDetail")
    Observable<TeacherDetialBean> getTitleDetail(@Field("X-Access-Token") String header,
                                                 @Field("id") String id,
                                                 @Field("userId") String userId
    );

    /**
     * 点击公众号内页(点击头条搜索)
     */
    @FormUrlEncoded
    @POST("app/publicNumber/getReasult")
    Observable<TeacherDetialBean> getTitlegetReasult(@Field("X-Access-Token") String header,
                                                     @Field("words") String id,
                                                     @Field("type") String type,
                                                     @Field("pageSize") String pageNo,
                                                     @Field("pageNo") String pageSize,
                                                     @Field("userId") String userId
    );

    /**
     * 我的参加的活动
     */
    @FormUrlEncoded
    @POST("app/my/getMyActivity")
    Observable<XunZhangBean> getMyActivity1(@Field("X-Access-Token") String header,
                                            @Field("pageNo") String pageNo,
                                            @Field("pageSize") String pageSize,
                                            @Field("userId") String userId
    );

    /**
     * 我的勋章
     */
    @FormUrlEncoded
    @POST("app/my/getMyMedal")
    Observable<XunZhangBean> getMyMedal(@Field("X-Access-Token") String header,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("userId") String userId
    );

    /**
     * 未获得勋章
     */
    @FormUrlEncoded
    @POST("app/my/getNoMedal")
    Observable<XunZhangBean> getNoMedal(@Field("X-Access-Token") String header,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("userId") String userId
    );


    /**
     * 我的参加-点击活动内页
     */
    @FormUrlEncoded
    @POST("app/businessPackage/packageId")
    Observable<XunZhangBean> getMyActivity1(@Field("X-Access-Token") String header,
                                            @Field("id") String id
    );

    /**
     * 提问列表
     */
    @FormUrlEncoded
    @POST("app/my/getNormalQuestion")
    Observable<QuestionListBean> getNormalQuestion(@Field("X-Access-Token") String header,
                                                   @Field("pageNo") String pageNo,
                                                   @Field("pageSize") String pageSize,
                                                   @Field("userId") String userId
    );

    /**
     * 问题详情
     */
    @FormUrlEncoded
    @POST("app/my/getNormalQuestionById")
    Observable<QuestionDetial> getNormalQuestionById(@Field("X-Access-Token") String header,
                                                     @Field("id") String id,
                                                     @Field("userId") String userId
    );

    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("app/my/backQuestion")
    Observable<BaseMsg> backQuestion(@Field("X-Access-Token") String header,
                                     @Field("content") String content,
                                     @Field("type") String images,
                                     @Field("userId") String userId
    );

    /**
     * 保存播放记录
     */
    @FormUrlEncoded
    @POST("app/my/saveReadHis")
    Observable<HistoryBean> saveReadHis(@Field("X-Access-Token") String header,
                                        @Field("pId") String images,
                                        @Field("userId") String userId
    );


    /**
     * 发人语列表(点击通用导航联系人)
     */
    @FormUrlEncoded
    @POST("app/tyq/getAttentionList")
    Observable<OfficeListBean> getAttentionList(@Field("X-Access-Token") String header,
                                                @Field("pageNo") String host,
                                                @Field("pageSize") String content,
                                                @Field("userId") String id
    );

    /**
     * 他人信息查看
     */
    @FormUrlEncoded
    @POST("app/tyq/getAttentionList")
    Observable<OfficeListBean> getAttentionList2(@Field("X-Access-Token") String header,
                                                 @Field("pageNo") String host,
                                                 @Field("pageSize") String content,
                                                 @Field("beAttentionUserId") String id
    );


    /**
     * 收藏列表(用户收藏列表)
     */
    @FormUrlEncoded
    @POST("app/collect/myCollect")
    Observable<OfficeListBean> myCollect(@Field("X-Access-Token") String header,
                                         @Field("type") String type,
                                         @Field("userId") String userId,
                                         @Field("pageNo") String pageNo,
                                         @Field("pageSize") String pageSize
    );

    /**
     * The argument named type is sent as beAttentionUserId, and userId is the second id.
     * cancleAttention takes the same two fields in the same order, but its reply is parsed as
     * BaseMsg3 while this one uses BaseMsg.
     */
    @FormUrlEncoded
    @POST("app/tyq/saveAttention")
    Observable<BaseMsg> saveAttention(@Field("X-Access-Token") String header,
                                      @Field("beAttentionUserId") String type,
                                      @Field("userId") String userId
    );

    /**
     * 密友列表
     */
    @FormUrlEncoded
    @POST("app/tyq/getSpecialList")
    Observable<MyFriendsBeans> getSpecialList(@Field("X-Access-Token") String header,
                                              @Field("userId") String type
    );

    /**
     * 联系人列表
     */
    @FormUrlEncoded
    @POST("app/tyq/getMyfriend")
    Observable<MyFriendsBean3> getMyfriend(@Field("X-Access-Token") String header,
                                           @Field("userId") String type
    );

    /**
     * 取消联系人
     */
    @FormUrlEncoded
    @POST("app/tyq/cancleAttention")
    Observable<BaseMsg3> cancleAttention(@Field("X-Access-Token") String header,
                                         @Field("beAttentionUserId") String type,
                                         @Field("userId") String userId
    );

    /**
     * 任务列表(获取)
     */
    @FormUrlEncoded
    @POST("app/my/userSigin")
    Observable<BaseMsg> userSigin(@Field("X-Access-Token") String header, @Field("userId") String userId);


    /**
     * 任务列表(获取签名网络)
     */
    @FormUrlEncoded
    @POST("app/my/getSign")
    Observable<getSignBean> getSign(@Field("X-Access-Token") String header,
                                    @Field("userId") String userId,
                                    @Field("date") String date

    );

    /**
     * b2b新版保存
     */
    @FormUrlEncoded
    @POST("app/tyq/saveComment")
    Observable<BaseMsg> add(@Field("X-Access-Token") String header,
                            @Field("isPublic") String isPublic,
                            @Field("parentId") String id,
                            @Field("goodsId") String scholId,
                            @Field("content") String content,
                            @Field("type") String userId);

    /**
     * b2b新版保存2(语音)
     */
    @FormUrlEncoded
    @POST("app/tyq/saveComment")
    Observable<BaseMsg> add2(@Field("X-Access-Token") String header,
                             @Field("isPublic") String isPublic,
                             @Field("parentId") String id,
                             @Field("goodsId") String scholId,
                             @Field("content") String content,
                             @Field("type") String userId,
                             @Field("musicId") String musicId,
                             @Field("userId") String auth);


    /**
     * 用户保存批注B2B
     */
    @FormUrlEncoded
    @POST("app/tyq/saveComment")
    Observable<BaseMsg> saveComment(@Field("X-Access-Token") String header,
                                    @Field("content") String content,
                                    @Field("id") String goodsId,
                                    @Field("type") String type
    );

    /**
     * 用户保存批注B2B2（语音）
     */
    @FormUrlEncoded
    @POST("app/tyq/saveComment")
    Observable<BaseMsg> saveComment1(@Field("X-Access-Token") String header,
                                     @Field("isPublic") String content,
                                     @Field("goodsId") String id,
                                     @Field("content") String type,
                                     @Field("type") String type2,
                                     @Field("musicId") String type3,
                                     @Field("userId") String userId
    );

    /**
     * 用户保存（照片）
     */
    @FormUrlEncoded
    @POST("app/tyq/saveComment")
    Observable<BaseMsg> saveComment12(@Field("X-Access-Token") String header,
                                      @Field("isPublic") String content,
                                      @Field("goodsId") String id,
                                      @Field("content") String type,
                                      @Field("type") String type2,
                                      @Field("musicId") String type3,
                                      @Field("userId") String userId
    );


    /**
     * BBS回复列表
     */
    @FormUrlEncoded
    @POST("app/play/getCommentReply")
    Observable<ReplayBean> getCommentReply(@Field("X-Access-Token") String header,
                                           @Field("commentId") String host,
                                           @Field("pageNo") String content,
                                           @Field("pageSize") String userId,
                                           @Field("userId") String auth
    );

    /**
     * 获取集会信息
     */
    @FormUrlEncoded
    @POST("app/play/getTYSList")
    Observable<ReplayListBean> getTYSList(@Field("X-Access-Token") String header,
                                          @Field("pId") String host,
                                          @Field("pageNo") String content,
                                          @Field("pageSize") String userId,
                                          @Field("userId") String userId2
    );

    /**
     * BBS回复

     */
    @FormUrlEncoded
    @POST("app/play/reply")
    Observable<BaseMsg> reply(@Field("X-Access-Token") String header,
                              @Field("commentId") String host,
                              @Field("content") String content
    );


    /**
     * 回复语音评论
     */
    @FormUrlEncoded
    @POST("app/play/reply")
    Observable<BaseMsg> reply2(@Field("X-Access-Token") String header,
                               @Field("beUserId") String host,
                               @Field("commentId") String content,
                               @Field("content") String song,
                               @Field("userId") String userId

    );

    /**
     * 用户分享获得银币(首页巾帼 图片分享)
     */
    @FormUrlEncoded
    @POST("/app/user/userShare")
    Observable<ShareMsg> share(@Field("X-Access-Token") String header,
                               @Field("goodsId") String userId
    );

    /**
     * 用户分享获得银币(首页,  时光笔记  )
     */
    @FormUrlEncoded
    @POST("/app/user/userShare")
    Observable<ShareMsg> share2(@Field("X-Access-Token") String header,
                                @Field("goodsId") String userId,
                                @Field("userId") String userIds
    );


    /**
     * 用户分享获得银币
     */
    @FormUrlEncoded
    @POST("/app/user/shareSilverNum")
    Observable<ShareMsg> shareSilverNum(@Field("X-Access-Token") String header,
                                        @Field("userId") String userId
    );

    /**
     * 获取文稿列表
     */
    @FormUrlEncoded
    @POST("app/play/getDraft")
    Observable<WenGaoBean> getDraft(@Field("X-Access-Token") String header,
                                    @Field("musicId") String musicId,
                                    @Field("userId") String userId
    );


    /**
     * app抽奖接口
     */
    @FormUrlEncoded
    @POST("app/user/userLuckDraw")
    Observable<BaseMsgBean> userLuckDraw(@Field("X-Access-Token") String header,
                                         @Field("userId") String userId
    );

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("app/order/userOrder")
    Observable<OrderListBean> userOrder(@Field("X-Access-Token") String header,
                                        @Field("userId") String goodsId,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("userId") String userId

    );

    /**
     * 查看订单详情
     */
    @FormUrlEncoded
    @POST("app/order/orderDetail")
    Observable<OrderDetialBean> orderDetail(@Field("X-Access-Token") String header,
                                            @Field("orderId") String goodsId,
                                            @Field("userId") String userId
    );


    /**
     * Nine fields, mapped by position whatever the parameter names. The third argument is sent as
     * customizedNum, the fourth as name, the fifth as createBy and the eighth as userName.
     * businessUser(t, pk, "2", "n", "c", ph, r, "u", uid) sends
     * packageId=pk&customizedNum=2&name=n&createBy=c&phone=ph&remark=r&userName=u&userId=uid. The
     * reply is parsed into UserMsgBean.
     */
    @FormUrlEncoded
    @POST("app/businessPackage/businessUser")
    Observable<UserMsgBean> businessUser(@Field("X-Access-Token") String header,
                                         @Field("packageId") String packageId,
                                         @Field("customizedNum") String number,
                                         @Field("name") String type,
                                         @Field("createBy") String productId,
                                         @Field("phone") String phone,
                                         @Field("remark") String remark,
                                         @Field("userName") String id1,
                                         @Field("userId") String userId
    );

    /**
     * 会员卡购买
     */
    @FormUrlEncoded
    @POST("app/user/payMemberUser")
    Observable<PayBean> payMemberUser(@Field("X-Access-Token") String header,
                                      @Field("cardId") String cardId,
                                      @Field("orderPrice") String orderPrice,
                                      @Field("payType") String payType,
                                      @Field("sourceType") String sourceType,
                                      @Field("userId") String userId
    );

    /**
     * Same path and first five fields as payMemberUser, plus a password field taken from the
     * argument named auth, placed before userId. The reply is parsed into PayBeanZFB instead of
     * PayBean. The caller picks the method whose bean matches the payType sent.
     */
    @FormUrlEncoded
    @POST("app/user/payMemberUser")
    Observable<PayBeanZFB> payMemberUserZFB(@Field("X-Access-Token") String header,
                                            @Field("cardId") String cardId,
                                            @Field("orderPrice") String orderPrice,
                                            @Field("payType") String payType,
                                            @Field("sourceType") String sourceType,
                                            @Field("password") String auth,
                                            @Field("userId") String userId
    );

    /**
     * userId comes second, before type, pageSize and pageNo. rechargeConsumption(t, uid, "1",
     * "20", "1") sends type=1&pageSize=20&pageNo=1. As in readChaneg, size comes before page
     * number, so a caller must not pass them in page-then-size order.
     */
    @FormUrlEncoded
    @POST("app/user/rechargeConsumption")
    Observable<MyCountDetial> rechargeConsumption(@Field("X-Access-Token") String header,
                                                  @Field("userId") String userId,
                                                  @Field("type") String type,
                                                  @Field("pageSize") String pageSize,
                                                  @Field("pageNo") String pageNo
    );

    /**
     * Sends typeName with the usual pageNo then pageSize order, and the userId last.
     * userPurchase(t, name, "1", "20", uid) asks for the first page of 20. The reply is parsed as
     * AleardayBuyBean.
     */
    @FormUrlEncoded
    @POST("app/user/userPurchase")
    Observable<AleardayBuyBean> userPurchase(@Field("X-Access-Token") String header,
                                             @Field("typeName") String typeName,
                                             @Field("pageNo") String pageNo,
                                             @Field("pageSize") String pageSize,
                                             @Field("userId") String userId
    );

    /**
     * Sends money, payType, port and userId in that order and reads the reply as PayBean.
     * userRechargezfb sends an identical body to the same path, so the two differ only in how the
     * reply is parsed.
     */
    @FormUrlEncoded
    @POST("app/user/userRecharge")
    Observable<PayBean> userRecharge(@Field("X-Access-Token") String header,
                                     @Field("money") String money,
                                     @Field("payType") String payType,
                                     @Field("port") String port,
                                     @Field("userId") String userId
    );

    /**
     * The body is byte-for-byte what userRecharge sends for the same arguments, since the path and
     * fields are the same. Only the result bean, PayBeanZFB, differs, so the caller must choose
     * the method whose bean matches the payType it passes.
     */
    @FormUrlEncoded
    @POST("app/user/userRecharge")
    Observable<PayBeanZFB> userRechargezfb(@Field("X-Access-Token") String header,
                                           @Field("money") String money,
                                           @Field("payType") String payType,
                                           @Field("port") String port,
                                           @Field("userId") String userId
    );

    /**
     * 获取会员信息
     */
    @FormUrlEncoded
    @POST("app/user/userMember")
    Observable<payCardBean> userMember(@Field("X-Access-Token") String header,
                                       @Field("userId") String userId
    );

    /**
     * 推送唯一识别码
     */
    @FormUrlEncoded
    @POST("app/user/userPushName")
    Observable<BaseMsg> userPushName(@Field("X-Access-Token") String header,
                                     @Field("userId") String userId,
                                     @Field("pushName") String pushName
    );

    /**
     * 获取内页批注
     */
    @FormUrlEncoded
    @POST("app/play/getBookNoteList")
    Observable<VoiceMuLu2Bean> getBookNoteList(@Field("X-Access-Token") String header,
                                               @Field("pageNo") String pageId,
                                               @Field("pageSize") String pageSize0,
                                               @Field("userId") String pageSize,
                                               @Field("pId") String pageNo
    );

    /**
     * 创建打包课程
     */
    @FormUrlEncoded
    @POST("app/businessPackage/getBusinessPackage")
    Observable<HistoryBean> getBusinessPackage(@Field("X-Access-Token") String header,
                                               @Field("pageNo") String pageId,
                                               @Field("pageSize") String pageSize0,
                                               @Field("userId") String pageSize
    );

    /**
     * Identical to getBusinessPackage in path, fields and result bean. The parameter names do not
     * match their keys: pageId is sent as pageNo, pageSize0 as pageSize and pageSize as userId.
     * getBusinessPackage2(t, "1", "10", uid) sends pageNo=1&pageSize=10&userId=uid.
     */
    @FormUrlEncoded
    @POST("app/businessPackage/getBusinessPackage")
    Observable<HistoryBean> getBusinessPackage2(@Field("X-Access-Token") String header,
                                                @Field("pageNo") String pageId,
                                                @Field("pageSize") String pageSize0,
                                                @Field("userId") String pageSize
    );

    /**
     * 热点搜索
     */
    @FormUrlEncoded
    @POST("app/search/getClassifySearch")
    Observable<VoiceMuLu2Bean> getClassifySearch(@Field("X-Access-Token") String header,
                                                 @Field("flag") String pageId,
                                                 @Field("pageNo") String pageSize0,
                                                 @Field("pageSize") String pageSize
    );

    /**
     * 记录学习时间
     */
    @FormUrlEncoded
    @POST("app/user/studyTime")
    Observable<BaseMsg2> studyTime(@Field("X-Access-Token") String header,
                                   @Field("time") String pageId,
                                   @Field("userId") String pageSize
    );

    /**
     * 保存集会草稿
     */
    @FormUrlEncoded
    @POST("app/play/goodsProgress")
    Observable<BaseMsg2> goodsProgress(@Field("X-Access-Token") String header,
                                       @Field("goodsId") String goodsId,
                                       @Field("musicId") String musicId,
                                       @Field("userId") String userId);

    /**
     * 扩展 音质
     */
    @FormUrlEncoded
    @POST("app/play/changeQuality")
    Observable<VoiceChangeBean> changeQuality(@Field("X-Access-Token") String header,
                                              @Field("goodsId") String goodsId,
                                              @Field("musicId") String musicId,
                                              @Field("quality") String quality,
                                              @Field("userId") String userId
    );

    /**
     * Posts id and userId to app/businessPackage/packageId and parses the reply as PackgBean. The
     * two-argument getMyActivity1 posts to the same path without userId and reads the reply as
     * XunZhangBean, so a change to this response's shape affects both beans.
     */
    @FormUrlEncoded
    @POST("app/businessPackage/packageId")
    Observable<PackgBean> packageId(@Field("X-Access-Token") String header,
                                    @Field("id") String goodsId,
                                    @Field("userId") String userId
    );
    /**
     * Same fields as packageId, but under app/marketingPackage, with the reply read into
     * OfficeDetialBean. The buyGoods calls post to the same marketingPackage prefix.
     */
    @FormUrlEncoded
    @POST("app/marketingPackage/packageId")
    Observable<OfficeDetialBean> packageId2(@Field("X-Access-Token") String header,
                                            @Field("id") String goodsId,
                                            @Field("userId") String userId
    );
    /**
     * Seven fields mapped by position: the second argument is sent as payType, the third as
     * orderPrice, the fourth as type, the fifth as goodsId, the sixth as typeId and the seventh as
     * userId. buyGoods(t, "p", "9.9", "1", "g", "k", uid) sends
     * payType=p&orderPrice=9.9&type=1&goodsId=g&typeId=k&userId=uid. The reply is PayBean.
     */
    @FormUrlEncoded
    @POST("app/marketingPackage/payPackage")
    Observable<PayBean> buyGoods(@Field("X-Access-Token") String header,
                                 @Field("payType") String goodsId,
                                 @Field("orderPrice") String price,
                                 @Field("type") String type,
                                 @Field("goodsId") String goodsId2,
                                 @Field("typeId") String goodsId3,
                                 @Field("userId") String userId
    );

    /**
     * A GET under voiced/ rather than app/, with a single phone query parameter and no token. The
     * reply is parsed into LoginBean, the same bean getCode uses. A null phone leaves the query
     * string empty.
     */
    @GET("voiced/voicedBook/queryById")
    Observable<LoginBean> voicequeryById(@Query("phone") String phone);


    /**
     * Same path as buyGoods, plus a password field taken from the fifth argument, placed between
     * type and goodsId. The following arguments shift by one: the sixth is sent as goodsId, the
     * seventh as typeId and the eighth as userId. The reply is parsed into PayBeanZFB.
     */
    @FormUrlEncoded
    @POST("app/marketingPackage/payPackage")
    Observable<PayBeanZFB> buyGoodsZFB(@Field("X-Access-Token") String header,
                                       @Field("payType") String goodsId,
                                       @Field("orderPrice") String price,
                                       @Field("type") String type,
                                       @Field("password") String goodsId1,
                                       @Field("goodsId") String goodsId2,
                                       @Field("typeId") String goodsId3,
                                       @Field("userId") String userId
    );
}
