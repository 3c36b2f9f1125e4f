package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the locale that the widgets show their text in. With none saved, the device's locale.
 */
public final class LocaleUtil {

    public static final LocaleUtil INSTANCE = new LocaleUtil();

    private static final String PREFS_NAME = "widget_locale";
    private static final String KEY_LOCALE = "locale";

    private LocaleUtil() {
    }

    /** Saves a locale such as "en_US" or "zh_CN". */
    public final void saveLocale(Context context, String locale) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LOCALE, locale).apply();
    }

    public final Locale getLocale(Context context) {
        String saved = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LOCALE, null);
        if (saved == null) {
            // The first of the device's preferred locales.
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        // forLanguageTag reads hyphenated BCP 47 tags, so "en_US" becomes "en-US" first.
        return Locale.forLanguageTag(saved.replace('_', '-'));
    }

    /** The app's resources as the widget locale selects them. */
    public final Resources getResources(Context context) {
        // Changes a copy, leaving the context's own configuration untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(context));
        // Builds new Resources and reads the saved locale on every call.
        return context.createConfigurationContext(configuration).getResources();
    }

    public final String getString(Context context, int resId) {
        return getResources(context).getString(resId);
    }
}
