// Stand-in for the ShareSDK 微信朋友圈 platform (a share service, not served): only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
