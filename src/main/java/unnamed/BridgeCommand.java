package unnamed;

import android.util.Log;

import com.ks.converter.MainActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Kind 0: one page command (see the command table of the page protocol), run on the UI thread. */
public final class BridgeCommand implements Runnable {
    public static final List<String> SETTINGS = Arrays.asList(
            "notifications", "quality", "metadata", "autoSave", "analytics", "analyticsChoice", "setupDone");
    public final WebBridge bridge;
    public final String name;
    public final String json;
    public final int kind;

    public BridgeCommand(WebBridge bridge, String name, String json, int kind) {
        this.bridge = bridge;
        this.name = name;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.mainActivity;
        ConversionHistory state = activity.conversionState;
        if (state == null) {
            return;
        }
        try {
            JSONObject args = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            String id = args.optString("id");
            switch (name) {
                case "pickFiles" -> activity.pickFiles();
                case "cancelImport" -> activity.cancelRequested = true;
                case "setTarget", "setName", "setQuality" -> {
                    synchronized (state) {
                        ConversionJob job = state.findTask(id);
                        // A running conversion keeps the choices it started with.
                        if (job == null || job.status.equals("converting")) {
                            return;
                        }
                        if (name.equals("setTarget")) {
                            String format = args.optString("format");
                            if (FileTypes.getConversionTargets(job.name).contains(format)) {
                                job.targetFormat = format;
                            }
                        } else if (name.equals("setName")) {
                            job.customName = args.optString("name").trim();
                        } else {
                            job.quality = args.optString("quality");
                        }
                        state.bumpCounters();
                    }
                }
                case "setPreset" -> {
                    synchronized (state) {
                        JSONObject presets = new JSONObject(state.settings.getString("presets", "{}"));
                        presets.put(args.optString("category"), args.optString("format"));
                        state.settings.edit().putString("presets", presets.toString()).apply();
                        state.bumpCounters();
                    }
                }
                case "removeFile" -> state.deleteTask(id);
                case "clearBatch" -> state.deleteActiveFiles();
                case "convert" -> activity.runAfterGate(activity::startBatch);
                case "pause", "resume", "stop" -> {
                    synchronized (state) {
                        ConversionJob job = state.findTask(id);
                        if (job == null || !(job.status.equals("waiting")
                                || job.status.equals("converting") || job.status.equals("paused"))) {
                            return;
                        }
                        if (name.equals("pause")) {
                            job.pauseRequested = true;
                        } else if (name.equals("resume")) {
                            job.pauseRequested = false;
                            if (job.status.equals("paused")) {
                                job.status = "waiting";
                            }
                        } else {
                            job.stopRequested = true;
                        }
                        state.bumpCounters();
                    }
                }
                case "stopAll" -> {
                    synchronized (state) {
                        // Only a running batch can be stopped; its end clears the flag.
                        if (state.paused) {
                            state.cancelled = true;
                            state.bumpCounters();
                        }
                    }
                }
                case "doneBatch" -> state.refreshPinnedTasks();
                case "save" -> save(activity, state, id, args.optString("mode"));
                case "deleteHistory" -> state.deleteHistoryEntry(id);
                case "clearHistory" -> state.clearHistory();
                case "markInboxRead" -> state.markInboxRead();
                case "markInboxItemRead" -> state.markInboxItemRead(id);
                case "clearInbox" -> state.clearInbox();
                case "removeInbox" -> {
                    HashSet<String> ids = new HashSet<>();
                    JSONArray list = args.optJSONArray("ids");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        ids.add(list.getString(i));
                    }
                    state.removeInboxByIds(ids);
                }
                case "setSetting" -> {
                    String key = args.optString("key");
                    if (!SETTINGS.contains(key)) {
                        return;
                    }
                    Object value = args.opt("value");
                    if (value instanceof Boolean on) {
                        state.settings.edit().putBoolean(key, on).apply();
                        if (key.equals("notifications") && on) {
                            activity.requestNotificationPermission();
                        }
                    } else {
                        state.settings.edit().putString(key, String.valueOf(value)).apply();
                    }
                    state.bumpCounters();
                }
                case "pickFolder" -> activity.pickFolder();
                default -> Log.w("KSBridge", "Unknown command: " + name);
            }
        } catch (Exception e) {
            Log.w("KSBridge", "Command failed: " + name, e);
        }
    }

    /** Saves a result (a record id, or a batch job's id) off the UI thread. */
    public static void save(MainActivity activity, ConversionHistory state, String id, String mode) {
        JSONObject record = state.findRecord(id);
        if (record == null) {
            ConversionJob job = state.findTask(id);
            record = job == null ? null : state.findRecord(job.resultId);
        }
        if (record == null) {
            return;
        }
        JSONObject target = record;
        String recordId = record.optString("");
        activity.saving = true;
        state.bumpCounters();
        activity.background.execute(() -> {
            try {
                MediaSaver.save(activity, target, mode);
                activity.sendToWeb("saved", new JSONObject().put("id", recordId));
            } catch (FileConflictException e) {
                try {
                    activity.sendToWeb("saveConflict", new JSONObject().put("id", recordId).put("name", e.name));
                } catch (Exception ignored) {
                }
            } catch (Exception e) {
                activity.showMessage(e.getMessage() == null ? "Could not save this file." : e.getMessage());
            } finally {
                activity.saving = false;
                state.bumpCounters();
            }
        });
    }
}
