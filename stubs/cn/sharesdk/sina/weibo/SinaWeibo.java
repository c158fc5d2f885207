// Stand-in for the ShareSDK 新浪微博 platform (a share service, not served): only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
