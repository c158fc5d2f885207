// Stand-in for the ShareSDK QQ空间 platform (a share service, not served): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
