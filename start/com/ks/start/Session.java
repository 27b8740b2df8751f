package com.ks.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ks.converter.MainActivity;
import com.ks.converter.RetentionService;
import com.ks.host.HostDocuments;
import com.ks.host.HostMediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import unnamed.WebBridge;

/** Runs MainActivity in Robolectric's sandbox and plays the system's part; see Start. */
@RunWith(RobolectricTestRunner.class)
public final class Session {
    static final String EOF = "\u0000eof";
    final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
    final LinkedHashMap<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    final ArrayList<Uri> picks = new ArrayList<>();
    Application app;
    MainActivity activity;
    WebView webView;
    WebBridge bridge;
    File media;
    String lastJs;
    String lastDelta = "";
    long lastRevision;
    long lastStep;
    int startId;
    boolean changed;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        media = new File("target/start/media").getAbsoluteFile();
        HostMediaStore.root = media;
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        Robolectric.setupContentProvider(HostDocuments.class, HostDocuments.AUTHORITY);
        serve(System.getProperty("ks.start.files", "").split("[,\\s]+"));
        say("MediaStore saves go under " + media);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = find(activity.getWindow().getDecorView());
        ShadowWebView shadowWebView = shadowOf(webView);
        bridge = (WebBridge) shadowWebView.getJavascriptInterface("KSBridge");
        say("page " + shadowWebView.getLastLoadedUrl() + " with KSBridge " + (bridge != null));
        // Robolectric's WebView loads nothing: the page is "finished" here, as a WebView would report it.
        shadowWebView.getWebViewClient().onPageFinished(webView, shadowWebView.getLastLoadedUrl());
        lastStep = System.nanoTime();
        settle();
        print();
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
            line = line.trim();
            if (line.equals(EOF) || line.equals("quit")) {
                break;
            }
            if (line.startsWith("#")) {
                continue;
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
                } while ((bridge.revision() & 2) != 0 && System.currentTimeMillis() < end);
            } else if (name.equals("ls")) {
                list();
                continue;
            } else {
                bridge.command(name, json);
            }
            settle();
            print();
        }
        settle();
        print();
        list();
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
            long now = System.currentTimeMillis();
            if (changed || (bridge.revision() & 5) != 0) {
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
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js != null && !js.equals(lastJs)) {
            lastJs = js;
            changed = true;
            System.out.println("page <- " + cut(js, 300));
        }
        long revision = bridge.revision();
        String delta = bridge.delta();
        if (revision != lastRevision || !delta.equals(lastDelta)) {
            changed = true;
            if (!delta.equals(lastDelta)) {
                System.out.println("delta " + delta);
            }
            lastRevision = revision;
            lastDelta = delta;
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
        } else {
            code = Activity.RESULT_CANCELED;
            data = null;
        }
        say("the app asked for " + request.intent + " -> " + (data == null ? "cancelled" : data.getData() != null ? data.getData() : data.getClipData()));
        shadowActivity.receiveResult(request.intent, code, data);
    }

    Uri folder() {
        throw new UnsupportedOperationException("TODO");
    }

    /** What JobScheduler would do for the scheduled RetentionService job: bind, onStartJob, then wait for jobFinished. */
    void retention() throws Exception {
        JobInfo job = null;
        for (JobInfo info : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (info.getService().getClassName().equals(RetentionService.class.getName())) {
                job = info;
            }
        }
        if (job == null) {
            say("no RetentionService job is scheduled");
            return;
        }
        boolean[] finished = new boolean[1];
        Binder binder = new Binder();
        IJobCallback callback = (IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(), new Class<?>[]{IJobCallback.class}, (proxy, method, args) -> {
            if (method.getName().equals("jobFinished")) {
                finished[0] = true;
                say("retention job " + args[0] + " finished");
            }
            Class<?> type = method.getReturnType();
            return method.getName().equals("asBinder") ? binder : type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : type == long.class ? 0L : null;
        });
        binder.attachInterface(callback, IJobCallback.class.getName());
        JobParameters params = new JobParameters(binder, null, job.getId(), job.getExtras(), new Bundle(), null, 0, false, false, false, null, null, null);
        ServiceController<RetentionService> controller = Robolectric.buildService(RetentionService.class).create();
        controller.get().onBind(new Intent());
        say("retention job " + job.getId() + ": onStartJob returned " + controller.get().onStartJob(params));
        long end = System.currentTimeMillis() + 60_000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            settle();
        }
        controller.destroy();
    }

    void list() {
        File converted = new File(app.getFilesDir(), "converted");
        for (File dir : new File[]{converted, media}) {
            say("files under " + dir + ":");
            listFiles(dir);
        }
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
        System.out.println(((JSONObject) cut(new JSONObject(snapshot))).toString(2));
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
