// Stand-in for the ShareSDK one-key share (a share service, not served): hands title, text and url to Android's ACTION_SEND.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private static final int ACTION_SHARE = 0;
    /**
     * silent, platform, theme, ssoDisabled, imageUrl, site, siteUrl and venueName are only stored
     * and show() ignores them, whereas ShareSDK uses them to pick the target and build the share.
     */
    private boolean silent;
    private String platform = "";
    private PlatformActionListener callback;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String venueName;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        String body = text == null ? link : link == null ? text : text + "\n" + link;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Platform target = new Platform(context);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(target, ACTION_SHARE, e);
            }
            return;
        }
        // onComplete fires once the send intent starts, not after the share is done as in
        // ShareSDK.
        if (callback != null) {
            callback.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
