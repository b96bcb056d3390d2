/*
 * Gates the reimbursement screen's photo picker on camera access. It opens the picker directly
 * when access is held, or asks with request code 10, which differs from the payment helper's 9.
 * The activity has to route the result to onRequestPermissionsResult.
 */
package com.weldeto.oa.ui.activity.finance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReimbursePermissionHelper {

  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  static void requestCameraPermission(ReimburseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openPhotoPicker();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 10);
    }
  }

  static void onRequestPermissionsResult(ReimburseActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case 10:
        // For apps targeting below SDK 23 a missing permission cannot be granted at runtime, so
        // the result is dropped with no callback.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openPhotoPicker();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          // Only a denial that shows no rationale, such as one after "don't ask again", brings up
          // the activity's dialog.
          target.showCameraPermissionDialog();
        }
        break;
      default:
        break;
    }
  }
}
