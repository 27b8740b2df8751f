/*
 * Drives a batch of conversion jobs held by ConversionService: mode 0 is a scheduling pass and any
 * other mode finishes the batch. A pass, under the history monitor, marks stopped and paused jobs
 * that are not running, starts waiting jobs on conversionExecutor while fewer than two are active,
 * and, once nothing runs and every job passes JobFilter(3), sets completionScheduled and queues a
 * mode 1 task on controlExecutor. Outside the lock it holds or releases the wake lock and posts
 * progress text. The finishing run records an inbox entry, saves history, waits briefly for the
 * save, drops foreground state, may notify, and stops the service.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;

import com.ks.converter.ConversionService;
import com.ks.converter.MainActivity;

import java.util.ArrayList;

/**
 * Mode 0 runs the scheduling pass; every other mode value runs the completion branch.
 */
public final class ConversionTask implements Runnable {

    public final int mode;
    public final ConversionService service;

    /**
     * The scheduling pass builds a mode 1 instance of this constructor itself when the batch is
     * done.
     */
    public ConversionTask(ConversionService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    // Mode 19 holds a seek table (StorageUtils.readOffsetTable): each point's position and offset.
    public long[] positions;
    public long[] offsets;

    /**
     * Chains with a null service, so only the seek table fields carry data for this form.
     */
    public ConversionTask(int mode, long[] positions, long[] offsets) {
        this(null, mode);
        this.positions = positions;
        this.offsets = offsets;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                ConversionService s = service;
                boolean hasActive = false;
                String progressText = null;
                int progress = 0;

                // All job state changes and the activeJobIds set are read and written only under
                // the history monitor.
                synchronized (s.history) {
                    // Once completion has been queued, later passes do nothing, so the finishing
                    // branch is scheduled once.
                    if (s.completionScheduled) {
                        return;
                    }
                    ArrayList<ConversionJob> jobs = s.history.activeTasks;
                    int size = jobs.size();
                    for (int i = 0; i < size; i++) {
                        ConversionJob job = jobs.get(i);
                        // A batch-wide cancel marks every job as stop requested before the per-job
                        // checks below.
                        if (s.history.cancelled) {
                            job.stopRequested = true;
                        }
                        // Jobs whose id is in activeJobIds, and jobs already terminal, are left
                        // unchanged here; only idle jobs are marked cancelled with progress reset
                        // to 0.
                        if (job.stopRequested && !s.activeJobIds.contains(job.id) && !ConversionService.isTerminal(job)) {
                            job.status = "cancelled";
                            job.message = "Conversion stopped";
                            job.progress = 0;
                            s.history.bumpCounters();
                        }
                        if (job.pauseRequested && !s.activeJobIds.contains(job.id) && !ConversionService.isTerminal(job)) {
                            // The status check keeps the counters from being bumped again on every
                            // pass for an already paused job.
                            if (!job.status.equals("paused")) {
                                job.status = "paused";
                                s.history.bumpCounters();
                            }
                        }
                    }

                    ArrayList<ConversionJob> queue = s.history.activeTasks;
                    int jobCount = queue.size();
                    for (int j = 0; j < jobCount; j++) {
                        ConversionJob candidate = queue.get(j);
                        // The size check is re-evaluated per candidate, so at most two jobs run;
                        // e.g. with one running and three waiting, only the first waiting job in
                        // list order starts this pass.
                        if (s.activeJobIds.size() < 2
                                && !s.activeJobIds.contains(candidate.id)
                                && candidate.status.equals("waiting")
                                && !candidate.pauseRequested
                                && !candidate.stopRequested) {
                            candidate.started = true;
                            candidate.status = "converting";
                            candidate.startTime = System.currentTimeMillis();
                            candidate.finishedAt = 0L;
                            candidate.progress = 0;
                            candidate.message = "";
                            // The id is recorded before execution starts, so the next pass neither
                            // restarts this job nor marks it stopped or paused.
                            s.activeJobIds.add(candidate.id);
                            s.history.bumpCounters();
                            s.conversionExecutor.execute(new TaskDispatcher(5, s, candidate));
                        }
                    }

                    // allMatch is true on an empty list, so an empty batch with nothing running
                    // also goes straight to completion.
                    if (s.activeJobIds.isEmpty() && s.history.activeTasks.stream().allMatch(new JobFilter(3))) {
                        s.completionScheduled = true;
                        s.controlExecutor.execute(new ConversionTask(s, 1));
                        return;
                    }

                    hasActive = s.history.activeTasks.stream().anyMatch(new JobFilter(4));
                    long time = System.currentTimeMillis();
                    // Progress text is rebuilt at most once per second. Between updates
                    // progressText stays null and nothing is posted.
                    if (time - s.lastNotificationUpdate > 1000L) {
                        s.lastNotificationUpdate = time;
                        // Integer average over all jobs, guarded against division by zero; e.g.
                        // progresses 100, 50 and 0 give 150 / 3 = 50.
                        progress = s.history.activeTasks.stream().mapToInt(new JobProgressFunction(0)).sum() / Math.max(1, s.history.activeTasks.size());
                        int done = (int) s.history.activeTasks.stream().filter(new JobFilter(5)).count();

                        StringBuilder sb = new StringBuilder();
                        // When no job passes JobFilter(4), the text reports the batch as paused
                        // with the count that passes JobFilter(5).
                        if (!hasActive) {
                            sb.append("Paused · ").append(done).append(" files ready");
                        } else {
                            long running = s.history.activeTasks.stream().filter(new JobFilter(6)).count();
                            sb.append(running).append(" converting · ").append(done).append(" of ").append(s.history.activeTasks.size()).append(" ready");
                        }
                        progressText = sb.toString();
                    }
                }

                // Wake lock handling happens after the monitor is released; hasActive keeps the
                // value computed inside it.
                boolean held = s.wakeLock.isHeld();
                if (hasActive) {
                    if (!held) {
                        // The ten-minute timeout lets the lock lapse on its own if passes stop
                        // arriving; it is acquired only when not already held.
                        s.wakeLock.acquire(600000L);
                    }
                } else if (held) {
                    s.wakeLock.release();
                }

                if (progressText != null) {
                    // Posted under notification id 100 only on the passes that rebuilt the text.
                    s.getSystemService(NotificationManager.class).notify(100, s.buildProgressNotification(progressText, progress));
                }
            }
            default -> {
                ConversionService s = service;
                int converted;
                int errors;
                int stopped;

                synchronized (s.history) {
                    // Counts are taken before finalizeJobs runs on the same list.
                    converted = (int) s.history.activeTasks.stream().filter(new JobFilter(0)).count();
                    errors = (int) s.history.activeTasks.stream().filter(new JobFilter(1)).count();
                    stopped = (int) s.history.activeTasks.stream().filter(new JobFilter(2)).count();
                    s.history.finalizeJobs();

                    try {
                        String title;
                        // Title precedence is stopped, then failed, then completed; e.g. 3
                        // converted and 1 failed give "Conversions need attention" and "3 files
                        // converted, 1 failed. Save unsaved files within 15 days."
                        if (stopped > 0) {
                            title = "Conversion stopped";
                        } else if (errors > 0) {
                            title = "Conversions need attention";
                        } else {
                            title = "Conversion completed";
                        }

                        StringBuilder msg = new StringBuilder();
                        msg.append(converted).append(" files converted");
                        if (errors > 0) msg.append(", ").append(errors).append(" failed");
                        if (stopped > 0) msg.append(", ").append(stopped).append(" stopped");
                        msg.append(". Save unsaved files within 15 days.");

                        s.history.addInboxItem(title, msg.toString(), "", false, System.currentTimeMillis());
                    } catch (Exception ignored) {
                    }

                    s.history.paused = false;
                    s.history.save();
                }

                // Waits up to five seconds for pending saves to finish.
                try {
                    ConversionHistory store = s.history;
                    long deadline = SystemClock.elapsedRealtime() + 5000L;
                    synchronized (store.lock) {
                        // Snapshots the current revision; the loop ends once savedRevision reaches
                        // it or the deadline passes.
                        long target = store.revision;
                        while (store.savedRevision < target) {
                            // Remaining time is recomputed after each wake, so early or spurious
                            // wakeups never stretch the total past five seconds.
                            long remaining = deadline - SystemClock.elapsedRealtime();
                            if (remaining <= 0L) {
                                break;
                            }
                            store.lock.wait(remaining);
                        }
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the rest of the shutdown still runs.
                    Thread.currentThread().interrupt();
                }

                Analytics.logEvent("ks_batch_complete",
                        "success_count", converted,
                        "failed_count", errors,
                        "stopped_count", stopped);

                if (s.wakeLock.isHeld()) {
                    s.wakeLock.release();
                }
                // STOP_FOREGROUND_REMOVE takes the service out of the foreground and removes its
                // ongoing notification.
                s.stopForeground(Service.STOP_FOREGROUND_REMOVE);

                // Off by default when the setting was never stored.
                boolean notificationsEnabled = s.history.settings.getBoolean("notifications", false);
                if (notificationsEnabled) {
                    try {
                        // FLAG_IMMUTABLE sets the mutability that Android 12 and later require for
                        // every PendingIntent.
                        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                        Intent intent = new Intent(s, MainActivity.class).putExtra("history", true);
                        PendingIntent historyIntent = PendingIntent.getActivity(s, 1, intent, flags);
                        NotificationManager nm = s.getSystemService(NotificationManager.class);

                        String title = stopped > 0 ? "Conversion stopped" : (errors > 0 ? "Conversions need attention" : "Conversion completed!");

                        StringBuilder msg = new StringBuilder();
                        // This text counts converted and failed jobs only; the stopped count shows
                        // only through the title.
                        msg.append(converted).append(" converted");
                        if (errors > 0) msg.append(", ").append(errors).append(" failed");
                        msg.append(". Tap to open and save your files.");

                        NotificationBuilder notif = new NotificationBuilder(s, "conversion_complete");
                        notif.notification.icon = android.R.drawable.stat_sys_download_done;
                        notif.contentTitle = NotificationBuilder.limitLength(title);
                        notif.contentText = NotificationBuilder.limitLength(msg.toString());
                        notif.contentIntent = historyIntent;
                        notif.setFlag(Notification.FLAG_AUTO_CANCEL);
                        // Uses id 101, separate from the progress notification id 100.
                        nm.notify(101, notif.build());
                    } catch (SecurityException ignored) {
                    }
                }

                // Stopping the service is the last step, after history is saved and notifications
                // are handled.
                s.stopSelf();
            }
        }
    }
}
