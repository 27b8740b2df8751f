/*
 * Runs one of several unrelated background tasks on a single Runnable, picked by an integer kind,
 * with two untyped payload slots that each branch casts to the types it expects. Two branches
 * carry the app's main work. One converts a queued job into a new output file and records the
 * result in a shared history object. The other copies user-picked content URIs into private
 * storage and queues them as jobs. Both guard shared job state by synchronizing on that history
 * object, which is also the lock the service and activity code use. The remaining branches
 * complete futures, deliver one-shot values, wrap thread setup or finish a scheduled job.
 */
package unnamed;

import android.app.job.JobParameters;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;

import com.google.common.util.concurrent.ListenableFuture;
import com.ks.converter.ConversionService;
import com.ks.converter.MainActivity;
import com.ks.converter.RetentionService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(): 0 through 9 have their own cases, and any other value falls
     * through to the default job-release branch.
     */
    public final int kind;
    /**
     * The meaning of both payload slots depends on kind; a payload of the wrong type fails with
     * ClassCastException only when run() casts it.
     */
    public final Object first;
    public final Object second;

    /**
     * Fixes kind to 1, the future-propagation branch; the int argument is not read.
     */
    public TaskDispatcher(ObservedFuture observedFuture, ListenableFuture listenableFuture, int ignored) {
        this.kind = 1;
        this.first = observedFuture;
        this.second = listenableFuture;
    }

    /**
     * Runs on a worker thread. It converts the job's input into a new file, records it in the
     * service's history and optionally auto-saves it. The finally block always clears the job's
     * running state.
     */
    private void runConversion() {
        ConversionService conversionService = (ConversionService) this.first;
        ConversionJob conversionJob = (ConversionJob) this.second;
        Analytics.logEvent("ks_conversion_start", "category", FileTypes.categorize(conversionJob.name), "source_format", FileTypes.getExtension(conversionJob.name), "target_format", conversionJob.targetFormat, "input_bytes", conversionJob.inputBytes);
        // A random UUID names the output, such as converted/<uuid>.mp3, so repeated conversions of
        // the same input never overwrite each other.
        File file = new File(conversionService.getFilesDir(), "converted/" + UUID.randomUUID() + "." + conversionJob.targetFormat);
        try {
            try {
                // An empty job quality falls back to the stored "quality" setting, defaulting to
                // "high"; metadata keeping defaults to true.
                new MediaConverter(conversionService).convert(new File(conversionJob.path), conversionJob.name, conversionJob.targetFormat, file, conversionJob.quality.isEmpty() ? conversionService.history.settings.getString("quality", "high") : conversionJob.quality, conversionService.history.settings.getBoolean("metadata", true), new Playback(conversionService, conversionJob, 3, false));
                conversionService.markStarted(conversionJob);
                // The thumbnail is built before taking the history lock, so this slow step never
                // blocks other threads; an empty string means no thumbnail.
                String thumbnail = ThumbnailGenerator.createThumbnail(conversionService, file, FileTypes.replaceExtension(conversionJob.name, conversionJob.targetFormat));
                synchronized (conversionService.history) {
                    // Cancellation is checked again under the lock after the slow work; throwing
                    // here sends control to the catch block, which deletes the output and marks
                    // the job cancelled instead of recording it.
                    if (conversionService.history.cancelled || conversionJob.stopRequested) {
                        throw new InterruptedIOException("Interrupted");
                    }
                    conversionService.history.addConvertedRecord(conversionJob, file);
                    if (!thumbnail.isEmpty()) {
                        // The thumbnail is attached to the record looked up by resultId, after
                        // addConvertedRecord has run.
                        conversionService.history.findRecord(conversionJob.resultId).put("thumb", thumbnail);
                    }
                    conversionJob.status = "completed";
                    conversionJob.progress = 100;
                    conversionJob.finishedAt = System.currentTimeMillis();
                    conversionService.history.save();
                    // Duration is finishedAt minus startTime in milliseconds, e.g. a start of 1000
                    // and a finish of 4500 log 3500.
                    Analytics.logEvent("ks_conversion_complete", "category", FileTypes.categorize(conversionJob.name), "source_format", FileTypes.getExtension(conversionJob.name), "target_format", conversionJob.targetFormat, "input_bytes", conversionJob.inputBytes, "output_bytes", Long.valueOf(file.length()), "duration_ms", Long.valueOf(conversionJob.finishedAt - conversionJob.startTime));
                }
                // Auto-save runs outside the lock, and a failure never undoes the completed
                // status; it only sets lastError, with wording that depends on whether an output
                // folder is configured.
                if (conversionService.history.settings.getBoolean("autoSave", true)) {
                    try {
                        MediaSaver.save(conversionService, conversionService.history.findRecord(conversionJob.resultId), "keep");
                    } catch (Exception ignored) {
                        ConversionHistory conversionHistory = conversionService.history;
                        conversionHistory.lastError = conversionHistory.settings.getString("folder", "").isEmpty() ? "Your files are ready, but automatic saving needs attention. Tap Save to try again." : "Converted successfully, but automatic save failed. Check your output folder in Settings.";
                        conversionService.history.bumpCounters();
                    }
                }
            } catch (Exception e) {
                // Deletes any partial output so a failed or cancelled job leaves no orphan file.
                file.delete();
                synchronized (conversionService.history) {
                    String message = "Conversion stopped";
                    // A cancel from either the whole history or this job counts as cancellation
                    // and keeps "Conversion stopped"; any other exception marks the job failed
                    // with its own message or a generic one.
                    if (conversionService.history.cancelled || conversionJob.stopRequested) {
                        conversionJob.status = "cancelled";
                    } else {
                        conversionJob.status = "failed";
                        if (e.getMessage() != null) {
                            message = e.getMessage();
                        } else {
                            message = "Conversion failed";
                        }
                    }
                    conversionJob.message = message;
                    conversionJob.progress = 0;
                    conversionService.history.save();
                }
            }
        } finally {
            // Completion was already logged inside the lock, so this event only covers the other
            // outcomes.
            if (!conversionJob.status.equals("completed")) {
                Analytics.logEvent("ks_conversion_outcome", "category", FileTypes.categorize(conversionJob.name), "target_format", conversionJob.targetFormat, "outcome", conversionJob.status);
            }
            // Runs on every path, even if the catch block throws, so the job is never left marked
            // running or listed among the active ids.
            synchronized (conversionService.history) {
                conversionJob.running = false;
                conversionService.activeJobIds.remove(conversionJob.id);
                conversionService.history.bumpCounters();
            }
        }
    }

    /**
     * Copies each picked URI into imports/ as a new job and chooses its default target format. It
     * appends the jobs to the activity's shared task list, then reports the counts and errors to
     * the web layer.
     */
    private void importUris() {
        MainActivity mainActivity = (MainActivity) this.first;
        ArrayList uris = (ArrayList) this.second;
        ArrayList<String> errors = new ArrayList<>();
        int imported = 0;
        boolean accessDenied = false;
        try {
            // Drop the previous batch once every job in it has finished
            synchronized (mainActivity.conversionState) {
                if (!mainActivity.conversionState.activeTasks.isEmpty()) {
                    boolean allFinished = true;
                    for (ConversionJob conversionJob : mainActivity.conversionState.activeTasks) {
                        // A job counts as finished only in one of these three terminal statuses.
                        if (!Collections.unmodifiableList(Arrays.asList("completed", "failed", "cancelled")).contains(conversionJob.status)) {
                            allFinished = false;
                        }
                    }
                    // If any earlier job is still in progress, the old batch is kept and new files
                    // are appended to it.
                    if (allFinished) {
                        for (ConversionJob conversionJob : mainActivity.conversionState.activeTasks) {
                            new File(conversionJob.path).delete();
                        }
                        mainActivity.conversionState.activeTasks.clear();
                    }
                }
            }
            Iterator iterator = uris.iterator();
            while (iterator.hasNext()) {
                Uri uri = (Uri) iterator.next();
                // Cancellation is checked before each file. The 100-file cap counts every job in
                // the list, including a kept earlier batch.
                if (mainActivity.cancelRequested) {
                    break;
                } else if (mainActivity.conversionState.activeTasks.size() >= 100) {
                    errors.add("A batch can contain up to 100 files.");
                    break;
                }
                ConversionJob conversionJob = new ConversionJob();
                File file = null;
                try {
                    boolean duplicate = false;
                    synchronized (mainActivity.conversionState) {
                        for (ConversionJob existing : mainActivity.conversionState.activeTasks) {
                            // Duplicates are matched on the URI string and skipped quietly,
                            // without an error entry.
                            if (existing.uri.equals(uri.toString())) {
                                duplicate = true;
                            }
                        }
                    }
                    if (duplicate) {
                        continue;
                    }
                    conversionJob.uri = uri.toString();
                    // Provides a fallback name when the query returns no row; a missing size
                    // becomes 0, so the up-front checks pass and the byte limit is enforced during
                    // the copy instead.
                    conversionJob.name = "Selected file";
                    try (Cursor query = mainActivity.getContentResolver().query(uri, new String[]{"_display_name", "_size"}, null, null, null)) {
                        if (query != null && query.moveToFirst()) {
                            conversionJob.name = FileTypes.sanitizeFileName(query.getString(0));
                            conversionJob.inputBytes = query.isNull(1) ? 0 : query.getLong(1);
                        }
                    }
                    // 2147483648 bytes is 2^31, the 2 GB limit. The free-space check keeps 64 MiB
                    // (67108864 bytes) in reserve: with 100 MiB usable, any input over 36 MiB is
                    // rejected.
                    if (conversionJob.inputBytes > 2147483648L) {
                        throw new IOException(conversionJob.name + ": maximum input size is 2 GB.");
                    } else if (conversionJob.inputBytes > mainActivity.getFilesDir().getUsableSpace() - 67108864) {
                        throw new IOException("Not enough free space to import " + conversionJob.name);
                    }
                    // The copy is named by job id plus the source extension, so two files with the
                    // same display name do not collide.
                    file = new File(mainActivity.getFilesDir(), "imports/" + conversionJob.id + "." + FileTypes.getExtension(conversionJob.name));
                    try (InputStream input = mainActivity.getContentResolver().openInputStream(uri);
                         OutputStream fileOutputStream = new FileOutputStream(file)) {
                        if (input == null) {
                            throw new IOException("Could not read " + conversionJob.name);
                        }
                        byte[] buffer = new byte[65536];
                        long total = 0;
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            } else if (mainActivity.cancelRequested) {
                                throw new InterruptedIOException("Import cancelled");
                            } else {
                                total += read;
                                // The running total is checked before each write, so nothing past
                                // 2 GB is ever written; a file one byte over fails on its last
                                // chunk.
                                if (total <= 2147483648L) {
                                    fileOutputStream.write(buffer, 0, read);
                                } else {
                                    throw new IOException("File exceeds the 2 GB input limit.");
                                }
                            }
                        }
                        // Replaces the size the provider reported with the number of bytes
                        // actually copied, since that report can be missing or wrong.
                        conversionJob.inputBytes = total;
                    }
                    conversionJob.path = file.getAbsolutePath();
                    ArrayList targets = FileTypes.getConversionTargets(conversionJob.name);
                    // Unsupported files are still added to the batch, with a message and no target
                    // format.
                    if (targets.isEmpty()) {
                        conversionJob.supported = false;
                        conversionJob.message = "This format is not supported yet.";
                    } else {
                        JSONObject presets = new JSONObject(mainActivity.conversionState.settings.getString("presets", "{}"));
                        String category = FileTypes.categorize(conversionJob.name);
                        String preset = presets.optString(category);
                        // A saved per-category preset is used only if it is a valid target. For
                        // example, a saved "png" with targets [jpg, webp] falls back to jpg.
                        if (!targets.contains(preset)) {
                            preset = (String) targets.get(0);
                        }
                        conversionJob.targetFormat = preset;
                    }
                    conversionJob.thumbnail = ThumbnailGenerator.createThumbnail(mainActivity, file, conversionJob.name);
                    conversionJob.details = MainActivity.describeFile(file, conversionJob.name);
                    synchronized (mainActivity.conversionState) {
                        // A cancel that arrives during thumbnail work is caught here under the
                        // lock, so the copy is deleted and the job is never added.
                        if (mainActivity.cancelRequested) {
                            file.delete();
                            break;
                        }
                        mainActivity.conversionState.activeTasks.add(conversionJob);
                        mainActivity.conversionState.save();
                        imported++;
                    }
                } catch (Exception e) {
                    // A SecurityException only sets a flag; the access-denied notice goes out
                    // once, after the loop.
                    if (e instanceof SecurityException) {
                        accessDenied = true;
                    }
                    if (file != null) {
                        file.delete();
                    }
                    // Errors are not collected after a cancel, so the user sees no messages caused
                    // by the cancel itself.
                    if (!mainActivity.cancelRequested) {
                        errors.add(e.getMessage() == null ? "One file could not be imported." : e.getMessage());
                    }
                }
            }
        } finally {
            // The busy flag is cleared on every exit, including after an exception.
            mainActivity.conversionState.busy = false;
            if (mainActivity.cancelRequested) {
                mainActivity.conversionState.save();
                mainActivity.sendToWeb("importCancelled", null);
                // Returning here also discards any pending exception once the import was cancelled
                return;
            }
            mainActivity.conversionState.save();
            // Failures while notifying or logging are swallowed, so the error message and the
            // access-denied notice still go out.
            try {
                mainActivity.sendToWeb("imported", new JSONObject().put("count", imported));
                Analytics.logEvent("ks_import_complete", "file_count", Integer.valueOf(imported), "failed_count", Integer.valueOf(errors.size()));
            } catch (Exception ignored) {
            }
            if (!errors.isEmpty()) {
                // All per-file errors are joined with newlines into a single message.
                mainActivity.showMessage(String.join("\n", errors));
            }
            if (accessDenied) {
                mainActivity.sendToWeb("fileAccessDenied", null);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Playback playback = (Playback) this.first;
                AdLoadCallback callback = (AdLoadCallback) this.second;
                // Marks the load as done either way; while the dispatcher is suspended, the
                // callback is not invoked here.
                Dispatcher dispatcher = (Dispatcher) playback.delegate;
                dispatcher.loaded = true;
                if (!dispatcher.suspended) {
                    Dispatcher.onCdnsLoaded(dispatcher, callback);
                }
                return;
            case 1:
                ObservedFuture observedFuture = (ObservedFuture) this.first;
                ListenableFuture listenableFuture = (ListenableFuture) this.second;
                try {
                    // A cancel on the source is passed on: the delegate is cleared before
                    // cancel(false). An ExecutionException is unwrapped to its cause before being
                    // set as the failure.
                    if (listenableFuture.isCancelled()) {
                        observedFuture.delegate = null;
                        observedFuture.cancel(false);
                    } else {
                        try {
                            FutureUtils.getDone(listenableFuture);
                        } catch (ExecutionException e) {
                            observedFuture.setFailure(e.getCause());
                        } catch (Throwable error) {
                            observedFuture.setFailure(error);
                        }
                    }
                } finally {
                    // finish(null) runs on every path, after the cancel or failure has been
                    // applied.
                    observedFuture.finish(null);
                }
                return;
            case 2:
                ((ObservedFuture) this.first).finish((FutureValue) this.second);
                return;
            case 3:
                DeferredProvider deferredProvider = (DeferredProvider) this.first;
                PendingValue pendingValue = (PendingValue) this.second;
                // Accepts a value only once: while state is still UNSET, the pending handler is
                // swapped out and the state set under the lock; any later call just logs a
                // warning.
                if (deferredProvider.state == DeferredProvider.UNSET) {
                    Errors errors;
                    synchronized (deferredProvider) {
                        errors = deferredProvider.pending;
                        deferredProvider.pending = null;
                        deferredProvider.state = pendingValue;
                    }
                    // The pending handler must have been set before the value is provided
                    Objects.requireNonNull(errors);
                    return;
                }
                Logger.warn("provide() can be called only once.");
                return;
            case 4:
                Accumulator accumulator = (Accumulator) this.first;
                PendingValue item = (PendingValue) this.second;
                synchronized (accumulator) {
                    // Until the value list exists, items are buffered in pending; after that, each
                    // item's value is appended directly.
                    if (accumulator.value == null) {
                        accumulator.pending.add(item);
                    } else {
                        accumulator.value.add(item.get());
                    }
                }
                return;
            case 5:
                runConversion();
                return;
            case 6:
                ThreadConfig threadConfig = (ThreadConfig) this.first;
                Runnable runnable = (Runnable) this.second;
                // Applies the priority and, if present, the StrictMode policy to the current
                // thread before running the wrapped task; a null policy leaves the current policy
                // in place.
                Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 7:
                Callable callable = (Callable) this.first;
                SettableValueFuture settableValueFuture = ((TaskHolder) this.second).future;
                try {
                    // The callable's result or Exception goes into the future; Errors are not
                    // caught and propagate.
                    settableValueFuture.set(callable.call());
                } catch (Exception e2) {
                    settableValueFuture.fail(e2);
                }
                return;
            case 8:
                MainActivity mainActivity = (MainActivity) this.first;
                ConversionHistory conversionHistory = (ConversionHistory) this.second;
                // Does nothing once the activity is destroyed. Otherwise it installs the loaded
                // history before initialize() and only then tells the web layer it is ready.
                if (!mainActivity.isDestroyed()) {
                    mainActivity.conversionState = conversionHistory;
                    mainActivity.conversionState.bumpCounters();
                    mainActivity.initialize();
                    mainActivity.sendToWeb("ready", null);
                    return;
                }
                return;
            case 9:
                importUris();
                return;
            default:
                // Any kind outside 0 through 9 lands here. It releases the service helper, then
                // reports the job finished without asking for a reschedule.
                RetentionService retentionService = (RetentionService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                ServiceHelper.release(retentionService);
                retentionService.jobFinished(jobParameters, false);
                return;
        }
    }

    /**
     * General constructor; the caller must pair kind with payloads of the types that run() casts
     * to for that kind.
     */
    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
