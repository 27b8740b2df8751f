/*
 * Exposes MainActivity state and actions to JavaScript running in a WebView. command hands work to
 * the UI thread, while delta, revision and snapshot read the shared ConversionHistory directly;
 * delta and snapshot hold its lock while reading. Revision numbers put three status bits below a
 * change counter multiplied by eight, so the page can spot any change by comparing one number.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.webkit.JavascriptInterface;

import com.ks.converter.MainActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebBridge {
    public final MainActivity mainActivity;

    public WebBridge(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @JavascriptInterface
    public final void analytics(String name, String json) {
        // Malformed JSON or a tracking failure is swallowed, so the page never sees an exception
        // from this call.
        try {
            Analytics.track(name, new JSONObject(json));
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public final void command(String name, String json) {
        // The command runs later on the UI thread as a mode-0 BridgeCommand, and this call returns
        // at once.
        mainActivity.runOnUiThread(new BridgeCommand(this, name, json, 0));
    }

    @JavascriptInterface
    public final String delta() {
        // Before any conversion state exists, the page gets an empty object.
        if (mainActivity.conversionState == null) {
            return "{}";
        }
        synchronized (mainActivity.conversionState) {
            try {
                // The bits are saving 1, paused 2 and busy 4. Saving and busy with changeCount 5
                // give a revision of 5*8+1+4 = 45.
                int flags = (mainActivity.saving ? 1 : 0) + (mainActivity.conversionState.paused ? 2 : 0) + (mainActivity.conversionState.busy ? 4 : 0);
                JSONArray jobs = new JSONArray();
                for (ConversionJob job : mainActivity.conversionState.activeTasks) {
                    jobs.put(new JSONObject().put("id", job.id).put("progress", job.progress));
                }
                // revision uses changeCount and dataRevision uses updateCount, with the same flag
                // bits on both; any JSON failure falls back to an empty object.
                return new JSONObject().put("revision", flags + mainActivity.conversionState.changeCount * 8L).put("dataRevision", flags + mainActivity.conversionState.updateCount * 8L).put("jobs", jobs).toString();
            } catch (Exception e) {
                return "{}";
            }
        }
    }

    @JavascriptInterface
    public final long revision() {
        if (mainActivity.conversionState == null) {
            return -1L;
        }
        // Packs the same value as delta's revision, read without the lock; -1 means there is no
        // state yet.
        return mainActivity.conversionState.changeCount * 8L + (mainActivity.saving ? 1 : 0) + (mainActivity.conversionState.paused ? 2 : 0) + (mainActivity.conversionState.busy ? 4 : 0);
    }

    @JavascriptInterface
    public final String snapshot() {
        if (mainActivity.conversionState == null) {
            return "{}";
        }
        ConversionHistory state = mainActivity.conversionState;
        JSONObject snapshot;
        // Holding the lock while building keeps the task lists and records from changing partway
        // through the snapshot.
        synchronized (state) {
            snapshot = new JSONObject();
            try {
                JSONArray jobs = new JSONArray();
                JSONArray batch = new JSONArray();
                JSONArray results = new JSONArray();
                Iterator<ConversionJob> it = state.activeTasks.iterator();
                while (it.hasNext()) {
                    jobs.put(it.next().toJson());
                }
                for (ConversionJob job : state.pinnedTasks) {
                    batch.put(job.toJson());
                    JSONObject record = state.findRecord(job.resultId);
                    if (record != null) {
                        // Each record is copied key by key, so the output holds its own object and
                        // not the stored one.
                        JSONObject copy = new JSONObject();
                        Iterator<String> keys = record.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            copy.put(key, record.get(key));
                        }
                        results.put(copy);
                    }
                }
                // With no folder stored, the default path label is shown; otherwise the stored
                // folderLabel is shown. hasFolder is true when a folder is stored or storage
                // permission is held. A presets string that fails to parse throws, which ends the
                // filling early.
                JSONObject settings = new JSONObject().put("notifications", state.settings.getBoolean("notifications", false)).put("quality", state.settings.getString("quality", "high")).put("metadata", state.settings.getBoolean("metadata", true)).put("autoSave", state.settings.getBoolean("autoSave", true)).put("folder", (state.settings.getString("folder", "").isEmpty()) ? "Documents/KS Converter" : state.settings.getString("folderLabel", "Selected folder")).put("hasFolder", (!state.settings.getString("folder", "").isEmpty() || StorageUtils.hasStoragePermission(state.context))).put("analytics", state.settings.getBoolean("analytics", true)).put("analyticsChoice", state.settings.getBoolean("analyticsChoice", false)).put("setupDone", state.settings.getBoolean("setupDone", false)).put("presets", new JSONObject(state.settings.getString("presets", "{}")));
                long cnt = state.records.stream().filter(new CasePredicate(17)).count();
                snapshot.put("unsavedCount", cnt);
                snapshot.put("jobs", jobs).put("batch", batch).put("results", results).put("history", ConversionHistory.toJsonArray(state.history)).put("inbox", ConversionHistory.toJsonArray(state.inbox)).put("settings", settings);
                snapshot.put("starting", state.cancelled);
                snapshot.put("running", state.paused);
                snapshot.put("importing", state.busy);
                snapshot.put("notice", state.lastError);
                // This revision is the raw changeCount, without the flag bits used by revision().
                snapshot.put("revision", state.changeCount);
            } catch (Exception e) {
            }
        }
        // Activity-level fields are added outside the lock and under their own catch, so a failure
        // here keeps the state fields already written. An earlier failure likewise leaves a partly
        // filled snapshot.
        try {
            snapshot.put("versionName", "V1.0");
            snapshot.put("notificationsAllowed", mainActivity.getSystemService(NotificationManager.class).areNotificationsEnabled());
            snapshot.put("saving", mainActivity.saving);
            snapshot.put("adsEnabled", true);
            // True only when a converter exists and its privacy status equals 3.
            snapshot.put("adPrivacyRequired", mainActivity.converter != null && ((PrivacyState) mainActivity.converter.privacyState).getStatus() == 3);
            snapshot.put("debugBuild", (mainActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ignored) {
        }
        return snapshot.toString();
    }
}
