/*
 * Keeps process-wide state in one eagerly created instance: the preferences, one HTTP client, the
 * screen size in pixels and the current AdInfo. init fills every field from a Context, and until
 * it runs the getters return null or 0. The client can send requests for hosts ending in .example
 * to another server. A saved config that can be read and parsed becomes the starting AdInfo, and
 * setAdInfo replaces it later.
 */
package manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.brinono.common.utils.other.AppSettings;

import java.util.concurrent.TimeUnit;

import model.AdInfo;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * App-wide singleton: the main preferences, the one OkHttpClient, the screen size and the latest
 * config (AdInfo). BaseApp calls init before any screen.
 */
public class AdManager {
    private static final String PREFS_NAME = "app_settings";
    /**
     * Setting that points the requests to the *.example hosts at another server, e.g.
     * http://127.0.0.1:8080 (a system property or an environment variable). Without it the
     * code's own URLs stand.
     */
    public static final String SERVER_SETTING = "APP_SERVER_URL";
    /**
     * Created when the class loads, so getInstance never returns null, but the fields stay empty
     * until init.
     */
    private static final AdManager instance = new AdManager();

    private SharedPreferences preferences;
    private OkHttpClient okHttpClient;
    private AdInfo adInfo;
    private int screenWidth, screenHeight;

    private AdManager() {}

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * A second call replaces the preferences, screen size and client. It replaces adInfo only when
     * a non-empty saved config parses, and otherwise keeps the value already held.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The size is read only here, so it keeps the values from the last init call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        okHttpClient = buildClient();
        // 恢复上次保存的配置
        String config = AppSettings.getConfigStr(true, "");
        if (!TextUtils.isEmpty(config)) {
            // A malformed saved config is ignored, which leaves adInfo as it was (null on the
            // first run).
            try {
                adInfo = JSON.parseObject(config, AdInfo.class);
            } catch (Exception ignored) {
            }
        }
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);
        // The system property wins and the environment variable is its default. With neither set,
        // server is null and no interceptor is added.
        String server = System.getProperty(SERVER_SETTING, System.getenv(SERVER_SETTING));
        // HttpUrl.parse returns null for text it cannot parse as an http or https URL, so such a
        // setting also leaves requests unchanged.
        final HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (target != null) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                // Only the scheme, host and port are swapped. Path, query and headers pass
                // through, so a request to api.example/v1?x=1 keeps /v1?x=1 and takes the
                // setting's scheme, host and port.
                if (url.host().endsWith(".example")) {
                    url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            });
        }
        return builder.build();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * This only replaces the copy in memory, and nothing here writes it back to storage.
     */
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
