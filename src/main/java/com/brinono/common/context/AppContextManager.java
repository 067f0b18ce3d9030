/*
 * Holds one process-wide Context and hands out versions of it whose resources follow the JVM
 * default Locale. setContext must run before getLocalizedContext, which otherwise throws
 * NotInitializedException. Each later call compares the default locale with the stored context's
 * configuration. It either returns the stored context unchanged or builds a new configuration
 * context wrapped in LocaleContextWrapper. The wrapper routes getApplicationContext back to the
 * stored context, so code that climbs to the application context gets the original rather than the
 * localized one.
 */
package com.brinono.common.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import exception.NotInitializedException;

import java.util.Locale;

public class AppContextManager {

    @SuppressLint("StaticFieldLeak")
    private static final AppContextManager instance = new AppContextManager();

    /**
     * Set only through setContext and null until then, which getLocalizedContext treats as not
     * initialized.
     */
    private Context context;

    private AppContextManager() {}

    // =========================
    // 静态入口
    // =========================
    public static Context getLocalizedContext() {
        if (instance.context == null) {
            throw new NotInitializedException("ContextWrapper, before getC, you should call init!");
        }
        return createLocalizedContext(instance.context);
    }

    public static AppContextManager getInstance() {
        return instance;
    }

    // =========================
    // 核心逻辑
    // =========================
    private static Context createLocalizedContext(Context context) {
        Locale locale = Locale.getDefault();
        Configuration config = context.getResources().getConfiguration();

        Locale currentLocale =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? config.getLocales().get(0)
                        : config.locale;

        // Equal locales mean the stored context already matches and no new context is built;
        // otherwise every call creates a fresh one.
        if (locale.equals(currentLocale)) {
            return context;
        }

        Configuration newConfig = new Configuration(config);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newConfig.setLocales(new LocaleList(locale));
        } else {
            newConfig.locale = locale;
        }

        Context ctx = context.createConfigurationContext(newConfig);
        return new LocaleContextWrapper(ctx);
    }

    // =========================
    // 本地化 Context 包装, getApplicationContext 返回已设置的 Context
    // =========================
    private static class LocaleContextWrapper extends ContextWrapper {

        LocaleContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            return AppContextManager.instance.context;
        }
    }

    // =========================
    // 设置 Context
    // =========================
    public void setContext(Context context) {
        this.context = context;
    }
}
