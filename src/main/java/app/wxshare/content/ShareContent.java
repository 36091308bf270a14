/*
 * Abstract shareable content; WxShareHelper.share uses getType to choose how to send it.
 */
package app.wxshare.content;

public abstract class ShareContent {
    public abstract String getContent();

    // 2 for image, 3 for webpage
    public abstract int getType();

    public abstract String getTitle();

    public abstract String getUrl();
}
