/*
 * Maps a language code to the asset paths of a diet file and a vegan diet file through three
 * parallel arrays, where index i in each belongs to the same language. Each setter finds the
 * index, stores it in the shared languageIndex and picks its path, which the matching getter
 * returns; a getter returns null until its setter has run.
 */
package slim.women.fitness.workout.meal;

import java.util.Arrays;

public class DietFileResolver {

    private int languageIndex;
    private String dietFile;
    private String veganFile;


    /**
     * dietFiles and veganFiles are read at the same index as this array, so all three must stay
     * aligned and of equal length.
     */
    private String[] languages = new String[] {
            "en",
            "ko",
            "zh",
            "pt",
            "th",
            "de",
            "ru",
            "es",
            "in",
            "ms",
            "fa",
            "ar",
    };

    /**
     * Indexes 8 ("in") and 9 ("ms") both use the diet_id file.
     */
    private String[] dietFiles = new String[] {
            "json/diet_en.json",
            "json/diet_ko.json",
            "json/diet_zh.json",
            "json/diet_pt.json",
            "json/diet_th.json",
            "json/diet_de.json",
            "json/diet_ru.json",
            "json/diet_es.json",
            "json/diet_id.json",
            "json/diet_id.json",
            "json/diet_fa.json",
            "json/diet_ar.json",
    };

    /**
     * Several languages, such as "pt" at index 3, use the English vegan file.
     */
    private String[] veganFiles = new String[] {
            "json/diet_vegans_en.json",
            "json/diet_vegans_ko.json",
            "json/diet_vegans_zh.json",
            "json/diet_vegans_en.json",
            "json/diet_vegans_en.json",
            "json/diet_vegans_en.json",
            "json/diet_vegans_en.json",
            "json/diet_vegans_en.json",
            "json/diet_vegans_id.json",
            "json/diet_vegans_id.json",
            "json/diet_vegans_fa.json",
            "json/diet_vegans_ar.json",
    };

    /**
     * Only an exact listed code is accepted, since every entry has two letters and substring(0,2)
     * is the whole entry; anything else, like "en_US" or null, falls back to index 0, e.g. "ru"
     * stops the loop at 6 and selects diet_ru.json.
     */
    public void setDietLanguage(String languageCode) {

        if(Arrays.asList(languages).contains(languageCode)) {
            for(int i=0; i<languages.length; i++) {
                if(languageCode.equals(languages[i].substring(0,2))) {
                    languageIndex = i;
                    break;
                }
            }
        }
        else {
            languageIndex = 0;
        }

        dietFile = dietFiles[languageIndex];
    }

    /**
     * Same lookup as setDietLanguage and it overwrites the same languageIndex; "ru" again gives 6,
     * here diet_vegans_en.json.
     */
    public void setVeganLanguage(String languageCode) {

        if(Arrays.asList(languages).contains(languageCode)) {
            for(int i=0; i<languages.length; i++) {
                if(languageCode.equals(languages[i].substring(0,2))) {
                    languageIndex = i;
                    break;
                }
            }
        }
        else {
            languageIndex = 0;
        }

        veganFile = veganFiles[languageIndex];
    }

    public String getDietFile() {
        return dietFile;
    }

    public String getVeganFile() {
        return veganFile;
    }
}
