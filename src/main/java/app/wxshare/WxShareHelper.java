/*
 * Wraps the WeChat OpenSDK for sharing to a chat session. A lazily created shared instance builds
 * the IWXAPI and registers the app id when it is constructed. Content objects come from
 * newImageContent or newWebpageContent, which also keep the latest one in a field. share
 * dispatches on the content's type code, and each share path builds a WXMediaMessage, wraps it in
 * a SendMessageToWX request aimed at the session scene and sends it. Errors are only printed, and
 * results come back through handleIntent.
 */
package app.wxshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;

import app.media2.FileUtils;
import app.wxshare.content.ShareContent;
import app.wxshare.util.ShareUtils;

/**
 * <p>帮助类，用于分享</p>
 *
 */

public class WxShareHelper {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static WxShareHelper INSTANCE;

    public IWXAPI api;
    public Context context;
    public ShareContent imageContent;
    public ShareContent webpageContent;

    public WxShareHelper(Context ctx) {
        context = ctx;
        registerApp(ctx);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static WxShareHelper getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new WxShareHelper(ctx);
        }
        return INSTANCE;
    }

    /**
     * 分享文件
     *
     * @param file  文件
     * @param title 标题
     */
    public void shareFile(File file, String title) {
        try {
            WXFileObject fileObject = new WXFileObject();
            // The whole file is read into memory and sent as data, with its absolute path set as
            // well.
            fileObject.fileData = FileUtils.readAllBytes(new FileInputStream(file));
            fileObject.filePath = file.getAbsolutePath();
            System.out.println(fileObject.filePath);
            WXMediaMessage wxMediaMessage = new WXMediaMessage(fileObject);
            wxMediaMessage.title = title;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // ShareUtils builds the transaction tag from the "file" prefix, which lets a returned
            // response be matched to this kind of request.
            req.transaction = ShareUtils.buildTransaction("file");
            req.message = wxMediaMessage;
            // WXSceneSession sends to a chat conversation rather than to moments or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个图片内容
     *
     * @param imagePath 图片路径
     * @return ShareContent对象
     */
    public ShareContent newImageContent(String imagePath) {
        // Image content carries no title or URL, and each call replaces the previously stored
        // imageContent.
        imageContent = new ImageContent(imagePath, null, null);
        return imageContent;
    }

    /**
     * 创建一个网页内容
     *
     * @param title   标题
     * @param content 网页内容
     * @param url     网址
     * @return ShareContent对象
     */
    public ShareContent newWebpageContent(String title, String content, String url) {
        webpageContent = new WebpageContent(title, content, url);
        return webpageContent;
    }

    /**
     * 用于分享后返回事件的处理
     *
     * @param intent  一般是当前界面所通过的Intent
     * @param handler 用于处理返回数据的接口
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The SDK parses the response carried by the intent and calls back into the handler.
        api.handleIntent(intent, handler);
    }

    /**
     * 向微信注册
     *
     * @param ctx 上下文对象
     */
    public final void registerApp(Context ctx) {
        // The API object is created only once, but the app id is registered again on every call.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID", true);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 检查微信是否安装，未安装会Toast提示
     *
     * @return true为安装
     */
    public boolean checkWeChatInstalled() {
        if (!ShareUtils.isWeChatInstalled(context)) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 分享内容的方式类
     * @param content 分享内容
     */
    public void share(ShareContent content) {
        // 2: image, 3: webpage
        switch (content.getType()) {
            case 3:
                shareWebpage(content);
                break;
            case 2:
                shareImage(content);
                break;
        }
    }

    /**
     * 分享图片的方式类
     * @param content 图片内容
     */
    public final void shareImage(ShareContent content) {
        WXImageObject imgObj = null;
        // For image content, getContent returns a file path, which is decoded into the bitmap.
        Bitmap bitmap = ShareUtils.decodeBitmap(content.getContent());
        try {
            imgObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The 150 by 150 thumbnail and the image object are both made from the bitmap before
            // it is recycled, so this order must hold.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = ShareUtils.compressBitmap(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("image");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享网页的方式类
     * @param content 网页内容
     */
    public final void shareWebpage(ShareContent content) {
        try {
            WXWebpageObject webPage = new WXWebpageObject();
            // Web page content maps its URL to the link, its title to the message title and
            // getContent to the description.
            webPage.webpageUrl = content.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = content.getTitle();
            msg.description = content.getContent();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.buildTransaction("webPage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image content of type 2, whose getContent returns the image path that shareImage decodes; as
     * an inner class it needs an enclosing helper instance.
     */
    public class ImageContent extends ShareContent {
        public String title;
        public String url;
        public String imagePath;

        public ImageContent(String imagePath, String title, String url) {
            this.imagePath = imagePath;
            this.title = title;
            this.url = url;
        }

        @Override
        public String getContent() {
            return imagePath;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getType() {
            return 2;
        }
    }

    /**
     * Web page content of type 3, whose getContent supplies the text that shareWebpage uses as the
     * message description.
     */
    public class WebpageContent extends ShareContent {
        public String title;
        public String url;
        public String content;

        public WebpageContent(String title, String content, String url) {
            this.title = title;
            this.content = content;
            this.url = url;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getType() {
            return 3;
        }
    }

}
