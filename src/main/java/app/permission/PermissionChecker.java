/*
 * Decides whether single permissions and whole PermissionGroups are granted by combining the live
 * system check with results recorded from earlier request callbacks. PermissionRequester feeds
 * those results in through updateResults. The map belongs to one instance, and entries are only
 * added or overwritten, so a recorded grant keeps counting until a later result for that
 * permission records a denial.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells which permissions the app holds: a permission counts as granted when the system says so
 * or the last request result granted it.
 */
public class PermissionChecker {

    private final Activity activity;
    private final Map<String, Boolean> results = new HashMap<>();

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether the camera may be opened, which the camera screen needs before anything else.
     */
    public boolean isReady() {
        return isGranted(PermissionGroup.OPEN_CAMERA);
    }

    /**
     * Records the results of a permission request.
     */
    public void updateResults(String[] permissions, int[] grantResults) {
        // Pairs the arrays by index and stops at the shorter one, so extra entries are ignored and
        // empty arrays record nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public boolean isGranted(PermissionGroup group) {
        // A group with no permissions gives true; otherwise the first permission that is not
        // granted ends the loop with false.
        for (String permission : group.getPermissions()) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the system holds every permission of the group now (recorded results aside).
     */
    public boolean areAllGranted(PermissionGroup group) {
        for (String permission : group.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A recorded true result wins even when the system check fails. A missing or false entry
     * leaves the system check alone to decide.
     */
    boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                || Boolean.TRUE.equals(results.get(permission));
    }
}
