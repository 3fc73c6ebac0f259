/*
 * Shows an update prompt with a version log and sends the user to a store listing for a package.
 * The constructor picks the target package, makes the update button call openStore and then
 * dismiss, and makes the close button only dismiss. Outside touches and every key are ignored, so
 * the two buttons are the only way to close it.
 */
package slim.women.fitness.workout.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.UserPrefs;

public class UpdateDialog extends BaseDialog {

    /**
     * Public so callers can reach the close view after construction; it is also wired here to
     * plain dismissal.
     */
    public ImageView closeButton;
    private TextView logView;
    private String logTag = "tag";

    public UpdateDialog(final Context context, final String packId, String versionLog) {
        super(context);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_update);

        // Fall back to this app's own package when no target package is given
        final String packageName;
        if (packId == null) {
            packageName = context.getPackageName();
        } else {
            packageName = packId;
        }

        closeButton = findViewById(R.id.update_close);
        logView = findViewById(R.id.update_log);
        logView.setText(versionLog);

        // The dialog closes after the launch attempt; in the non-"gp" branch a failed launch is
        // caught inside openStore, so dismiss still runs.
        findViewById(R.id.watch_video_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, packageName);
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Swallow every key event so the dialog cannot be dismissed with the back key
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

    }

    /**
     * Picks the link from the installer value in UserPrefs. Any value other than "gp" opens a
     * market URI in a new task and only prints a failure. "gp" tries the web store link first and
     * retries with the market URI if no activity can handle it.
     */
    private void openStore(Context context, String packageName) {

        if (!UserPrefs.getInstance(context).getInstaller().equals("gp")) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the context passed in need not be an Activity.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myAppLinkToMarket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(logTag, "install from gp");
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException ex) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        }

    }


}
