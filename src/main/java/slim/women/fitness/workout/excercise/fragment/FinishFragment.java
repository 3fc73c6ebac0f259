/*
 * Shows the workout-finished screen: it builds a card list into the layout and starts loading an
 * interstitial ad when created. On the back arrow or a back press it closes the host activity,
 * broadcasts CloseDayActivityEvent on the default EventBus, and then shows the ad if AdPolicy
 * allows and the ad has loaded. While alive it is registered on the default bus, so any
 * ExerciseEvent posted there starts the app's share flow.
 */
package slim.women.fitness.workout.excercise.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.excercise.finish.FinishCardList;
import slim.women.fitness.workout.excercise.event.ExerciseEvent;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FinishFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FinishFragment extends Fragment implements BackInterceptor {
    private FinishCardList cardController;
    private InterstitialAd interstitialAd;
    /**
     * Finishes the host activity before posting the close event. The ad is shown only when the
     * policy check passes and loading has completed, so an ad that is still loading or has failed
     * is skipped without a retry.
     */
    private void finishWithAd() {
        getActivity().finish();
        EventBus.getDefault().post(CloseDayActivityEvent.instance);

        if (AdPolicy.shouldShowAds(getActivity()) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    public static Fragment newInstance() {
        return new FinishFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.color_bg_pink_dark);

        // Paired with the unregister in onDestroy; without it onShareClicked would never receive
        // events.
        EventBus.getDefault().register(this);

        // Loading starts here, so the ad has the whole time the screen is open to become ready
        // before finishWithAd checks isLoaded().
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finish, container, false);

        ViewGroup cardContainer = (ViewGroup) view.findViewById(R.id.finish_card_container);
        // The controller is created here because onCreateView runs before onViewCreated, where
        // refresh() uses it.
        cardController = new FinishCardList(cardContainer);
        cardController.render(WorkoutApplication.getAppContext());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareClicked(ExerciseEvent event) {
        FragmentActivity activity = getActivity();
        // getActivity() returns null once the fragment is detached, and the bus can still deliver
        // an event before onDestroy unregisters.
        if (activity != null) {
            AppUtils.shareApp(activity);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.finish_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAd();
            }
        });

        cardController.refresh();
    }

    @Override
    public boolean handleBack(int currentPage) {
        // Always returns true; currentPage is not used.
        finishWithAd();
        return true;
    }
}
