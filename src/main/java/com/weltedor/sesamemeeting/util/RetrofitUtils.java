/*
 * Turns an endpoint name plus a parameter map into a reactive network call and routes its result
 * to the caller and the view. The name is resolved by reflection against ApiService. The map
 * becomes either a JSON request body or a URL-encoded query string, depending on which overload
 * exists. The call is then invoked on the service from MyApp and moved onto the schedulers from
 * RxSchedulers. It is bound to the view's loading indicator and disposed through AutoDispose with
 * the view's lifecycle, so the view passed in must also be a LifecycleOwner.
 */
package com.weltedor.sesamemeeting.util;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.ToastUtil;
import com.radish.framelibrary.BaseBeen;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.base.mvp.BaseView;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.http.RxSchedulers;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {

    /**
     * 加载网络基础数据
     *
     * @param <B>          实体类
     * @param methodName   方法名
     * @param map          请求参数
     * @param baseDataBack 返回结果
     */
    public static <B extends BaseBeen> void loadNetBaseDataMap(BaseView baseView, String methodName, Map map, final OnLoadNetCallback<B> baseDataBack) {
        // Delegates with the loading indicator enabled.
        loadNetBaseDataMap(baseView, methodName, map, true, baseDataBack);
    }

    /**
     * 加载网络基础数据
     *
     * @param <B>          实体类
     * @param methodName   方法名
     * @param map          请求参数
     * @param loadLoading  是否显示loading
     * @param baseDataBack 返回结果
     */
    public static <B extends BaseBeen> void loadNetBaseDataMap(BaseView baseView, String methodName, Map<String, Object> map, boolean loadLoading, final OnLoadNetCallback<B> baseDataBack) {
        // Starts as null so that a failed RequestBody lookup can be detected below and the String
        // overload tried instead.
        Method method = null;
        try {
            String params = null;
            boolean stringType = false;
            // With no parameters only a no-argument method is looked up, and params stays null, so
            // the method is later invoked with no arguments.
            if (null == map || map.size() == 0) {
                method = ApiService.class.getDeclaredMethod(methodName);
            } else {
                try {
                    // The RequestBody overload is preferred; its absence is swallowed here so that
                    // the String lookup below can run.
                    method = ApiService.class.getDeclaredMethod(methodName, RequestBody.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                //如果找不到这个方法则用字符串来寻找
                if (null == method) {
                    // If this overload is also missing, NoSuchMethodException reaches the outer
                    // catch, so no request is made, no loading is shown and no callback fires.
                    method = ApiService.class.getDeclaredMethod(methodName, String.class);
                    // Builds the whole relative path as one String argument, e.g. method "m" with
                    // {a=1, b=x y} gives "m?a=1&b=x+y" after the trailing "&" is removed.
                    StringBuilder builder = new StringBuilder(methodName);
                    builder.append("?");
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        builder.append(entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&");
                    }
                    // Drops the trailing "&", e.g. "m?a=1&b=2&" becomes "m?a=1&b=2". Values are
                    // URL-encoded, so "&", "=" and spaces in them stay inside their value.
                    params = builder.replace(builder.length() - 1, builder.length(), "").toString();
                    stringType = true;
                } else {
                    // A non-empty map always serialises to non-empty JSON such as {"a":1}, so this
                    // branch never falls into the no-argument invoke.
                    params = new Gson().toJson(map);
                }
            }
            ApiService service = MyApp.apiService(ApiService.class);
            method.setAccessible(true);
            Observable<B> observable;
            if (TextUtils.isEmpty(params)) {
                // The cast is unchecked. A method that does not return an Observable fails with
                // ClassCastException, which the outer catch swallows.
                observable = (Observable<B>) method.invoke(service);
            } else if (!stringType) {
                observable = (Observable<B>) method.invoke(service, RequestBody.create(MediaType.get("application/json"), params));
            } else {
                observable = (Observable<B>) method.invoke(service, params);
            }
            // Copied into an effectively final variable so the subscribe lambdas can log it.
            final String finalParams = params;
            // Results arrive on the main-thread scheduler. Loading is shown on subscribe and
            // closed in doFinally, which covers success, error and disposal alike. The
            // subscription is disposed by AutoDispose following the view's lifecycle.
            loadNet(observable)
                    .doOnSubscribe(disposable -> {
                        if (loadLoading) {
                            if (null != baseView)
                                baseView.showLoading();
                        }
                    }).doFinally(() -> {
                        if (loadLoading) {
                            if (null != baseView)
                                baseView.closeLoading();
                        }
                    }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) baseView)))
                    .subscribe(b -> {
                        // Logs the endpoint, the request parameters and the response serialised
                        // back to JSON.
                        LogUtils.e("\nhttps://203.0.113.10/index.php/" + methodName + "\n" + finalParams + "\n" + new Gson().toJson(b));
                        if (null == b) {
                            return;
                        }
                        // Only code 0 reaches the callback. Other codes go only to the login and
                        // toast handling, so the caller hears nothing.
                        if (b.getCode() == 0) {
                            if (baseDataBack != null) {
                                baseDataBack.onSuccess(b);
                            }
                        } else {
                            if (b.getCode() == 2) {
                                // Code 2 opens the login screen, and the server message is still
                                // toasted after it.
                                CommonUtil.startLoginActivityWithNothing();
                            }
                            if (!TextUtils.isEmpty(b.getMessage())) {
                                ToastUtil.showShort(b.getMessage());
                            }
                        }
                    }, throwable -> {
                        LogUtils.e("异常：\nhttps://203.0.113.10/index.php/" + methodName + "\n" + finalParams + "\n" + throwable.toString());
                        // On a transport or parsing error the callback receives null, so callbacks
                        // must treat a null result as failure.
                        if (baseDataBack != null) {
                            baseDataBack.onSuccess(null);
                        }
                        baseView.onFail();
                    });
        } catch (Exception e) {
            // Reflection, invocation and cast failures all end here.
            e.printStackTrace();
        }
    }

    /**
     * 加载网络数据
     *
     * @param baseView 包含生命周期的view
     * @param observer 被观察者
     * @param <T>      返回数据类型
     * @return 绑定生命周期的订阅代理
     */
    public static <T> ObservableSubscribeProxy<T> loadNet(BaseView baseView, Observable<T> observer) {
        // Loading is shown unconditionally here, so baseView must not be null and must be a
        // LifecycleOwner.
        return loadNet(observer)
                .doOnSubscribe(disposable -> baseView.showLoading())
                .doFinally(() -> baseView.closeLoading())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) baseView)));
    }

    /**
     * 加载网络数据
     *
     * @param observer 被观察者
     * @param <T>      要返回的数据
     * @return 切换线程后的被观察者
     */
    public static <T> Observable<T> loadNet(Observable<T> observer) {
        // Applies the project's io-to-main scheduler transformer.
        return observer.compose(RxSchedulers.io_main());
    }

    /**
     * onSuccess receives null when the request errors.
     */
    public interface OnLoadNetCallback<B> {
        void onSuccess(B resultBean);
    }
}
