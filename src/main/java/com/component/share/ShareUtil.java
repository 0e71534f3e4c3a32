package com.component.share;

import android.content.Context;

import com.component.share.share.ShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares a picture file to a social target: 1 QQ, 2 QZone, 3 WeChat chat, 4 WeChat moments.
 * WeChat goes through the WeChat open SDK with the id given to ShareManager; QQ has no SDK in this
 * build (see QqInitializer), so a QQ share reports a failure.
 */
public class ShareUtil {
    public static final int TYPE_WX = 3;
    public static final int TYPE_WX_TIMELINE = 4;

    public static void shareImage(Context context, int type, String imagePath, ShareListener listener) {
        if (imagePath == null || !new File(imagePath).exists()) {
            listener.shareFailure(new IllegalArgumentException("no picture: " + imagePath));
            return;
        }
        if (type == TYPE_WX || type == TYPE_WX_TIMELINE) {
            shareToWeChat(context, type == TYPE_WX_TIMELINE, imagePath, listener);
        } else {
            listener.shareFailure(new UnsupportedOperationException("QQ分享不可用"));
        }
    }

    private static void shareToWeChat(Context context, boolean timeline, String imagePath, ShareListener listener) {
        String wxId = ShareManager.CONFIG == null ? null : ShareManager.CONFIG.wxId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxId, true);
        if (!api.isWXAppInstalled()) {
            listener.shareFailure(new IllegalStateException("微信未安装"));
            return;
        }
        WXImageObject image = new WXImageObject();
        image.setImagePath(imagePath);
        WXMediaMessage message = new WXMediaMessage(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            listener.shareSuccess();
        } else {
            listener.shareFailure(new IllegalStateException("微信分享失败"));
        }
    }
}
