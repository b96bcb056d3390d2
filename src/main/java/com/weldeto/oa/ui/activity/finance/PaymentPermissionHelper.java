/*
 * Gates the payment screen's photo picker on camera access. requestCameraPermission opens the
 * picker at once if access is already held; otherwise it asks the system with request code 9. The
 * activity must pass the result to onRequestPermissionsResult.
 */
package com.weldeto.oa.ui.activity.finance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PaymentPermissionHelper {

  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  static void requestCameraPermission(PaymentRequestActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.openPhotoPicker();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 9);
    }
  }

  static void onRequestPermissionsResult(PaymentRequestActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case 9:
        // Below target SDK 23 grants come at install, so a result without the permission held ends
        // here with no callback.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openPhotoPicker();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          // Reached on a denial when no rationale would be shown, as after the user chose not to
          // be asked again; other denials do nothing.
          target.showCameraPermissionDialog();
        }
        break;
      default:
        break;
    }
  }
}
