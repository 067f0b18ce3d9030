/*
 * Maps each camera-screen action to the runtime permissions to request. The list is the action's
 * own permissions plus a media set chosen by the running SDK level. PermissionChecker and
 * PermissionRequester call getPermissions, and PermissionRequester passes the three flags on for
 * the note text.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

/**
 * The Android permissions each action of the camera screen needs.
 */
public enum PermissionGroup {
    OPEN_CAMERA(false, false, false, Manifest.permission.CAMERA),
    OPEN_ALBUM(true, false, false),
    TAKE_PICTURE(false, true, false, Manifest.permission.CAMERA),
    TAKE_VIDEO(false, false, true, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
    SCREEN_RECORD(false, false, true, Manifest.permission.RECORD_AUDIO);

    /**
     * Flags for PermissionTips.getPermissionNote.
     */
    final boolean free;
    final boolean photoMode;
    final boolean recordMode;
    /**
     * This is a varargs array, so OPEN_ALBUM, which passes none, gets an empty array.
     */
    private final String[] ownPermissions;

    PermissionGroup(boolean free, boolean photoMode, boolean recordMode, String... ownPermissions) {
        this.free = free;
        this.photoMode = photoMode;
        this.recordMode = recordMode;
        this.ownPermissions = ownPermissions;
    }

    /**
     * The group's own permissions, plus media access for every group that reads or saves photos
     * and videos (everything but OPEN_CAMERA).
     */
    public String[] getPermissions() {
        if (this == OPEN_CAMERA) {
            // Returns a copy, so callers cannot change the stored array.
            return ownPermissions.clone();
        }
        String[] media = mediaPermissions();
        // For example, TAKE_VIDEO on SDK 33 or later gives CAMERA, RECORD_AUDIO, READ_MEDIA_IMAGES
        // and READ_MEDIA_VIDEO, while OPEN_ALBUM gets only the media permissions.
        String[] all = new String[ownPermissions.length + media.length];
        System.arraycopy(ownPermissions, 0, all, 0, ownPermissions.length);
        System.arraycopy(media, 0, all, ownPermissions.length, media.length);
        return all;
    }

    private static String[] mediaPermissions() {
        // Checks run from newest to oldest: level 33 and up uses the split media permissions, 29
        // to 32 reads storage only, and older levels also write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
