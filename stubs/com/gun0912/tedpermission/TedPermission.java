// Small working replacement for the TedPermission library (not served here): it asks the system
// for the permissions and reports the result to the listener that ManagerMod queues.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.ActivityInfo;

public class TedPermission {
    /**
     * Returns bare settings; TedPermission's builder has setters and a check() that starts the
     * request.
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** The request's settings, which the caller fills and hands to TedPermissionActivity. */
    public static class Builder {
        public final Context context;
        public PermissionListener listener;
        public String[] permissions;
        public CharSequence denyMessage;
        public boolean hasSettingBtn;
        public CharSequence deniedCloseButtonText = "Close";
        public CharSequence rationaleConfirmText;
        public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
