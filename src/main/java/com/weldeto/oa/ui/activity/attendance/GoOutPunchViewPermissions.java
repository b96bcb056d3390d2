/*
 * Guards takePhoto on GoOutPunchViewActivity behind the camera permission. requestPermission takes
 * the photo at once when the permission is held, and otherwise asks under request code 2.
 * handlePermissionResult reacts only to that code, taking the photo after a grant or showing the
 * camera dialog.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GoOutPunchViewPermissions {
  private static final String[] permissions = { "android.permission.CAMERA"};

  static void requestPermission(GoOutPunchViewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.takePhoto();
    } else {
      ActivityCompat.requestPermissions(target, permissions, 2);
    }
  }

  static void handlePermissionResult(GoOutPunchViewActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 2:
        // A result for an app targeting SDK below 23 that still lacks the permission is ignored,
        // so takePhoto is not reached.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhoto();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.showCameraPermissionDialog();
        }
        break;
    }
  }
}
