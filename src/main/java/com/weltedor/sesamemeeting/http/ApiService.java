/*
 * Declares the server calls as a Retrofit interface, with each path resolved against BaseUrl and
 * each result delivered as an RxJava Observable of the raw ResponseBody. Callers read and parse
 * the JSON themselves: CommonUtil.userInfo reads the status, msg and data fields. Most calls post
 * form-encoded fields, and most of those carry the stored user_id and token. Two calls upload
 * multipart data: a PartMap of text parts plus one file part. The meeting-join call sends a
 * RequestBody that the caller builds. The constant imageUrl is also used outside the interface, to
 * build full image addresses.
 */
package com.weltedor.sesamemeeting.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each call is cold. Nothing is sent until the returned Observable is subscribed, and every new
 * subscription sends the request again.
 */
public interface ApiService {
    /***------------------------------------------正式-----------------------------------------***/
    String BaseUrl = "https://203.0.113.10/index.php/";// 接口连接
    /**
     * Has no trailing slash. CommonUtil.setImageHeader joins it straight onto server-relative
     * paths, so those paths need their own leading "/" to form a valid address.
     */
    String imageUrl = "https://203.0.113.10";// 图片链接

    /***------------------------------------------测    试-----------------------------------------***/
    String sessionId = "hgkuygtug";

    /***------------------------------------------接   口-----------------------------------------***/
    /**
     * 登录
     **/
    @FormUrlEncoded
    @POST("index/login/login")
    Observable<ResponseBody> login(@Field("mobile") String phone,
                                   @Field("code") String code,
                                   @Field("registration_id") String registration_id);

    /**
     * 验证码
     **/
    @FormUrlEncoded
    @POST("index/login/sendCode")
    Observable<ResponseBody> sendCode(@Field("mobile") String phone);


    /**
     * 查询个人信息
     **/
    @FormUrlEncoded
    @POST("index/index/getUserInfo")
    Observable<ResponseBody> getUserInfo(@Field("user_id") String user_id,
                                         @Field("token") String token);


    /**
     * 个人中心
     **/
    @FormUrlEncoded
    @POST("index/user/userInfo")
    Observable<ResponseBody> userInfo(@Field("user_id") String user_id,
                                      @Field("token") String token);

    /**
     * 关于我们
     **/
    @POST("index/user/aboutUs")
    Observable<ResponseBody> aboutUs();

    /**
     * 用户协议
     **/
    @GET("index/index/agreement")
    Observable<ResponseBody> agreement();

    /**
     * 完善信息
     **/
    @Multipart
    @POST("index/index/completeData")
    Observable<ResponseBody> completeData(@PartMap Map<String, RequestBody> params,
                                          @Part MultipartBody.Part file
    );

    /**
     * 编辑用户资料
     **/
    @FormUrlEncoded
    @POST("index/user/editUserInfo")
    Observable<ResponseBody> editUserInfo(@Field("user_id") String user_id,
                                          @Field("token") String token,
                                          @Field("sig") String sig,
                                          @Field("content") String content);

    /**
     * An overload that posts to the same path as the form-encoded editUserInfo. It sends multipart
     * instead: each map entry becomes a part named by its key, followed by one file part. The two
     * are told apart only by their Java parameter types.
     */
    @Multipart
    @POST("index/user/editUserInfo")
    Observable<ResponseBody> editUserInfo(@PartMap Map<String, RequestBody> params,
                                          @Part MultipartBody.Part file
    );

    /**
     * 我的会议
     **/
    @FormUrlEncoded
    @POST("index/user/myMeeting")
    Observable<ResponseBody> myMeeting(@Field("user_id") String user_id,
                                       @Field("token") String token,
                                       @Field("status") String status,
                                       @Field("page") String page
    );


    /**
     * 创建会议
     **/
    @FormUrlEncoded
    @POST("index/index/startMeeting")
    Observable<ResponseBody> startMeeting(@Field("user_id") String user_id,
                                          @Field("token") String token);

    /**
     * 是否开始过会议
     **/
    @FormUrlEncoded
    @POST("index/index/isStartMeeting")
    Observable<ResponseBody> isStartMeeting(@Field("user_id") String user_id,
                                            @Field("token") String token);


    /**
     * 观众加入会议
     **/
    @POST("index/index/joinMeeting")
    Observable<ResponseBody> joinTourist(@Body RequestBody body);


    /**
     * 退出会议
     **/
    @FormUrlEncoded
    @POST("index/index/leaveMeeting")
    Observable<ResponseBody> leaveMeeting(@Field("user_id") String user_id,
                                          @Field("token") String token,
                                          @Field("meeting_number") String meeting_number,
                                          @Field("mobile_type") String mobile_type,
                                          @Field("device") String device);

    /**
     * 摄像头切换（前置后置）
     **/
    @FormUrlEncoded
    @POST("index/user/cameraSwitch")
    Observable<ResponseBody> cameraSwitch(@Field("user_id") String user_id,
                                          @Field("token") String token);

    /**
     * 麦克风开关（开麦闭麦）
     **/
    @FormUrlEncoded
    @POST("index/user/mikeSwitch")
    Observable<ResponseBody> mikeSwitch(@Field("user_id") String user_id,
                                        @Field("token") String token);


    /**
     * 视频流直播开始记录
     **/
    @FormUrlEncoded
    @POST("index/index/recordStart")
    Observable<ResponseBody> recordStart(@Field("streams") String streams);

    /**
     * 视频流直播结束记录
     **/
    @FormUrlEncoded
    @POST("index/index/recordStop")
    Observable<ResponseBody> recordStop(@Field("streams") String streams,
                                        @Field("meeting_number") String meeting_number);


    /**
     * 设置旁听
     **/
    @FormUrlEncoded
    @POST("index/user/setView")
    Observable<ResponseBody> setView(@Field("user_id") String user_id,
                                     @Field("token") String token);
    /**
     * 删除会议
     **/
    @FormUrlEncoded
    @POST("index/user/delMeeting")
    Observable<ResponseBody> delMeeting(@Field("user_id") String user_id,
                                        @Field("token") String token,
                                        @Field("meeting_id") String meeting_id);

    /**
     * 我的消息
     **/
    String myMessage = "index/user/myMessage";

    /**
     * 消息首页
     **/
    @FormUrlEncoded
    @POST("index/user/myMessage")
    Observable<ResponseBody> myMessage(@Field("user_id") String user_id,
                                       @Field("token") String token,
                                       @Field("page") String page);

    /**
     * 未读消息数量
     **/
    @FormUrlEncoded
    @POST("index/index/messageCount")
    Observable<ResponseBody> messageCount(@Field("user_id") String user_id,
                                          @Field("token") String token);


    /**
     * 消息详情
     **/
    @FormUrlEncoded
    @POST("index/user/messageInfo")
    Observable<ResponseBody> messageInfo(@Field("user_id") String user_id,
                                         @Field("token") String token,
                                         @Field("message_id") String message_id);

}
