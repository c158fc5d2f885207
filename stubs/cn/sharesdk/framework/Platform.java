// Stand-in for the ShareSDK platform (a share service, not served): a named share target on this device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public class Platform {
    private final Context context;
    private final String name;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether some app on this device can receive a shared text. */
    public boolean isClientValid() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return send.resolveActivity(context.getPackageManager()) != null;
    }
}
