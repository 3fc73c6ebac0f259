/*
 * Offers a choice between watching a video and going premium. Only the go-premium button gets a
 * handler here: it asks Purchases whether billing is supported, then opens VipActivity and
 * dismisses on true, or shows a toast otherwise. The watch-video button, unlock text and close
 * button are public fields with no handler set in this class. Touches outside do not close the
 * dialog, and the key listener consumes every key, with Back finishing the host activity.
 */
package slim.women.fitness.workout.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.interfaces.Callback;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.premium.VipActivity;

public class RewardAdDialog extends BaseDialog implements View.OnClickListener {
    public LinearLayout watchVideoBtn;
    public TextView unlockText;
    public TextView goPremiumBtn;
    public ImageView closeBtn;

    public RewardAdDialog(final Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_reward_ad);
        watchVideoBtn = (LinearLayout) findViewById(R.id.watch_video_btn);
        unlockText = (TextView) findViewById(R.id.unlock_text);
        goPremiumBtn = (TextView) findViewById(R.id.dialog_go_premium);
        // The premium button is hidden when AppUtils.isInstalledWithin(2) is true; INVISIBLE,
        // unlike GONE, keeps its space in the layout.
        if (AppUtils.isInstalledWithin(2)) {
            goPremiumBtn.setVisibility(View.INVISIBLE);
        }
        TextView desc = (TextView) findViewById(R.id.guide_dialog_desc);
        closeBtn = (ImageView) findViewById(R.id.myworkout_dialog_close_btn);
        goPremiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer comes in a callback, so the dialog stays open until it arrives.
                Purchases.isBillingSupported(context, new Callback<Boolean>() {
                    @Override
                    public void onReceived(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(context, VipActivity.class);
                            context.startActivity(intent);
                            dismiss();
                        } else {
                            Toast.makeText(context, "Billing Services are unavailable", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // The context must be an Activity for the Back handler's cast, and returning true for
        // every key blocks the dialog's default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Activity) context).finish();
                    Log.d("RateDialog", "back btn press, do nothing");
                    return true;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


}
