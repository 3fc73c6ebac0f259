/*
 * Shows three workout collections in one RecyclerView, chosen by a three-page image banner: page 0
 * uses the plan adapter, page 1 the challenge adapter and page 2 the user's own workouts.
 * Selecting a page swaps the list adapter, shows or hides the add-workout controls, redraws the
 * progress header, scrolls the list toward the current day and expands the app bar. The adapters
 * are built on static item lists held by the loader classes, and refreshAdapters rebuilds those
 * lists before notifying all three adapters. onResume uses the ad policy to decide whether to
 * fetch a native ad for the first two lists or drop the current ones. A Handler handed to the host
 * activity lets it re-run banner and adapter setup.
 */
package slim.women.fitness.workout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.ScaleInTransformer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.adapter.AdvanceWorkoutAdapter;
import slim.women.fitness.workout.adapter.WorkoutAdapter;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.AddWorkoutDialog;
import slim.women.fitness.workout.dialog.PremiumGuideDialog;
import slim.women.fitness.workout.excercise.plan.AdvanceProgressManager;
import slim.women.fitness.workout.excercise.plan.ProgressManager;
import slim.women.fitness.workout.overview.CalendarAdLoader;
import slim.women.fitness.workout.overview.CalendarItemsLoader;
import slim.women.fitness.workout.overview.WorkoutListLoader;
import slim.women.fitness.workout.wlibrary.MyWorkoutAdapter;

public class WorkoutFragment extends Fragment {
    /**
     * Its current page (0, 1 or 2) decides which adapter is shown and which progress manager feeds
     * the header; updateProgress and scrollToProgress read it on each call.
     */
    private Banner banner;

    private WorkoutAdapter planAdapter;
    private AdvanceWorkoutAdapter challengeAdapter;
    private MyWorkoutAdapter myWorkoutAdapter;
    private ImageView addWorkoutButton;

    private ProgressBar progressBar;
    private TextView daysLeftText;
    private TextView progressText;

    private MainActivity mainActivity;

    private RecyclerView workoutList;
    private LinearLayout addWorkoutTip;

    /**
     * Number of 92dp rows to scroll by in scrollToProgress. It is kept between calls, so a page
     * index outside 0 to 2 reuses the previous value.
     */
    private int scrollIndex;

    private AppBarLayout appBar;

