/*
 * Exit confirmation dialog that can carry a banner ad. The constructor requests an ad only when
 * AdPolicy allows ads, and show() checks the policy again before displaying. OK hands this dialog
 * to the listener set through setListener; the dialog does not dismiss itself on OK.
 */
package slim.women.fitness.workout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.AdPolicy;

public class ExitDialog extends BaseDialog {

    private FrameLayout adContainer;
    private OnExitListener listener;

    private AdView adView;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_exit);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        adView = (AdView) findViewById(R.id.admob_ad_anchor);
        // The request is always built but loaded only when ads are allowed.
        AdRequest adRequest = new AdRequest.Builder().build();

        if (AdPolicy.shouldShowAds(getContext())) {
            adView.loadAd(adRequest);
        }
        View cancelView = findViewById(R.id.exit_cancel);
        View okView = findViewById(R.id.exit_ok);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener OK does nothing; closing the dialog is left to the listener,
                // which receives it.
                if (listener != null) {
                    listener.onExit(ExitDialog.this);
                }
            }
        });
    }

    @Override
    public void show() {
        // Checked again on every show, so when ads are no longer allowed the container is emptied
        // even if an ad was loaded at construction.
        if (!AdPolicy.shouldShowAds(getContext())) {
            adContainer.removeAllViews();
        }
        super.show();
    }

    public interface OnExitListener {
        void onExit(Dialog exitDialog);
    }

    public void setListener(OnExitListener listener) {
        this.listener = listener;
    }
}
