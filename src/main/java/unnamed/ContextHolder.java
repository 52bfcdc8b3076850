/*
 * Keeps one process-wide Context in a static field; getContext returns null until init runs, and
 * any later init replaces the stored value.
 */
package unnamed;

import android.content.Context;

/** 持有Application的Context */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
