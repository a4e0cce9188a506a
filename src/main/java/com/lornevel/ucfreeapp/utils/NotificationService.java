/*
 * Started service that counts seconds with a Handler created in onStartCommand. After 600 ticks it
 * sets the spin count to 0, posts a notification that opens the scratch card activity, and stops
 * itself. The count lives in a field of the service, and the runnable that reads and advances it
 * reposts itself until that point.
 */
package com.lornevel.ucfreeapp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lornevel.ucfreeapp.R;
import com.lornevel.ucfreeapp.ScratchCard.Uc_Pubg_ScratchCard_Activity;

public class NotificationService extends Service {
    /**
     * Number of one-second ticks seen so far. 600 ticks is about ten minutes.
     */
    public int count = 0;
    private static final String TAG = "ShowNotification";
    private Runnable run;
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final Handler hand = new Handler();
            // Ticks once per second; after 600 ticks resets the spin count and notifies the user
            run = new Runnable() {
                public void run() {
                    // The check comes before the increment. The first run, one second after start,
                    // sees 0, and run k sees k-1, so the reset fires on run 601, about 601 seconds
                    // in.
                    if (count == 600) {
                        new PrefManager(NotificationService.this).setSpinCount(NotificationService.this, 0);
                        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = new NotificationCompat
                                .Builder(NotificationService.this).setAutoCancel(true)
                                .setContentIntent(
                                        PendingIntent.getActivity(
                                                NotificationService.this, 0, new Intent(NotificationService.this,Uc_Pubg_ScratchCard_Activity.class), PendingIntent.FLAG_UPDATE_CURRENT
                                        )
                                )
                                .setContentTitle("Spin to Win")
                                .setContentText("Now you can spin wheel and earn money")
                                .setSmallIcon(R.drawable.appicon_128)
                                .setLargeIcon(
                                        BitmapFactory.decodeResource(
                                                NotificationService.this
                                                        .getResources(),
                                                R.drawable.appicon_128
                                        )
                                )
                                        .build();
                                // Id 0 means a later notification posted with id 0 replaces this
                                // one.
                                notificationManager.notify(0, notification);
                        // No repost happens on this branch, so the tick chain ends with the
                        // service.
                        NotificationService.this.stopSelf();
                    } else {
                        count++;
                        // Inside the anonymous class, this is the runnable itself, so it schedules
                        // its own next tick.
                        hand.postDelayed((Runnable)this, 1000L);
                    }
                }
            };
            hand.postDelayed(this.run, 1000L);
            // A service the system recreates starts its count at 0.
            return START_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }
}
