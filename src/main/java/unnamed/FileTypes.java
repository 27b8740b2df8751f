/*
 * Classifies file names by their lowercased extension and derives related values from it: a MIME
 * type, a category, the formats a file can be converted to, and cleaned-up or renamed names.
 * getExtension feeds every other lookup, and categorize picks the branch in getConversionTargets.
 * commonConversionTargets intersects those lists across several files. The four extension sets are
 * unmodifiable and shared, while archive extensions are kept apart from them inside categorize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/** extension sets, cıkarma, kategori, conversion target. */
public abstract class FileTypes {
  /**
   * These contents decide categorize results. Some entries, such as heic, avif or tiff, have no
   * case in getMimeType and so map to application/octet-stream.
   */
  public static final Set imageExtensions =
      Collections.unmodifiableSet(
          new HashSet(
              Arrays.asList("jpg", "jpeg", "png", "webp", "bmp", "gif", "tif", "tiff", "heic", "heif", "avif")));
  public static final Set videoExtensions =
      Collections.unmodifiableSet(
          new HashSet(
              Arrays.asList("mp4", "mkv", "mov", "webm", "avi", "m4v", "3gp", "mpeg", "mpg", "ts")));
  public static final Set audioExtensions =
      Collections.unmodifiableSet(
          new HashSet(
              Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "opus", "wma", "aiff", "amr")));
  public static final Set documentExtensions =
      Collections.unmodifiableSet(
          new HashSet(
              Arrays.asList(
                  "pdf", "doc", "docx", "txt", "md", "html", "htm", "csv", "xlsx", "pptx", "json",
                  "xml", "log")));

  public static String getExtension(String fileName) {
    // Takes everything after the last dot, lowercased with Locale.ROOT so the result does not
    // depend on the device language. 'Photo.JPG' gives 'jpg', 'a.tar.gz' gives 'gz', '.env' gives
    // 'env', and a name with no dot gives ''.
    int idx = fileName.lastIndexOf('.');
    if (idx < 0) return "";
    return fileName.substring(idx + 1).toLowerCase(Locale.ROOT);
  }

  public static String getMimeType(String fileName) {
    // Unlisted extensions, including the empty one, fall to application/octet-stream. zip and tar
    // have types here even though they are in none of the extension sets.
    switch (getExtension(fileName)) {
      case "jpg":
      case "jpeg":
        return "image/jpeg";
      case "png":
        return "image/png";
      case "gif":
        return "image/gif";
      case "webp":
        return "image/webp";
      case "bmp":
        return "image/bmp";
      case "mp4":
      case "m4v":
        return "video/mp4";
      case "mkv":
        return "video/x-matroska";
      case "mov":
        return "video/quicktime";
      case "webm":
        return "video/webm";
      case "mp3":
        return "audio/mpeg";
      case "wav":
        return "audio/wav";
      case "m4a":
        return "audio/mp4";
      case "aac":
        return "audio/aac";
      case "ogg":
      case "opus":
        return "audio/ogg";
      case "flac":
        return "audio/flac";
      case "pdf":
        return "application/pdf";
      case "doc":
        return "application/msword";
      case "docx":
        return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
      case "xlsx":
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
      case "txt":
      case "md":
      case "log":
        return "text/plain";
      case "html":
      case "htm":
        return "text/html";
      case "csv":
        return "text/csv";
      case "zip":
        return "application/zip";
      case "tar":
        return "application/x-tar";
      default:
        return "application/octet-stream";
    }
  }

  public static String sanitizeFileName(String name) {
    // Replaces backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
    // pipe and control characters with underscores, then trims surrounding whitespace.
    String s = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    // A name left empty, or equal to '.' or '..', becomes 'file'.
    if (s.isEmpty() || s.equals(".") || s.equals("..")) s = "file";
    // Names over 160 chars keep their first 140 chars plus the extension cut to 15 chars. A
    // 200-char name ending '.pdf' becomes 144 chars ending '.pdf', and with no dot the result is
    // just 140 chars.
    if (s.length() > 160) {
      String ext = getExtension(s);
      s = s.substring(0, 140) + (ext.isEmpty() ? "" : "." + ext.substring(0, Math.min(15, ext.length())));
    }
    return s;
  }

  public static String categorize(String fileName) {
    // Sets are checked in the order image, video, audio, document, then archive. Any name without
    // a known extension, including one with no extension, is 'other'.
    String ext = getExtension(fileName);
    if (imageExtensions.contains(ext)) return "image";
    if (videoExtensions.contains(ext)) return "video";
    if (audioExtensions.contains(ext)) return "audio";
    if (documentExtensions.contains(ext)) return "document";
    Set archives = Collections.unmodifiableSet(new HashSet(Arrays.asList("zip", "tar", "gz")));
    if (archives.contains(ext)) return "archive";
    return "other";
  }

  /** Kaynak dosyadan üretilebilecek hedef uzantılar. */
  public static ArrayList getConversionTargets(String fileName) {
    // ext is needed again below for the per-format document and archive branches and for the final
    // removal. The 'other' category leaves the list empty.
    String ext = getExtension(fileName);
    ArrayList targets = new ArrayList();
    switch (categorize(fileName)) {
      case "image":
        targets.addAll(Arrays.asList("png", "jpg", "webp", "bmp", "pdf"));
        break;
      case "document":
        // PDF targets include 'png.zip' and 'jpg.zip', which are compound suffixes rather than
        // entries in any extension set.
        if (ext.equals("pdf")) targets.addAll(Arrays.asList("docx", "txt", "png.zip", "jpg.zip"));
        else if (ext.equals("xlsx")) targets.addAll(Arrays.asList("csv", "pdf", "txt", "html"));
        else if (ext.equals("csv")) targets.addAll(Arrays.asList("xlsx", "pdf", "txt", "html", "docx"));
        else targets.addAll(Arrays.asList("pdf", "txt", "docx", "html"));
        break;
      case "video":
        targets.addAll(Arrays.asList("mp4", "mkv", "mov", "webm", "gif", "mp3", "wav"));
        break;
      case "audio":
        targets.addAll(Arrays.asList("mp3", "wav", "m4a", "flac", "ogg", "opus", "aac"));
        break;
      case "archive":
        if (ext.equals("gz")) targets.addAll(Collections.unmodifiableList(Arrays.asList("zip")));
        else targets.addAll(Collections.unmodifiableList(Arrays.asList("zip", "tar")));
        break;
      default:
        break;
    }
    // Removes the source's own format so it is not offered as a target. 'jpeg' is mapped to 'jpg'
    // first because only 'jpg' appears in the lists, so 'a.jpeg' yields png, webp, bmp, pdf.
    // Extensions absent from the list, such as 'gz' or 'tif', remove nothing.
    targets.remove(ext.equals("jpeg") ? "jpg" : ext);
    return targets;
  }

  /** Dosyalar için ortak hedefler. Farklı kategoriler varsa boş döner. */
  public static List commonConversionTargets(ArrayList fileNames) {
    // An empty input, or any file whose category differs from the first, yields an empty immutable
    // list. Otherwise the first file's targets keep their order and are narrowed by each file, so
    // 'a.png' and 'b.jpg' give [jpg, webp, bmp, pdf] intersected with [png, webp, bmp, pdf], which
    // is webp, bmp, pdf.
    if (fileNames.isEmpty()) return Collections.emptyList();
    String category = categorize((String) fileNames.get(0));
    List common = new ArrayList(getConversionTargets((String) fileNames.get(0)));
    for (Object item : fileNames) {
      String fileName = (String) item;
      if (!categorize(fileName).equals(category)) return Collections.emptyList();
      common.retainAll(getConversionTargets(fileName));
    }
    return common;
  }

  public static String appendCounter(String fileName, int counter) {
    int dot = fileName.lastIndexOf('.');
    // dot > 0 treats a leading dot as part of the base, not as an extension. ('a.txt', 2) gives 'a
    // (2).txt', and ('.env', 2) gives '.env (2)'.
    String base = dot > 0 ? fileName.substring(0, dot) : fileName;
    String ext = dot > 0 ? fileName.substring(dot) : "";
    return base + " (" + counter + ")" + ext;
  }

  public static String replaceExtension(String fileName, String ext) {
    int dot = fileName.lastIndexOf('.');
    // Uses the same base rule as appendCounter, then passes the result through sanitizeFileName.
    // ('report.docx', 'pdf') gives 'report.pdf', and ('.env', 'pdf') gives '.env.pdf'.
    String base = dot > 0 ? fileName.substring(0, dot) : fileName;
    return sanitizeFileName(base + "." + ext);
  }
}
