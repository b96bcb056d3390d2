package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's PermissionRequest (the served 4.x builds need androidx).
 * cancel() has a default so that requests which never cancel need not declare it.
 */
public interface PermissionRequest {

    void proceed();

    /**
     * The library leaves cancel abstract.
     */
    default void cancel() {
    }
}
