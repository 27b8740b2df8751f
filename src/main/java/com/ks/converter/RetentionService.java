package com.ks.converter;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ConversionHistory;
import unnamed.TaskDispatcher;

/** The daily job that removes unsaved results older than 15 days, files and records both. */
public class RetentionService extends JobService {
    public static final long MAX_AGE = 15L * 24 * 60 * 60 * 1000;
    public volatile Thread worker;

    @Override
    public boolean onStartJob(JobParameters params) {
        worker = new Thread(() -> {
            removeExpired();
            new TaskDispatcher(10, this, params).run();
        }, "ks-retention");
        worker.start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Thread thread = worker;
        if (thread != null) {
            thread.interrupt();
        }
        return true;
    }

    public void removeExpired() {
        ConversionHistory history = ConversionHistory.getInstance(this);
        long cutoff = System.currentTimeMillis() - MAX_AGE;
        ArrayList<String> expired = new ArrayList<>();
        synchronized (history) {
            for (JSONObject record : history.records) {
                if (!record.optBoolean("saved") && record.optLong("time") < cutoff) {
                    expired.add(record.optString(""));
                }
            }
        }
        for (String id : expired) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            history.deleteHistoryEntry(id);
        }
    }
}
