package unnamed;

/**
 * Asks the home screen to request the given location permission.
 */
public class LocationPermissionEvent {
    private String permission;

    public LocationPermissionEvent(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
