/*
 * Shows the four meals of one diet day and places ads around the screen. onCreate reads the day
 * index from the "diet_day" extra and binds the views. It loads the standard plan, and a radio tab
 * switches to the vegetarian plan. Each plan comes from a language-specific JSON asset chosen by
 * DietFileResolver and parsed with Gson. A native ad is requested on every resume. An interstitial
 * is loaded on about half of the visits after the first, and it is shown on back press. A user
 * preference tracks the first visit, and the first visit never shows an interstitial.
 */
package slim.women.fitness.workout.meal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;

import common.util.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.UserPrefs;

public class DailyDietActivity extends BaseActivity {

    private TextView lunchText, dinnerText, secondBreakfastText, breakfastText;

    private RadioGroup mealTab;
    /**
     * Starts false, so the screen first shows the standard plan.
     */
    boolean vegetarian = false;
    private UnifiedNativeAd nativeAd;
    private FrameLayout adContainer;
    /**
     * Zero-based. Day 1 is index 0, taken from the "diet_day" extra.
     */
    private int dayIndex;
    private InterstitialAd interstitialAd;
    /**
     * Either 0 or 1, drawn once per screen. It must be 1 both for the interstitial to load and for
     * it to show.
     */
    private int adRoll;


    private void bindViews() {
        breakfastText = (TextView) this.findViewById(R.id.tv_diet_breakfast);
        secondBreakfastText = (TextView) this.findViewById(R.id.tv_diet_second_breakfast);
        dinnerText = (TextView) this.findViewById(R.id.tv_diet_dinnner);
        lunchText = (TextView) this.findViewById(R.id.tv_diet_lunch);
        mealTab = (RadioGroup) this.findViewById(R.id.mealTab);

        mealTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) DailyDietActivity.this.findViewById(checkedId);
                // The tab is identified by its label text. Any tab whose text is not the
                // vegetarian label selects the standard plan.
                if (radioButton.getText().equals(getString(R.string.diet_vegetarian_diet))) {
                    vegetarian = true;
                } else {
                    vegetarian = false;
                }

                showMeals(vegetarian);
            }
        });


    }


    private void loadNativeAd() {

        // The container stays hidden until an ad arrives, so an empty slot is never shown.
        if (adContainer.getVisibility() == View.VISIBLE)
            adContainer.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The old ad is destroyed before the new one replaces it, because each resume can
                // deliver another ad.
                if (DailyDietActivity.this.nativeAd != null) {
                    DailyDietActivity.this.nativeAd.destroy();
                }
                adContainer.setVisibility(View.VISIBLE);
                DailyDietActivity.this.nativeAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.diet_ad_native, null);
                populateNativeAd(DailyDietActivity.this.nativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);

            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    private void setupTitleBar() {
        View navBack = findViewById(R.id.title_bar_arrow);
        TextView titleText = (TextView) findViewById(R.id.title_bar_text);

        dayIndex = getIntent().getIntExtra("diet_day", 0);
        // The title shows the index plus one, so index 0 reads as day 1.
        titleText.setText(getString(R.string.diet_text_day) + " " + Integer.toString(dayIndex + 1));
        // Views are bound here, so showMeals must not run before setupTitleBar.
        bindViews();

        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyDietActivity.this.onBackPressed();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the interstitial shows.
        super.onBackPressed();
        if (AdPolicy.shouldShowAds(this) && !UserPrefs.getInstance(this).isFirstEnterDiet()) {
            // Both conditions are needed: the interstitial was only requested when adRoll was 1,
            // and it may not have finished loading.
            if (adRoll > 0 && interstitialAd.isLoaded())
                interstitialAd.show();
        }

        // The flag is cleared after the check, so the very first visit never shows an
        // interstitial.
        UserPrefs.getInstance(this).setFirstEnterDiet(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }

        setContentView(R.layout.activity_diet);

        interstitialAd = new InterstitialAd(this);
        adContainer = (FrameLayout) findViewById(R.id.diet_ad_content);

        setupTitleBar();


        // dayIndex is set by setupTitleBar just before this call.
        showMeals(vegetarian);

        this.adRoll = new Random().nextInt(2);
        // The interstitial is requested only under the same first-visit and adRoll conditions
        // checked in onBackPressed.
        if (!UserPrefs.getInstance(this).isFirstEnterDiet() && adRoll > 0) {
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The native ad is requested again on every resume, not just once.
        if (AdPolicy.shouldShowAds(this))
            this.loadNativeAd();
    }

    private void showMeals(boolean veg) {
        MealDayPlan mealPlan = null;
        try {
            mealPlan = loadDietPlan(this, veg, dayIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // no diet file could be read: the meals stay as they are
        if (mealPlan == null) {
            return;
        }
        breakfastText.setText(formatItems(mealPlan.getBreakfast()));
        secondBreakfastText.setText(formatItems(mealPlan.getSecondBreakfast()));
        dinnerText.setText(formatItems(mealPlan.getDinner()));
        lunchText.setText(formatItems(mealPlan.getLunch()));
    }

    /**
     * Returns the day at dayIndex from the standard or vegetarian JSON asset, or null when the
     * asset cannot be opened. dayIndex must be within the file's list of days, or the final get
     * throws IndexOutOfBoundsException.
     */
    public static MealDayPlan loadDietPlan(Context context, boolean veg, int dayIndex) throws IOException {

        // the app's language: the one picked in settings, else the phone's
        String language = context.getResources().getConfiguration().locale.getLanguage();
        InputStream inputStream = null;

        DietFileResolver fileResolver = new DietFileResolver();
        Gson gson = new Gson();
        if (veg) {
            try {
                fileResolver.setVeganLanguage(language);
                inputStream = context.getAssets().open(fileResolver.getVeganFile());
                Logger.log("diet", fileResolver.getVeganFile());
                Logger.log("country", language);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        } else {

            try {
                fileResolver.setDietLanguage(language);
                inputStream = context.getAssets().open(fileResolver.getDietFile());
                Logger.log("diet", fileResolver.getDietFile());
                Logger.log("country", language);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        // The whole asset is read in one pass into a buffer sized by available(), then decoded as
        // UTF-8 JSON.
        int size = inputStream.available();
        byte[] buffer = new byte[size];
        inputStream.read(buffer);
        inputStream.close();
        DietPlanList dietPlanList = gson.fromJson(new String(buffer, "UTF-8"), DietPlanList.class);
        return dietPlanList.getDays().get(dayIndex);
    }

    /**
     * Each item gets a ▸ prefix, and blank lines separate the items. For example,
     * ["Eggs","Toast","Tea"] becomes "▸ Eggs\n\n▸ Toast\n\n▸ Tea\n". An empty list gives "".
     */
    private String formatItems(ArrayList<String> items) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {

            if (i == 0)
                stringBuilder.append("▸ " + items.get(i) + "\n");
            else if (i == items.size())
                stringBuilder.append("▸ " + items.get(i));
            else
                stringBuilder.append("\n" + "▸ " + items.get(i) + "\n");
        }
        return stringBuilder.toString();

    }

    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // A missing body or call to action turns INVISIBLE and keeps its space. A missing icon
        // turns GONE and frees its space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after all asset views are registered and filled, as the ads SDK
        // requires.
        adView.setNativeAd(nativeAd);
        VideoController controller = nativeAd.getVideoController();
    }
}
