package com.weldeto.oa.ui.activity.addressbook;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import b.a.a_2;
import b.a.c;

import java.lang.ref.WeakReference;

final class AddressBookListCallPermission {
    
    /**
     * Request code 8 is used here, in callPhone and in PendingCallRequest.a(), so all three must
     * change together.
     */
    private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};
    
    /**
     * Only one call can wait for a permission answer; a newer callPhone replaces the earlier
     * pending number.
     */
    private static a_2 pendingRequest;
    
    static void onRequestPermissionsResult(AddressBookListActivity host, int requestCode, int[] grantResults) {
        // Results for other request codes belong to other helpers and are ignored.
        if (requestCode != 8) {
            return;
        }
        // below SDK 23 the permission state is checked directly instead of the grant results
        if (c.a(host) >= 23 || c.a((Context) host, callPhonePermissions)) {
            if (c.a(grantResults)) {
                if (pendingRequest != null) {
                    pendingRequest.b();
                }
            } else {
                host.requestCallPermission();
            }
            // Cleared after both grant and denial, so a later result cannot place a stale call.
            pendingRequest = null;
        } else {
            host.requestCallPermission();
        }
    }
    
    static void callPhone(AddressBookListActivity host, String phoneNumber) {
        if (c.a((Context) host, callPhonePermissions)) {
            host.callPhone(phoneNumber);
        } else {
            // Stored before either branch so the answer from the tip or from the system dialog can
            // resume this exact number.
            pendingRequest = new PendingCallRequest(host, phoneNumber);
            if (c.a(host, callPhonePermissions)) {
                host.showCallPermissionTip(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(host, callPhonePermissions, 8);
            }
        }
    }
    
    private static final class PendingCallRequest implements a_2 {
        private final WeakReference<AddressBookListActivity> activityRef;
        private final String phoneNumber;
        
        private PendingCallRequest(AddressBookListActivity activity, String phoneNumber) {
            // Held weakly so a waiting request does not keep a finished activity alive. In that
            // case a() and b() return without doing anything.
            activityRef = new WeakReference<>(activity);
            this.phoneNumber = phoneNumber;
        }
        
        // asks for the permission again
        @Override
        public void a() {
            AddressBookListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, callPhonePermissions, 8);
        }
        
        // places the call once the permission is granted
        @Override
        public void b() {
            AddressBookListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.callPhone(phoneNumber);
        }
    }
}
