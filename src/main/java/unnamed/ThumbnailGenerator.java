/*
 * Turns a local file into a small JPEG data URL and fills in missing previews in the conversion
 * history. createThumbnail picks a source by category or extension (a bitmap decode, a media frame
 * or cover art, the first PDF page, or rendered document text) and falls back to an FFmpeg frame
 * grab for images and videos. It then crops to 128 by 128 and Base64-encodes the JPEG.
 * generateMissingThumbnails copies the records under the history lock, builds previews without
 * holding it, and writes the results back under the lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/** Creates small previews for local files using platform APIs and FFmpegKit. */
public abstract class ThumbnailGenerator {
    public static String createThumbnail(Context context, File input, String displayName) {
        // Thumbnails are small JPEG data URLs. Failures return an empty string.
        Bitmap source = null;
        try {
            String cat = FileTypes.categorize(displayName);
            String ext = FileTypes.getExtension(displayName);
            if (cat.equals("image")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the dimensions, so no pixels are allocated.
                BitmapFactory.decodeFile(input.getAbsolutePath(), options);
                // The longer side is divided by 240 in integer math, with a minimum of 1: 4000 by
                // 3000 gives 16, and 200 by 150 gives 1.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 240);
                options.inJustDecodeBounds = false;
                source = BitmapFactory.decodeFile(input.getAbsolutePath(), options);
            } else if (cat.equals("video") || cat.equals("audio")) {
                // Retriever exceptions are swallowed so that a null source can still reach the
                // FFmpeg fallback; errors still go to the outer handler.
                try {
                    MetadataRetriever retriever = new MetadataRetriever();
                    try {
                        retriever.setDataSource(input.getAbsolutePath());
                        if (cat.equals("video")) {
                            // API 27 and later request a frame bounded by 240 by 240; earlier
                            // versions call getFrameAtTime, which takes no size.
                            source = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                                    ? retriever.getScaledFrameAtTime(0L, MetadataRetriever.OPTION_CLOSEST_SYNC, 240, 240)
                                    : retriever.getFrameAtTime(0L);
                        } else {
                            // Audio uses embedded art when present; without it no preview results,
                            // because the fallback covers only images and video.
                            byte[] art = retriever.getEmbeddedPicture();
                            if (art != null) {
                                source = BitmapFactory.decodeByteArray(art, 0, art.length);
                            }
                        }
                    } catch (Throwable failure) {
                        // Release also runs on failure, and a failing release is attached as
                        // suppressed so the first error is kept.
                        try {
                            retriever.release();
                        } catch (Throwable suppressed) {
                            failure.addSuppressed(suppressed);
                        }
                        throw failure;
                    }
                    retriever.release();
                } catch (Exception ignored) {
                }
            } else if (ext.equals("pdf")) {
                try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(input,
                        ParcelFileDescriptor.MODE_READ_ONLY);
                     PdfRenderer renderer = new PdfRenderer(descriptor)) {
                    if (renderer.getPageCount() > 0) {
                        try (PdfRenderer.Page page = renderer.openPage(0)) {
                            // Scales the longer side to 240: a 612 by 792 page gives a scale of
                            // about 0.303 and a 185 by 240 bitmap, and Math.max keeps each side at
                            // least 1.
                            float scale = 240f / Math.max(page.getWidth(), page.getHeight());
                            Bitmap bitmap = Bitmap.createBitmap(
                                    Math.max(1, (int) (page.getWidth() * scale)),
                                    Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                            source = bitmap;
                            // Filled white so that areas the page leaves unpainted are not
                            // transparent.
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        }
                    }
                }
            } else if (cat.equals("document") && input.length() <= 33554432L) {
                String text = PdfWriter.extractText(input, ext);
                source = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(source);
                canvas.drawColor(Color.WHITE);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(37, 51, 85));
                paint.setTextSize(12f);
                // Lines start at y = 22 and step down 16 pixels while y is below 240; 176 pixels
                // is the 200-pixel width minus 12-pixel margins on each side.
                int y = 22;
                for (String paragraph : text.split("")) {
                    for (int x = 0; x < paragraph.length() && y < 240; y += 16) {
                        // At least one character per line so that x always advances, even when
                        // breakText fits none.
                        int count = Math.max(1,
                                paint.breakText(paragraph, x, paragraph.length(), true, 176f, null));
                        canvas.drawText(paragraph.substring(x, x + count), 12f, y, paint);
                        x += count;
                    }
                    if (y >= 240) break;
                    y += 5;
                }
            }
            if (source == null && (cat.equals("image") || cat.equals("video"))) {
                File temp = File.createTempFile("preview-", ".jpg", context.getCacheDir());
                try {
                    // Asks FFmpeg for one frame scaled to fit 160 by 160 with its aspect ratio
                    // kept, written to a temporary JPEG in the cache directory that is deleted
                    // afterwards.
                    FFmpegSession session = new FFmpegSession(new String[]{
                            "", "-threads", "1", "-filter_threads", "1", "", input.getAbsolutePath(),
                            "-frames:v", "1", "", "scale=160:160:force_original_aspect_ratio=decrease",
                            temp.getAbsolutePath()}, null, null, null, FFmpegKitConfig.globalLogRedirectionStrategy);
                    FFmpegKitConfig.ffmpegExecute(session);
                    ExitStatus status = session.exitStatus;
                    // The output is decoded only when the session reports exit code 0.
                    if (status != null && status.code == 0) {
                        source = BitmapFactory.decodeFile(temp.getAbsolutePath());
                    }
                } finally {
                    //noinspection ResultOfMethodCallIgnored
                    temp.delete();
                }
            }
            if (source == null) return "";
            // Scales and center-crops to a 128 by 128 square.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(source, 128, 128);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, output);
            // Recycles the thumbnail only if it is a separate bitmap; source is recycled in
            // finally, after its bytes are encoded.
            if (thumb != source) thumb.recycle();
            return "data:image/jpeg;base64,"
                    + Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
        } catch (Exception | OutOfMemoryError ignored) {
            // OutOfMemoryError is caught too, so oversized decodes return an empty string rather
            // than failing the caller.
            return "";
        } finally {
            if (source != null) source.recycle();
        }
    }

    /**
     * Generates thumbnails for history entries that have none yet. The checked
     * flag keeps an entry from being tried again.
     */
    public static void generateMissingThumbnails(Context context) {
        ConversionHistory history = ConversionHistory.getInstance(context);
        ArrayList<JSONObject> entries;
        synchronized (history) {
            // Works on a copy so that the slow preview work runs without holding the lock.
            entries = new ArrayList<>(history.records);
        }
        boolean changed = false;
        for (JSONObject entry : entries) {
            // Once paused or cancelled is set, every remaining entry is skipped.
            if (!entry.optString("thumb").isEmpty() || entry.optBoolean("previewChecked")
                    || history.paused || history.cancelled) continue;
            String preview = createThumbnail(context, new File(entry.optString("path")),
                    entry.optString("name"));
            synchronized (history) {
                // Looks the record up again under the lock, and skips it if it is no longer there.
                JSONObject current = history.findRecord(entry.optString(""));
                if (current == null) continue;
                try {
                    // Set even when the preview is empty.
                    current.put("previewChecked", true);
                    if (!preview.isEmpty()) current.put("thumb", preview);
                    changed = true;
                } catch (Exception ignored) {
                }
            }
        }
        // Saved once, and only if a record changed.
        if (changed) history.save();
    }
}
