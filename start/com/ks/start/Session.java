package com.ks.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.LoadedApk;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ks.converter.MainActivity;
import com.ks.converter.RetentionService;
import com.ks.host.HostDocuments;
import com.ks.host.HostMediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.shadows.ShadowWebView;

import unnamed.WebBridge;

/** Runs MainActivity in Robolectric's sandbox and plays the system's part; see Start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Session.PageShadow.class, Session.DataShadow.class})
public final class Session {
    /** Where the start keeps the app's data, its MediaStore saves and the chosen folder between starts. */
    static final File KEPT = new File("target/start").getAbsoluteFile();

    /** A device keeps the app's data folder at one path; Robolectric makes a new one each run, so the start's is under KEPT. */
    @Implements(value = LoadedApk.class, isInAndroidSdk = false)
    public static class DataShadow extends ShadowLoadedApk {
        @Implementation
        protected File getDataDirFile() {
            File data = new File(KEPT, "data");
            data.mkdirs();
            return data;
        }
    }

    /** Keeps every script the app runs in the page (onNative events, navigate), in order. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        static final ConcurrentLinkedQueue<String> scripts = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    static final String EOF = "\u0000eof";
    /** The buttons a person presses while the work runs: handled as soon as they are read. */
    static final Pattern AT_ONCE = Pattern.compile("(pause|resume|stop|stopAll|cancelImport)(\\s.*)?");
    final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    final LinkedHashMap<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    final ArrayList<Uri> picks = new ArrayList<>();
    /** Every script run in the page so far, in order. */
    final ArrayList<String> sent = new ArrayList<>();
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    WebView webView;
    WebBridge bridge;
    /** The host's folders; tests begin each open with them empty, the start keeps them (KEPT). */
    File home = new File("target/host").getAbsoluteFile();
    File media;
    /** What each notification shown says, by id, and the id of the last one posted or changed. */
    LinkedHashMap<Integer, String> notifications = new LinkedHashMap<>();
    int lastPosted = -1;
    JSONObject shown = new JSONObject();
    String lastDelta = "";
    long lastRevision;
    long lastStep;
    int startId;
    boolean changed;

    @Test
    public void run() throws Exception {
        home = KEPT;
        open(null);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception ignored) {
            }
            lines.add(EOF);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                step();
                continue;
            }
            if (line == EOF || line.trim().equals("quit")) {
                break;
            }
            handle(line.trim());
        }
        list();
    }

    /** Starts MainActivity (with the intent, if any) and finishes loading its page, as a device would. */
    public void open(Intent intent) throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (home != KEPT) {
            delete(home);
        }
        media = new File(home, "media");
        HostMediaStore.root = media;
        HostDocuments.folder = new File(home, "folder");
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        Robolectric.setupContentProvider(HostDocuments.class, HostDocuments.AUTHORITY);
        serve(System.getProperty("ks.start.files", "").split("[,\\s]+"));
        say("MediaStore saves go under " + media);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        webView = find(activity.getWindow().getDecorView());
        ShadowWebView shadowWebView = shadowOf(webView);
        bridge = (WebBridge) shadowWebView.getJavascriptInterface("KSBridge");
        say("page " + shadowWebView.getLastLoadedUrl() + " with KSBridge " + (bridge != null));
        // Robolectric's WebView loads nothing: the page is "finished" here, as a WebView would report it.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());
        lastStep = System.nanoTime();
        settle();
        print();
    }

    /** One input line: a page command with its json, or one of the start's own words; then the state is shown. */
    public void handle(String line) throws Exception {
        if (line.startsWith("#")) {
            return;
        }
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String json = space < 0 ? "{}" : line.substring(space + 1).trim();
        System.out.println("> " + line);
        if (name.isEmpty()) {
            // An empty line only waits and shows the state again.
        } else if (name.equals("files")) {
            picks.clear();
            serve(json.equals("{}") ? new String[0] : json.split("\\s+"));
        } else if (name.equals("retention")) {
            retention();
        } else if (name.equals("wait")) {
            // Until the batch is no longer running (the flag bit 2 of revision()).
            long end = System.currentTimeMillis() + 600_000;
            do {
                settle();
            } while (bridge.revision() > 0 && (bridge.revision() & 2) != 0 && System.currentTimeMillis() < end);
        } else if (name.equals("ls")) {
            list();
            return;
        } else if (name.equals("tap")) {
            tap();
        } else {
            bridge.command(name, ids(json));
        }
        if (AT_ONCE.matcher(line).matches()) {
            step();
        } else {
            settle();
        }
        print();
    }

    /** @jobs1, @batch2, @results1, @history1, @inbox3, ... stand for that item's id in the last snapshot printed. */
    String ids(String json) throws Exception {
        Matcher matcher = Pattern.compile("@(jobs|batch|results|history|inbox)(\\d+)").matcher(json);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            JSONArray list = shown.optJSONArray(matcher.group(1));
            JSONObject item = list == null ? null : list.optJSONObject(Integer.parseInt(matcher.group(2)) - 1);
            String id = item == null ? matcher.group() : item.has("id") ? item.getString("id") : item.getString("");
            matcher.appendReplacement(out, Matcher.quoteReplacement(id));
        }
        matcher.appendTail(out);
        if (!out.toString().equals(json)) {
            System.out.println("> (ids) " + out);
        }
        return out.toString();
    }

    void serve(String[] names) {
        for (String name : names) {
            if (!name.isBlank()) {
                File file = new File(name).getAbsoluteFile();
                Uri uri = HostDocuments.serve(file);
                picks.add(uri);
                say("the picker answers with " + uri + " = " + file + (file.isFile() ? "" : " (missing)"));
            }
        }
    }

    static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper and the system's part until nothing changes for two seconds (imports and saves are waited for). */
    void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        while (true) {
            changed = false;
            step();
            while (lines.peek() != null && AT_ONCE.matcher(lines.peek().trim()).matches()) {
                changed = true;
                handle(lines.take().trim());
            }
            long now = System.currentTimeMillis();
            long revision = bridge.revision();
            // Bits 1 (saving) and 4 (importing) of revision(); -1 is "no state yet".
            if (changed || revision > 0 && (revision & 5) != 0) {
                quietSince = now;
            } else if (now - quietSince > 2000) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** One turn of the host: the main looper (clock kept with real time), pickers, services, events to the page. */
    void step() throws Exception {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, now - lastStep)));
        lastStep = now;
        ShadowActivity shadowActivity = shadowOf(activity);
        for (ShadowActivity.IntentForResult request; (request = shadowActivity.getNextStartedActivityForResult()) != null; ) {
            changed = true;
            answer(shadowActivity, request);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            changed = true;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(type, intent).create();
                services.put(name, controller);
                say("started service " + name);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            stop(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                stop(name);
            }
        }
        LinkedHashMap<Integer, String> shownNow = new LinkedHashMap<>();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            int max = extras.getInt(Notification.EXTRA_PROGRESS_MAX);
            String text = extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT)
                    + (max > 0 ? " | " + extras.getInt(Notification.EXTRA_PROGRESS) + "/" + max : "");
            shownNow.put(posted.getId(), text);
            if (!text.equals(notifications.get(posted.getId()))) {
                lastPosted = posted.getId();
                say("notification " + posted.getId() + ": " + text);
            }
        }
        notifications = shownNow;
        for (String js; (js = PageShadow.scripts.poll()) != null; ) {
            changed = true;
            sent.add(js);
            System.out.println("page <- " + cut(js, 300));
        }
        long revision = bridge.revision();
        // delta() between snapshots: the batch's progress, shown as it moves.
        String progress = String.valueOf(new JSONObject(bridge.delta()).optJSONArray("jobs"));
        if (revision != lastRevision || !progress.equals(lastDelta)) {
            changed = true;
            if (!progress.equals(lastDelta) && progress.contains("progress")) {
                System.out.println("progress " + progress);
            }
            lastRevision = revision;
            lastDelta = progress;
        }
    }

    void stop(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            changed = true;
            controller.destroy();
            say("stopped service " + name);
        }
    }

    /** The system pickers: files named to the start, or the start's own folder. */
    void answer(ShadowActivity shadowActivity, ShadowActivity.IntentForResult request) {
        Intent data = new Intent();
        int code = Activity.RESULT_OK;
        String action = request.intent.getAction();
        if (Intent.ACTION_OPEN_DOCUMENT.equals(action) && !picks.isEmpty()) {
            // As the system's documents UI answers: one file as the data, several as ClipData.
            if (picks.size() == 1) {
                data.setData(picks.get(0));
            } else {
                ClipData clip = ClipData.newRawUri(null, picks.get(0));
                for (int i = 1; i < picks.size(); i++) {
                    clip.addItem(new ClipData.Item(picks.get(i)));
                }
                data.setClipData(clip);
            }
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(action)) {
            data.setData(folder());
            data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(action)) {
            // The person allows what the app asks for.
            String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names);
            data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        } else {
            code = Activity.RESULT_CANCELED;
            data = null;
        }
        say("the app asked for " + request.intent + " -> " + (data == null ? "cancelled" : data.getData() != null ? data.getData() : data.getClipData() != null ? data.getClipData() : "granted"));
        shadowActivity.receiveResult(request.intent, code, data);
    }

    Uri folder() {
        say("the folder picker answers with " + HostDocuments.folder);
        return HostDocuments.serveFolder(HostDocuments.folder);
    }

    /** The person taps the last notification posted: the system sends its content intent to the running, singleTop MainActivity. */
    void tap() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (posted.getId() == lastPosted) {
                Notification notification = posted.getNotification();
                Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
                say("tapped notification " + lastPosted + ": " + intent + " " + intent.getExtras());
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(lastPosted);
                }
                controller.newIntent(intent);
                return;
            }
        }
        say("no notification to tap");
    }

    /** What JobScheduler does for the scheduled RetentionService job: onStartJob, then wait for jobFinished. */
    void retention() throws Exception {
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(MainActivity.RETENTION_JOB);
        if (job == null) {
            say("no RetentionService job is scheduled");
            return;
        }
        JobParameters params = new JobParameters(null, null, job.getId(), job.getExtras(), new Bundle(), null, 0, false, false, false, null, null, null);
        ServiceController<RetentionService> controller = Robolectric.buildService(RetentionService.class).create();
        ShadowJobService shadow = shadowOf(controller.get());
        say("retention job " + job.getId() + ": onStartJob returned " + controller.get().onStartJob(params));
        long end = System.currentTimeMillis() + 60_000;
        while (!shadow.getIsJobFinished() && System.currentTimeMillis() < end) {
            settle();
        }
        say("retention job " + (shadow.getIsJobFinished() ? "finished, reschedule " + shadow.getIsRescheduleNeeded() : "did not finish"));
        controller.destroy();
    }

    void list() {
        File converted = new File(app.getFilesDir(), "converted");
        for (File dir : new File[]{converted, media, HostDocuments.folder}) {
            if (dir == null) {
                continue;
            }
            say("files under " + dir + ":");
            listFiles(dir);
        }
    }

    static void delete(File file) {
        File[] files = file.listFiles();
        for (File child : files == null ? new File[0] : files) {
            delete(child);
        }
        file.delete();
    }

    static void listFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listFiles(file);
            } else {
                System.out.println("  " + file + " (" + file.length() + " bytes)");
            }
        }
    }

    void print() throws Exception {
        String snapshot = bridge.snapshot();
        shown = new JSONObject(snapshot);
        System.out.println(((JSONObject) cut(new JSONObject(snapshot))).toString(2).replace("\\/", "/"));
    }

    /** A copy with long strings (thumbnails are data URIs) shortened, so the snapshot stays readable. */
    static Object cut(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, cut(((JSONObject) value).get(key)));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                copy.put(cut(((JSONArray) value).get(i)));
            }
            return copy;
        }
        return value instanceof String ? cut((String) value, 120) : value;
    }

    static String cut(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max) + "...(" + text.length() + " chars)";
    }

    static void say(String text) {
        System.out.println("start: " + text);
    }
}
