package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's GrantableRequest (the served 4.x builds need androidx).
 */
public interface GrantableRequest extends PermissionRequest {

    void grant();
}
