package com.ab.ads.adbright;

import android.app.Activity;
import android.util.Log;

import com.ab.ads.core.data.AdReportInfo;
import com.ab.ads.entity.AdImage;
import com.ab.ads.entity.AdRecord;
import com.ab.ads.entity.AdReport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the SDK's global settings and reporters (AdBright ad SDK, not on any registry). No ad server is reached: reports stay
 * with the ad's AdImage, and a tracking URL is pinged with a plain GET.
 */
public class AdBrightConfig {
    private static final AdBrightConfig INSTANCE = new AdBrightConfig();
    private final Settings settings = new Settings();
    private final Tracker tracker = new Tracker();
    private final Reporter reporter = new Reporter();

    public static AdBrightConfig getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public Reporter getReportManager() {
        return reporter;
    }

    public interface ShareCallback {
        void onShare(AdReportInfo info, Activity activity);
    }

    public static class Settings {
        private boolean altLaunchEnabled;
        private ShareCallback shareCallback;

        /** True when landing pages open outside the SDK's own web screen. */
        public boolean isAltLaunchEnabled() {
            return altLaunchEnabled;
        }

        public ShareCallback getShareCallback() {
            return shareCallback;
        }
    }

    public static class Tracker {
        public void reportUrl(final String url) {
            if (url == null || url.isEmpty()) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (IOException e) {
                        Log.w("AdSdk", "track failed: " + e.getMessage());
                    }
                }
            }).start();
        }
    }

    public static class Reporter {
        public void report(AdRecord record, AdImage image) {
            image.setRecord(record);
        }

        public void report(AdReport report, AdImage image) {
            image.addReport(report);
        }
    }
}
