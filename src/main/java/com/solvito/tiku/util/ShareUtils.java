/*
 * Wraps a bitmap in a WeChat image message and hands it to the WeChat SDK; a new API object is
 * made on each call.
 */
package com.solvito.tiku.util;

import android.graphics.Bitmap;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a picture to WeChat: scene 0 a chat, 1 the moments.
 */
public class ShareUtils {

    public static void shareImageToWx(int scene, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in ms after an "img" prefix gives each request its own transaction
        // string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, including invalid values, is sent to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
