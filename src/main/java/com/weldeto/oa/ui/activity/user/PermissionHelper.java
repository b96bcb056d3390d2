/*
 * Controls camera access for PersonalInformationActivity. checkCameraPermission calls back
 * onCameraPermissionGranted straight away when the camera permission is already held, and
 * otherwise asks the system with request code 5. The activity must pass its permission result on
 * to handlePermissionResult, which acts only on that same code 5 and then either grants or shows
 * the dialog.
 */
package com.weldeto.oa.ui.activity.user;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void checkCameraPermission(PersonalInformationActivity target) {
        //检测是否授予了权限
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else {
            //请求权限
            ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
        }
    }

    static void handlePermissionResult(PersonalInformationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                // If the app targets an SDK below M and the permission is still not held, the
                // result is dropped and neither callback runs.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                    return;
                }
                //判断是否拒绝授予权限。（授予了权限）
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraPermissionGranted();
                } else {//（没有授予权限）
                    //不再显示权限说明时回调
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                        target.showCameraPermissionDialog();
                    }
                }
                break;
            default:
                break;
        }
    }
}
