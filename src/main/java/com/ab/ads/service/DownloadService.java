/*
 * A started service that turns a download request into one of three outcomes: launch the app when
 * its package is installed, install the APK when its file already exists, or enqueue a
 * DownloadManager download. onCreate must run init before requests arrive, since init creates the
 * DownloadManager handle and pendingTasks and registers both receivers. Each enqueued id maps to a
 * DownloadTask, and DownloadReceiver calls back into handleDownloadStatus, which installs on
 * success and forgets the task on failure.
 */
package com.ab.ads.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.collection.LongSparseArray;
import android.text.TextUtils;

import c.DownloadStrings;
import com.ab.ads.util.AppConstants;
import com.ab.ads.util.FileUtils;
import com.ab.ads.util.Logger;
import com.ab.ads.util.Reporter;

import com.ab.ads.entity.DownloadTask;
import com.ab.ads.receiver.DownloadReceiver;
import com.ab.ads.receiver.installedReceiver;

import java.io.File;

public class DownloadService extends Service {
    /**
     * Intent extra keys read by onStartCommand; whoever starts the service puts the URL, package
     * name and app name under them.
     */
    public static final String EXTRA_URL = DownloadStrings.decode(new byte[]{}, "");
    public static final String EXTRA_PACKAGE_NAME = DownloadStrings.decode(new byte[]{}, "");
    public static final String EXTRA_APP_NAME = DownloadStrings.decode(new byte[]{}, "");

    private static final Uri PACKAGE_URI = Uri.parse(DownloadStrings.decode(new byte[]{}, ""));

    private DownloadManager downloadManager;

    private String url;
    private String packageName;
    private String appName;

    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    private BroadcastReceiver installReceiver = new installedReceiver();

    /**
     * Maps DownloadManager download ids to their tasks. Entries are added on enqueue and removed
     * on failure or on a success with a non-empty app name. It is null until init runs.
     */
    private LongSparseArray<DownloadTask> pendingTasks;
    private String downloadDir = "" + Environment.getExternalStorageDirectory();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * isApkDownloaded and installApk look for files under this path, so it must match the
     * destination set in handleDownloadRequest or finished downloads will not be found.
     */
    private String getDownloadPath(){
        return downloadDir + DownloadStrings.decode(new byte[]{}, "") + Environment.DIRECTORY_DOWNLOADS + DownloadStrings.decode(new byte[]{}, "") + AppConstants.APP_DIR;
    }

    private void init() {
        downloadManager = (DownloadManager) this.getSystemService(DownloadStrings.decode(new byte[]{}, ""));
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        file.mkdir();
        registerReceiver(this.downloadReceiver, new IntentFilter(DownloadStrings.decode(new byte[]{}, "")));
        registerReceiver(this.installReceiver, new IntentFilter(DownloadStrings.decode(new byte[]{}, "")));
        pendingTasks = new LongSparseArray<>();
    }

