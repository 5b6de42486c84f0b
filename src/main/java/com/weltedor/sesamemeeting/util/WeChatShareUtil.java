package com.weltedor.sesamemeeting.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares text to WeChat.
 */
public class WeChatShareUtil {
    /** Placeholder: the project holds no WeChat app id. */
    public static final String APP_ID = "wx_app_id_placeholder";
    private static WeChatShareUtil instance;
    private final Context appContext;
    private final IWXAPI api;

    private WeChatShareUtil(Context appContext) {
        this.appContext = appContext;
        // Registered once for each instance, right after creation and before any shareText.
        api = WXAPIFactory.createWXAPI(appContext, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /** One per application context (a new application, as in each test run, gets a new one). */
    public static synchronized WeChatShareUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: a different application object gets a new instance and a fresh
        // registration.
        if (instance == null || instance.appContext != app) {
            instance = new WeChatShareUtil(app);
        }
        return instance;
    }

    /**
     * @param scene 0 = chat (session), 1 = moments (timeline)
     * @return whether WeChat took the request (false when it is not installed)
     */
    public boolean shareText(String text, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A new transaction for each call keeps requests apart, but two calls in the same
        // millisecond share one.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = msg;
        // Any scene value other than 1 goes to chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
