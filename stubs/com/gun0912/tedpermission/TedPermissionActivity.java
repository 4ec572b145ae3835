// Small working replacement for the TedPermission library (not served here): it asks the system
// for the permissions and reports the result to the listener that ManagerMod queues.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Asks for the "permissions" extra that are not granted yet, then pops the listener of this request
 * and reports the grant or the refused ones. A refusal first shows "deny_message" in a dialog
 * whose button reads "denied_dialog_close_text".
 */
public class TedPermissionActivity extends Activity {
    public static Deque<PermissionListener> permissionListenerStack;

    private String[] permissions;
    private CharSequence denyMessage;
    private CharSequence deniedCloseButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissions");
        denyMessage = intent.getCharSequenceExtra("deny_message");
        deniedCloseButtonText = intent.getCharSequenceExtra("denied_dialog_close_text");
        setRequestedOrientation(intent.getIntExtra("screen_orientation",
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        List<String> needed = notGranted();
        if (needed.isEmpty()) {
            report(needed);
        } else {
            // Asks at once; TedPermission can show a rationale dialog first.
            requestPermissions(needed.toArray(new String[0]), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        List<String> denied = notGranted();
        if (denied.isEmpty() || TextUtils.isEmpty(denyMessage)) {
            report(denied);
            return;
        }
        // Only a close button; TedPermission's denial dialog can also offer one that opens the app
        // settings.
        new AlertDialog.Builder(this)
                .setMessage(denyMessage)
                .setCancelable(false)
                .setPositiveButton(deniedCloseButtonText, (dialog, which) -> report(denied))
                .show();
    }

    private List<String> notGranted() {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    private void report(List<String> denied) {
        PermissionListener listener = permissionListenerStack.pop();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied);
        }
        finish();
    }
}
