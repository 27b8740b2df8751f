/*
 * Converts a source file into a chosen target format, choosing a path by file category. Images are
 * decoded into Android bitmaps and re-encoded, audio and video go to FFmpeg, documents go to
 * PdfWriter, and archives are rewritten between zip, tar and gzip. convert is the entry point: it
 * checks the request, dispatches, confirms the output exists, probes media outputs with a short
 * FFmpeg decode, and deletes the output on failure. FFmpeg work passes through runFfmpeg, which
 * streams output through a pipe to a writer thread and remuxes, and through executeFfmpeg, which
 * runs a session on the shared pool and polls it. checkCancelled is called between steps and
 * inside copy loops, so a cancel or interrupt surfaces as InterruptedIOException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.ks.converter.ConversionService;
import com.ks.converter.Integrity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class MediaConverter {
    /**
     * Archive caps: at most 10,000 entries, and 2L << 30 = 2,147,483,648 bytes (2 GiB) of expanded
     * data summed over all entries.
     */
    private static final long MAX_ENTRIES = 10_000, MAX_EXPANDED = 2L << 30;
    /**
     * Static and shared by every converter, so at most two FFmpeg sessions run at once and later
     * submissions wait in the pool's queue.
     */
    public static final ExecutorService encodeExecutor =
            Executors.newFixedThreadPool(2, new PoolThreadFactory(1));
    public final Context context;

    public MediaConverter(Context context) {
        this.context = context;
        // PDFBox's Android resource loader is initialised with the application context before any
        // document conversion can use it.
        PDFBoxResourceLoader.init(context.getApplicationContext());
    }

    /**
     * Registers the job with its service on every call, then throws if the service history is
     * cancelled, the job has a stop request, or the thread's interrupt flag is set. The flag is
     * only read, not cleared.
     */
    public static void checkCancelled(Playback task) throws InterruptedIOException {
        // The task's service and job must be these concrete types, or the casts throw
        // ClassCastException.
        ConversionService service = (ConversionService) task.service;
        ConversionJob job = (ConversionJob) task.job;
        service.register(job);
        if (service.history.cancelled || job.stopRequested || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("Conversion cancelled");
        }
    }

    /**
     * Normalises backslashes and rejects absolute paths, drive-letter paths and any whole ".."
     * segment, returning null for a rejected name. For example "a\..\b" becomes "a/../b" and is
     * rejected, while "a/..b" passes because only a complete ".." segment counts.
     */
    public static String sanitizeEntryName(String rawName) {
        String name = rawName.replace('\\', '/');
        if (name.startsWith("/") || name.matches("^[A-Za-z]:.*")
                || Arrays.asList(name.split("/")).contains("..")) {
            Logger.error("Unsafe archive entry was blocked.");
            return null;
        }
        return name;
    }

    /**
     * Copies in 64 KiB chunks and checks cancellation before each write. Once the running total
     * passes 512L << 20 = 536,870,912 bytes, it logs an error and returns, and the chunk that
     * crossed the limit is not written. Neither stream is closed here.
     */
    public static void copyLimited(InputStream input, OutputStream output, Playback task)
            throws IOException {
        byte[] buffer = new byte[65536];
        long copied = 0;
        int read;
        while ((read = input.read(buffer)) != -1) {
            checkCancelled(task);
            copied += read;
            if (copied > (512L << 20)) {
                Logger.error("Archive entry exceeds the safe expansion limit.");
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Builds an FFmpeg argument list from the target and quality, then hands it to runFfmpeg. The
     * source duration is read first so progress can be scaled against it.
     */
    public static void convertAudioVideo(
            File source,
            String target,
            File output,
            String quality,
            boolean keepMetadata,
            Playback task
    ) throws Exception {
        // Duration is in milliseconds from the metadata key. It stays 0 if the file has no
        // duration or probing throws, since any exception there is ignored.
        double duration = 0;
        try {
            MediaMetadataRetriever retriever = new MetadataRetriever();
            try {
                retriever.setDataSource(source.getAbsolutePath());
                String durationMs = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                );
                if (durationMs != null) {
                    duration = Double.parseDouble(durationMs);
                }
            } finally {
                retriever.release();
            }
        } catch (Exception ignored) {}
        // "-map_metadata 0" copies global metadata from the first input, and "-1" drops it.
        List<String> args = new ArrayList<>(List.of(
                "-y",
                "-threads", "2",
                "-filter_threads", "1",
                "-filter_complex_threads", "1",
                "-i", source.getAbsolutePath(),
                "-map_metadata", keepMetadata ? "0" : "-1"
        ));
        // Audio bitrate: high 256k, balanced 192k, anything else 128k. It is shared by the default
        // video case, mp3, m4a and aac.
        String audioRate = quality.equals("high") ? "256k"
                : quality.equals("balanced") ? "192k" : "128k";
        switch (target) {
            // The default branch covers every target not named below, such as mp4, mov and mkv. It
            // maps the first video stream and any audio ("0:a?" does not fail when there is none).
            // Video is MPEG-4 at qscale 3, 6 or 10, where lower is better. The scale filter rounds
            // each side down to even, which yuv420p needs; for example 1921x1081 becomes
            // 1920x1080.
            default -> {
                args.addAll(List.of(
                        "-map", "0:v:0",
                        "-map", "0:a?",
                        "-c:v", "mpeg4",
                        "-q:v", quality.equals("high") ? "3" : quality.equals("balanced") ? "6" : "10",
                        "-c:a", "aac",
                        "-b:a", audioRate,
                        "-pix_fmt", "yuv420p",
                        "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2"
                ));
                // runFfmpeg removes this flag when it pipes the output and adds +faststart back
                // during the remux for mp4, mov and m4a.
                if (!target.equals("mkv")) {
                    args.addAll(List.of("-movflags", "+faststart"));
                }
            }
            // VP9 in constant-quality mode (crf with "-b:v 0"): crf 26 for high, 34 otherwise.
            // Audio is Opus, and output is tagged and converted to BT.709 limited range.
            case "webm" -> args.addAll(List.of(
                    "-map", "0:v:0",
                    "-map", "0:a?",
                    "-c:v", "libvpx-vp9",
                    "-crf", quality.equals("high") ? "26" : "34",
                    "-b:v", "0",
                    "-deadline", "realtime",
                    "-cpu-used", "6",
                    "-c:a", "libopus",
                    "-pix_fmt", "yuv420p",
                    "-colorspace", "bt709",
                    "-color_primaries", "bt709",
                    "-color_trc", "bt709",
                    "-color_range", "tv",
                    "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2:out_color_matrix=bt709:out_range=tv"
            ));
            // Drops audio and samples 12 fps at 640 pixels wide, keeping the aspect ratio. split
            // feeds one copy to palettegen and the other to paletteuse with that palette. "-loop
            // 0" repeats forever.
            case "gif" -> args.addAll(List.of(
                    "-an",
                    "-vf", "fps=12,scale=640:-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];"
                            + "[s1][p]paletteuse",
                    "-loop", "0"
            ));
            // "-vn" drops video streams such as cover art, so only audio is encoded.
            case "mp3" -> args.addAll(List.of("-vn", "-c:a", "libmp3lame", "-b:a", audioRate));
            case "m4a", "aac" -> args.addAll(List.of("-vn", "-c:a", "aac", "-b:a", audioRate));
            // Vorbis VBR quality 3 for compact and 6 for any other setting.
            case "ogg" -> args.addAll(List.of("-vn", "-c:a", "libvorbis", "-q:a",
                    quality.equals("compact") ? "3" : "6"));
            case "flac" -> args.addAll(List.of("-vn", "-c:a", "flac"));
            // Opus uses a fixed 128k whatever the quality.
            case "opus" -> args.addAll(List.of("-vn", "-c:a", "libopus", "-b:a", "128k"));
            case "wav" -> args.addAll(List.of("-vn", "-c:a", "pcm_s16le"));
        }
        // Placed after the input, this thread count applies to output encoding, while the earlier
        // one applies to decoding.
        args.addAll(List.of("-threads", "2"));
        args.add(output.getAbsolutePath());
        runFfmpeg(args, duration, task);
    }

    /**
     * When the last argument is "-", as in convert's probe, FFmpeg runs directly. Otherwise its
     * output path is swapped for the write end of a pipe, and an OutputPipeWriter thread copies
     * the read end into the target file. Afterwards, non-image outputs are stream-copied into a
     * sibling file that replaces the target.
     */
    public static void runFfmpeg(List<String> args, double duration, Playback task) throws Exception {
        // The output path is taken to be the last argument.
        String output = args.get(args.size() - 1);
        if (output.equals("-")) {
            executeFfmpeg(args, duration, task);
            return;
        }
        File target = new File(output);
        String extension = FileTypes.getExtension(output);
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        // Shared with the writer thread: the flag tells it to stop when encoding fails, and the
        // reference carries any exception it hit, rethrown here after the join.
        AtomicBoolean cancelledWriter = new AtomicBoolean();
        AtomicReference<Exception> writerError = new AtomicReference<>();
        Thread writer = new Thread(
                new OutputPipeWriter(pipe, target, cancelledWriter, task, writerError, 0),
                "ks-encoder-output");
        writer.start();
        // Everything except the original output path.
        List<String> pipeArgs = new ArrayList<>(args.subList(0, args.size() - 1));
        // Drop -movflags and its value; piped MP4-family output gets fragment flags below.
        int fastStartIndex = pipeArgs.indexOf("-movflags");
        // Removing twice at one index takes out the flag and then the value that shifted into its
        // place.
        if (fastStartIndex >= 0) {
            pipeArgs.remove(fastStartIndex);
            pipeArgs.remove(fastStartIndex);
        }
        // The ffmpeg muxer is named explicitly because the pipe path has no extension. m4a uses
        // "ipod", aac is raw ADTS, bmp and png frames go through image2pipe, and any other
        // extension is used as the muxer name as it stands.
        String format = switch (extension) {
            case "bmp", "png" -> "image2pipe";
            case "m4a" -> "ipod";
            case "aac" -> "adts";
            case "opus" -> "opus";
            case "mkv" -> "matroska";
            default -> extension;
        };
        // A pipe cannot be seeked, so MP4-family muxers are told to write fragments behind an
        // empty moov instead of patching the header afterwards.
        if (List.of("mp4", "mov", "m4a").contains(extension)) {
            pipeArgs.addAll(List.of(
                    "-movflags",
                    "frag_keyframe+empty_moov+default_base_moof"
            ));
        }
        // image2pipe needs the frame codec named, and bmp or png serves as both the extension and
        // the codec name.
        if (List.of("bmp", "png").contains(extension)) pipeArgs.addAll(List.of("-c:v", extension));
        // FFmpeg opens the pipe's write end through this process's file-descriptor path.
        pipeArgs.addAll(List.of("-f", format, "/proc/self/fd/" + pipe[1].getFd()));
        try {
            executeFfmpeg(pipeArgs, duration, task);
        } catch (Exception exception) {
            // Asks the writer to abandon its partial file before the error propagates.
            cancelledWriter.set(true);
            throw exception;
        } finally {
            // Closing this write end lets the reader thread reach end of stream.
            pipe[1].close();
            // Waits up to 10 seconds. If the writer is still alive, the read end is closed and an
            // error is logged. By Java rules, this return also replaces any exception thrown from
            // the try block.
            writer.join(10_000);
            if (writer.isAlive()) {
                pipe[0].close();
                Logger.error("Could not finish writing the converted file.");
                return;
            }
        }
        // A writer failure is rethrown only once the thread has finished.
        if (writerError.get() != null) throw writerError.get();
        checkCancelled(task);
        // Image outputs are kept as written; other outputs are remuxed into a finished file.
        if (List.of("gif", "bmp", "png", "jpg").contains(extension)) return;
        // The remux target sits beside the output, for example clip.mp4 becomes
        // clip.mp4.final.mp4. Keeping the real extension lets FFmpeg pick the muxer from the name.
        File muxed = new File(target.getParentFile(), target.getName() + ".final." + extension);
        try {
            List<String> mux = new ArrayList<>(List.of(
                    "-y", "-i", target.getAbsolutePath(), "-map", "0",
                    "-c", extension.equals("flac") ? "flac" : "copy"
            ));
            if (List.of("mp4", "mov", "m4a").contains(extension)) {
                mux.addAll(List.of("-movflags", "+faststart"));
            }
            mux.add(muxed.getAbsolutePath());
            executeFfmpeg(mux, 0, task);
            // Replaces the piped file with the remuxed one. The finally then removes the sibling
            // only if the move did not happen.
            Files.move(muxed.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            muxed.delete();
        }
    }

    /**
     * Submits a session to the shared pool and polls its completion latch every 150 ms, checking
     * cancellation and forwarding progress. If cancellation or another exception interrupts the
     * wait, it asks native FFmpeg to cancel the session, waits up to 5 seconds, and rethrows. A
     * missing or non-zero exit status leads to dumping the session log and logging an error.
     */
    public static void executeFfmpeg(List<String> args, double duration, Playback task)
            throws InterruptedIOException, InterruptedException {
        CountDownLatch completed = new CountDownLatch(1);
        // Written by ProgressTracker from FFmpeg statistics and read by the polling loop.
        AtomicInteger lastProgress = new AtomicInteger();
        FFmpegSession session = new FFmpegSession(args.toArray(new String[0]),
                new NativeAdLoaderCallback(completed), new Logger(16),
                new ProgressTracker(duration, lastProgress), FFmpegKitConfig.globalLogRedirectionStrategy);
        encodeExecutor.submit(new SessionTask(session));
        try {
            while (!completed.await(150, TimeUnit.MILLISECONDS)) {
                checkCancelled(task);
                // Zero, the initial value, is not forwarded, so earlier progress is not
                // overwritten before statistics arrive.
                if (lastProgress.get() > 0) task.setProgress(lastProgress.get());
            }
            // One more check catches a cancel that arrives just as the session completes.
            checkCancelled(task);
        } catch (Exception exception) {
            FFmpegKitConfig.nativeFFmpegCancel(session.sessionId);
            completed.await(5, TimeUnit.SECONDS);
            throw exception;
        }
        // A null exit status counts as a failure, like a non-zero code.
        if (session.exitStatus != null && session.exitStatus.code == 0) {
            return;
        }
        // Give log messages still in transmission up to five seconds before reading the logs.
        long waitStart = System.currentTimeMillis();
        while (FFmpegKitConfig.messagesInTransmit(session.sessionId) != 0
                && System.currentTimeMillis() < 5000L + waitStart) {
            // Object.wait needs the session's monitor; each wake-up after 100 ms rechecks the
            // pending message count, and interrupts are ignored.
            synchronized (session) {
                try {
                    session.wait(100);
                } catch (InterruptedException ignored) {}
            }
        }
        if (FFmpegKitConfig.messagesInTransmit(session.sessionId) != 0) {
            Log.i("ffmpeg-kit", String.format("getAllLogsAsString was called to return all logs but there "
                    + "are still logs being transmitted for session id %d.", session.sessionId));
        }
        Log.w("KSConversion", session.getAllLogsAsString());
        Logger.error("Could not convert this media file. Check that it plays correctly and "
                + "contains the selected media type.");
    }

    /**
     * With target tar, a zip source is read into a tar. Otherwise a zip is written, either from a
     * gzip stream as one entry or from a tar. Entry count and summed size are capped by the class
     * limits, and each entry's bytes by copyLimited.
     */
    public void convertArchive(File source, String sourceExtension, String sourceName,
                               String target, File output, Playback task) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(output)) {
            int entries = 0;
            long expanded = 0;
            if (target.equals("tar")) {
                try (TarWriter writer = new TarWriter(outputStream);
                     ZipInputStream input = new ZipInputStream(new FileInputStream(source))) {
                    writer.mode = 3;
                    ZipEntry entry;
                    while ((entry = input.getNextEntry()) != null) {
                        checkCancelled(task);
                        // The counter increments before the entry is handled, so the 10,001st
                        // entry raises the error.
                        if (++entries > MAX_ENTRIES) {
                            throw new IOException("Archive contains more than 10,000 entries.");
                        }
                        String cleanEntryName = sanitizeEntryName(entry.getName());
                        // Directory entries become zero-size tar entries whose names end in "/".
                        if (entry.isDirectory()) {
                            String directoryName = cleanEntryName.endsWith("/")
                                    ? cleanEntryName : cleanEntryName + "/";
                            TarEntry directory = new TarEntry(directoryName, 0);
                            writer.putEntry(directory);
                            writer.closeEntry();
                            continue;
                        }
                        // Each zip entry is spooled to a cache file because a tar header needs the
                        // size before the data, and a zip entry may not declare its size up front.
                        File temporary = new File(context.getCacheDir(), UUID.randomUUID() + ".entry");
                        try {
                            try (FileOutputStream temporaryOutput = new FileOutputStream(temporary)) {
                                copyLimited(input, temporaryOutput, task);
                            }
                            // The running total uses the bytes actually written to the spool file,
                            // not a size claimed in the zip header.
                            expanded += temporary.length();
                            if (expanded > MAX_EXPANDED) {
                                throw new IOException("Archive exceeds the safe expansion limit.");
                            }
                            TarEntry tarEntry = new TarEntry(cleanEntryName, 0);
                            tarEntry.setSize(temporary.length());
                            writer.putEntry(tarEntry);
                            try (InputStream stored = new FileInputStream(temporary)) {
                                copyLimited(stored, writer, task);
                            }
                            writer.closeEntry();
                        } finally {
                            // The spool file is deleted whether the entry succeeded or failed.
                            temporary.delete();
                        }
                    }
                    // An archive with no entries is an error rather than an empty output.
                    if (entries == 0) throw new IOException("Archive has no entries.");
                }
            } else {
                try (ZipOutputStream writer = new ZipOutputStream(outputStream)) {
                    if (sourceExtension.equals("gz")) {
                        try (GZIPInputStream input = new GZIPInputStream(new FileInputStream(source))) {
                            // For example "notes.txt.gz" becomes the entry "notes.txt" before
                            // sanitizeFileName. This path writes a single entry, and only
                            // copyLimited bounds its size.
                            String entryName = FileTypes.sanitizeFileName(
                                    sourceName.replaceFirst("\\.gz$", ""));
                            writer.putNextEntry(new ZipEntry(entryName));
                            copyLimited(input, writer, task);
                            writer.closeEntry();
                        }
                    } else {
                        try (TarReader reader = new TarReader(new FileInputStream(source))) {
                            TarEntry entry;
                            while ((entry = reader.nextEntry()) != null) {
                                checkCancelled(task);
                                if (++entries > MAX_ENTRIES) {
                                    throw new IOException("Archive exceeds the safe expansion limit.");
                                }
                                // Here the declared header size counts toward the limit before any
                                // data is read.
                                expanded += entry.size;
                                if (expanded > MAX_EXPANDED) {
                                    throw new IOException("Archive exceeds the safe expansion limit.");
                                }
                                if (entry.isDirectory()) {
                                    String directoryName = sanitizeEntryName(entry.name);
                                    if (!directoryName.endsWith("/")) directoryName += "/";
                                    writer.putNextEntry(new ZipEntry(directoryName));
                                } else if (entry.typeFlag == 0 || entry.typeFlag == '0') {
                                    writer.putNextEntry(new ZipEntry(sanitizeEntryName(entry.name)));
                                    copyLimited(reader, writer, task);
                                } else throw new IOException("Archive links and special entries are not supported.");
                                writer.closeEntry();
                            }
                            if (entries == 0) throw new IOException("Archive has no entries.");
                        }
                    }
                }
            }
        }
        // Archive conversion stops at 99; convert sets 100 after verifying the output.
        task.setProgress(99);
    }

    /**
     * Before any work, it checks that the target is offered for this source, the source is a
     * non-empty file, and there is enough free space. Each failed check logs an error and returns
     * without an output.
     */
    public void convert(File source, String sourceName, String target, File output,
                        String quality, boolean keepMetadata, Playback task) throws Exception {
        if (!FileTypes.getConversionTargets(sourceName).contains(target)) {
            Logger.error("This conversion is not supported.");
            return;
        }
        if (!source.isFile() || source.length() == 0) {
            Logger.error("The source file is empty or no longer available.");
            return;
        }
        // Requires max(20 << 20, half the source) bytes free. A 100 MiB source needs 50 MiB, and a
        // 10 MiB source hits the 20,971,520-byte floor.
        if (output.getParentFile().getUsableSpace() < Math.max(20 << 20, source.length() / 2)) {
            Logger.error("Free up device storage before converting this file.");
            return;
        }
        checkCancelled(task);
        task.setProgress(1);
        try {
            switch (FileTypes.categorize(sourceName)) {
                case "image" -> convertImage(source, target, output, quality, keepMetadata, task);
                case "audio", "video" ->
                        convertAudioVideo(source, target, output, quality, keepMetadata, task);
                case "document" -> PdfWriter.convertDocument(
                        source, FileTypes.getExtension(sourceName), target, output,
                        new NativeAdLoaderCallback(task));
                case "archive" -> convertArchive(
                        source, FileTypes.getExtension(sourceName), sourceName, target, output, task);
                default -> throw new IOException("Unsupported file type.");
            }
            checkCancelled(task);
            if (!output.exists() || output.length() == 0) {
                throw new IOException("No output was produced. The file may be damaged.");
            }
            String outputCategory = FileTypes.categorize(output.getName());
            // The probe decodes the first 0.1 s into the null muxer with -xerror, so a damaged
            // media output fails here. The "-" output makes runFfmpeg skip the pipe.
            if (outputCategory.equals("video") || outputCategory.equals("audio")
                    || target.equals("gif")) {
                runFfmpeg(List.of("-v", "error", "-xerror", "-i", output.getAbsolutePath(),
                        "-t", "0.1", "-f", "null", "-"), 0, task);
            }
            Integrity.checksum(output.getAbsolutePath());
            task.setProgress(100);
        } catch (Exception exception) {
            // Any exception removes the partial output before rethrowing. OutOfMemoryError also
            // removes it but is logged, not rethrown.
            output.delete();
            throw exception;
        } catch (OutOfMemoryError exception) {
            output.delete();
            Logger.error("This file needs more memory than is available. Try a smaller file.");
        }
    }

    /**
     * bmp is produced by FFmpeg as a single frame. Other targets measure the image first, then
     * decode it, apply EXIF orientation, and write either a PDF or a JPEG, WebP or PNG.
     */
    public void convertImage(File source, String target, File output, String quality,
                             boolean keepMetadata, Playback task) throws Exception {
        if (target.equals("bmp")) {
            runFfmpeg(List.of("-y", "-i", source.getAbsolutePath(), "-frames:v", "1",
                    output.getAbsolutePath()), 0, task);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        // Multiplying as long keeps large sizes from overflowing int; 50,000 x 50,000 =
        // 2,500,000,000 exceeds Integer.MAX_VALUE.
        long pixels = (long) bounds.outWidth * bounds.outHeight;
        Bitmap original;
        // When Android cannot read the header, FFmpeg converts the first frame to a cached PNG,
        // which is decoded. The 48-megapixel check applies only to images Android could measure.
        if (bounds.outWidth <= 0) {
            File decoded = new File(context.getCacheDir(), UUID.randomUUID() + ".png");
            try {
                runFfmpeg(List.of("-y", "-i", source.getAbsolutePath(), "-frames:v", "1",
                        decoded.getAbsolutePath()), 0, task);
                original = BitmapFactory.decodeFile(decoded.getAbsolutePath());
            } finally {
                decoded.delete();
            }
        } else if (pixels > 48_000_000) {
            Logger.error("Images above 48 megapixels need to be resized before converting.");
            return;
        } else {
            original = BitmapFactory.decodeFile(source.getAbsolutePath());
        }
        if (original == null) {
            Logger.error("This image could not be decoded.");
            return;
        }
        // bitmap tracks the current image, and the finally recycles whichever one that is.
        Bitmap bitmap = original;
        try {
            task.setProgress(35);
            checkCancelled(task);
            // Apply the EXIF orientation to the decoded pixels.
            try {
                ExifHelper exifData = new ExifHelper(source);
                ExifTag tag = exifData.getTag("Orientation");
                // 1 means no transform and stays in place when the tag is absent or unparseable.
                int orientation = 1;
                if (tag != null) {
                    try {
                        orientation = tag.getIntValue(exifData.byteOrder);
                    } catch (NumberFormatException ignored) {}
                }
                Matrix matrix = new Matrix();
                // EXIF values: 2 mirrors horizontally, 3 turns 180 degrees, 4 mirrors vertically,
                // 5 and 7 combine a quarter turn with a mirror, 6 turns 90 degrees clockwise, and
                // 8 turns 90 degrees counterclockwise.
                switch (orientation) {
                    case 2 -> matrix.setScale(-1, 1);
                    case 3 -> matrix.setRotate(180);
                    case 4 -> matrix.setScale(1, -1);
                    case 5 -> {
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                    }
                    case 6 -> matrix.setRotate(90);
                    case 7 -> {
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                    }
                    case 8 -> matrix.setRotate(-90);
                }
                // Values outside 2 to 8 leave the bitmap untouched.
                if (orientation > 1 && orientation <= 8) {
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // createBitmap can return the same instance, so the source is recycled only
                    // when a new bitmap was made.
                    if (rotated != bitmap) bitmap.recycle();
                    bitmap = rotated;
                }
            } catch (IOException ignored) {}
            if (target.equals("pdf")) {
                PdfWriter.writeBitmap(bitmap, output);
                return;
            }
            // JPEG has no alpha, so the image is drawn over white and transparent areas come out
            // white.
            if (target.equals("jpg") && bitmap.hasAlpha()) {
                Bitmap flattened = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(flattened);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
                bitmap = flattened;
            }
            task.setProgress(60);
            checkCancelled(task);
            // Quality high gives 95, balanced 82 and anything else 65. PNG ignores this value
            // because it is lossless.
            int jpegQuality = quality.equals("high") ? 95 : quality.equals("balanced") ? 82 : 65;
            // Any target other than jpg or webp is encoded as PNG.
            Bitmap.CompressFormat format = target.equals("jpg")
                    ? Bitmap.CompressFormat.JPEG
                    : target.equals("webp") ? Bitmap.CompressFormat.WEBP
                    : Bitmap.CompressFormat.PNG;
            try (OutputStream encoded = new FileOutputStream(output)) {
                // compress reports failure by returning false, which becomes an IOException.
                if (!bitmap.compress(format, jpegQuality, encoded)) {
                    throw new IOException("Image encoding failed.");
                }
            }
            // Only the listed tags are copied, and only into JPEG output. A failure to read or
            // write EXIF is ignored and the image is kept.
            if (keepMetadata && target.equals("jpg")) {
                try {
                    ExifHelper sourceExif = new ExifHelper(source);
                    ExifHelper targetExif = new ExifHelper(output);
                    for (String tag : List.of("DateTime", "DateTimeOriginal", "Make", "Model", "Artist",
                            "Copyright", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude",
                            "GPSLongitudeRef")) {
                        String value = sourceExif.getAttribute(tag);
                        if (value != null) targetExif.setAttribute(tag, value);
                    }
                    // The pixels are already rotated, so the copy is marked as normally oriented.
                    targetExif.setAttribute("Orientation", "1");
                    targetExif.save();
                } catch (IOException ignored) {}
            }
            task.setProgress(95);
        } finally {
            // Recycled even on failure. Any bitmap replaced earlier was already recycled at the
            // point of replacement.
            bitmap.recycle();
        }
    }

}
