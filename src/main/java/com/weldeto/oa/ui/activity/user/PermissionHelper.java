package com.weldeto.oa.ui.activity.user;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import b.a.c;

final class PermissionHelper {

    /**
     * The same array is used for both the check and the request, so the permission asked for is
     * always the one that was checked.
     */
    private static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};

    static void checkCameraPermission(PersonalInformationActivity target) {
        //检测是否授予了权限
        if (c.a((Context) target, PERMISSIONS)) {
            target.onCameraPermissionGranted();
        } else {
            //请求权限
            ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
        }
    }

    static void handlePermissionResult(PersonalInformationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 5:
                if (c.a(target) < Build.VERSION_CODES.M
                        && !c.a((Context) target, PERMISSIONS)) {
                    // Returns without calling either callback.
                    return;
                }
                //判断是否拒绝授予权限。（授予了权限）
                if (c.a(grantResults)) {
                    target.onCameraPermissionGranted();
                } else {//（没有授予权限）
                    //不再显示权限说明时回调
                    if (!c.a(target, PERMISSIONS)) {
                        // Called only after a refusal, and only when this negated check holds;
                        // otherwise nothing more happens.
                        target.requestCameraPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
