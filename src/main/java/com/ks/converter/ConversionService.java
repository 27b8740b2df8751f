package com.ks.converter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ConversionHistory;
import unnamed.ConversionJob;
import unnamed.ConversionTask;
import unnamed.NotificationBuilder;
import unnamed.PoolThreadFactory;

/**
 * Runs the batch in the foreground: a ConversionTask mode 0 pass every 500 ms starts at most two
 * waiting jobs (TaskDispatcher kind 5 on conversionExecutor) and updates the progress
 * notification; mode 1 on controlExecutor ends the batch and stops the service.
 */
public class ConversionService extends Service {
    public ConversionHistory history;
    public PowerManager.WakeLock wakeLock;
    public ExecutorService conversionExecutor;
    public ExecutorService controlExecutor;
    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> loop;
    /** Ids of the jobs handed to conversionExecutor and not yet finished. */
    public final HashSet<String> activeJobIds = new HashSet<>();
    public boolean completionScheduled;
    public long lastNotificationUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
        history = ConversionHistory.getInstance(this);
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(
                "conversion_progress", "Conversion progress", NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel(
                "conversion_complete", "Finished conversions", NotificationManager.IMPORTANCE_DEFAULT));
        wakeLock = getSystemService(PowerManager.class)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KSConverter:conversion");
        wakeLock.setReferenceCounted(false);
        conversionExecutor = Executors.newCachedThreadPool(new PoolThreadFactory(5));
        controlExecutor = Executors.newSingleThreadExecutor(new PoolThreadFactory(1));
        scheduler = Executors.newSingleThreadScheduledExecutor(new PoolThreadFactory(0));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(100, buildProgressNotification("Preparing files", 0));
        synchronized (history) {
            if (loop == null) {
                loop = scheduler.scheduleWithFixedDelay(
                        new ConversionTask(this, 0), 0L, 500L, TimeUnit.MILLISECONDS);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        scheduler.shutdownNow();
        controlExecutor.shutdown();
        conversionExecutor.shutdown();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    public Notification buildProgressNotification(String text, int progress) {
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(this, "conversion_progress")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Converting files")
                .setContentText(text)
                .setProgress(100, progress, false)
                .setContentIntent(open)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /** A job is finished for the batch unless it is waiting, converting or paused. */
    public static boolean isTerminal(ConversionJob job) {
        return !job.status.equals("waiting") && !job.status.equals("converting")
                && !job.status.equals("paused");
    }

    /** A conversion step of the job is running on this service. */
    public void register(ConversionJob job) {
        synchronized (history) {
            job.running = true;
        }
    }

    /** The job's conversion has produced its output; it now belongs to this batch's results. */
    public void markStarted(ConversionJob job) {
        synchronized (history) {
            job.started = true;
            history.bumpCounters();
        }
    }
}
