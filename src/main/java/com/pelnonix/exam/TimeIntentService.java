package com.pelnonix.exam;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * The exam clock. Started with "totalTime" in minutes, it broadcasts "update" with "currentTime"
 * (seconds elapsed) every second and "complete" once the time is up. stopService stops it.
 */
public class TimeIntentService extends Service {
    private final Handler handler = new Handler();
    private int totalSeconds;
    private int currentTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            currentTime++;
            if (currentTime >= totalSeconds) {
                sendBroadcast(new Intent("complete"));
                return;
            }
            sendBroadcast(new Intent("update").putExtra("currentTime", currentTime));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        totalSeconds = intent.getIntExtra("totalTime", 0) * 60;
        currentTime = 0;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
