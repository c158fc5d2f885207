// Stand-in for the ShareSDK platform (a share service, not served): a share target on this device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class Platform {
    private final Context context;

    public Platform(Context context) {
        this.context = context;
    }

    /** Whether some app on this device can receive a shared text. */
    public boolean isClientValid() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Any text app counts; ShareSDK checks that platform's client.
        return send.resolveActivity(context.getPackageManager()) != null;
    }
}
