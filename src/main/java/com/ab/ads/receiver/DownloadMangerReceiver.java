/*
 * Handles a DownloadManager broadcast by querying the download whose id the intent carries and
 * logging its status; only the first cursor row is read. For a successful download it derives the
 * local file path, takes the file name after the last separator and trims a trailing part of it.
 * It then moves the file into a directory under the external cache dir with renameTo, replacing
 * any file already there, and logs the result. Other statuses are only logged.
 */
package com.ab.ads.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import c.DownloadStrings;
import com.ab.ads.util.Logger;

import java.io.File;

public class DownloadMangerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handleDownloadComplete(context, intent);
    }

    private void handleDownloadComplete(Context context, Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        // When the id extra is absent it defaults to -1, which no download has, so the query
        // returns no row and nothing happens.
        query.setFilterById(intent.getLongExtra(DownloadStrings.decode(new byte[]{}, ""), -1));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DownloadStrings.decode(new byte[]{}, ""));
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_PENDING:
                    Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
                    String path;

                    // Above API 23 the path comes from parsing the stored URI string; on API 23
                    // and below it is read from a separate cursor column.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        path = Uri.parse(uriString).getPath();
                    } else {
                        path = cursor.getString(cursor.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
                    }

                    // If the separator is absent, lastIndexOf gives -1, the +1 makes it 0, and the
                    // whole path becomes the file name.
                    String fileName = path.substring(path.lastIndexOf(DownloadStrings.decode(new byte[]{}, "")) + 1);

                    if (fileName.contains(DownloadStrings.decode(new byte[]{}, ""))) {
                        // The name keeps only the characters before the last occurrence of the
                        // searched substring; e.g. if lastIndexOf returns 5, characters 0 to 4
                        // remain.
                        fileName = fileName.substring(0, fileName.lastIndexOf(DownloadStrings.decode(new byte[]{}, "")));
                    }

                    // move the downloaded file into the external cache directory
                    String destPath = context.getExternalCacheDir().getAbsolutePath() + DownloadStrings.decode(new byte[]{}, "");
                    File dest = new File(destPath + DownloadStrings.decode(new byte[]{}, "") + fileName);
                    File src = new File(path);
                    // The paths are compared ignoring case; when they match, the file is already
                    // in place and only its path is logged.
                    if (dest.getPath().equalsIgnoreCase(src.getPath())) {
                        Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, "") + src.getAbsolutePath(), true);
                    } else {
                        // Any existing destination is deleted first because File.renameTo onto an
                        // existing file can fail on some filesystems; the rename result is only
                        // logged, not acted on.
                        if (dest.exists()) {
                            dest.delete();
                        }
                        boolean isSucceeded = src.renameTo(dest);
                        String detail = DownloadStrings.decode(new byte[] {}, "") + isSucceeded + DownloadStrings.decode(new byte[]{}, "") + src.getAbsolutePath() + DownloadStrings.decode(new byte[]{}, "") + dest.getAbsolutePath();
                        Logger.log(DownloadStrings.decode(new byte[] {}, ""), detail, true);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger.log(DownloadStrings.decode(new byte[] {}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                default:
                    break;
            }
            cursor.close();
        }
    }

}
