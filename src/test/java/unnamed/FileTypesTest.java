/*
 * Checks the FileTypes helpers that need no device: which target formats a file name is offered,
 * the targets shared by several names, and how result names are cleaned, renamed and numbered.
 * Each assertion calls FileTypes directly, and no state is shared between the two tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The targets each source is offered and the names results get. */
public class FileTypesTest {
    /**
     * Copies the returned targets into a list so that assertEquals compares both order and
     * contents with Arrays.asList.
     */
    static List<Object> targets(String name) {
        return new ArrayList<>(FileTypes.getConversionTargets(name));
    }

    @Test
    public void targetsFollowTheCategoryAndDropTheSourceFormat() {
        // The expected list has no jpg, so an upper-case .JPEG name counts as the jpg source and
        // its own format is left out.
        assertEquals(Arrays.asList("png", "webp", "bmp", "pdf"), targets("Photo.JPEG"));
        assertEquals(Arrays.asList("docx", "txt", "png.zip", "jpg.zip"), targets("a.pdf"));
        assertEquals(Arrays.asList("csv", "pdf", "txt", "html"), targets("a.xlsx"));
        assertEquals(Arrays.asList("xlsx", "pdf", "txt", "html", "docx"), targets("a.csv"));
        assertEquals(Arrays.asList("pdf", "txt", "html"), targets("a.docx"));
        assertEquals(Arrays.asList("mp4", "mkv", "webm", "gif", "mp3", "wav"), targets("a.mov"));
        assertEquals(Arrays.asList("mp3", "wav", "m4a", "ogg", "opus", "aac"), targets("a.flac"));
        // Both tar forms are offered only zip, although getExtension reports just "gz" for a
        // .tar.gz name.
        assertEquals(Arrays.asList("zip"), targets("a.tar.gz"));
        assertEquals(Arrays.asList("zip"), targets("a.tar"));
        assertTrue(targets("a.exe").isEmpty());
        assertTrue(targets("noextension").isEmpty());
        assertTrue(FileTypes.commonConversionTargets(new ArrayList<>(Arrays.asList("a.png", "b.mp3"))).isEmpty());
        // png is offered jpg, webp, bmp and pdf, and jpg is offered png, webp, bmp and pdf, so
        // only webp, bmp and pdf are offered to both.
        assertEquals(Arrays.asList("webp", "bmp", "pdf"), FileTypes.commonConversionTargets(new ArrayList<>(Arrays.asList("a.png", "b.jpg"))));
    }

    @Test
    public void namesAreMadeSafe() {
        assertEquals("a_b_c.txt", FileTypes.sanitizeFileName("a/b:c.txt"));
        assertEquals("file", FileTypes.sanitizeFileName(".."));
        String longName = FileTypes.sanitizeFileName("x".repeat(200) + ".docx");
        // 145 characters is the limit including the kept ".docx" (5 characters), so 140 of the 200
        // x's remain.
        assertEquals(145, longName.length());
        assertTrue(longName.endsWith(".docx"));
        assertEquals("report.pdf", FileTypes.replaceExtension("report.docx", "pdf"));
        assertEquals("report (2).pdf", FileTypes.appendCounter("report.pdf", 2));
        assertEquals("gz", FileTypes.getExtension("a.TAR.GZ"));
        assertEquals("", FileTypes.getExtension("a"));
    }
}
