// Stand-in for the ShareSDK one-key share theme (a share service, not served).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    /**
     * ShareSDK also has SKYBLUE.
     */
    CLASSIC
}
