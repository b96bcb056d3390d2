/*
 * Runs startLocation on GoOutPunchListActivity only once fine location permission is held.
 * requestPermission starts location straight away when the permission is already granted, and
 * otherwise asks under request code 1. handlePermissionResult must be fed the activity's
 * permission results and ignores every other code; it starts location after a grant or shows the
 * permission dialog.
 */
package com.weldeto.oa.ui.activity.attendance;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GoOutPunchListPermissions {
  private static final String[] permissions = { "android.permission.ACCESS_FINE_LOCATION"};

  static void requestPermission(GoOutPunchListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.startLocation();
    } else {
      ActivityCompat.requestPermissions(target, permissions, 1);
    }
  }

  static void handlePermissionResult(GoOutPunchListActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 1:
        // When this condition holds, the result is dropped: startLocation is not called and no
        // dialog appears.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, permissions)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLocation();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
          target.showPermissionDialog();
        }
        break;
    }
  }
}
