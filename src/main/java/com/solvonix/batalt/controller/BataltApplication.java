package com.solvonix.batalt.controller;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.solvonix.batalt.controller.utils.Settings;

import java.util.Locale;

/**
 * The application: at start it applies the stored user's language to the app's resources.
 */
public class BataltApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        updateResources(this, Settings.getInstance(this).getUser().getLanguage());
    }

    /**
     * Makes the language, e.g. "ar" or "en", the default locale and the locale of the
     * context's resources, so screens opened afterwards use it.
     */
    public static void updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
