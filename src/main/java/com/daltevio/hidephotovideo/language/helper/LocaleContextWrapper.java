/*
 * Builds a context wrapper whose resources use a given language's locale and matching text
 * direction, for a screen to use as its base context. wrap chooses between the unchanged context
 * and the one setLocale creates.
 */
package com.daltevio.hidephotovideo.language.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen a context whose resources follow the chosen language ("en" or "fa").
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * A null language leaves the context's own locale in place.
     */
    public static ContextWrapper wrap(Context context, String language) {
        if (language == null) {
            return new LocaleContextWrapper(context);
        }
        return new LocaleContextWrapper(setLocale(context, language));
    }

    /**
     * Returns a context whose configuration uses the language's locale and layout direction.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // The current configuration is copied, so screen and font settings are kept and only
        // locale and direction change; the context passed in is left unmodified.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
