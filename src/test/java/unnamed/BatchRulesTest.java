/*
 * Tests ConversionService's batch scheduling without doing real conversions. Each test builds the
 * service and swaps its executor for one that only collects submitted work, then runs
 * ConversionTask passes by hand. Collected runnables can be run later, so a test decides exactly
 * when a job's work happens and can change the job's flags first. The history and inbox caps are
 * checked through ConversionHistory, including an asynchronous save and a reload from storage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ks.converter.ConversionService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the batch rests on: two at a time, stop and pause before and during a run, the history and inbox caps. */
@RunWith(RobolectricTestRunner.class)
public class BatchRulesTest {
    ConversionService service;
    /**
     * Every runnable a pass hands to the executor, in order; a job whose work sits here stays
     * converting until the test runs it.
     */
    final ArrayList<Runnable> handedOut = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the shared static instance so the service built next does not reuse the previous
        // test's history.
        ConversionHistory.instance = null;
        service = Robolectric.buildService(ConversionService.class).create().get();
        // The pass hands jobs to this executor; holding them keeps them "converting".
        service.conversionExecutor.shutdown();
        // The replacement never runs anything and always reports itself live, so shutdown calls
        // have no effect and handed-out work waits in the list.
        service.conversionExecutor = new java.util.concurrent.AbstractExecutorService() {
            public void execute(Runnable command) { handedOut.add(command); }
            public void shutdown() {}
            public java.util.List<Runnable> shutdownNow() { return new ArrayList<>(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }
        };
    }

    ConversionJob waiting(String name) {
        // Each helper job targets pdf and is appended to the service's active tasks as waiting,
        // the state a pass picks jobs from.
        ConversionJob job = new ConversionJob();
        job.name = name;
        job.targetFormat = "pdf";
        job.status = "waiting";
        service.history.activeTasks.add(job);
        return job;
    }

    @Test
    public void atMostTwoJobsRunAtOnce() {
        ConversionJob a = waiting("a.txt");
        ConversionJob b = waiting("b.txt");
        ConversionJob c = waiting("c.txt");
        new ConversionTask(service, 0).run();
        new ConversionTask(service, 0).run();
        assertEquals(2, handedOut.size());
        assertEquals("converting", a.status);
        assertEquals("converting", b.status);
        assertEquals("waiting", c.status);
        // A slot is freed by taking a's id out of the running set and marking it completed; the
        // third pass then starts c, making three hand-outs.
        service.activeJobIds.remove(a.id);
        a.status = "completed";
        new ConversionTask(service, 0).run();
        assertEquals("converting", c.status);
        assertEquals(3, handedOut.size());
    }

    @Test
    public void stopAndPauseBeforeARun() {
        ConversionJob stopped = waiting("a.txt");
        ConversionJob paused = waiting("b.txt");
        stopped.stopRequested = true;
        paused.pauseRequested = true;
        new ConversionTask(service, 0).run();
        // Flags set before a pass are honoured without anything being handed to the executor.
        assertTrue(handedOut.isEmpty());
        assertEquals("cancelled", stopped.status);
        assertEquals("paused", paused.status);
        // Stop all reaches the paused job too, and the batch then ends once.
        service.history.cancelled = true;
        new ConversionTask(service, 0).run();
        assertEquals("cancelled", paused.status);
        assertTrue(service.completionScheduled);
    }

    @Test
    public void stopDuringARunLeavesNoResult() throws Exception {
        // A real input file, so the handed-out work has something to read if it went ahead.
        File input = new File(service.getCacheDir(), "notes.txt");
        Files.write(input.toPath(), "text".getBytes());
        ConversionJob job = waiting("notes.txt");
        job.path = input.getAbsolutePath();
        new ConversionTask(service, 0).run();
        // The stop arrives after the job was handed out but before its work runs.
        job.stopRequested = true;
        handedOut.get(0).run();
        assertEquals("cancelled", job.status);
        assertEquals("Conversion stopped", job.message);
        assertTrue(service.history.records.isEmpty());
        assertEquals(0, new File(service.getFilesDir(), "converted").list().length);
        assertFalse(service.activeJobIds.contains(job.id));
    }

    @Test
    public void historyAndInboxAreCappedAndReloaded() throws Exception {
        ConversionHistory history = service.history;
        // 51 records and 31 messages are one over the caps of 50 and 30; the oldest is dropped, so
        // t30, added last, stays first.
        for (int i = 0; i < 51; i++) {
            ConversionJob job = waiting("f" + i + ".txt");
            history.addConvertedRecord(job, new File("/nowhere/f" + i + ".pdf"));
        }
        for (int i = 0; i < 31; i++) {
            history.addInboxItem("t" + i, "text", "", false, i);
        }
        assertEquals(50, history.history.size());
        assertEquals(30, history.inbox.size());
        assertEquals("t30", history.inbox.get(0).getString("title"));
        String newest = history.history.get(0).getString("");
        // The loop waits on the history lock until the saved revision catches up, polling every
        // 100 ms for at most 5 seconds.
        history.save();
        long deadline = System.currentTimeMillis() + 5000;
        synchronized (history.lock) {
            while (history.savedRevision < history.revision && System.currentTimeMillis() < deadline) {
                history.lock.wait(100);
            }
        }
        // A new instance built from the application reads back what was saved, with the same
        // newest record first.
        ConversionHistory reloaded = new ConversionHistory(RuntimeEnvironment.getApplication());
        assertEquals(50, reloaded.history.size());
        assertEquals(30, reloaded.inbox.size());
        assertEquals(newest, reloaded.history.get(0).getString(""));
        JSONObject missing = reloaded.findRecord("no such id");
        assertNull(missing);
    }
}
