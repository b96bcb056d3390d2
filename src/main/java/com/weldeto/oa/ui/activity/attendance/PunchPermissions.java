package com.weldeto.oa.ui.activity.attendance;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import b.a.c;

final class PunchPermissions {
  private static final String[] permissions = { "android.permission.ACCESS_COARSE_LOCATION"};

  static void requestPermission(PunchActivity target) {
    // Request code 0 must match the case in handlePermissionResult, or the result is never
    // handled.
    if (c.a((Context) target, permissions)) {
      target.onPunchClicked();
    } else {
      ActivityCompat.requestPermissions(target, permissions, 0);
    }
  }

  static void handlePermissionResult(PunchActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 0:
        // When this condition holds, the result is dropped: no punch and no dialog.
        if (c.a(target) < 23 && !c.a((Context)target, permissions)) {
          return;
        }
        if (c.a(grantResults)) {
          target.onPunchClicked();
        } else if (!c.a(target, permissions)) {
          target.showPermissionDialog();
        }
        break;
    }
  }
}
