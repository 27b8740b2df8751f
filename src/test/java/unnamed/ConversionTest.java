/*
 * Runs real conversions along the path a service job takes. run builds a ConversionJob from an
 * input file, adds it to the service's active tasks and executes TaskDispatcher kind 5 on the
 * calling thread, so the job's status and message are final when it returns. convert then finds
 * the result record and returns its file, while failure checks the status and that nothing is left
 * in the converted folder. Inputs are made inside the test as bitmaps, ffmpeg media, zip, gzip and
 * hand-built tar archives, plus one doc resource. Outputs are checked by leading bytes, PDFBox
 * text, zip entries or ffprobe, so ffmpeg and ffprobe must be on the path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ks.converter.ConversionService;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every category through TaskDispatcher kind 5 and MediaConverter.convert, as the service runs a job. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
    ConversionService service;
    File dir;

    @Before
    public void setUp() throws Exception {
        ConversionHistory.instance = null;
        service = Robolectric.buildService(ConversionService.class).create().get();
        // Auto-save is turned off with a synchronous commit, so results stay in the app's
        // converted folder, where failure counts leftover files.
        service.history.settings.edit().putBoolean("autoSave", false).commit();
        dir = new File(service.getCacheDir(), "in");
        dir.mkdirs();
    }

    /** Runs one job the way the service does and returns its result file. */
    File convert(File input, String target) throws Exception {
        ConversionJob job = run(input, target);
        // A job that did not complete fails the test, naming the input, target, status and
        // message.
        if (!job.status.equals("completed")) {
            throw new AssertionError(input.getName() + " -> " + target + ": " + job.status + " " + job.message);
        }
        // The record is looked up by the job's resultId and must carry the requested target.
        JSONObject record = service.history.findRecord(job.resultId);
        assertEquals(target, record.getString("target"));
        return new File(record.getString("path"));
    }

    /** A job that must fail: its message, with no output left behind. */
    String failure(File input, String target) throws Exception {
        ConversionJob job = run(input, target);
        assertEquals("failed", job.status);
        // An empty converted folder shows that a failed job left no partial output behind.
        assertEquals(0, new File(service.getFilesDir(), "converted").list().length);
        return job.message;
    }

    ConversionJob run(File input, String target) {
        ConversionJob job = new ConversionJob();
        job.name = input.getName();
        job.path = input.getAbsolutePath();
        job.inputBytes = input.length();
        job.targetFormat = target;
        job.status = "converting";
        // The job is added while holding the history's monitor, so the list is not changed while
        // another thread holds that lock.
        synchronized (service.history) {
            service.history.activeTasks.add(job);
        }
        new TaskDispatcher(5, service, job).run();
        return job;
    }

    File write(String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    static String head(File file, int n) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // ISO-8859-1 maps each byte to one char, so magic bytes compare as text; Math.min allows
        // files shorter than n.
        return new String(bytes, 0, Math.min(n, bytes.length), StandardCharsets.ISO_8859_1);
    }

    static String pdfText(File file) throws Exception {
        // PDFBox documents hold open resources, so each is closed by try-with-resources.
        try (PDDocument document = PDDocument.load(file)) {
            return new PDFTextStripper().getText(document);
        }
    }

    static String zipText(File file, String entryName) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            // Scans entries in order and returns the first whose name matches exactly, decoded as
            // UTF-8; if none matches, the test fails.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals(entryName)) {
                    return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        throw new AssertionError(entryName + " not in " + file);
    }

    static String ffprobe(File file) throws Exception {
        // Prints the container name and each stream's codec type in compact form; stderr is merged
        // into the output, so a nonzero exit shows its reason.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "format=format_name:stream=codec_type", "-of", "compact", file.getAbsolutePath())
                .redirectErrorStream(true).start();
        try (InputStream in = process.getInputStream()) {
            String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(out, 0, process.waitFor());
            return out;
        }
    }

    /** A one-entry tar archive: the header of an entry with that name, octal size and type, then an end block. */
    static byte[] oneEntryTar(String name, String size, char type) {
        // Two 512-byte blocks: the ustar header, then an all-zero block that marks the archive's
        // end.
        byte[] header = new byte[1024];
        // Offsets follow ustar: name at 0, mode at 100, the octal size with a trailing NUL at 124,
        // type flag at 156, magic and version at 257.
        System.arraycopy(name.getBytes(StandardCharsets.US_ASCII), 0, header, 0, name.length());
        System.arraycopy("0000644\0".getBytes(StandardCharsets.US_ASCII), 0, header, 100, 8);
        System.arraycopy((size + "\0").getBytes(StandardCharsets.US_ASCII), 0, header, 124, size.length() + 1);
        header[156] = (byte) type;
        System.arraycopy("ustar\00000".getBytes(StandardCharsets.US_ASCII), 0, header, 257, 8);
        // While the header's 512 bytes are summed, the checksum field counts as eight spaces; the
        // sum is then stored as six octal digits, a NUL and a space.
        java.util.Arrays.fill(header, 148, 156, (byte) ' ');
        int sum = 0;
        for (int i = 0; i < 512; i++) {
            sum += header[i] & 0xff;
        }
        System.arraycopy(String.format("%06o\0 ", sum).getBytes(StandardCharsets.US_ASCII), 0, header, 148, 8);
        return header;
    }

    @Test
    public void imageGivesEveryTarget() throws Exception {
        // A 40 by 20 red PNG made by the platform encoder is the source for every image target.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        File source = write("red.png", png.toByteArray());
        File jpg = convert(source, "jpg");
        assertEquals("\u00ff\u00d8", head(jpg, 2));
        // Renaming gives the JPEG result a .jpg name, so the next job takes it as a JPEG source.
        File photo = new File(dir, "photo.jpg");
        assertTrue(jpg.renameTo(photo));
        // A PNG's first four bytes end in PNG, and a WebP's first twelve end in WEBP.
        assertTrue(head(convert(photo, "png"), 4).endsWith("PNG"));
        assertTrue(head(convert(source, "webp"), 12).endsWith("WEBP"));
        assertEquals("BM", head(convert(source, "bmp"), 2));
        try (PDDocument pdf = PDDocument.load(convert(source, "pdf"))) {
            assertEquals(1, pdf.getNumberOfPages());
        }
        // BitmapFactory can't read TIFF: ffmpeg decodes it to a temporary PNG first.
        File tif = new File(dir, "blue.tif");
        // ffmpeg chooses TIFF output from the .tif extension.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-i", source.getAbsolutePath(), tif.getAbsolutePath()).start().waitFor());
        assertEquals("\u00ff\u00d8", head(convert(tif, "jpg"), 2));
    }

    @Test
    public void audioAndVideoGiveEveryTarget() throws Exception {
        File video = new File(dir, "clip.mp4");
        // One second of test pattern at 64 by 48 and 10 frames per second plus a sine tone;
        // -shortest stops at the shorter stream, and yuv420p sets the pixel format.
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=1",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", "-pix_fmt", "yuv420p", video.getAbsolutePath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        // Every target listed for an mp4 name must probe cleanly; mp3, wav and gif need only some
        // stream, and the rest need a video stream.
        for (Object target : FileTypes.getConversionTargets("clip.mp4")) {
            String probe = ffprobe(convert(video, (String) target));
            boolean audioOnly = target.equals("mp3") || target.equals("wav");
            assertTrue(target + ": " + probe, probe.contains(audioOnly || target.equals("gif") ? "codec_type=" : "codec_type=video"));
        }
        File audio = convert(video, "wav");
        File named = new File(dir, "tone.wav");
        assertTrue(audio.renameTo(named));
        // The wav result, renamed to a .wav name, goes through each audio target, and every output
        // must contain an audio stream.
        for (Object target : FileTypes.getConversionTargets("tone.wav")) {
            assertTrue(ffprobe(convert(named, (String) target)).contains("codec_type=audio"));
        }
    }

    @Test
    public void documentsKeepTheirText() throws Exception {
        File text = write("notes.txt", "Hello converter\nSecond line".getBytes(StandardCharsets.UTF_8));
        assertTrue(pdfText(convert(text, "pdf")).contains("Hello converter"));
        assertTrue(zipText(convert(text, "docx"), "word/document.xml").contains("Second line"));
        assertTrue(new String(Files.readAllBytes(convert(text, "html").toPath()), StandardCharsets.UTF_8).contains("Hello converter"));
        File csv = write("table.csv", "name,qty\napple,3\n".getBytes(StandardCharsets.UTF_8));
        // The CSV goes to xlsx and back, and the row apple,3 must survive the round trip.
        File xlsx = convert(csv, "xlsx");
        File xlsxNamed = new File(dir, "table.xlsx");
        assertTrue(xlsx.renameTo(xlsxNamed));
        assertTrue(new String(Files.readAllBytes(convert(xlsxNamed, "csv").toPath()), StandardCharsets.UTF_8).contains("apple,3"));
        File pdf = convert(text, "pdf");
        File pdfNamed = new File(dir, "notes.pdf");
        assertTrue(pdf.renameTo(pdfNamed));
        assertTrue(new String(Files.readAllBytes(convert(pdfNamed, "txt").toPath()), StandardCharsets.UTF_8).contains("Second line"));
        assertTrue(zipText(convert(pdfNamed, "docx"), "word/document.xml").contains("Hello"));
        // Converting the PDF to png.zip gives a zip whose first entry is a PNG.
        try (ZipInputStream pages = new ZipInputStream(new FileInputStream(convert(pdfNamed, "png.zip")))) {
            assertTrue(pages.getNextEntry().getName().endsWith(".png"));
        }
        File doc = new File(dir, "sample.doc");
        // sample.doc is a classpath resource beside this class; its docx must keep both the word
        // Quarterly and the text Cell two.
        try (InputStream in = getClass().getResourceAsStream("sample.doc")) {
            Files.write(doc.toPath(), in.readAllBytes());
        }
        String body = zipText(convert(doc, "docx"), "word/document.xml");
        assertTrue(body, body.contains("Quarterly") && body.contains("Cell two"));
    }

    @Test
    public void archivesKeepEntries() throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        // The zip holds a directory entry and one file under it, so the tar round trip must keep
        // the nested path docs/a.txt.
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/a.txt"));
            zip.write("alpha".getBytes(StandardCharsets.UTF_8));
        }
        File tar = convert(write("pack.zip", zipBytes.toByteArray()), "tar");
        File tarNamed = new File(dir, "pack.tar");
        assertTrue(tar.renameTo(tarNamed));
        assertEquals("alpha", zipText(convert(tarNamed, "zip"), "docs/a.txt"));
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write("gamma".getBytes(StandardCharsets.UTF_8));
        }
        // A gzip of a single file becomes a zip whose first entry holds the decompressed text.
        File zipped = convert(write("note.txt.gz", gz.toByteArray()), "zip");
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipped))) {
            assertEquals("gamma", new String((zip.getNextEntry() != null ? zip : null).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void archiveRulesAndFailuresEndTheJob() throws Exception {
        ByteArrayOutputStream unsafe = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(unsafe)) {
            // An entry name that climbs out of the target folder with ../ must fail the job.
            zip.putNextEntry(new ZipEntry("../evil.txt"));
            zip.write(1);
        }
        assertEquals("Unsafe archive entry was blocked.", failure(write("bad.zip", unsafe.toByteArray()), "tar"));
        ByteArrayOutputStream many = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(many)) {
            // i runs from 0 to 10,000 inclusive, making 10,001 directory entries, one past the
            // limit.
            for (int i = 0; i <= 10_000; i++) {
                zip.putNextEntry(new ZipEntry("d" + i + "/"));
            }
        }
        assertEquals("Archive contains more than 10,000 entries.", failure(write("many.zip", many.toByteArray()), "tar"));
        // A tar header that claims 3 GiB is refused before any data is read.
        assertEquals("Archive exceeds the safe expansion limit.", failure(write("big.tar", oneEntryTar("big.bin", "30000000000", '0')), "zip"));
        // A symbolic link is not written to the zip as an empty file.
        assertEquals("Archive links and special entries are not supported.", failure(write("link.tar", oneEntryTar("link", "0", '2')), "zip"));
        // A text file has no mp3 target, so the job fails as unsupported.
        assertEquals("This conversion is not supported.", failure(write("a.txt", new byte[]{1}), "mp3"));
        // A zero-byte input fails with the empty or unavailable message and leaves no output.
        assertEquals("The source file is empty or no longer available.", failure(write("empty.txt", new byte[0]), "pdf"));
    }
}
