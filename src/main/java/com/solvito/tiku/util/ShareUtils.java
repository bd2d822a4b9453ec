package com.solvito.tiku.util;

import android.graphics.Bitmap;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares an image through WeChat: scene 0 a chat, 1 Moments.
 */
public class ShareUtils {
    public static void shareImageToWx(int scene, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID).sendReq(req);
    }
}
