/*
 * Stand-in for TedPermission (gun0912/tedpark), which cannot be had for this build. Written from
 * the app's calls only.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The outcome of a permission request: granted when no permission is denied.
 */
public class TedPermissionResult {
    private final List<String> mDeniedPermissions;

    public TedPermissionResult(List<String> deniedPermissions) {
        mDeniedPermissions = Collections.unmodifiableList(new ArrayList<>(deniedPermissions));
    }

    public boolean isGranted() {
        return mDeniedPermissions.isEmpty();
    }

    public List<String> getDeniedPermissions() {
        return mDeniedPermissions;
    }
}
