/*
 * Gathers static helpers for the screens. They start activities with fixed extra keys, check and
 * fill TextViews while treating null as empty, slice and pad lists, and prefix image paths with
 * ApiService.imageUrl. They also downsample bitmaps and configure a web view for local HTML. Two
 * userInfo methods fetch the profile, store name, photo and meeting number in
 * SharedPreferencesHelper, and then open MainActivity. The class keeps no state of its own beyond
 * constants.
 */
package com.weltedor.sesamemeeting.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.utils.ActivityCollector;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.radish.baselibrary.web.JavaScriptinterface;
import com.radish.baselibrary.web.MyWebViewClient;
import com.radish.baselibrary.web.ProgressWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.sesamemeeting.MainActivity;
import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.base.mvp.BaseView;
import com.weltedor.sesamemeeting.bean.UserinfoBean;
import com.weltedor.sesamemeeting.http.ApiService;
import com.weltedor.sesamemeeting.util.refresh.MyHouseListFooter;
import com.weltedor.sesamemeeting.util.refresh.MyHouseListHeader;
import com.zego.ve.VeBitmap;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class CommonUtil {

    /**
     * These extra keys are shared by the startIntent variants. Receiving activities must read the
     * same names.
     */
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String TITLE = "title";

    /**
     * Computed once, when the class loads, from the external storage directory. It ends with a
     * separator, so a file name can be appended directly.
     */
    public static final String downloadUrl = Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera" + File.separator + "download/";


    public static void startIntent(Context context, Class clazz) {
        IntentUtils.getInstance().with(context, clazz).start();
    }

    public static void startIntent(Context context, Class clazz, int id) {
        IntentUtils.getInstance().with(context, clazz).putInt(ID, id).start();
    }

    /**
     * Puts both TYPE and ID into the same intent. The receiver reads both as ints.
     */
    public static void startIntent(Context context, Class clazz, int id, int type) {
        IntentUtils.getInstance().with(context, clazz).putInt(TYPE, type).putInt(ID, id).start();
    }

    public static void startIntentType(Context context, Class clazz, int type) {
        IntentUtils.getInstance().with(context, clazz).putInt(TYPE, type).start();
    }

    public static void startIntentTitle(Context context, Class clazz, String title) {
        IntentUtils.getInstance().with(context, clazz).putString(TITLE, title).start();
    }

    public static boolean checkViewEmpty(TextView view) {
        return checkViewEmpty(null, view);
    }

    /**
     * Tips are paired with views by index and the loop stops at the first empty view. Example: one
     * tip and two views where only the second is empty returns true, but shows no toast because
     * tips[1] does not exist.
     */
    public static boolean checkViewEmpty(String[] tips, TextView... viewList) {
        for (int i = 0; i < viewList.length; i++) {
            String tip = null;
            if (tips != null && tips.length > i) {
                tip = tips[i];
            }
            if (checkViewEmpty(tip, viewList[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkViewEmpty(TextView... viewList) {
        return checkViewEmpty(null, viewList);
    }

    /**
     * 验证为空 为空则提示并返回true
     *
     * @param tip
     * @param view
     * @return
     */
    public static boolean checkViewEmpty(String tip, TextView view) {
        // Both a null view and an empty view count as empty. Each case shows the tip only when one
        // is given.
        if (view != null) {
            // Trimming makes text that is only whitespace count as empty.
            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtils.showShort(tip);
                }
                return true;
            } else {
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(tip))
                ToastUtils.showShort(tip);
            return true;
        }

    }

    /**
     * textView 如果为空返回 "" 避免了显示null
     *
     * @param str
     * @return
     */
    public static String getStr(String str) {
        // Both null and "" become "", so a TextView never shows "null".
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * @param str
     * @param def 默认值
     * @return
     */
    public static String getStr(String str, String def) {
        if (TextUtils.isEmpty(str)) {
            // The default also passes through getStr, so a null default gives "".
            return getStr(def);
        } else {
            return str;
        }
    }

    /**
     * Each slot holds a distinct placeholder Object. A size of zero or less gives an empty list.
     */
    public static List getList(int size) {
        List objects = new ArrayList();
        for (int i = 0; i < size; i++) {
            objects.add(new Object());
        }
        return objects;
    }

    /**
     * Every slot holds the same reference t, not a copy.
     */
    public static <T> List<T> getList(int size, T t) {
        List<T> objects = new ArrayList<T>();
        for (int i = 0; i < size; i++) {
            objects.add(t);
        }
        return objects;
    }

    /**
     * 泛型解析
     *
     * @param object
     * @return
     */
    public static Class<?> analysisClazzInfo(Object object) {
        // Works only when the object's own class directly extends a parameterized superclass, such
        // as a subclass of Base<Foo>, which gives Foo. If the superclass is not parameterized, or
        // its first type argument is itself generic, the cast throws ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) object.getClass().getGenericSuperclass();
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        return (Class<?>) actualTypeArguments[0];
    }


    /**
     * Copies the first min(size, list.size()) elements in order. Example: a list of 5 with size 2
     * gives elements 0 and 1, and a size larger than the list copies all of it.
     */
    public static <T> List<T> getList(List<T> list, int size) {
        List<T> objects = new ArrayList<T>();
        for (int i = 0; i < list.size(); i++) {
            if (i < size)
                objects.add(list.get(i));
        }
        return objects;
    }

    /**
     * 随机数
     *
     * @param size
     * @return
     */
    public static int getRandom(int size) {
        Random random = new Random();
        // A new Random is made on each call. The result is 0 to size - 1, and a size of zero or
        // less throws IllegalArgumentException.
        return random.nextInt(size);
    }

    public static void initRefresh(Activity activity, SmartRefreshLayout smartRefreshLayout) {
        // The header and footer both get the activity's decor view as their parent ViewGroup.
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(activity, (ViewGroup) activity.getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(activity, (ViewGroup) activity.getWindow().getDecorView()));
    }

    /**
     * 跳转 登录界面 不清理 token uid
     */
    public static void startLoginActivityWithNothing() {
        CommonUtil.startIntent(MyApp.getInstance(), LoginActivity.class);
        ActivityCollector.removeAll(MainActivity.class, LoginActivity.class);
    }

    /**
     * 跳转 登录界面  清理 token uid
     */
    public static void startLoginActivity() {
        // Clears the stored token and user id before switching to login, which
        // startLoginActivityWithNothing does not do.
        SharedPreferencesHelper.clearTokenAndUserId();
        CommonUtil.startIntent(MyApp.getInstance(), LoginActivity.class);
        ActivityCollector.removeAll(MainActivity.class, LoginActivity.class);
    }

    /**
     * 设置文本
     *
     * @param textView
     * @param str
     */
    public static void setText(TextView textView, String str) {
        // A null view is ignored, and a null or empty string is shown as "".
        if (textView != null)
            textView.setText(getStr(str));
    }

    /**
     * 设置文本 可编辑非可编辑
     *
     * @param textView
     * @param b
     */
    public static void setEditDisable(TextView textView, boolean b) {
        // Passing false also removes the key listener. Passing true later only sets enabled and
        // focusable; it does not set a key listener back.
        textView.setEnabled(b);
        textView.setFocusable(b);
        if (!b) {
            textView.setKeyListener(null);
        }
    }

    /**
     * 截取文件名称
     *
     * @param str
     * @return
     */
    public static String getFileName(String str) {
        // Returns the part after the last "/": "a/b/c.png" gives "c.png". Java split drops
        // trailing empty pieces, so "a/b/" gives "b", and "/" alone yields no pieces and is
        // returned unchanged. Null gives "".
        String def = getStr(str);
        if (!TextUtils.isEmpty(str)) {
            String[] split = str.split("/");
            if (split != null && split.length > 0) {
                def = split[split.length - 1];
            }

        }
        return def;
    }


    /**
     * 设置 图片头 http写死
     *
     * @param str
     * @return
     */
    public static String setImageHeader(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Both http and https URLs pass through unchanged. Any other value gets imageUrl
            // prepended, and an empty string becomes imageUrl alone.
            if (str.startsWith("http")) {
                return str;
            }
        }
        return ApiService.imageUrl + str;
    }

    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The sample size is computed from those bounds for a 480 by 800 target. It is then used
        // by the second, real decode.
        options.inSampleSize = VeBitmap.calculateInSampleSize(options, 480, 800);

        // This must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 跳转主页
     */
    public static void startMainActivity() {
        CommonUtil.startIntent(MyApp.getInstance(), MainActivity.class);
        ActivityCollector.removeAll(MainActivity.class);
    }

    /**
     * 普通网页设置
     */
    public static void initGeneralWebView(Activity activity, ProgressWebView webView, String content) {
        webView.setWebViewClient(new MyWebViewClient());

        // The mixed-content setting exists only from Lollipop on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);


        // Replaces the whole user agent with a fixed string rather than appending to it.
        webView.getSettings().setUserAgentString("learnenglish");
        // Exposes the bridge to page scripts as window.android.
        webView.addJavascriptInterface(new JavaScriptinterface(activity, webView), "android");

        // Returning true consumes the long press, so the default long-press behaviour of the web
        // view, such as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("device", "android");
        // 让网页中的图片按宽度自适应
        String script = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');" +
                "for(var p in  $img){" +
                "$img[p].style.width = '100%'; " +
                "$img[p].style.height ='auto'" +
                "}" +
                "}" +
                "</script>";

        // With a null base URL, the HTML is loaded from the given string. The script is placed
        // before the content so that its onload handler sets each img to full width with auto
        // height.
        webView.loadDataWithBaseURL(null, script + content, "text/html", "UTF-8", null);

    }


    /**
     * 获取个人资料
     */
    public static void userInfo(BaseView baseView) {
        // Status 1 stores the profile and opens MainActivity. Status 9 finishes the current
        // activity and opens login. Any other status toasts msg. A network error is logged and
        // reported through baseView.onFail.
        RetrofitUtils.loadNet(baseView, MyApp.apiService(ApiService.class).userInfo(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()))
                .subscribe(responseBody -> {
                    // string() consumes the body, so it is read once and the same text is parsed
                    // twice: once as a JSONObject for status and msg, and once by Gson into
                    // UserinfoBean.
                    String json = responseBody.string();
                    LogUtils.e("===userInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt and getString throw if the field is missing. RxJava's lambda observer
                    // catches an exception thrown in onNext and routes it to the error handler
                    // below, so a malformed reply also ends in onFail.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    UserinfoBean userinfoBean = new Gson().fromJson(json, UserinfoBean.class);

                    if (status == 1) {
                        // 保存个人信息
                        SharedPreferencesHelper.saveUserImg(userinfoBean.getData().getHead_photo());
                        SharedPreferencesHelper.saveUserName(userinfoBean.getData().getName());
                        SharedPreferencesHelper.saveUserNum(userinfoBean.getData().getMeeting_number());

                        LogUtils.e("=====getUserName=" + SharedPreferencesHelper.getUserName());
                        // 登录成功就成进入首页
                        IntentUtils.getInstance().with(MyApp.getInstance(), MainActivity.class).start();
                    } else {
                        if (status == 9) {
                            baseView.getBaseActivity().finish();
                            IntentUtils.getInstance().with(MyApp.getInstance(), LoginActivity.class).start();
                        } else {
                            ToastUtil.showShort(msg);
                        }

                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                    baseView.onFail();
                });
    }

    /**
     * 获取个人资料 不显示耗时操作
     */
    public static void userInfo() {
        // A quiet variant with no BaseView. A status other than 1 is ignored and errors are only
        // logged, but success still stores the profile and opens MainActivity.
        RetrofitUtils.loadNet(MyApp.apiService(ApiService.class).userInfo(SharedPreferencesHelper.getUserId(), SharedPreferencesHelper.getToken()))
                .subscribe(responseBody -> {
                    String json = responseBody.string();
                    LogUtils.e("===userInfo:" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    UserinfoBean userinfoBean = new Gson().fromJson(json, UserinfoBean.class);

                    if (status == 1) {
                        // 保存个人信息
                        SharedPreferencesHelper.saveUserImg(userinfoBean.getData().getHead_photo());
                        SharedPreferencesHelper.saveUserName(userinfoBean.getData().getName());
                        SharedPreferencesHelper.saveUserNum(userinfoBean.getData().getMeeting_number());

                        LogUtils.e("=====getUserName=" + SharedPreferencesHelper.getUserName());
                        // 登录成功就成进入首页
                        IntentUtils.getInstance().with(MyApp.getInstance(), MainActivity.class).start();
                    }
                }, throwable -> {
                    LogUtils.e("联网失败：" + throwable.toString());
                });
    }

}
