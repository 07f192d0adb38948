// Stand-in for PermissionRequest of the PermissionsDispatcher library (permissions.dispatcher).
package permissions.dispatcher;

/**
 * Handed to a rationale screen: proceed asks for the permission again, cancel gives up.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
