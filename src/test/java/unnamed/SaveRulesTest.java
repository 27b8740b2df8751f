/*
 * Drives MediaSaver.save through a Robolectric-hosted HostMediaStore provider rooted in a
 * temporary folder, in the three conflict modes one after another. Each save depends on the one
 * before it: the first takes the name, and the rest find it taken.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.ks.host.HostMediaStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save conflict modes: "" asks, "keep" saves a numbered copy, "replace" overwrites. */
@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void conflictModes() throws Exception {
        // Clears static state first, so that no history or MediaStore items from an earlier test
        // take the name before the first save.
        ConversionHistory.instance = null;
        HostMediaStore.items.clear();
        HostMediaStore.root = folder.newFolder("media");
        Robolectric.setupContentProvider(HostMediaStore.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        File result = folder.newFile("result.pdf");
        Files.write(result.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        JSONObject record = new JSONObject().put("", "r1").put("name", "report.pdf").put("path", result.getAbsolutePath());
        File saved = new File(HostMediaStore.root, "Documents/KS Converter/Documents/report.pdf");

        MediaSaver.save(context, record, "");
        assertTrue(record.getBoolean("saved"));
        assertEquals("first", Files.readString(saved.toPath()));
        try {
            // Saving the same record a second time in mode "" finds report.pdf taken and must
            // throw rather than overwrite.
            MediaSaver.save(context, record, "");
            fail("a taken name must be reported");
        } catch (FileConflictException expected) {
        }
        Files.write(result.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        // Changing the result's content first lets the two later checks tell which file each mode
        // wrote.
        MediaSaver.save(context, record, "keep");
        assertEquals("first", Files.readString(saved.toPath()));
        assertEquals(2, HostMediaStore.items.size());
        MediaSaver.save(context, record, "replace");
        assertEquals("second", Files.readString(saved.toPath()));
        // The count stays at 2, so "replace" rewrites the existing item rather than adding a
        // third.
        assertEquals(2, HostMediaStore.items.size());
    }
}
