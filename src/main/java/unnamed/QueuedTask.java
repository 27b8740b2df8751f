package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONArray;
import org.json.JSONObject;

/** Kind 3: writes the history's files/state.json in the form its constructor reads. */
public final class QueuedTask implements Runnable {
    public final int kind;
    public final ConversionHistory history;

    public QueuedTask(int kind, ConversionHistory history) {
        this.kind = kind;
        this.history = history;
    }

    @Override
    public void run() {
        long target;
        synchronized (history.lock) {
            // Cleared first, so a change made while writing queues another save.
            history.saveScheduled = false;
            target = history.revision;
        }
        try {
            String text;
            synchronized (history) {
                JSONArray ids = new JSONArray();
                for (JSONObject item : history.history) {
                    ids.put(new JSONObject().put("", item.optString("")));
                }
                text = new JSONObject()
                        .put("records", ConversionHistory.toJsonArray(history.records))
                        .put("history", ids)
                        .put("inbox", ConversionHistory.toJsonArray(history.inbox))
                        .toString();
            }
            File file = new File(history.context.getFilesDir(), "state.json");
            File temp = new File(history.context.getFilesDir(), "state.json.tmp");
            Files.write(temp.toPath(), text.getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            history.lastError = "Your history could not be saved.";
        } finally {
            synchronized (history.lock) {
                history.savedRevision = Math.max(history.savedRevision, target);
                history.lock.notifyAll();
            }
        }
    }
}
