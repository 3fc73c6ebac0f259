/*
 * Registers for the system's time-set and time-zone-changed broadcasts and posts a
 * TimeChangedEvent for each, so the step counter and the midnight alarm follow a changed clock.
 */
package core.framework.base.startup;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.greenrobot.eventbus.EventBus;

import common.framework.core.system.event.TimeChangedEvent;

public class Bootstrap {
    public void attach(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new TimeChangedEvent());
            }
        }, filter);
    }
}
