/*
 * Turns a list of calendar items into RecyclerView rows, choosing one of four row layouts from
 * each item's type field: a native ad banner, a day tile, a custom-plan tile and a reset tile.
 * onCreateViewHolder inflates a layout by type, onBindViewHolder dispatches on the holder's class,
 * and each holder's bind fills its row and installs the click handler. Day tiles open
 * DayProActivity for their day, while the custom and reset tiles open dialogs whose callbacks go
 * to the AdvanceActionListener given at construction. The banner row reads the native ad kept in
 * the static CalendarItemsLoader.nativeAd field.
 */
package slim.women.fitness.workout.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.white.progressview.CircleProgressView;

import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.DayProActivity;
import slim.women.fitness.workout.dialog.CurrentWorkoutDialog;
import slim.women.fitness.workout.dialog.ResetWorkoutDialog;
import slim.women.fitness.workout.overview.CalendarItemsLoader;

/**
 * The adapter never edits its list or calls a notify method itself, so any change to what is shown
 * after a dialog callback has to come from the listener's owner.
 */
public class AdvanceWorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference rather than copied, so edits the owner makes to this list show up once the
     * adapter is notified; its size is the row count and each item's type picks the row layout.
     */
    private final List<CalendarItemsLoader.CalendarItem> items;
    private AdvanceActionListener listener;

    public AdvanceWorkoutAdapter(List<CalendarItemsLoader.CalendarItem> items,
                          AdvanceActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types map to layouts as 0 banner, 1 day tile, 2 custom tile, 3 reset tile, and these
        // must match the type values stored in the items.
        if(viewType == 0){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_fragment_ad_banner, parent, false);
            return new AdmobBannerViewHolder(view);

        }else if(viewType == 1){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_advance_fragment_item, parent, false);
            return new DayViewHolder(view);

        }else if(viewType == 2){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_fragment_item_custom, parent, false);
            return new CustomViewHolder(view);

        }else if(viewType == 3){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_fragment_item_reset, parent, false);
            return new ResetViewHolder(view);

        }

        return null;
    }

    /**
     * RecyclerView asks for this before onCreateViewHolder, so the item's type field alone decides
     * which holder a position gets; for example an item with type 3 becomes a ResetViewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        CalendarItemsLoader.CalendarItem it = items.get(position);
        return it.type;
    }

    /**
     * Dispatch goes by holder class rather than by viewType; only DayViewHolder needs the item,
     * while the other rows render the same content whatever their position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdvanceWorkoutAdapter.DayViewHolder) {
            AdvanceWorkoutAdapter.DayViewHolder viewHolder = (DayViewHolder) holder;
            // The item has to be assigned before bind, which reads it for the title, colors, icon
            // and progress.
            viewHolder.item = items.get(position);
            viewHolder.bind();
        }else if (holder instanceof AdvanceWorkoutAdapter.FbBannerViewHolder) {
            AdvanceWorkoutAdapter.FbBannerViewHolder viewHolder = (FbBannerViewHolder) holder;
            viewHolder.bind();
            Log.d("snow", "BannerFBViewHolder  UnifiedNativeAdView ~~~~~");
        }else if (holder instanceof AdvanceWorkoutAdapter.AdmobBannerViewHolder) {
            AdvanceWorkoutAdapter.AdmobBannerViewHolder viewHolder = (AdmobBannerViewHolder) holder;
            Log.d("snow", "BannerAdmobViewHolder  UnifiedNativeAdView ~~~~~");
            viewHolder.bind();
        }else if (holder instanceof AdvanceWorkoutAdapter.CustomViewHolder) {
            AdvanceWorkoutAdapter.CustomViewHolder viewHolder = (CustomViewHolder) holder;
            viewHolder.bind();
            Log.d("snow", "CustomViewHolder  CustomView ~~~~~");
        }else if (holder instanceof AdvanceWorkoutAdapter.ResetViewHolder) {
            AdvanceWorkoutAdapter.ResetViewHolder viewHolder = (ResetViewHolder) holder;
            viewHolder.bind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one day tile, looked up once in the constructor so that bind only sets
     * values when the holder is recycled for another day.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {

        public CalendarItemsLoader.CalendarItem item;
        public View rootView;
        public TextView title;
        public ImageView icon;
        public View progressBlock;
        public CircleProgressView progressView;
        public TextView progressStr;
        public TextView progressStrSign;
        private Context context;

        public DayViewHolder(View itemView) {
            super(itemView);

            this.context = itemView.getContext();

            rootView = itemView;
            title = (TextView) itemView.findViewById(R.id.workout_item_title);
            progressBlock = itemView.findViewById(R.id.workout_item_progress_block);
            icon = (ImageView) itemView.findViewById(R.id.workout_item_icon);
            progressView = (CircleProgressView) itemView.findViewById(R.id.workout_item_progress);
            progressStr = (TextView) itemView.findViewById(R.id.workout_item_progress_str);
            progressStrSign =(TextView) itemView.findViewById(R.id.workout_item_progress_str_sign);
        }

        /**
         * Every styled property is set in both the active and the inactive branch, and both the
         * icon and the progress block get a visibility in each case, so a recycled holder keeps
         * nothing from the day it showed before.
         */
        public void bind() {
            title.setText(context.getString(R.string.common_day, String.valueOf((item.id))));
            // The listener reads the holder's item field at click time, not when it is installed,
            // so after a rebind the tile opens the day it currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = DayProActivity.createIntent(context, 0, item.id);
                    context.startActivity(intent);
                }
            });
            if(item.active) {
                rootView.setBackgroundResource(R.drawable.workout_fragment_item_purple_selector);
                title.setTextColor(context.getResources().getColor(R.color.white));
                progressStr.setTextColor(context.getResources().getColor(R.color.workoutRedItemProgress));
                progressStrSign.setTextColor(context.getResources().getColor(R.color.workoutRedItemProgress));
                progressView.setNormalBarColor(context.getResources().getColor(R.color.workoutRedItemProgressLight));
                progressView.setReachBarColor(context.getResources().getColor(R.color.workoutRedItemProgress));
            }
            else {
                rootView.setBackgroundResource(R.drawable.workout_fragment_item_white_selector);
                title.setTextColor(context.getResources().getColor(R.color.workoutWhiteItemTitle));
                progressStr.setTextColor(context.getResources().getColor(R.color.workoutproWhiteItemProgress));
                progressStrSign.setTextColor(context.getResources().getColor(R.color.workoutproWhiteItemProgress));
                progressView.setNormalBarColor(context.getResources().getColor(R.color.workoutproWhiteItemProgressLight));
                progressView.setReachBarColor(context.getResources().getColor(R.color.workoutproWhiteItemProgress));
            }

            // A finished day wins over a rest day: percentage 100 shows the done icon even if
            // restDay is also set.
            if(item.percentage == 100) {
                progressBlock.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.daypro_done_icon);
            }
            else if(item.restDay) {
                progressBlock.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                if(item.active) {
                    icon.setImageResource(R.drawable.day_rest_icon_white);
                }
                else {
                    icon.setImageResource(R.drawable.day_rest_icon_purple);
                }
            }
            else {
                // Otherwise the ring and the number both show the raw percentage, e.g. 40 is
                // passed to setProgress and printed as "40".
                progressBlock.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                progressView.setProgress(item.percentage);
                progressStr.setText(String.valueOf(item.percentage));
            }
        }

    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private Context context;

        public CustomViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            TextView title = (TextView) itemView.findViewById(R.id.workout_item_title);

            context = itemView.getContext();
        }

        public void bind() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click shows a new CurrentWorkoutDialog; when it reports a plan change
                    // the adapter only forwards that as onBannerRefresh and changes no row itself.
                    new CurrentWorkoutDialog(context, new CurrentWorkoutDialog.OnPlanChangedListener() {
                        @Override
                        public void onPlanChanged() {
                            listener.onBannerRefresh();
                        }
                    }).show();
                }
            });
        }
    }

    public class ResetViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private Context context;

        public ResetViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            context = itemView.getContext();
        }

        public void bind() {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click opens ResetWorkoutDialog, and only a confirmed reset calls
                    // onDataChanged, leaving the owner to rebuild the item list.
                    new ResetWorkoutDialog(context, new ResetWorkoutDialog.OnResetConfirmedListener() {
                        @Override
                        public void onResetConfirmed() {
                            listener.onDataChanged();
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Banner row whose root view has to be a UnifiedNativeAdView, since bind casts it to one.
     */
    public class AdmobBannerViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        /**
         * Set on the first bind; afterwards bind skips work only while no native ad is available.
         */
        private boolean adLoaded;

        public AdmobBannerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * Registers the layout's headline, body, call-to-action and icon views with the ad view,
         * fills them from the ad and attaches the ad last, so the registered views and their
         * content are in place before setNativeAd.
         */
        private void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
            Log.d("snow","666666666666");
            adView.setHeadlineView(adView.findViewById(R.id.banner_ad_title));
            adView.setBodyView(adView.findViewById(R.id.banner_ad_desc));
            // The view registered for the call to action is ad_content_view, while the
            // call-to-action text is written to banner_ad_btn.
            adView.setCallToActionView(adView.findViewById(R.id.ad_content_view));
            adView.setIconView(adView.findViewById(R.id.banner_ad_icon));

            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            Log.d("snow","getHeadline" + unifiedNativeAd.getHeadline());

            // A missing body or call to action is made INVISIBLE and keeps its space, whereas a
            // missing icon below is set GONE and collapses.
            if (unifiedNativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            }

            if (unifiedNativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.findViewById(R.id.banner_ad_btn)).setText(unifiedNativeAd.getCallToAction());
            }

            if (unifiedNativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(unifiedNativeAd);

            unifiedNativeAd.getVideoController();
        }

        /**
         * The first bind always tries to populate, even with no ad; later binds return early only
         * while CalendarItemsLoader.nativeAd is null, and otherwise fill the view again from
         * whatever ad that field holds now.
         */
        public void bind() {
            Log.d("snow","UnifiedNativeAdView start updateView~~~~~");
            if (adLoaded && CalendarItemsLoader.nativeAd == null) {
                return;
            }
            adLoaded = true;
            Log.d("snow","UnifiedNativeAdView start 2222~~~~~");

            // Any exception while filling the view, such as the one raised when nativeAd is still
            // null on the first bind, is caught and printed so the list keeps binding its other
            // rows.
            try {
                populateAdView(CalendarItemsLoader.nativeAd, (UnifiedNativeAdView) rootView);
                Log.d("snow","UnifiedNativeAdView start 4444~~~~~");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class FbBannerViewHolder extends RecyclerView.ViewHolder {

        private boolean bannerShown;
        private View bannerTop;
        private View bannerMiddle;
        private View bannerBottom;

        public void bind()  {
            if (bannerShown) {
                return;
            }
            bannerShown = true;
            bannerTop.setBackgroundColor(0x00FFFFFF);
            bannerMiddle.setBackgroundColor(0x00FFFFFF);
            bannerBottom.setBackgroundColor(0x00FFFFFF);
            bannerTop.setMinimumWidth(0);
            bannerMiddle.setMinimumWidth(0);
            bannerBottom.setMinimumWidth(0);

        }

        protected FbBannerViewHolder() {
            super(null);
        }
    }

    /**
     * Callbacks from the tile dialogs: onDataChanged after a confirmed reset, onBannerRefresh
     * after a plan change.
     */
    public interface AdvanceActionListener {
        void onDataChanged();
        void onBannerRefresh();
    }
}
