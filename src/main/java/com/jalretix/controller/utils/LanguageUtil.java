/*
 * Switches the app's language and stores the choice in the shared config store so it can be
 * reapplied on the next launch. changeAppLanguage updates the live resource configuration and
 * saves the language code, and by default it also relaunches the current activity. initAppLanguage
 * reapplies a saved choice without relaunching. Languages are compared only by language code, so a
 * difference in region alone never triggers a change. getStringByLocale reads a string through a
 * separate configuration context, which getSupportedLanguages uses to label each language in its
 * own tongue.
 */
package com.jalretix.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalretix.controller.R;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Returned by getStringByLocale whenever no resources are available or the string lookup
     * throws.
     */
    public static final String ERROR_LABEL = "";
    private static final String TAG = LanguageUtil.class.toString();
    private static final String LANGUAGE_SHARED_KEY = "language";
    public static final Locale ENGLISH = Locale.ENGLISH;
    public static final Locale CHINESE = Locale.CHINESE;
    public static final Locale RUSSIAN = new Locale("ru", "");
    public static final Locale SPANISH = new Locale("es", "");
    public static final Locale FRENCH = Locale.FRENCH;
    public static final Locale GERMAN = Locale.GERMAN;
    public static final Locale KOREAN = Locale.KOREAN;
    public static final Locale JAPANESE = Locale.JAPANESE;
    /**
     * Only these four appear in the language list; an index into this array is what
     * getSupportedLanguage takes, so reordering it changes which locale an index picks.
     */
    public static final Locale[] SUPPORTED_LANGUAGES = new Locale[]{
            ENGLISH,
            CHINESE,
            RUSSIAN,
            SPANISH
    };

    public static Locale getSupportedLanguage(int position) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return SUPPORTED_LANGUAGES[position];
    }

    public static String[] getSupportedLanguages(Context context) {
        String[] labels = new String[SUPPORTED_LANGUAGES.length];
        for (int i = 0; i < SUPPORTED_LANGUAGES.length; i++) {
            // Each label is read from that locale's own resources, so the Russian entry, for
            // example, comes out in Russian.
            labels[i] = getStringByLocale(context, R.string.language, SUPPORTED_LANGUAGES[i]);
        }
        return labels;
    }

    public static void initAppLanguage(Context context) {
        Locale currentLanguage = getCurrentLanguage(context);
        Locale sharedLanguage = getSharedLanguage(context);

        // Nothing happens when no language was saved or the codes already match; a saved zh
        // against a current zh_CN is left alone. recreate is false, so only the configuration
        // changes.
        if (sharedLanguage != null && !currentLanguage.getLanguage().equals(sharedLanguage.getLanguage())) {
            changeAppLanguage(context, sharedLanguage, false);
        }
    }

    private static Locale getCurrentLanguage(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    private static Locale getSharedLanguage(Context context) {
        SharedHelper sharedHelper = new SharedHelper(context, SharedHelper.SHARED_NAME_CONFIG);
        String language = sharedHelper.getString(LANGUAGE_SHARED_KEY, "");
        Log.d(TAG, "language=" + language);
        if (language == null || language.equals("")) return null;
        // Only the language code is stored, so the rebuilt Locale has no country: a choice comes
        // back as es, not es_ES.
        return new Locale(language, "");
    }

    private static void setSharedLanguage(Context context, Locale language) {
        SharedHelper sharedHelper = new SharedHelper(context, SharedHelper.SHARED_NAME_CONFIG);
        String lang = language.getLanguage();
        sharedHelper.setString(LANGUAGE_SHARED_KEY, lang);
        Log.d(TAG, "language=" + lang);
    }

    public static void changeAppLanguage(Context context, Locale locale) {
        changeAppLanguage(context, locale, true);
    }

    public static void changeAppLanguage(Context context, Locale locale, boolean recreate) {
        Locale currentLanguage = getCurrentLanguage(context);
        // A request that differs only by country returns here without saving anything.
        if (currentLanguage.getLanguage().equals(locale.getLanguage())) return;

        //更新资源配置中的语言环境
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // This changes the context's Resources in place; activities already on screen keep their
        // text until they are recreated.
        context.getResources().updateConfiguration(configuration, displayMetrics);

        //保存到share
        setSharedLanguage(context, locale);
        //重启Activity
        if (recreate) restartActivity(context);
    }

    private static void restartActivity(Context context) {
        //获取Activity
        Activity activity = null;
        // Only an Activity, or a wrapper whose direct base is an Activity, is found; any other
        // context skips the relaunch, while the saved language and configuration change still
        // stand.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper
                && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            return;
        }
        //重启Activity
        Intent i = new Intent(context, activity.getClass());
        // NEW_TASK with CLEAR_TASK removes the task's existing activities and starts a fresh
        // instance of the same activity class under the new configuration.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    public static String getStringByLocale(Context context, int tag, Locale language) {
        Resources resource = getApplicationResource(context, language);
        if (resource == null) return ERROR_LABEL;
        String str;
        try {
            // Any exception, such as an unknown resource id, yields ERROR_LABEL instead of
            // propagating.
            str = resource.getString(tag);
        } catch (Exception e) {
            str = ERROR_LABEL;
        }
        return str;
    }

    /**
     * Returns the app's Resources in the requested locale, so strings can be read in a language
     * other than the current one. They are a separate copy: the app's own Resources keep their
     * language.
     */
    private static Resources getApplicationResource(Context context, Locale language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.locale = language;
        return context.createConfigurationContext(configuration).getResources();
    }

}