    /**
     * Scans every entry and compares URLs, so a URL still tracked is never enqueued a second time.
     */
    private boolean hasTask(String targetUrl) {
        for (int i = 0; i < pendingTasks.size(); i++) {
            long key = pendingTasks.keyAt(i);
            if (pendingTasks.get(key).getUrl().equals(targetUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For an unknown package, getPackageInfo throws NameNotFoundException; it is swallowed,
     * packageInfo stays null, and the method returns false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageInfo != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        Logger.log(DownloadStrings.decode(new byte[]{}, ""), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(DownloadStrings.decode(new byte[]{}, ""), true);

        // The default mode returned by super.onStartCommand lets the system restart the service
        // with a null intent; in that case the service stops itself instead of handling a request.
        if(intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
            appName = intent.getStringExtra(EXTRA_APP_NAME);
            handleDownloadRequest(url, packageName, appName);
        } else {
            this.stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The checks run in priority order: an installed app beats an existing APK file, which beats a
     * new download. With an empty URL and neither condition met, nothing happens.
     */
    private void handleDownloadRequest(String url, String packageName, String appName) {
        if(isPackageInstalled(packageName)) {
            launchApp(packageName);
        } else if(isApkDownloaded(appName)) {
            installApk(appName, packageName);
        } else {
            if(TextUtils.isEmpty(url)) return;

            if (!hasTask(url)) {
                DownloadTask task = new DownloadTask();
                task.setUrl(url);
                task.setPackageName(packageName);
                task.setAppName(appName);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                // The file name is built from APP_DIR and appName in the public Downloads
                // directory, the same layout that getDownloadPath-based lookups expect.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                AppConstants.APP_DIR + DownloadStrings.decode(new byte[]{}, "") + appName + DownloadStrings.decode(new byte[]{}, ""));
                request.setTitle(appName);
                request.setDescription(DownloadStrings.decode(new byte[]{}, ""));
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);

                // The broadcast on completion carries this id, and storing the task under it lets
                // handleDownloadStatus recover the app and package names.
                long taskId = downloadManager.enqueue(request);
                pendingTasks.append(taskId, task);

                Reporter.getInstance().report(appName + DownloadStrings.decode(new byte[]{}, ""));
            } else {
                Reporter.getInstance().report(appName + DownloadStrings.decode(new byte[]{}, ""));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermissionSettings() {
        Uri packageURI = Uri.parse(DownloadStrings.decode(new byte[]{}, "") + getPackageName());
        Intent intent = new Intent(DownloadStrings.decode(new byte[]{}, ""), packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both calls share one try, and exceptions such as IllegalArgumentException for an
     * unregistered receiver are dropped.
     */
    private void unregisterReceivers() {
        try {
            if(downloadReceiver != null) this.unregisterReceiver(downloadReceiver);
            if(installReceiver != null) this.unregisterReceiver(installReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Queries activities matching an action and category within the package and starts the first
     * as a new task; FLAG_ACTIVITY_NEW_TASK is required from a Service context. Any failure,
     * including an absent package or an empty result that makes next() throw, is swallowed.
     */
    public void launchApp(String packName) {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
            Intent resolveIntent = new Intent(DownloadStrings.decode(new byte[]{}, ""), null);
            resolveIntent.addCategory(DownloadStrings.decode(new byte[]{}, ""));
            resolveIntent.setPackage(packageInfo.packageName);
            ResolveInfo resolveInfo = packageManager.queryIntentActivities(resolveIntent, 0).iterator().next();

            if (null != resolveInfo) {
                String className = resolveInfo.activityInfo.name;
                Intent intent = new Intent(DownloadStrings.decode(new byte[]{}, ""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName name = new ComponentName(packName, className);
                intent.setComponent(name);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public boolean isApkDownloaded(String appName) {
        return FileUtils.exists(getDownloadPath() + DownloadStrings.decode(new byte[]{}, "") + appName + DownloadStrings.decode(new byte[]{}, ""));
    }

    /**
     * Unknown ids are skipped on success. Tasks with an empty app name stay tracked but are still
     * reported. On failure the download is removed from DownloadManager and its task dropped, so
     * the same URL can be requested again. Other statuses change nothing.
     */
    public void handleDownloadStatus(long downloadTaskId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        Cursor cursor = downloadManager.query(query);
        if(cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    if(pendingTasks.get(downloadTaskId) == null) break;
                    String appName = pendingTasks.get(downloadTaskId).getAppName();
                    if(!"".equals(appName)) {
                        installApk(appName, pendingTasks.get(downloadTaskId).getPackageName());
                        pendingTasks.remove(downloadTaskId);
                    }
                    Reporter.getInstance().report(appName + DownloadStrings.decode(new byte[]{}, ""));
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadManager.remove(downloadTaskId);
                    pendingTasks.remove(downloadTaskId);
                    break;
            }
            cursor.close();
        }
    }

    private void installApk(String fileName, String packName) {

        Logger.log(DownloadStrings.decode(new byte[]{}, ""), fileName + DownloadStrings.decode(new byte[]{}, "") + packName, true);

        // On API 26 and above without install permission, it opens the permission screen and
        // returns without launching the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                openInstallPermissionSettings();
                return;
            }
        }
        Intent intent = new Intent(DownloadStrings.decode(new byte[]{}, ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String path = getDownloadPath() + DownloadStrings.decode(new byte[]{}, "") + fileName + DownloadStrings.decode(new byte[]{}, "");
        File file = new File(path);
        // From API 24, file URIs cannot be handed to other apps, so a FileProvider content URI
        // with read and write grants is used. The authority, package name plus a suffix, must
        // match the app's declared provider. Earlier versions get a file URI built from the same
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + DownloadStrings.decode(new byte[]{}, ""), file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, DownloadStrings.decode(new byte[]{}, ""));
        } else {
            intent.setDataAndType(Uri.parse(DownloadStrings.decode(new byte[]{}, "") + getDownloadPath() + DownloadStrings.decode(new byte[]{}, "") + fileName + DownloadStrings.decode(new byte[]{}, "")), DownloadStrings.decode(new byte[]{}, ""));
        }
        startActivity(intent);
    }
}
