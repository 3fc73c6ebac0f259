/*
 * Lists the selectable UI languages, each pairing a numeric code, a display label and the Locale
 * used to localize resources.
 */
package slim.women.fitness.workout.language;

import java.util.Locale;

/**
 * Codes run 0 to 28 in declaration order and match the array positions LanguageManager uses as
 * language ids, so reordering the constants or that array changes which saved id means which
 * language.
 */
public enum Language {
    English(0, "English", Locale.ENGLISH),

    Portuguese(1, "Português", new Locale("pt")),

    Korean(2, "한국어", Locale.KOREA),

    Chinese(3, "繁体中文", Locale.TRADITIONAL_CHINESE),

    Arabic(4, "العربية", new Locale("ar")),

    Thai(5, "ไทย", new Locale("th")),

    Spanish(6, "Español", new Locale("es")),

    German(7, "Deutsch", Locale.GERMAN),

    French(8, "Français", Locale.FRENCH),

    Danish(9, "Dansk", new Locale("da")),

    Japanese(10, "日本語", Locale.JAPAN),

    Dutch(11, "Nederlands", new Locale("nl")),

    Russian(12, "русский", new Locale("ru")),

    Swedish(13, "Svenska", new Locale("sv")),

    Turkish(14, "Türk dili", new Locale("tr")),

    Indonesia(15, "Bahasa Indonesia", new Locale("id", "ID")),

    //IN ARABIC script
    Persian(16, "\u0641\u0627\u0631\u0633\u06cc", new Locale("fa")),

    Italy(17, "Italiano", new Locale("it")),

    Hungarian(18, "Magyar", new Locale("hu")),

    Bengali(19, "বাংলা", new Locale("bn")),

    Malay(20, "Bahasa Melayu", new Locale("ms")),

    Czech(21, "Čeština", new Locale("cs")),

    Polish(22, "Polskie", new Locale("pl")),

    Urdu(23, "اردو", new Locale("ur")),

    Hindi(24, "हिन्दी", new Locale("hi")),

    Greek(25, "Ελληνικά", new Locale("el")),

    Hebrew(26, "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", new Locale("iw")),

    Afrikaans(27, "Afrikaans", new Locale("af")),

    Romania(28, "România", new Locale("ro"));


    /**
     * Read only by toString; lookups by id go through LanguageManager's map, not this field.
     */
    private int code;
    private String label;
    private Locale locale;

    Language(int code, String label, Locale locale) {
        this.code = code;
        this.label = label;
        this.locale = locale;
    }

    @Override
    public String toString() {
        // Debug text only; getLabel supplies the names LanguageManager lists.
        return String.format("[id = %s, name= %s, Locale = %s", code, label, locale);
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLabel() {
        return label;
    }
}
