/*
 * Keeps a singleton table of supported languages and the user's choice, saved as an id under
 * "language_selected_id" in global preferences, with -1 meaning none. On API 17 and later the
 * choice is applied through a localized Context that getContext returns. Below that, the
 * application's resources are reconfigured in place. initLanguage runs refreshContext and then the
 * legacy path, so one call covers both API ranges.
 */
package slim.women.fitness.workout.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.WorkoutMarker;
import slim.women.fitness.workout.prefs.PreferenceProvider;

import static slim.women.fitness.workout.language.Language.*;

public class LanguageManager implements WorkoutMarker {
    /**
     * Ids are positions in this array, so the order must stay fixed once ids are saved.
     */
    private final Language[] languages = {English, Portuguese, Korean, Chinese, Arabic, Thai, Spanish,
            German, French, Danish, Japanese, Dutch, Russian, Swedish, Turkish, Indonesia,
            Persian, Italy,Hungarian,Bengali,Malay, Czech, Polish, Urdu, Hindi, Greek, Hebrew, Afrikaans, Romania};

    private final CharSequence[] languageNames;
    private Map<Integer, Language> languageById;
    private Context context;

    private LanguageManager() {
        this.languageById = new HashMap<Integer, Language>();

        languageNames = new CharSequence[languages.length];
        languageById.clear();
        for (int i = 0; i < languages.length; i++) {
            Language lang = languages[i];
            languageNames[i] = lang.getLabel();
            languageById.put(i, lang);

        }

    }

    public CharSequence[] getLanguageNames() {
        return languageNames;
    }

    public static LanguageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getSelectedId() {
        String key = "language_selected_id";
        return PreferenceProvider.getGlobalPrefs().getInt(key, -1);
    }

    public void saveSelectedId(int id) {
        String key = "language_selected_id";
        PreferenceProvider.getGlobalPrefs().edit().putInt(key, id).apply();
    }

    public void initLanguage(Context context) {
        int languageId = getSelectedId();
        refreshContext();
        if (languageId != -1) {
            applyLegacyLanguage(languageId);
        }
    }

    /**
     * Acts only below API 17, where createConfigurationContext does not exist. Newer devices use
     * the context built by refreshContext instead.
     */
    public void applyLegacyLanguage(int languageId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            applyLanguage(languageId);
        }
    }

    /**
     * The id must be a key in languageById (0 to 28); that language's locale is pushed into the
     * app resources.
     */
    public void applyLanguage(int languageId) {
        Language lang = languageById.get(languageId);
        applyLocale(lang.getLocale());
    }

    /**
     * With no saved choice, or below API 17, getContext gives back the application context
     * unchanged.
     */
    public void refreshContext() {
        Context baseContext = WorkoutApplication.getAppContext();
        int languageId = getSelectedId();
        if (languageId != -1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = getInstance().createLocalizedContext(baseContext);

            } else {
                context = baseContext;
            }


        } else {
            context = baseContext;
        }

    }

    public Context getContext() {
        return context;
    }

    public String getLanguageName(int languageId) {
        Language lang = languageById.get(languageId);
        if (lang == null) return "";
        else return lang.getLabel();
    }

    /**
     * Reads the saved id itself, so it is only meaningful when an id other than -1 is stored. It
     * sets that locale on the given context's configuration and returns a context built from it.
     */
    public Context createLocalizedContext(Context context) {

        int languageId = getSelectedId();
        Language lang = getLanguage(languageId);
        Locale locale = lang.getLocale();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }


    public Language getLanguage(int languageId) {
        return languageById.get(languageId);
    }

    /**
     * Writes the locale into the app context's configuration and applies it with
     * updateConfiguration, changing resources for the whole application context.
     */
    public void applyLocale(Locale newLocale) {
        Resources appContextResources = WorkoutApplication.getAppContext().getResources();
        Configuration appConfiguration = appContextResources.getConfiguration();
        appConfiguration.locale = newLocale;
        appContextResources.updateConfiguration(appConfiguration, appContextResources.getDisplayMetrics());
    }

    /**
     * The instance is created when getInstance first touches this holder, and JVM class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static LanguageManager INSTANCE = new LanguageManager();
    }


}
