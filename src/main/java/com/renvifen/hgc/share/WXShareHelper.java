/*
 * Shares a web page to WeChat. share() loads the model's image as a Bitmap with Glide. Once the
 * image is ready, sendWebpage builds a page message with a 150 by 150 PNG thumbnail and sends it
 * through the IWXAPI. An image load failure, or any exception while building the message, calls
 * the caller's ShareErrorCallback. register() must run before sending or querying WeChat, because
 * it is the only place api is assigned.
 */
package com.renvifen.hgc.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.utils.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareHelper implements ShareListener {
    private static String TAG = WXShareHelper.class.getSimpleName();
    protected IWXAPI api;

    private static WXShareHelper instance;
    private Context context;

    private WXShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The first caller's application context is stored; contexts passed in later calls are
     * ignored.
     */
    public static WXShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WXShareHelper(context.getApplicationContext());
        }
        return instance;
    }

    private void sendWebpage(TruckerWXShareInfoModel model, final int wxType, Bitmap bitmap, ShareErrorCallback callback) {
        // 用于微信分享的网页内容
        try {
            String url = model.getUrl();
            String title = model.getTitle();
            String description = model.getContent();

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // Scaled to exactly 150 by 150 whatever the source aspect ratio, then encoded as PNG
            // bytes for the thumbnail.
            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            byte[] imgData = BitmapUtil.bitmapToPngBytes(bitmap, true);
            msg.thumbData = imgData;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = toWxScene(wxType);
            // Until register() runs, api stays null and the request is not sent.
            if (api != null) {
                api.sendReq(req);
            }
        } catch (Exception e) {
            callback.onError();
        }
    }

    private String buildTransaction(final String type) {
        // Makes a per-request id: the type followed by the current time in milliseconds, or the
        // time alone when type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Maps the caller's share type to a WeChat scene. 2 selects the timeline; any other value,
     * such as 1, selects a one-to-one chat session.
     */
    public int toWxScene(final int type) {
        switch (type) {
            // 2 表示分享到朋友圈
            case 2:
                return SendMessageToWX.Req.WXSceneTimeline;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }

    public void share(final TruckerWXShareInfoModel model, final int wxType, final ShareErrorCallback callback) {
        Glide.with(context).load(model.getImg())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        sendWebpage(model, wxType, resource, callback);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Load failures never reach sendWebpage; the caller learns of them only
                        // here.
                        callback.onError();
                    }
                });
    }

    public void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
    }

    public boolean isInstalled() {
        // Throws if register() has not run, since api is then null.
        return api.isWXAppInstalled();
    }

    public void register() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (api != null) {
            api.registerApp("YOUR_WX_APP_ID");
        }
    }

    public boolean isTimelineSupported() {
        return api.getWXAppSupportAPI() >= 0x21020001;
    }
}
