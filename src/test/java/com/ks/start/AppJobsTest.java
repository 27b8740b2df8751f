/*
 * Drives the app end to end under Robolectric, with a Session opening the start activity and
 * relaying the text commands the page sends. Each test then checks three things: the state the
 * session last showed, the events joined from what it sent, and files written under its media
 * folder. Helpers write input files into a per-test temporary folder. They turn a list of files
 * into a picker answer followed by pickFiles, so most tests run pick, convert and wait in that
 * order. ConversionHistory.instance is static and shared across tests, so it is cleared before
 * each one. The Session is a field, so JUnit gives every test method a new one.
 */
package com.ks.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.ks.converter.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ConversionHistory;
import unnamed.TaskDispatcher;
import unnamed.ThumbnailGenerator;

/** One test a job of the app, driven as the page drives it, through the start's Session (the system's part). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Session.PageShadow.class)
public class AppJobsTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every file the
     * helpers write is gone once the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Session session = new Session();

    @Before
    public void setUp() {
        // The history holder is kept in a static field, so without this reset a test could see
        // jobs, records or settings still held in memory from an earlier test.
        ConversionHistory.instance = null;
    }

    /**
     * Writes the content as UTF-8, so the file's length is its byte count: "hello" gives 5, the
     * size the import test expects for notes.txt.
     */
    File text(String name, String content) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Produces a real, decodable 30 by 30 solid blue PNG through the platform encoder, so image
     * jobs get a picture rather than arbitrary bytes; PNG is lossless, so the quality 100 hint is
     * ignored.
     */
    File png(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker answers with these files; returns the batch as the page sees it. */
    JSONArray pick(File... files) throws Exception {
        // The first command lists the absolute paths the picker will answer with, separated by
        // spaces; pickFiles then imports them as the page would, and the jobs are read from the
        // state shown afterwards.
        StringBuilder names = new StringBuilder("files");
        for (File file : files) {
            names.append(' ').append(file.getAbsolutePath());
        }
        session.handle(names.toString());
        session.handle("pickFiles {}");
        return session.shown.getJSONArray("jobs");
    }

    JSONArray imported(File... files) throws Exception {
        // Opens the activity with no intent before picking, for tests that need no setting changed
        // first.
        session.open(null);
        return pick(files);
    }

    /** Picks the files and converts them to their preset targets; returns the state after the batch. */
    JSONObject batch(File... files) throws Exception {
        pick(files);
        // Convert is followed by wait, so the returned state is the one after the batch rather
        // than while jobs are still converting.
        session.handle("convert {}");
        session.handle("wait");
        return session.shown;
    }

    void openWithoutAutoSave() throws Exception {
        // Auto-save is switched off only after opening, so results stay unsaved until an explicit
        // save; the save conflict and retention tests rely on that.
        session.open(null);
        session.handle("setSetting {\"key\":\"autoSave\",\"value\":false}");
    }

    String events() {
        // Everything sent to the page, one entry per line; used both to search for events and as
        // the assertion message that shows them when a check fails.
        return String.join("\n", session.sent);
    }

    @Test
    public void startLoadsTheStateServesThePageAndSaysReady() throws Exception {
        // The inbox extra makes the start tell the page to navigate to the inbox, in addition to
        // the ready event.
        session.open(new Intent().putExtra("inbox", true));
        assertNotNull(session.activity.conversionState);
        assertTrue(events(), events().contains("ready") && events().contains("navigate('inbox')"));
        // A main-frame GET for the bundled index page, built by hand because the WebView client is
        // called directly rather than through a real page load.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://appassets.androidplatform.net/assets/index.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client installed on the WebView must answer the request itself with HTML that
        // references the script; a missing or blank response fails here.
        WebResourceResponse page = shadowOf(session.webView).getWebViewClient().shouldInterceptRequest(session.webView, request);
        assertEquals("text/html", page.getMimeType());
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("app.js"));
    }

    @Test
    public void importNamesFilesPicksTargetsAndReportsWhatItCannotTake() throws Exception {
        // setLength on a new file leaves it sparse: 2147483649 bytes is 2 GiB plus one byte, just
        // over the import limit, without writing that much data to disk.
        File big = new File(tmp.getRoot(), "huge.mp4");
        try (RandomAccessFile sparse = new RandomAccessFile(big, "rw")) {
            sparse.setLength(2147483649L);
        }
        session.open(null);
        // Setting the document preset before importing means the text file gets docx as its
        // target.
        session.handle("setPreset {\"category\":\"document\",\"format\":\"docx\"}");
        JSONArray jobs = pick(text("notes.txt", "hello"), text("tool.exe", "x"), big);
        // Three files go in but two jobs come out: the oversized video is refused with a message,
        // while the exe is listed and marked unsupported.
        assertEquals(2, jobs.length());
        assertEquals("notes.txt", jobs.getJSONObject(0).getString("name"));
        assertEquals("docx", jobs.getJSONObject(0).getString("target"));
        assertEquals(5, jobs.getJSONObject(0).getInt("size"));
        assertFalse(jobs.getJSONObject(1).getBoolean("supported"));
        assertTrue(events(), events().contains("huge.mp4: maximum input size is 2 GB."));
        // The picker answers with the same documents again: they are skipped.
        session.handle("pickFiles {}");
        assertEquals(2, session.shown.getJSONArray("jobs").length());
        // A cancelled import adds nothing and tells the page.
        session.activity.cancelRequested = true;
        // A copy of the picked URIs is dispatched directly as kind 9 with the cancel flag already
        // set; it must report importCancelled and leave the two existing jobs untouched.
        ArrayList<Uri> again = new ArrayList<>(session.picks);
        new TaskDispatcher(9, session.activity, again).run();
        session.handle("");
        assertTrue(events().contains("importCancelled"));
        assertEquals(2, session.activity.conversionState.activeTasks.size());
    }

    @Test
    public void eachFileKeepsItsOwnChoices() throws Exception {
        // The id of the single imported job addresses every later per-job command.
        String id = imported(png("photo.png")).getJSONObject(0).getString("id");
        session.handle("setTarget {\"id\":\"" + id + "\",\"format\":\"webp\"}");
        // The assertions below expect webp to remain after this mp3 request, so a target outside
        // the image's choices does not replace the current one.
        session.handle("setTarget {\"id\":\"" + id + "\",\"format\":\"mp3\"}");
        session.handle("setName {\"id\":\"" + id + "\",\"name\":\"holiday\"}");
        session.handle("setQuality {\"id\":\"" + id + "\",\"quality\":\"low\"}");
        JSONObject job = session.shown.getJSONArray("jobs").getJSONObject(0);
        assertEquals("webp", job.getString("target"));
        assertEquals("holiday", job.getString("customName"));
        assertEquals("low", job.getString("quality"));
    }

    @Test
    public void theBatchConvertsRecordsSavesAndReports() throws Exception {
        session.open(null);
        // Notifications are switched on before the batch so the completion notification can be
        // looked up afterwards.
        session.handle("setSetting {\"key\":\"notifications\",\"value\":true}");
        JSONObject state = batch(png("photo.png"), text("notes.txt", "Batch text"));
        for (int i = 0; i < 2; i++) {
            assertEquals("completed", state.getJSONArray("jobs").getJSONObject(i).getString("status"));
        }
        JSONArray history = state.getJSONArray("history");
        assertEquals(2, history.length());
        assertTrue(history.getJSONObject(0).getBoolean("saved"));
        // With auto-save left at its default, the PNG ends up saved as photo.jpg in the Images
        // subfolder, which shows both the image target and the per-category folder.
        assertTrue(new File(session.media, "Documents/KS Converter/Images/photo.jpg").isFile());
        assertEquals("Conversion completed", state.getJSONArray("inbox").getJSONObject(0).getString("title"));
        NotificationManager notifications = session.app.getSystemService(NotificationManager.class);
        // The completion notification is looked up by id 101; the session's list of services must
        // also be empty once the batch has ended.
        assertNotNull(shadowOf(notifications).getNotification(101));
        assertTrue(session.services.isEmpty());
        // Tapping the notification must make navigating to history the last event sent to the
        // page.
        session.handle("tap");
        assertTrue(events(), events().endsWith("navigate('history')"));
    }

    @Test
    public void oneJobPausesResumesAndStopsAndStopAllEndsTheBatch() throws Exception {
        // Four jobs with at most two converting at once, so the third and fourth are not yet
        // running when the queued lines are handled.
        imported(text("a.txt", "a"), text("b.txt", "b"), text("c.txt", "c"), text("d.txt", "d"));
        // Typed while the batch runs (two jobs at once): the start handles them at once.
        session.lines.add("pause {\"id\":\"@jobs3\"}");
        session.lines.add("stop {\"id\":\"@jobs4\"}");
        // The assertions show @jobs3 and @jobs4 naming the third and fourth listed jobs, at
        // indexes 2 and 3.
        session.handle("convert {}");
        JSONArray jobs = session.shown.getJSONArray("jobs");
        assertEquals("completed", jobs.getJSONObject(0).getString("status"));
        assertEquals("paused", jobs.getJSONObject(2).getString("status"));
        assertEquals("cancelled", jobs.getJSONObject(3).getString("status"));
        // Resuming the paused job puts it back in line, and the wait lets it finish as completed.
        session.handle("resume {\"id\":\"@jobs3\"}");
        session.handle("wait");
        assertEquals("completed", session.shown.getJSONArray("jobs").getJSONObject(2).getString("status"));
        pick(text("e.txt", "e"));
        // This batch starts through the bridge directly, and the main looper is idled so posted
        // work runs before pause and stopAll arrive.
        session.bridge.command("convert", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        session.bridge.command("pause", "{\"id\":\"" + session.shown.getJSONArray("jobs").getJSONObject(0).getString("id") + "\"}");
        // stopAll must reach the job even though it was paused, ending it as cancelled, and the
        // batch's inbox message then says it was stopped.
        session.bridge.command("stopAll", "{}");
        session.handle("wait");
        assertEquals("cancelled", session.shown.getJSONArray("jobs").getJSONObject(0).getString("status"));
        assertEquals("Conversion stopped", session.shown.getJSONArray("inbox").getJSONObject(0).getString("title"));
    }

    @Test
    public void historyListsDeletesClearsAndFillsThumbnailsLater() throws Exception {
        session.open(null);
        batch(png("photo.png"));
        ConversionHistory state = session.activity.conversionState;
        JSONObject record = state.history.get(0);
        File result = new File(record.getString("path"));
        assertTrue(result.isFile());
        // Emptying the thumbnail and dropping the previewChecked marker makes the record look as
        // if no preview was ever made, giving the generator one to fill.
        record.put("thumb", "").remove("previewChecked");
        ThumbnailGenerator.generateMissingThumbnails(session.app);
        assertTrue(record.getString("thumb").startsWith("data:image/jpeg;base64,"));
        // Deleting the record must remove its result file as well as the history entry.
        session.handle("deleteHistory {\"id\":\"" + record.getString("") + "\"}");
        assertEquals(0, session.shown.getJSONArray("history").length());
        assertFalse(result.exists());
        session.handle("doneBatch {}");
        // After the delete and doneBatch, the next batch adds exactly one record, so history holds
        // one before it is cleared.
        assertEquals(1, batch(text("notes.txt", "x")).getJSONArray("history").length());
        session.handle("clearHistory {}");
        assertEquals(0, session.shown.getJSONArray("history").length());
    }

    @Test
    public void aSaveConflictAsksAndTheAnswerIsHonoured() throws Exception {
        openWithoutAutoSave();
        batch(text("notes.txt", "Saved text"));
        String id = session.shown.getJSONArray("history").getJSONObject(0).getString("");
        // The first save writes notes.pdf under the Documents category folder, pdf being the text
        // file's preset target here.
        session.handle("save {\"id\":\"" + id + "\",\"mode\":\"\"}");
        File saved = new File(session.media, "Documents/KS Converter/Documents/notes.pdf");
        assertTrue(saved.isFile());
        // Saving the same record again finds the file already there and asks the page instead of
        // overwriting it.
        session.handle("save {\"id\":\"" + id + "\",\"mode\":\"\"}");
        assertTrue(events(), events().contains("saveConflict"));
        // Answering keep writes a second copy with a numbered name beside the first.
        session.handle("save {\"id\":\"" + id + "\",\"mode\":\"keep\"}");
        assertTrue(new File(saved.getParentFile(), "notes (1).pdf").isFile());
    }

    @Test
    public void inboxMessagesAreReadClearedAndRemoved() throws Exception {
        session.open(null);
        batch(text("a.txt", "a"));
        // doneBatch closes the first batch, so the second one adds its own message and the inbox
        // holds two.
        session.handle("doneBatch {}");
        JSONArray inbox = batch(text("b.txt", "b")).getJSONArray("inbox");
        assertEquals(2, inbox.length());
        // Marking one message read leaves the other unread; markInboxRead afterwards marks every
        // message.
        session.handle("markInboxItemRead {\"id\":\"" + inbox.getJSONObject(0).getString("") + "\"}");
        assertTrue(session.shown.getJSONArray("inbox").getJSONObject(0).getBoolean("read"));
        assertFalse(session.shown.getJSONArray("inbox").getJSONObject(1).getBoolean("read"));
        session.handle("markInboxRead {}");
        assertTrue(session.shown.getJSONArray("inbox").getJSONObject(1).getBoolean("read"));
        // removeInbox takes a list of ids, here holding a single one.
        session.handle("removeInbox {\"ids\":[\"" + inbox.getJSONObject(1).getString("") + "\"]}");
        assertEquals(1, session.shown.getJSONArray("inbox").length());
        session.handle("clearInbox {}");
        assertEquals(0, session.shown.getJSONArray("inbox").length());
    }

    @Test
    public void everySettingChangesAndTheFolderComesFromThePicker() throws Exception {
        session.open(null);
        // Each boolean setting is flipped from whatever it starts as, so the test does not depend
        // on the defaults.
        for (String key : new String[]{"notifications", "metadata", "autoSave", "analytics", "analyticsChoice", "setupDone"}) {
            boolean before = session.shown.getJSONObject("settings").getBoolean(key);
            session.handle("setSetting {\"key\":\"" + key + "\",\"value\":" + !before + "}");
            assertEquals(key, !before, session.shown.getJSONObject("settings").getBoolean(key));
        }
        session.handle("setSetting {\"key\":\"quality\",\"value\":\"low\"}");
        session.handle("setPreset {\"category\":\"image\",\"format\":\"bmp\"}");
        // The folder picker's answer sets hasFolder and moves the folder away from the default
        // path.
        session.handle("pickFolder {}");
        JSONObject settings = session.shown.getJSONObject("settings");
        assertEquals("low", settings.getString("quality"));
        assertEquals("bmp", settings.getJSONObject("presets").getString("image"));
        assertTrue(settings.getBoolean("hasFolder"));
        assertFalse(settings.getString("folder").equals("Documents/KS Converter"));
    }

    @Test
    public void retentionRemovesOldUnsavedResultsThenFinishes() throws Exception {
        openWithoutAutoSave();
        batch(text("old.txt", "old"));
        JSONObject record = session.activity.conversionState.history.get(0);
        File result = new File(record.getString("path"));
        // Backdating by 16 days, 16 × 24 × 60 × 60 × 1000 = 1,382,400,000 ms, puts the unsaved
        // record past the age the retention run removes.
        record.put("time", System.currentTimeMillis() - 16L * 24 * 60 * 60 * 1000);
        // The batch must already have scheduled the retention job with JobScheduler before
        // retention is triggered by command.
        assertNotNull(session.app.getSystemService(JobScheduler.class).getPendingJob(MainActivity.RETENTION_JOB));
        session.handle("retention");
        assertEquals(0, session.shown.getJSONArray("history").length());
        assertFalse(result.exists());
    }

    @Test
    public void theLiveStateFollowsCommandsAndProgress() throws Exception {
        imported(text("a.txt", "a"));
        // The revision is read before a command, so a larger value afterwards shows the command
        // published a change.
        long revision = session.bridge.revision();
        // The delta is JSON holding the jobs list; a freshly imported job reports progress 0, and
        // 100 once converted.
        JSONObject delta = new JSONObject(session.bridge.delta());
        assertEquals(1, delta.getJSONArray("jobs").length());
        assertEquals(0, delta.getJSONArray("jobs").getJSONObject(0).getInt("progress"));
        session.handle("setQuality {\"id\":\"" + delta.getJSONArray("jobs").getJSONObject(0).getString("id") + "\",\"quality\":\"low\"}");
        assertTrue(session.bridge.revision() > revision);
        session.handle("convert {}");
        session.handle("wait");
        assertEquals(100, new JSONObject(session.bridge.delta()).getJSONArray("jobs").getJSONObject(0).getInt("progress"));
        assertEquals(session.shown.getLong("revision") * 8, session.bridge.revision());
    }

    @Test
    public void theAdGateRunsItsActionUnlessTheActivityIsGone() throws Exception {
        session.open(null);
        // No privacy prompt is required here, so the gate runs its action once the main looper is
        // idled.
        assertFalse(session.shown.getBoolean("adPrivacyRequired"));
        boolean[] ran = new boolean[2];
        session.activity.runAfterGate(() -> ran[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        // A second activity is destroyed before the looper runs; even after 30 seconds of idle
        // time its gated action must not have run.
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        other.get().runAfterGate(() -> ran[1] = true);
        other.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(ran[1]);
    }
}
