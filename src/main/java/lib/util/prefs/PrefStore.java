package lib.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings over the app's default SharedPreferences. A new instance each call, so that no
 * stale context is kept.
 */
public final class PrefStore {
    private final SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefStore getInstance(Context context) {
        return new PrefStore(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
