package com.brinono.common.context;

import android.content.Context;

/**
 * Static access to the app context that AppContextManager holds.
 */
public final class ContextHolder {

    public static Context getContext() {
        return AppContextManager.getLocalizedContext();
    }
}
