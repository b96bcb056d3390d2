/*
 * Lets PunchActivity handle a punch only with coarse location permission. requestPermission calls
 * onPunchClicked directly when the permission is held, and otherwise asks under request code 0.
 * handlePermissionResult acts only on that code, repeating onPunchClicked after a grant or showing
 * the permission dialog.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PunchPermissions {
  private static final String[] permissions = { "android.permission.ACCESS_COARSE_LOCATION"};

  static void requestPermission(PunchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.onPunchClicked();
    } else {
      ActivityCompat.requestPermissions(target, permissions, 0);
    }
  }

  static void handlePermissionResult(PunchActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 0:
        // This check returns before the grant array is examined, so neither the punch nor the
        // dialog runs.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onPunchClicked();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.showPermissionDialog();
        }
        break;
    }
  }
}
