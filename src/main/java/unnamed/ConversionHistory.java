/*
 * Holds conversion jobs, converted-file records, a history capped at 50 and a notification inbox
 * capped at 30, shared through one process-wide instance. The constructor restores them from
 * state.json in the app files directory. Most mutators synchronize on the instance, change the
 * lists and call save. save prunes records that nothing references, bumps the change counters and
 * queues at most one deferred task on a single-thread scheduler. The paused, cancelled and busy
 * flags make some deletions return without doing anything.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConversionHistory {
  /**
   * Created lazily by the synchronized getInstance and reused for every later caller.
   */
  public static ConversionHistory instance;
  public final Context context;
  public final SharedPreferences settings;
  public final ArrayList<ConversionJob> activeTasks = new ArrayList<>();
  public final ArrayList<ConversionJob> pinnedTasks = new ArrayList<>();
  public final ArrayList<JSONObject> history = new ArrayList<>();
  public final ArrayList<JSONObject> records = new ArrayList<>();
  public final ArrayList<JSONObject> inbox = new ArrayList<>();
  public volatile boolean paused;
  public volatile boolean cancelled;
  public volatile boolean busy;
  public volatile String lastError = "";
  public volatile long changeCount;
  public volatile long updateCount;
  /**
   * Runs the QueuedTask that save schedules 40 ms after the first unqueued change.
   */
  public final ScheduledExecutorService scheduler =
      Executors.newSingleThreadScheduledExecutor(new PoolThreadFactory(2));
  /**
   * revision, savedRevision and saveScheduled are guarded by lock rather than by this. save
   * increments revision on every call.
   */
  public long revision;
  public long savedRevision;
  public boolean saveScheduled;
  public final Object lock = new Object();
  public static synchronized ConversionHistory getInstance(Context context) {
    if (instance == null) {
      // The singleton keeps the application context rather than the caller's context.
      instance = new ConversionHistory(context.getApplicationContext());
    }
    return instance;
  }
  public ConversionHistory(Context app) {
    context = app;
    settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    // The default is written only when the key is absent, so a value the user already chose is
    // never overwritten.
    if (!settings.contains("autoSave")) {
      settings.edit().putBoolean("autoSave", true).apply();
    }
    new File(app.getFilesDir(), "converted").mkdirs();
    File imports = new File(app.getFilesDir(), "imports");
    imports.mkdirs();
    synchronized (this) {
      try {
        File file = new File(app.getFilesDir(), "state.json");

        if (file.exists()) {
          var state =
              new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
          var recordsArr = state.optJSONArray("records");
          var legacyArr = state.optJSONArray("history");
          var inboxArr = state.optJSONArray("inbox");
          // A records array wins when present. A file that has only a history array uses those
          // entries as its records too.
          var source = recordsArr != null ? recordsArr : legacyArr;
          if (source != null) {
            for (int i = 0; i < source.length(); i++) {
              records.add(source.getJSONObject(i));
            }
          }
          if (legacyArr != null) {
            // The first 50 legacy history ids are looked up in the records just loaded, so history
            // holds the same JSONObject instances as records. Ids with no match are dropped.
            int lim = Math.min(50, legacyArr.length());
            for (int i = 0; i < lim; i++) {
              var rec = findRecord(legacyArr.getJSONObject(i).optString(""));
              if (rec != null) {
                history.add(rec);
              }
            }
          }
          if (inboxArr != null) {
            int lim = Math.min(30, inboxArr.length());
            for (int i = 0; i < lim; i++) {
              inbox.add(inboxArr.getJSONObject(i));
            }
            // The inbox was cut to 30 entries, so a save is queued. At this point activeTasks is
            // still empty, so the prune inside save keeps only records that history references.
            if (inboxArr.length() > 30) {
              save();
            }
          }
        }
      } catch (Exception e) {
        // Any failure, including malformed JSON, keeps whatever was loaded before the error and
        // only sets lastError.
        lastError = "Previous history could not be restored.";
      }
    }
    // Plain files left in imports are deleted on every construction. Subdirectories are left in
    // place.
    var inputs = imports.listFiles();
    if (inputs != null) {
      for (var input : inputs) {
        if (input.isFile()) {
          input.delete();
        }
      }
    }
  }
  /**
   * Copies each object's top-level keys into a new JSONObject, so the array does not share the
   * list's objects. Nested values are still shared.
   */
  public static JSONArray toJsonArray(ArrayList<JSONObject> list) throws JSONException {
    var array = new JSONArray();
    for (var item : list) {
      var copy = new JSONObject();
      var keys = item.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        copy.put(key, item.get(key));
      }
      array.put(copy);
    }
    return array;
  }
  public final synchronized void save() {
    pruneRecords();
    bumpCounters();
    synchronized (lock) {
      revision++;
      // Only one task is queued until it runs.
      if (!saveScheduled) {
        saveScheduled = true;
        scheduler.schedule(new QueuedTask(3, this), 40L, TimeUnit.MILLISECONDS);
      }
    }
  }
  /**
   * Keeps only records whose id appears in history or matches some job's resultId. For example,
   * with history {a} and one job whose resultId is b, a record with id c is removed. The method
   * does not lock by itself and relies on its synchronized callers.
   */
  public final void pruneRecords() {
    var retained = new HashSet<String>();
    for (var item : history) {
      retained.add(item.optString(""));
    }
    for (var job : activeTasks) {
      retained.add(job.resultId);
    }
    for (var job : pinnedTasks) {
      retained.add(job.resultId);
    }
    records.removeIf(item -> !retained.contains(item.optString("")));
  }
  public final synchronized void clearHistory() {
    history.clear();
    pruneRecords();
    save();
  }
  public final synchronized void deleteActiveFiles() {
    // While a batch is paused, cancelled or busy, nothing is deleted and the call silently
    // returns.
    if (paused || cancelled || busy) {
      return;
    }
    for (var job : activeTasks) {
      new File(job.path).delete();
    }
    activeTasks.clear();
    save();
  }
  public final synchronized void clearInbox() {
    for (var item : inbox) {
      cancelNotification(item);
    }
    inbox.clear();
    save();
  }
  public final synchronized void removeInboxByIds(HashSet<String> ids) {
    var iterator = inbox.iterator();

    while (iterator.hasNext()) {
      var item = iterator.next();
      if (ids.contains(item.optString(""))) {
        cancelNotification(item);

        iterator.remove();
      }
    }
    save();
  }
  public final synchronized void deleteHistoryEntry(String id) {
    var record = findRecord(id);
    if (record != null) {
      var file = new File(record.optString("path"));
      // A file that is already missing counts as deleted. Only an existing file that fails to
      // delete stops the removal, leaving the lists untouched and bumping the counters so the new
      // lastError can be seen.
      if (file.exists() && !file.delete()) {
        lastError = "Could not delete this converted copy.";
        bumpCounters();
        return;
      }
      history.removeIf(item -> item.optString("").equals(id));
      records.removeIf(item -> item.optString("").equals(id));
      resolveInboxItem(id);
      save();
    }
  }
  public final void cancelNotification(JSONObject item) {
    var resultId = item.optString("resultId");
    // The notification id is resultId.hashCode(), or 101 when resultId is empty. An id of 100 is
    // never cancelled, so a resultId that hashes to 100 keeps its notification.
    int notificationId = resultId.isEmpty() ? 101 : resultId.hashCode();
    if (notificationId == 100) {
      return;
    }
    context.getSystemService(NotificationManager.class).cancel(notificationId);
  }
  public final synchronized void refreshPinnedTasks() {
    // pinnedTasks is rebuilt before completed jobs are removed. A completed pinned job therefore
    // stays in pinnedTasks, and its record survives pruning, even though its file is deleted.
    pinnedTasks.clear();
    for (var job : activeTasks) {
      if (job.pinned) {
        pinnedTasks.add(job);
      }
    }
    var iterator = activeTasks.iterator();
    while (iterator.hasNext()) {
      var job = iterator.next();
      if (job.status.equals("completed")) {
        new File(job.path).delete();
        iterator.remove();
      }
    }
    save();
  }
  /** Ends the batch: the jobs it ran are pinned as its results, and a stop-all is over. */
  public final synchronized void finalizeJobs() {
    for (var job : activeTasks) {
      job.pinned = job.started;
      job.started = false;
    }
    cancelled = false;
  }
  /**
   * Marks every inbox item with this resultId, then cancels the notification id.hashCode() even
   * when no item matched. It does not save, so callers such as deleteHistoryEntry save afterwards.
   */
  public final synchronized void resolveInboxItem(String id) {
    for (var item : inbox) {
      if (id.equals(item.optString("resultId"))) {
        try {
          item.put("resolved", true);
        } catch (JSONException ignored) {

        }
      }
    }
    context.getSystemService(NotificationManager.class).cancel(id.hashCode());
  }
  /**
   * Records are searched before history. Because the lock is reentrant, this also works inside the
   * constructor's synchronized block.
   */
  public final JSONObject findRecord(String id) {
    synchronized (this) {
      for (var item : records) {
        if (item.optString("").equals(id)) {
          return item;
        }
      }
      for (var item : history) {
        if (item.optString("").equals(id)) {
          return item;
        }
      }
    }
    return null;
  }
  public final synchronized void addConvertedRecord(ConversionJob job, File output)
      throws JSONException {
    // The name is the sanitized custom name plus the target extension, or the source name with its
    // extension replaced by the target format.
    var record =
        new JSONObject()
            .put("", UUID.randomUUID().toString())
            .put(
                "name",
                job.customName.isEmpty()
                    ? FileTypes.replaceExtension(job.name, job.targetFormat)
                    : FileTypes.sanitizeFileName(job.customName)
                        + "."
                        + job.targetFormat)
            .put("path", output.getAbsolutePath())
            .put("size", output.length())
            .put("sourceSize", job.inputBytes)
            .put("category", FileTypes.categorize(output.getName()))
            .put("time", System.currentTimeMillis())
            .put(
                "elapsed",
                Math.max(0L, System.currentTimeMillis() - job.startTime))
            .put("from", FileTypes.getExtension(job.name))
            .put("target", job.targetFormat)
            .put("thumb", job.thumbnail)
            .put("previewChecked", true)
            .put("saved", false);

    // The record goes to the front of both lists. Only history is capped here, at 50 with the
    // oldest entries dropped. No save is called, so the caller decides when to persist.
    records.add(0, record);
    history.add(0, record);
    while (history.size() > 50) {
      history.remove(history.size() - 1);
    }
    // Setting resultId ties the job to its record, which keeps the record through pruneRecords.
    job.resultId = record.getString("");
  }
  public final synchronized void addInboxItem(
      String title, String text, String id, boolean urgent, long time)
      throws JSONException {
    // Newest entries go first and anything past 30 is dropped from the end. Only the counters are
    // bumped; no save is queued.
    inbox.add(
        0,
        new JSONObject()
            .put("", UUID.randomUUID().toString())
            .put("title", title)
            .put("text", text)
            .put("resultId", id)
            .put("urgent", urgent)
            .put("time", time)
            .put("read", false));
    while (inbox.size() > 30) {
      inbox.remove(inbox.size() - 1);
    }
    bumpCounters();
  }
  public final synchronized void bumpCounters() {
    changeCount++;
    updateCount++;
  }
  /**
   * Items are marked read and collected under the monitor, and a save is queued only when at least
   * one changed. Notifications are cancelled afterwards, outside the lock.
   */
  public final void markInboxRead() throws JSONException {
    ArrayList<JSONObject> unread = new ArrayList<>();

    synchronized (this) {
      for (var item : inbox) {
        if (!item.optBoolean("read")) {
          item.put("read", true);
          unread.add(item);
        }
      }
      if (!unread.isEmpty()) {
        save();
      }
    }

    for (var item : unread) {
      cancelNotification(item);
    }
  }
  public final synchronized void deleteTask(String id) {
    // Unlike deleteActiveFiles, this is blocked only by paused or cancelled, not by busy.
    if (paused || cancelled) {
      return;
    }
    var job = findTask(id);
    if (job != null) {
      new File(job.path).delete();
      activeTasks.remove(job);
      save();
    }
  }
  public final synchronized void markInboxItemRead(String id) throws JSONException {
    for (var item : inbox) {
      // Matches the inbox item's own id, not its resultId, and stops at the first match. An id
      // that matches nothing queues no save.
      if (id.equals(item.optString(""))) {
        item.put("read", true);

        cancelNotification(item);

        save();
        return;
      }
    }
  }
  public final ConversionJob findTask(String id) {
    synchronized (this) {
      for (var job : activeTasks) {
        if (job.id.equals(id)) {
          return job;
        }
      }
    }
    return null;
  }
}
