/*
 * Long-running service that receives every task intent and hands it to a WorkServiceRegistry. The
 * registry is created in onCreate, which Android always runs before the first onStartCommand. Each
 * start command then passes its intent to the registry, which runs the matching task's
 * handleService with this service. The base class's life-cycle hooks are overridden here as fixed
 * answers or empty bodies.
 */
package slim.women.fitness.workout.guard.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

public class KeepAliveService extends AbsWorkService {


    private WorkServiceRegistry workServiceRegistry;

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
            // Always false, so a start command never asks the base class to stop the service.
            return false;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {

        // Always reports the work as running.
        return true;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {

    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {

    }

    @Override
    public void onServiceKilled(Intent intent) {

    }


    @Override
    public IBinder onBind(Intent intent, Void unused) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        this.workServiceRegistry = new WorkServiceRegistry();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds an explicit intent to this service and stores the entry value in its "entry" extra.
     * WorkServiceTask passes 0x04.
     */
    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.putExtra("entry", entry);
        return intent;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super runs first so the base class handles the start before the task intent is
        // dispatched.
        super.onStartCommand(intent, flags, startId);

        if (this.workServiceRegistry != null) {
            this.workServiceRegistry.dispatch(this, intent);
        }

        // START_STICKY lets the system restart the service after it is killed. The restart intent
        // may be null, and dispatch ignores a null intent.
        return Service.START_STICKY;
    }

}