    /**
     * Any message posted to this handler, whatever its content, reapplies the banner setup and
     * reselects the adapter from the saved plan.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initBanner();
            selectAdapter();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
        // Gives the activity this fragment's handler so it can trigger banner and adapter setup
        // later.
        mainActivity.setMessageHandler(handler);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.workout_fragment_new, container, false);

        Context context = rootView.getContext();

        workoutList = rootView.findViewById(R.id.workout_list);

        // banner
        banner = rootView.findViewById(R.id.main_banner1);

        addWorkoutTip = rootView.findViewById(R.id.add_workout_tip);
        addWorkoutButton = rootView.findViewById(R.id.add_my_workout_btn);
        addWorkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog opens if the user has no custom workouts yet, is premium, or
                // AppUtils.isInstalledWithin(2) holds. Otherwise the premium guide appears, so
                // outside that window a free user can add only the first workout from this button.
                if (WorkoutListLoader.items.size() == 0
                        || UserPrefs.getInstance(getContext()).isPremiumUser()
                        || AppUtils.isInstalledWithin(2)) {
                    new AddWorkoutDialog(getActivity(), new AddWorkoutDialog.OnWorkoutAddedListener() {
                        @Override
                        public void onAdded() {
                            // After a workout is added, the loader lists are rebuilt and the tip
                            // is hidden right away, without waiting for the size check in
                            // refreshAdapters.
                            refreshAdapters();
                            addWorkoutTip.setVisibility(View.GONE);
                        }
                    }, UserPrefs.getInstance(getContext()).getWorkoutCount()).show();
                } else {
                    new PremiumGuideDialog(getContext()).show();
                }
            }
        });

        progressBar = rootView.findViewById(R.id.workout_header_progressbar);
        daysLeftText = rootView.findViewById(R.id.workout_header_progress_str1);
        progressText = rootView.findViewById(R.id.workout_header_progress_str2);

        workoutList.setLayoutManager(new LinearLayoutManager(context));

        // Builds the plan list items before planAdapter is created from CalendarAdLoader.items
        // below.
        CalendarAdLoader.build();

        appBar = rootView.findViewById(R.id.workout_appbar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Publishes the app bar's vertical offset on the EventBus through the shared
                // ScrollState instance, tagged with tab 0, so subscribers elsewhere can follow
                // this fragment's collapse.
                ScrollState.INSTANCE.scrollOffset = verticalOffset;
                ScrollState.INSTANCE.tabIndex = 0;
                EventBus.getDefault().post(ScrollState.INSTANCE);
            }
        });

        initBanner();

        // Both the plan and the challenge adapters report back here. A data change recomputes the
        // header and rebuilds every list, and onBannerRefresh re-runs the banner setup.
        planAdapter = new WorkoutAdapter(CalendarAdLoader.items, new WorkoutAdapter.ActionListener() {
            @Override
            public void onDataChanged() {
                updateProgress();
                refreshAdapters();
            }

            @Override
            public void onBannerRefresh() {
                initBanner();
            }
        });

        challengeAdapter = new AdvanceWorkoutAdapter(CalendarItemsLoader.items, new AdvanceWorkoutAdapter.AdvanceActionListener() {
            @Override
            public void onDataChanged() {
                updateProgress();
                refreshAdapters();
            }

            @Override
            public void onBannerRefresh() {
                initBanner();
            }
        });

        // Custom workouts get no callbacks and no progress header; this adapter only shows
        // WorkoutListLoader.items.
        myWorkoutAdapter = new MyWorkoutAdapter(WorkoutListLoader.items);

        // Picks the adapter from the saved plan index (0 plan, 1 challenge, 2 custom); any other
        // value leaves the list with no adapter.
        selectAdapter();

        scrollToProgress();

        View topView = rootView.findViewById(R.id.workout_header);

        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header redraws only the plan list, even when another page is
                // showing.
                planAdapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        CalendarAdLoader.destroyAd();
        EventBus.getDefault().unregister(this);//反注册事件
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When ads are allowed, a fresh native ad is requested; otherwise both loaders drop the
        // ads they hold.
        if (AdPolicy.shouldShowAds(getActivity())) {
            loadNativeAd();
        } else {
            CalendarAdLoader.destroyAd();
            CalendarItemsLoader.destroyAd();
        }

        // Progress and lists are refreshed on every resume, so changes made in other screens
        // appear on return.
        updateProgress();
        refreshAdapters();
    }

    /**
     * Sets up the banner with no autoplay, page margins, a scale transformer, the page callback
     * and three images from AppUtils.getImageIds(3). It then jumps to the saved plan page.
     */
    private void initBanner() {
        banner.setAutoPlay(false)
                .setPageMargin(35, 25)
                .addPageTransformer(new ScaleInTransformer())
                .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.e("aa", "initBanner2 onPageSelected " + position);
                        // Pages 0 and 1 hide the add controls. Page 2 shows the button, and shows
                        // the tip only when the custom list is empty.
                        if (position == 0) {
                            workoutList.setAdapter(planAdapter);
                            addWorkoutTip.setVisibility(View.GONE);
                            addWorkoutButton.setVisibility(View.GONE);
                        } else if (position == 1) {
                            workoutList.setAdapter(challengeAdapter);
                            addWorkoutTip.setVisibility(View.GONE);
                            addWorkoutButton.setVisibility(View.GONE);
                        } else if (position == 2) {
                            workoutList.setAdapter(myWorkoutAdapter);
                            if (WorkoutListLoader.items.size() > 0) {
                                addWorkoutTip.setVisibility(View.GONE);
                            } else {
                                addWorkoutTip.setVisibility(View.VISIBLE);
                            }
                            addWorkoutButton.setVisibility(View.VISIBLE);
                        }
                        // After the adapter swap, the header, scroll position and app bar are
                        // reset for the new page.
                        updateProgress();
                        scrollToProgress();
                        collapseAppBar();
                    }
                })
                .setAdapter(new BannerAdapter(AppUtils.getImageIds(3)));
        // Opens on the plan index kept in UserPrefs, the same value selectAdapter reads.
        banner.setCurrentItem(UserPrefs.getInstance(getContext()).getCurrentPlan());
    }

    private void loadNativeAd() {
        // Both loaders' ads are released before a new request. The load callback then adds the new
        // ad only to a loader whose nativeAd is null.
        CalendarAdLoader.destroyAd();
        CalendarItemsLoader.destroyAd();
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Log.d("snow", "forUnifiedNativeAd load updateView~~~~~");
                // The one loaded ad is offered to both loaders. Each takes it only if it has none,
                // and that loader's adapter is notified to redraw.
                if (CalendarAdLoader.nativeAd == null) {
                    CalendarAdLoader.addAd(unifiedNativeAd);
                    planAdapter.notifyDataSetChanged();
                }
                if (CalendarItemsLoader.nativeAd == null) {
                    CalendarItemsLoader.addAd(unifiedNativeAd);
                    challengeAdapter.notifyDataSetChanged();
                }
            }
        });
        // Video in the native ad starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Load failures are only logged, and the lists stay without a new ad until the next
        // resume.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("snow", "Failed to load native ad: "
                        + errorCode);
            }
        }).build();

        // Load the native ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void refreshAdapters() {
        // Rebuilds the plan, challenge and custom lists in turn, then notifies every adapter. The
        // tip is hidden here once custom workouts exist but is never shown here; only the page
        // callback shows it.
        CalendarAdLoader.build();
        CalendarItemsLoader.build();
        WorkoutListLoader.loadItems();
        planAdapter.notifyDataSetChanged();
        challengeAdapter.notifyDataSetChanged();
        myWorkoutAdapter.notifyDataSetChanged();
        if (WorkoutListLoader.items.size() > 0) {
            addWorkoutTip.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the progress manager that matches the banner page. Days left is 30
     * minus the current day index, so index 12 shows 18, and the percentage text repeats the bar's
     * value.
     */
    private void updateProgress() {
        if (banner.getCurrentPager() == 0) {
            progressBar.setProgress(ProgressManager.getInstance().getOverallProgress());
            daysLeftText.setText(getString(R.string.workout_banner_days_left, String.valueOf(30 - ProgressManager.getInstance().getCurrentDayIndex())));
            progressText.setText(ProgressManager.getInstance().getOverallProgress() + "%");
            progressBar.setVisibility(View.VISIBLE);
            daysLeftText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else if (banner.getCurrentPager() == 1) {
            progressBar.setProgress(AdvanceProgressManager.getInstance().getOverallProgress());
            daysLeftText.setText(getString(R.string.workout_banner_days_left, String.valueOf(30 - AdvanceProgressManager.getInstance().getCurrentDayIndex())));
            progressText.setText(AdvanceProgressManager.getInstance().getOverallProgress() + "%");
            progressBar.setVisibility(View.VISIBLE);
            daysLeftText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else if (banner.getCurrentPager() == 2){
            // Custom workouts have no day schedule, so the header views are hidden with INVISIBLE,
            // which keeps their layout space.
            progressBar.setVisibility(View.INVISIBLE);
            daysLeftText.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the AppBarLayout behavior's offset to 0, its fully expanded position, so a new page
     * starts with the header visible. Nothing happens when the behavior is not an
     * AppBarLayout.Behavior.
     */
    private void collapseAppBar() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior behaviorAppBar = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = behaviorAppBar.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                behaviorAppBar.setTopAndBottomOffset(0);
            }
        }
    }

    private void selectAdapter() {
        int index = UserPrefs.getInstance(getContext()).getCurrentPlan();
        switch (index) {
            case 0:
                workoutList.setAdapter(planAdapter);
                break;
            case 1:
                workoutList.setAdapter(challengeAdapter);
                break;
            case 2:
                workoutList.setAdapter(myWorkoutAdapter);
                break;
        }
    }

    /**
     * Supplies the banner pages; each item is an image resource id that Glide loads into the page.
     */
    static class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Integer> imageIds;

        BannerAdapter(List<Integer> imageIds) {
            this.imageIds = imageIds;
        }

        @Override
        public int getItemCount() {
            return imageIds.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because onCreateViewHolder only ever creates ImageViewHolder.
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // RoundedCorners(30) rounds the image with a 30 pixel radius before display.
            Glide.with(imageViewHolder.image)
                    .load(imageIds.get(position))
                    .apply(new RequestOptions().transform(new RoundedCorners(30)))
                    .into(imageViewHolder.image);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
            return new ImageViewHolder(itemView);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Posted to the list so it runs after pending layout. smoothScrollBy is relative, so the list
     * moves by index times 92dp from where it is now; day 5 gives 5 × dpToPx(92) downward.
     */
    private void scrollToProgress() {
        workoutList.post(new Runnable() {
            @Override
            public void run() {
                if(banner.getCurrentPager() == 0) {
                    scrollIndex = ProgressManager.getInstance().getCurrentDayIndex();
                } else if(banner.getCurrentPager() == 1) {
                    scrollIndex = AdvanceProgressManager.getInstance().getCurrentDayIndex();
                } else if(banner.getCurrentPager() == 2) {
                    scrollIndex = 0;
                }
                //Scroll bottom case.
                if(scrollIndex > 30) {
                    // Indices above 30 are capped at 26, e.g. 31 becomes 26, so the scroll stops
                    // short of the end.
                    scrollIndex = 26;
                }
                workoutList.smoothScrollBy(0, scrollIndex * AppUtils.dpToPx(92.0F));
            }
        });
    }
}
