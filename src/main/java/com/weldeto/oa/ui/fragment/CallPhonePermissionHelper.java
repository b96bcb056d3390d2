/*
 * Places a phone call from AddressBookFragment only once the CALL_PHONE runtime permission is
 * held, and asks for the permission first when it is not. callPhone does one of three things: it
 * calls at once, it shows the fragment's rationale dialog with a pending request, or it asks the
 * system directly with request code 12. The fragment passes the system's answer to
 * onRequestPermissionsResult, which runs the pending call on a grant. The pending call lives in
 * one static field shared by every fragment instance, so a newer callPhone replaces an older one
 * that is still waiting.
 */
package com.weldeto.oa.ui.fragment;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CallPhonePermissionHelper {

    private static final String[] CALL_PHONE_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * Holds at most one waiting call. It is set before any dialog or system request so that the
     * result handler can find it.
     */
    private static GrantableRequest pendingRequest;

    static void callPhone(AddressBookFragment target, String phoneNumber) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
            target.callPhone(phoneNumber);
        } else {
            pendingRequest = new PendingCallRequest(target, phoneNumber);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                target.showPermissionDialog(pendingRequest);
            } else {
                // Code 12 must match the case in onRequestPermissionsResult and the code in
                // PendingCallRequest.proceed, or the answer is ignored.
                target.requestPermissions(CALL_PHONE_PERMISSIONS,
                        12);
            }
        }
    }

    static void onRequestPermissionsResult(AddressBookFragment target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case 12: {
                // For a target SDK below API 23 the grant results are not used, and the permission
                // is checked again directly instead.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(target.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    target.requestCallPermission();
                    return;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                    // Cleared after a grant; a denial asks again with a new pending call, which
                    // stays for the next answer.
                    pendingRequest = null;
                } else {
                    target.requestCallPermission();
                }
                break;
            }
        }
    }

    /**
     * Keeps the fragment only through a weak reference, so a waiting call does not keep a closed
     * fragment in memory. Once the fragment is collected, proceed and grant return without doing
     * anything.
     */
    private static final class PendingCallRequest implements GrantableRequest {
        private final WeakReference<AddressBookFragment> fragmentRef;
        private final String phoneNumber;

        private PendingCallRequest(AddressBookFragment target, String phoneNumber) {
            this.fragmentRef = new WeakReference<>(target);
            this.phoneNumber = phoneNumber;
        }

        /**
         * Goes on after a rationale by sending the same system request as callPhone, with the same
         * code 12.
         */
        @Override
        public void proceed() {
            AddressBookFragment target = this.fragmentRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(CALL_PHONE_PERMISSIONS, 12);
        }

        @Override
        public void grant() {
            AddressBookFragment target = this.fragmentRef.get();
            if (target == null) {
                return;
            }
            target.callPhone(phoneNumber);
        }

        @Override
        public void cancel() {
        }
    }

}
