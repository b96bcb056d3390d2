package com.weldeto.oa.ui.activity.addressbook;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class AddressBookListCallPermission {
    
    /**
     * Request code 8 is used here, in callPhone and in PendingCallRequest.proceed(), so all three must
     * change together.
     */
    private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};
    
    /**
     * Only one call can wait for a permission answer; a newer callPhone replaces the earlier
     * pending number.
     */
    private static GrantableRequest pendingRequest;
    
    static void onRequestPermissionsResult(AddressBookListActivity host, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other helpers and are ignored.
        if (requestCode != 8) {
            return;
        }
        // below SDK 23 the permission state is checked directly instead of the grant results
        if (PermissionUtils.getTargetSdkVersion(host) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(host, callPhonePermissions)) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingRequest != null) {
                    pendingRequest.grant();
                }
                // Cleared after a grant, so a later result cannot place a stale call; a denial asks
                // again with a new pending call, which stays for the next answer.
                pendingRequest = null;
            } else {
                host.requestCallPermission();
            }
        } else {
            host.requestCallPermission();
        }
    }
    
    static void callPhone(AddressBookListActivity host, String phoneNumber) {
        if (PermissionUtils.hasSelfPermissions(host, callPhonePermissions)) {
            host.callPhone(phoneNumber);
        } else {
            // Stored before either branch so the answer from the tip or from the system dialog can
            // resume this exact number.
            pendingRequest = new PendingCallRequest(host, phoneNumber);
            if (PermissionUtils.shouldShowRequestPermissionRationale(host, callPhonePermissions)) {
                host.showCallPermissionTip(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(host, callPhonePermissions, 8);
            }
        }
    }
    
    private static final class PendingCallRequest implements GrantableRequest {
        private final WeakReference<AddressBookListActivity> activityRef;
        private final String phoneNumber;
        
        private PendingCallRequest(AddressBookListActivity activity, String phoneNumber) {
            // Held weakly so a waiting request does not keep a finished activity alive. In that
            // case proceed() and grant() return without doing anything.
            activityRef = new WeakReference<>(activity);
            this.phoneNumber = phoneNumber;
        }
        
        // asks for the permission again
        @Override
        public void proceed() {
            AddressBookListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, callPhonePermissions, 8);
        }
        
        // places the call once the permission is granted
        @Override
        public void grant() {
            AddressBookListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.callPhone(phoneNumber);
        }
    }
}
