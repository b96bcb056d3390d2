/*
 * Keeps ContractApplicationActivity from opening its photo picker without camera permission.
 * requestPermission opens the picker at once if the permission is already held, and otherwise asks
 * the system under request code 3. handlePermissionResult must receive the activity's permission
 * results; it acts only on that code, opening the picker after a grant or showing the camera
 * dialog.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ContractApplicationPermissions {
  private static final String[] permissions = { "android.permission.CAMERA"};

  static void requestPermission(ContractApplicationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.openPhotoPicker();
    } else {
      ActivityCompat.requestPermissions(target, permissions, 3);
    }
  }

  static void handlePermissionResult(ContractApplicationActivity target,
                                     int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 3:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openPhotoPicker();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.showCameraPermissionDialog();
        }
        break;
    }
  }
}
