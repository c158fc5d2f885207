// Stand-in for the ShareSDK 微信好友 platform (a share service, not served): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
