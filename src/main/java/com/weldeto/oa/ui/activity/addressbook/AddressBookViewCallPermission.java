package com.weldeto.oa.ui.activity.addressbook;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddressBookViewCallPermission {
    
    private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};
    
    /**
     * When the permission is already held, callPhone runs at once. Otherwise it runs only
     * after a granted result for request code 7. A denial does nothing.
     */
    static void requestCallPermission(AddressBookViewActivity host) {
        if (PermissionUtils.hasSelfPermissions(host, callPhonePermissions)) {
            host.callPhone();
        } else {
            ActivityCompat.requestPermissions(host, callPhonePermissions, 7);
        }
    }
    
    static void onRequestPermissionsResult(AddressBookViewActivity host, int requestCode, int[] grantResults) {
        if (requestCode != 7) {
            return;
        }
        // below SDK 23 the permission state is checked directly instead of the grant results
        if (PermissionUtils.getTargetSdkVersion(host) >= Build.VERSION_CODES.M
                || PermissionUtils.hasSelfPermissions(host, callPhonePermissions)) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                host.callPhone();
            }
        }
    }
}
