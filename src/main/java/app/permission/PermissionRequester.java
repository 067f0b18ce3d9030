/*
 * Sits between the screen and PermissionChecker. The request methods either call back at once or
 * park the callback under its request code until the host forwards the system result. The callback
 * fires only when results come back through onRequestPermissionsResult. A second request with the
 * same code, made before the first returns, replaces the earlier callback.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.brinono.androidcamera.utils.view.PermissionTips;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the permissions of an action. A group already granted runs at once; otherwise a note
 * says why they are needed, and on "go authorize" the system request is made with the request
 * code. The host passes its results to onRequestPermissionsResult.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private final PermissionChecker checker;
    private final int requestCode;
    /**
     * Holds callbacks waiting on a system request, keyed by request code; each is removed when its
     * result arrives.
     */
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();

    public PermissionRequester(Activity activity, PermissionChecker checker, int requestCode) {
        this.activity = activity;
        this.checker = checker;
        this.requestCode = requestCode;
    }

    public void request(PermissionGroup group, PermissionCallback callback) {
        // Uses the code given at construction, so every plain request shares one pending slot.
        requestWithCode(group, requestCode, callback);
    }

    public void requestWithCode(PermissionGroup group, int code, PermissionCallback callback) {
        if (checker.isGranted(group)) {
            callback.onGranted();
            return;
        }
        String note = PermissionTips.getPermissionNote(group.free, group.photoMode, group.recordMode);
        // If the dialog is declined, the callback gets onDenied, and nothing is stored or
        // requested.
        PermissionTips.showPermissionDialog(activity, note, granted -> {
            if (granted) {
                // Stored before the request so that the result, which arrives later through the
                // host, can find it.
                pending.put(code, callback);
                ActivityCompat.requestPermissions(activity, group.getPermissions(), code);
            } else {
                callback.onDenied();
            }
        });
    }

    /**
     * Whether every action's permissions are granted.
     */
    public boolean isAllGranted() {
        // Every group is checked, so one action with a missing permission makes the whole answer
        // false.
        for (PermissionGroup group : PermissionGroup.values()) {
            if (!checker.isGranted(group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the result of a request this requester made; returns false for any other code.
     */
    public boolean onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        // Removing the entry makes each callback fire at most once; an unknown or already handled
        // code returns false and changes nothing.
        PermissionCallback callback = pending.remove(code);
        if (callback == null) {
            return false;
        }
        // Records the results before deciding, so later isGranted calls on the checker see them.
        checker.updateResults(permissions, grantResults);
        // An empty result array counts as denied; otherwise every entry must be
        // PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
        return true;
    }
}
