/*
 * Shows today's water intake against a daily goal and lets the user log a drink of 50 to 250 ml or
 * a custom amount. onCreate opens the preferences and the WaterTracker store, reads the goal and
 * the date, and starts ad loading. onStart resolves the theme's selectable background into
 * outValue, makes sure a record exists for the date, resets the choice to 100 ml and wires every
 * click handler. onResume then reloads the stored total. selectedAmount, intake and dailyGoal are
 * shared by the listeners and showProgress, and outValue must be resolved in onStart before any
 * option background is built from it.
 */
package slim.women.fitness.workout.waterReminder

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import loseweight.fitness.female.workout.R

import params.com.stepprogressview.StepProgressView

import slim.women.fitness.workout.BaseActivity
import slim.women.fitness.workout.MainActivity
import slim.women.fitness.workout.ResourceIds
import slim.women.fitness.workout.StatusBarHelper
import slim.women.fitness.workout.ads.AdPolicy
import slim.women.fitness.workout.ads.AdSwitch

class WaterActivity : BaseActivity() {
    /**
     * Holds the resolved selectableItemBackground attribute, and its resourceId is the drawable
     * given to every unselected option. It is filled in onStart just before resetOptionBackgrounds
     * first reads it.
     */
    private val outValue = TypedValue()
    /**
     * Goal in ml, read from preferences with a default of 2000 in both onCreate and
     * loadTodayIntake.
     */
    private var dailyGoal = 0
    /**
     * Today's running total in ml. It is loaded from the tracker, then raised locally after each
     * successful insert so the screen updates without a reload.
     */
    private var intake = 0
    private lateinit var preferences: SharedPreferences
    private lateinit var sqliteHelper: WaterTracker
    /**
     * Date key for every tracker read and write. It is set in onCreate and read again in onResume,
     * so later calls use the date current at the last resume.
     */
    private lateinit var dateNow: String
    /**
     * Amount in ml that the add button logs. It is set by the option taps, by the custom dialog,
     * and to 100 by resetOptionBackgrounds.
     */
    private var selectedAmount: Int? = null

    private var snackbar: Snackbar? = null

    private var adContainer: FrameLayout? = null
    private var adView: AdView? = null
    private var adUnitId = "YOUR_BANNER_AD_UNIT_ID"

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner size is requested
     * by width in dp. For example, 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    // Load Banner Ad
    private fun loadBannerAd() {
        // A new AdView is made on each call, and the container is emptied first so only one banner
        // is ever attached.
        adView = AdView(this)
        adView!!.adUnitId = adUnitId
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)

