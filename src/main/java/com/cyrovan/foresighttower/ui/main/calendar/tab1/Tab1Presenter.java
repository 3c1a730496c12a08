/*
 * Sends the calendar tab's network requests through BaseApi and passes each reply to the attached
 * Tab1View. Every call sends the stored token and "UserId" preference values, and each observer
 * checks getView() again when the reply arrives, since the view may be gone by then. A 200 code
 * usually leads to a view callback, while transport errors and other codes (except in city) show a
 * toast. saveCollect and cancelCollect first require a stored user id and send a loading dialog
 * with the request.
 */
package com.cyrovan.foresighttower.ui.main.calendar.tab1;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.http.BaseApi;
import com.cyrovan.foresighttower.utils.XJsonUtils;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.renvaren.base.utils.DialogUtils;
import com.cyrovan.foresighttower.Api;
import com.cyrovan.foresighttower.base.BaseMsg;
import com.cyrovan.foresighttower.base.BasePresenter;
import com.cyrovan.foresighttower.context.MyContext;
import com.cyrovan.foresighttower.ui.login.LoginActivity;
import com.cyrovan.foresighttower.ui.main.calendar.bean.DateBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.VersonDateListBean;
import com.cyrovan.foresighttower.ui.main.calendar.bean.Wather;
import com.cyrovan.foresighttower.ui.main.home.entry.HomeTypeBean;
import com.cyrovan.foresighttower.widget.CommenDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class Tab1Presenter extends BasePresenter<Tab1View> {


    public void getVision(String time) {
        // With no view attached, nothing is sent and nothing is queued for later.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getVision(X.prefer().getString(MyContext.Token), time, X.prefer().getString("UserId")), new Observer<DateBean>() {
                // The Disposable is not kept, so the request cannot be cancelled here; the
                // getView() checks below are what keep a late reply away from a view that is gone.
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DateBean entry) {
                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            // A 200 reply with null data ends silently, with no success call and
                            // no toast.
                            if (entry.getData() != null) {
                                getView().success(entry.getData());
                            }
                        } else {
                            // Any non-200 code shows the server message and leaves the view
                            // untouched.
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Failures of the request itself arrive here and show only the exception's
                        // message.
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 更新天气
     */
    public void updWeather(String cityId, String content) {
        if (getView() != null) {
            // Sends the city id and the content; on 200 the whole BaseMsg goes to oldRQ, and no
            // data field is checked.
            BaseApi.request(BaseApi.createApi(Api.class).updWeather(X.prefer().getString(MyContext.Token),
                    cityId, content, X.prefer().getString("UserId")), new Observer<BaseMsg>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseMsg entry) {
                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            getView().oldRQ(entry);
                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 据id获取详情
     */
    public void getVisionDetial(String time, String id) {
        if (getView() != null) {
            // Logs the id before the request. Apart from that log line, this matches
            // getVisionDetial2: both call the same endpoint and the same success callback as
            // getVision, so the view cannot tell which request its data came from.
            Log.i("测试", "--vv -" + id);
            BaseApi.request(BaseApi.createApi(Api.class).getVisionDetial(X.prefer().getString(MyContext.Token), time, id, X.prefer().getString("UserId")), new Observer<DateBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DateBean entry) {

                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            if (entry.getData() != null) {
                                getView().success(entry.getData());
                            }
                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Same request and handling as getVisionDetial, without the log line.
     */
    public void getVisionDetial2(String date, String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getVisionDetial(X.prefer().getString(MyContext.Token), date, id, X.prefer().getString("UserId")), new Observer<DateBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(DateBean entry) {

                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            if (entry.getData() != null) {
                                getView().success(entry.getData());
                            }
                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Unlike the other calls, a non-200 code here produces neither a toast nor a callback.
     */
    public void city(String cityName) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).city(X.prefer().getString(MyContext.Token), cityName, X.prefer().getString("UserId")), new Observer<Wather>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Wather entry) {

                    if (getView() != null) {
                        if (entry.getCode() == 200) {

                            if (entry.getData() != null) {
                                try {
                                    // The data object is turned back into a JSON string with the
                                    // shared ObjectMapper, and "1" tells the view that the first
                                    // argument is that JSON.
                                    String str = XJsonUtils.getObjectMapper().writeValueAsString(entry.getData());
                                    getView().citySuccess(str, "1");
                                } catch (JsonProcessingException e) {
                                    // On a serialization failure the server message goes out with
                                    // "2", so the view must read the flag before parsing the first
                                    // argument as JSON.
                                    getView().citySuccess(entry.getMsg(), "2");
                                }

                            } else {
                                // Null data takes the same "2" route as a serialization error
                                // instead of being ignored as in getVision.
                                getView().citySuccess(entry.getMsg(), "2");
                            }


                        }
                    }


                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    public void getVision2(String aString, String endDate, String pageSzie) {
        if (getView() != null) {
            // Arguments go in this order: token, aString, endDate, the caller's pageSzie, the
            // fixed string "20", then the user id.
            BaseApi.request(BaseApi.createApi(Api.class).getVisionList(X.prefer().getString(MyContext.Token), aString, endDate, pageSzie, "20", X.prefer().getString("UserId")), new Observer<VersonDateListBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(VersonDateListBean entry) {

                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            if (entry.getData() != null) {
                                // The whole reply bean, not just its data, goes to successList.
                                getView().successList(entry);
                            }

                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    public void saveCollect(String id, String type) {
        if (getView() != null) {

            // TextUtils.isEmpty treats both null and an empty string as no user, so a missing
            // preference also leads to the login dialog and no request.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                CommenDate.loginDialog(mContext);
                // Returning here means no loading dialog is created and the view gets no callback.
                return;
            }
            // As in the other calls, the last argument is the stored "UserId".
            // A loading dialog from DialogUtils is passed along with this request.
            BaseApi.request(BaseApi.createApi(Api.class).save(X.prefer().getString(MyContext.Token), id, type, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean entry) {
                    // The view check comes before the code test, so a reply that arrives after the
                    // view detaches shows no toast either.
                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            // collectSuccess takes no argument, so the view must remember which id
                            // it asked to save.
                            getView().collectSuccess();
                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }

    public void cancelCollect(String id) {
        if (getView() != null) {

            // Same guard as saveCollect, but here the login screen opens directly instead of the
            // dialog from CommenDate.loginDialog.
            if (TextUtils.isEmpty(X.prefer().getString("UserId"))) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                // As in saveCollect, neither a request nor cancelSuccess follows.
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).cancle(X.prefer().getString(MyContext.Token), id, X.prefer().getString("UserId")), new Observer<HomeTypeBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HomeTypeBean entry) {
                    if (getView() != null) {
                        if (entry.getCode() == 200) {
                            // cancelSuccess also carries no id, so the caller keeps track of which
                            // item was cancelled.
                            getView().cancelSuccess();
                        } else {
                            XToastUtil.showToast(entry.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getLoad(mContext));
        }
    }


}
