// Small working replacement for the TedPermission library (not served here): it asks the system
// for the permissions and reports the result to the listener that ManagerMod queues.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