        val adSize = getAdSize()
        // Size and unit id are both set before loadAd, as the ads SDK needs them before a request.
        adView!!.adSize = adSize

        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    /**
     * Puts the screen back to its default choice of 100 ml, highlighting only that option and
     * giving the rest the theme background. Backgrounds change only on API 21 and up, where
     * getDrawable(int) exists, but the amount is set on every version.
     */
    private fun resetOptionBackgrounds() {
        selectedAmount = 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<LinearLayout>(ResourceIds.op50ml).background = getDrawable(outValue.resourceId)
            findViewById<LinearLayout>(ResourceIds.op100ml).background =
                getDrawable(R.drawable.option_select_bg)
            findViewById<LinearLayout>(ResourceIds.op150ml).background = getDrawable(outValue.resourceId)
            findViewById<LinearLayout>(ResourceIds.op200ml).background = getDrawable(outValue.resourceId)
            findViewById<LinearLayout>(ResourceIds.op250ml).background = getDrawable(outValue.resourceId)
            findViewById<LinearLayout>(ResourceIds.opCustom).background = getDrawable(outValue.resourceId)
        }
    }

    /**
     * Reads the goal again, so a goal changed while the activity was stopped is used on resume.
     * The intake is the stored total for dateNow, and both go straight to showProgress.
     */
    fun loadTodayIntake() {
        dailyGoal = preferences.getInt(AppUtils.dailyGoalKey(), 2000)
        intake = sqliteHelper.getTotalWater(dateNow)
        showProgress(intake, dailyGoal)

        preferences.getBoolean("notification_water_switch", true)
    }

    /**
     * super finishes the activity. If it was the only one in its task, MainActivity is started
     * with 0, so going back leads into the app instead of out of it.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (isTaskRoot)
            startActivity(
                MainActivity.createIntent(this, 0))

        // The interstitial shows only when switch 0 is on, AdPolicy allows ads, and the ad loaded
        // in onCreate is ready.
        if (AdSwitch.isEnabled(0)) {
            if (AdPolicy.shouldShowAds(this) && interstitialAd!!.isLoaded) {
                interstitialAd!!.show()
            }
        }
    }

    private var interstitialAd: InterstitialAd? = null

    /**
     * Preferences, the tracker and dateNow must be set here, because onStart and onResume use them
     * without checks. currentDate is asserted non-null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water)
        StatusBarHelper.setStatusBarColor(this, R.color.colorBlueDark)
        adContainer = findViewById(R.id.water_ad_view_container)

        preferences = getSharedPreferences(
            AppUtils.preferencesName(),
            AppUtils.privateMode()
        )
        sqliteHelper = WaterTracker(this)
        dailyGoal = preferences.getInt(AppUtils.dailyGoalKey(), 2000)
        dateNow = AppUtils.currentDate()!!

        // The interstitial object is always created, but it is only loaded under the same switch 0
        // that onBackPressed checks.
        interstitialAd = InterstitialAd(this)
        if (AdSwitch.isEnabled(0)) {
            interstitialAd!!.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
            val adRequest = AdRequest.Builder().build()
            interstitialAd!!.loadAd(adRequest)
        }

        // The banner is requested only when the policy allows ads at creation time.
        if (AdPolicy.shouldShowAds(this)) {
            loadBannerAd()
        }
    }

    override fun onResume() {
        super.onResume()

        // The date is refreshed before loading, so the total shown belongs to the current day.
        dateNow = AppUtils.currentDate()!!
        loadTodayIntake()
    }


    override fun onStart() {
        super.onStart()
        // Passing true resolves references, so outValue.resourceId holds a drawable id that
        // getDrawable can use.
        applicationContext.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        preferences.getBoolean(AppUtils.notificationKey(), true)

        // Save the current date with the goal in force (dailyGoal is reloaded only in onResume)
        sqliteHelper.ensureDailyRecord(dateNow, 0, preferences.getInt(AppUtils.dailyGoalKey(), 2000))
        // Runs on every start, so a custom or other choice from an earlier visit is replaced by
        // 100 ml. setOnClickListener replaces any earlier listener, so repeated starts never stack
        // handlers.
        resetOptionBackgrounds()
        findViewById<ImageView>(ResourceIds.btnMenu).setOnClickListener(View.OnClickListener {
            startActivity(
                Intent(
                    this@WaterActivity,
                    WaterSettingActivity::class.java
                )
            )
        })
        findViewById<ImageView>(ResourceIds.water_back).setOnClickListener(View.OnClickListener { onBackPressed() })
        findViewById<TextView>(ResourceIds.fabAdd).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                if (selectedAmount != null) {
                    // The percentage uses integer math. With a goal of 2000, an intake of 2900
                    // gives 145, which is over 140, so the add is refused with a message. At 2800
                    // the result is exactly 140, so one more add is still allowed.
                    if (intake * 100 / dailyGoal > 140) Snackbar.make(
                        view,
                        getString(R.string.snack_water_target_done),
                        Snackbar.LENGTH_SHORT
                    ).show() else if (sqliteHelper.addIntake(
                            dateNow,
                            selectedAmount!!
                        ) > 0
                    ) {
                        // The intake only rises when addIntake returns a positive result, which
                        // keeps the screen in step with what was stored.
                        intake += selectedAmount!!
                        showProgress(intake, dailyGoal)
                    }
                    // All of this app's notifications are cleared after any add attempt with an
                    // amount chosen, including one refused for the 140 percent limit.
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancelAll()
                } else {
                    YoYo.with(Techniques.Shake)
                        .duration(700)
                        .playOn(findViewById<CardView>(ResourceIds.cardView))
                    Snackbar.make(view, "Please select an option", Snackbar.LENGTH_SHORT).show()
                }
                // The reminder is refreshed after every tap on the add button while the switch
                // preference, which defaults to true, is on.
                if (preferences.getBoolean("notification_water_switch", true)) {
                    WaterReminder.getInstance().refreshWaterService()
                }
            }
        })
        findViewById<ImageView>(ResourceIds.btnStats).setOnClickListener(
            View.OnClickListener { startActivity(
                Intent(
                    this@WaterActivity,
                    WaterReportActivity::class.java
                )
            )})
        // Each fixed option dismisses the snackbar, sets its amount and highlights only itself.
        // The six background calls follow the same pattern as resetOptionBackgrounds, with the
        // highlight moved.
        findViewById<LinearLayout>(ResourceIds.op50ml).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                selectedAmount = 50
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                }
            }
        })
        // Same as the 50 ml handler, with 100 ml selected and highlighted.
        findViewById<LinearLayout>(ResourceIds.op100ml).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                selectedAmount = 100
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                }
            }
        })
        // Same pattern, with 150 ml selected and highlighted.
        findViewById<LinearLayout>(ResourceIds.op150ml).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                selectedAmount = 150
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                }
            }
        })
        // Same pattern, with 200 ml selected and highlighted.
        findViewById<LinearLayout>(ResourceIds.op200ml).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                selectedAmount = 200
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                }
            }
        })
        // Same pattern, with 250 ml selected and highlighted.
        findViewById<LinearLayout>(ResourceIds.op250ml).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                selectedAmount = 250
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                }
            }
        })
        // The custom option is highlighted as soon as the dialog opens. selectedAmount keeps its
        // previous value until OK is pressed with non-empty text, and Cancel leaves it unchanged.
        // So after a cancel, Custom looks selected while, for example, 150 ml would still be
        // logged.
        findViewById<LinearLayout>(ResourceIds.opCustom).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (snackbar != null) snackbar?.dismiss()
                val dialogView =
                    LayoutInflater.from(this@WaterActivity).inflate(R.layout.custom_input_dialog, null)
                val alertDialogBuilder = AlertDialog.Builder(this@WaterActivity)
                alertDialogBuilder.setView(dialogView)
                // The dialog layout must contain a TextInputLayout with this id, and its editText
                // is asserted non-null below.
                val userInput = dialogView.findViewById<View>(R.id.etCustomInput) as TextInputLayout
                alertDialogBuilder.setPositiveButton(
                    "OK",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Read when OK is pressed, not when the dialog opens, so it holds
                            // whatever the user typed last.
                            val inp = userInput.editText!!.text.toString()
                            // an amount too long for an Int is ignored like an empty one
                            if (!TextUtils.isEmpty(inp) && inp.toIntOrNull() != null) {
                                // The label and the amount are updated together, so the Custom
                                // tile shows the value that the add button will log.
                                findViewById<TextView>(ResourceIds.tvCustom).text = "$inp ml"
                                selectedAmount = inp.toInt()
                            }
                        }
                    })
                alertDialogBuilder.setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<LinearLayout>(ResourceIds.op50ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op100ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op150ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op200ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.op250ml).setBackground(
                        getDrawable(
                            outValue.resourceId
                        )
                    )
                    findViewById<LinearLayout>(ResourceIds.opCustom).setBackground(
                        getDrawable(R.drawable.option_select_bg)
                    )
                }
            }
        })
    }

    /**
     * The parameters shadow the fields of the same name, so callers pass the values to show. The
     * counter slides in and the bar pulses on every call, including each resume.
     */
    private fun showProgress(intake: Int, dailyGoal: Int) {
        YoYo.with(Techniques.SlideInDown)
            .duration(500)
            .playOn(findViewById<TextView>(ResourceIds.tvIntook))
        findViewById<TextView>(ResourceIds.tvIntook).setText(intake.toString())
        findViewById<TextView>(ResourceIds.tvTotalIntake).setText(
            "/" + dailyGoal.toString() + " ml"
        )
        YoYo.with(Techniques.Pulse)
            .duration(500)
            .playOn(findViewById<StepProgressView>(ResourceIds.intakeProgress))
        // Float division, then truncation: 1500 of 2000 gives 75, and 2500 of 2000 gives 125.
        findViewById<StepProgressView>(ResourceIds.intakeProgress).setCurrentProgress(
            ((intake.toFloat() / dailyGoal) * 100).toInt()
        )
        // Uses the same 140 percent test as the add button. Once past it, the message appears on
        // every refresh, including each return to the screen.
        if (intake * 100 / dailyGoal > 140) Snackbar.make(
            findViewById<ConstraintLayout>(ResourceIds.main_activity_parent),
            "You achieved the goal",
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
