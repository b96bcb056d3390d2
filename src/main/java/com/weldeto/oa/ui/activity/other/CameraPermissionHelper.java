/*
 * Checks the camera permission for a DocumentActivity and sends the permission result back to it.
 * requestCameraPermission opens the photo picker at once if the permission is already held;
 * otherwise it asks the system under request code 4. The activity must forward its permission
 * callback to onCameraPermissionResult. For code 4, that method opens the picker on a grant, or
 * shows the activity's own dialog once the system will no longer prompt.
 */
package com.weldeto.oa.ui.activity.other;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    /**
     * Request code that links requestPermissions to onCameraPermissionResult; any other code
     * passed back is ignored by the switch.
     */
    private static final int CAMERA_PERMISSION_REQ_CODE = 4;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    static void requestCameraPermission(DocumentActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openPhotoPicker();
        } else {
            // 直接请求权限
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQ_CODE);
        }
    }

    static void onCameraPermissionResult(DocumentActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_REQ_CODE: {
                // The result is handled when the target SDK is M or later, or when the permission
                // is already held.
                if (PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
                    // verifyPermissions checks grantResults, so an empty array from a cancelled
                    // request does not open the picker.
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.openPhotoPicker();
                    } else {
                        // After a denial, a false rationale flag means the user chose not to be
                        // asked again, so the app shows its own dialog instead of prompting.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                            activity.showCameraPermissionDialog();
                        }
                    }
                }
                break;
            }
        }
    }
}
