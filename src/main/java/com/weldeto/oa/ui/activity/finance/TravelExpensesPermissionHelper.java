package com.weldeto.oa.ui.activity.finance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Opens the photo picker for TravelExpensesActivity only once CAMERA is held, with request code 11
 * matching the case below.
 */
final class TravelExpensesPermissionHelper {

  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  static void requestCameraPermission(TravelExpensesActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openPhotoPicker();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 11);
    }
  }

  static void onRequestPermissionsResult(TravelExpensesActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case 11:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openPhotoPicker();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.showCameraPermissionDialog();
        }
        break;
      default:
        break;
    }
  }
}
