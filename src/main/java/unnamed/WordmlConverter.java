package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class WordmlConverter {
    public static volatile FlagSource overrideProvider;

    // Audio frame header tables
    public static final int[] MPEG_LAYERS = {1, 2, 3, 6};
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    public static final int[] LOW_SAMPLE_RATES = {24000, 22050, 16000};
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    public static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] FRAME_SIZE_TABLE = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393}; // for 44.1 kHz
    public static final TaskDispatcher DISPATCHER = new TaskDispatcher(9, null, null);
    public static final ValueFactory FACTORY = () -> null;

    /**
     * Returns the frame size for a sample rate index and a frame size code, or -1 if either is out of range.
     */
    public static int frameSize(int sampleRateIndex, int frameSizeCode) {
        if (sampleRateIndex < 0 || sampleRateIndex >= 3 || frameSizeCode < 0) return -1;
        int bitrateIndex = frameSizeCode >> 1;
        if (bitrateIndex >= 19) return -1;
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (sampleRate == 44100) {
            int size = FRAME_SIZE_TABLE[bitrateIndex];
            return 2 * (size + (frameSizeCode & 1));
        }
        int bitrate = BITRATES[bitrateIndex];
        if (sampleRate == 32000) return bitrate * 6;
        return bitrate * 4;
    }

    /**
     * Appends a single table border side to the StringBuilder.
     */
    public static void appendBorder(StringBuilder sb, String side, BorderSpec border) {
        if (border != null && !border.isEmpty()) {
            sb.append("<w:").append(side).append(" w:val=\"single\" w:sz=\"")
              .append(Math.max(2, (short) BorderSpec.LINE_WIDTH.getValue(border.info)))
              .append("\" w:color=\"auto\"/>");
        }
    }

    /** Looks up a column, falling back to its backtick-quoted name. */
    public static int getColumnIndexCompat(Cursor c, String name) {
        int idx = c.getColumnIndex(name);
        if (idx >= 0) return idx;
        return c.getColumnIndexOrThrow("`" + name + "`");
    }


    // ==========================================
    // WORD DTO LOGIC
    // ==========================================

    public static String paragraphToXml(unnamed.ParagraphSource p, DocumentContext dctx, XmlHelper helper) throws IOException {
        ParagraphStyles styles = dctx.paragraphStyles;
        ParagraphProperties props = p.properties;
        StringBuilder xml = new StringBuilder("<w:p><w:pPr><w:spacing w:before=\"")
            .append(Math.max(0, props.spacingBefore))
            .append("\" w:after=\"")
            .append(Math.max(0, props.spacingAfter))
            .append("\"/><w:ind w:left=\"")
            .append(props.indentLeft)
            .append("\" w:right=\"")
            .append(props.indentRight)
            .append("\"");
        int firstLine = props.firstLineIndent;
        if (firstLine < 0) {
            xml.append(" w:hanging=\"").append(Math.abs(firstLine)).append("\"/>");
        } else {
            xml.append(" w:firstLine=\"").append(Math.abs(firstLine)).append("\"/>");
        }
        xml.append("<w:jc w:val=\"");
        byte jcVal = props.justification;
        xml.append(jcVal == 1 ? "center" : jcVal == 2 ? "right" : jcVal == 3 ? "both" : "left");
        xml.append("\"/>");
        if (props.pageBreakBefore) xml.append("<w:pageBreakBefore/>");
        unnamed.ShadingSpec shading = props.shading;
        if (shading != null && shading.pattern != 0 && shading.background.value != -1) {
            xml.append("<w:shd w:fill=\"").append(XmlHelper.toHex(bgrToRgb(shading.background.value))).append("\"/>");
        }
        xml.append("</w:pPr>");
        // Text between a 0x13 mark and the next 0x14 or 0x15 mark is dropped; this state spans runs.
        boolean inField = false;
        int i = 0;
        for (;; i++) {
            p.ensureLoaded();
            if (i >= p.runEnd - p.runStart) {
                xml.append("</w:p>");
                return xml.toString();
            }
            int end = p.end;
            int start = p.start;
            p.ensureLoaded();
            int runIndex = p.runStart + i;
            if (runIndex >= p.runEnd) {
                break;
            }
            PropertyNode node = (CharacterNode) p.runs.get(runIndex);
            unnamed.CharacterProperties chp;
            if (node == null) {
                chp = null;
            } else {
                short styleIndex = p.styleIndex;
                StyleSheet styleSheet = p.document.styleSheet;
                int runStart = Math.max(start, node.start);
                int runEnd = Math.min(end, node.end);
                chp = new unnamed.CharacterProperties(runStart, runEnd, p);
                StyleSheetProps merged;
                if (styleSheet == null) {
                    merged = new StyleSheetProps();
                } else {
                    StyleDescription[] descriptions = styleSheet.styles;
                    StyleSheetProps baseProps = StyleSheet.DEFAULT_PROPS;
                    if (styleIndex != 4095 && styleIndex < descriptions.length && styleIndex != -1) {
                        StyleDescription description = descriptions[styleIndex];
                        if (description != null) {
                            baseProps = description.characterProps;
                        }
                    }
                    byte[] sprms = ((SprmBuffer) node.data).bytes;
                    EventLog log = SprmProcessor.LOG;
                    StyleSheetProps styled;
                    if (baseProps == null) {
                        baseProps = new StyleSheetProps();
                        styled = new StyleSheetProps();
                    } else {
                        styled = baseProps.copy();
                    }
                    int offset = 0;
                    Integer istd = null;
                    try {
                        while (offset < sprms.length - 1) {
                            SprmOperation operation = new SprmOperation(offset, sprms);
                            offset += operation.size;
                            if (operation.group() == 2 && operation.operation() == 48) {
                                istd = operation.operand();
                            }
                        }
                    } catch (Exception e) {
                        log.error().withCause(e).log("Unable to extract istd from direct CHP SPRM");
                    }
                    if (istd != null) {
                        try {
                            int istdValue = istd;
                            byte[] styleSprms = StyleSheet.DEFAULT_SPRMS;
                            if (istdValue != 4095 && istdValue < descriptions.length && istdValue != -1) {
                                StyleDescription description = descriptions[istdValue];
                                if (description != null && description.sprms() != null) {
                                    styleSprms = descriptions[istdValue].sprms();
                                }
                            }
                            SprmProcessor.applySprms(baseProps, styleSprms, false, styled);
                        } catch (Exception e) {
                            log.error().withCause(e).logWith("Unable to apply all style {} CHP SPRMs to CHP", istd);
                        }
                    }
                    merged = styled.copy();
                    try {
                        SprmProcessor.applySprms(styled, sprms, true, merged);
                    } catch (Exception e) {
                        log.error().withCause(e).log("Unable to process all direct CHP SPRMs");
                    }
                }
                chp.styleProps = merged;
            }

            StyleSheetProps mergedChpProps = chp.styleProps;
            // Hidden runs are skipped.
            if (StyleSheetProps.HIDDEN.isSet(mergedChpProps.flags) || StyleSheetProps.SKIPPED.isSet(mergedChpProps.flags)) {
                continue;
            }
            
            if (styles.hasPicture(chp)) {
                unnamed.ImageProps imgProps;
                if (styles.hasPicture(chp)) {
                    imgProps = new unnamed.ImageProps(mergedChpProps.pictureOffset, styles.data);
                } else {
                    imgProps = null;
                }
                imgProps.load();
                ImageData meta = imgProps.header;
                byte[] bytes = imgProps.content;
                
                // Decode bounds first to pick a sample size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                
                int sampleSize = 1;
                
                final int maxDim = 2400;
                while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxDim) {
                    sampleSize *= 2;
                }
                
                options.inJustDecodeBounds = false;
                options.inSampleSize = sampleSize;
                
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                if (bmp != null) {
                    float rawWidthPt = (float) meta.width / 20f;
                    float rawHeightPt = (float) meta.height / 20f;
                    
                    if (rawWidthPt <= 0 || rawHeightPt <= 0) {
                        rawWidthPt = bmp.getWidth() * 0.75f;
                        rawHeightPt = bmp.getHeight() * 0.75f;
                    }
                    
                    float widthPt = rawWidthPt * ((float) meta.scaleX / 1000f);
                    float heightPt = rawHeightPt * ((float) meta.scaleY / 1000f);
                    
                    try {
                        xml.append(helper.pictureRun(bmp, Math.max(1f, widthPt), Math.max(1f, heightPt), null, 
                            null));
                    } finally {
                        bmp.recycle();
                    }
                }
            }

            String rawText = chp.text();
            StringBuilder filteredText = new StringBuilder();
            
            for (char c : rawText.toCharArray()) {
                if (c == '\u0013') {
                    inField = true;
                } else if (c == '\u0014' || c == '\u0015') {
                    inField = false;
                } else if (!inField) {
                    if (c >= ' ' || c == '\t' || c == '\u000B' || c == '\f') {
                        filteredText.append(c);
                    }
                }
            }
            
            String[] segments = filteredText.toString().split("(?=[\\t\\u000B\\u000C])|(?<=[\\t\\u000B\\u000C])", -1);
            for (String segment : segments) {
                if (segment.equals("\t")) {
                    xml.append("<w:r><w:tab/></w:r>");
                } else if (segment.equals("\u000B") || segment.equals("\f")) {
                    xml.append(segment.equals("\f") ? "<w:r><w:br w:type=\"page\"/></w:r>" : "<w:r><w:br/></w:r>");
                } else if (!segment.isEmpty()) {
                    String fName = chp.fontName() != null ? chp.fontName() : "Arial";
                    float fSize = Math.max(1f, (float) mergedChpProps.fontSize / 2f);
                    boolean isBold = StyleSheetProps.BOLD.isSet(mergedChpProps.flags);
                    boolean isItal = StyleSheetProps.ITALIC.isSet(mergedChpProps.flags);
                    
                    int colorRaw = mergedChpProps.color.value;
                    if (colorRaw == -1) {
                        switch (mergedChpProps.colorIndex) {
                            case 1 -> colorRaw = 0x000000;
                            case 2 -> colorRaw = 0xFF0000;
                            case 3 -> colorRaw = 0xFFFF00;
                            case 4 -> colorRaw = 0x00FF00;
                            case 5 -> colorRaw = 0xFF00FF;
                            case 6 -> colorRaw = 0x0000FF;
                            case 7 -> colorRaw = 0x00FFFF;
                            case 8 -> colorRaw = 0xFFFFFF;
                            case 9 -> colorRaw = 0x800000;
                            case 10 -> colorRaw = 0x808000;
                            case 11 -> colorRaw = 0x008000;
                            case 12 -> colorRaw = 0x800080;
                            case 13 -> colorRaw = 0x000080;
                            case 14 -> colorRaw = 0x008080;
                            case 15 -> colorRaw = 0x808080;
                            case 16 -> colorRaw = 0xC0C0C0;
                            default -> colorRaw = -1;
                        }
                    }
                    
                    String runXml = XmlHelper.textRun(segment, fName, fSize, 
                        isBold, isItal, bgrToRgb(colorRaw), mergedChpProps.underline != 0);
                    
                    // Handle Strikethrough
                    if (StyleSheetProps.STRIKE.isSet(mergedChpProps.flags)) {
                        runXml = runXml.replace("</w:rPr>", "<w:strike/></w:rPr>");
                    }
                    xml.append(runXml);
                }
            }
        }
        BoundsErrors.raise(StringHelpers.appendAndBuild(StringHelpers.builderOf(i, "CHPX #", " (").append(i + p.runStart)
                .append(") not in range [").append(p.runStart).append("; "), p.runEnd, ")"));
        return null;
    }

    public static int bgrToRgb(int bgr) {
        if (bgr == -1) return 0x000000;
        int r = (bgr >> 16) & 0xFF;
        int g = (bgr >> 8) & 0xFF;
        int b = bgr & 0xFF;
        return (b << 16) | (g << 8) | r;
    }



    public static String tableToXml(TableModel table, DocumentContext dctx, XmlHelper helper, ConversionCallbacks callbacks) throws IOException {
        // ── Complexity guard ──
        table.ensureLoaded();
        if (table.rows.size() > 10000) {
            ArgumentChecks.fail("This Word table contains too many rows.");
            return null;
        }

        StringBuilder xml = new StringBuilder();
        xml.append("<w:tbl><w:tblPr><w:tblW w:w=\"0\" w:type=\"auto\"/><w:tblLayout w:type=\"fixed\"/></w:tblPr>");

        // <w:tblGrid> — defines the shared column template
        xml.append("<w:tblGrid>");
        table.ensureLoaded();
        if (table.rows.size() > 0) {
            table.ensureLoaded();
            TableRow firstRow = table.rows.get(0);
            for (int c = 0; ; c++) {
                firstRow.ensureLoaded();
                if (c >= firstRow.cells.length) break;
                firstRow.ensureLoaded();
                xml.append("<w:gridCol w:w=\"").append(Math.max(1, firstRow.cells[c].width)).append("\"/>");
            }
        }
        xml.append("</w:tblGrid>");

        for (int r = 0; ; r++) {
            table.ensureLoaded();
            if (r >= table.rows.size()) break;
            callbacks.listener.onProgress(callbacks.token);
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Conversion stopped");
            }
            table.ensureLoaded();
            TableRow row = table.rows.get(r);

            // Look up the table style of the range holding this row
            ArrayList ranges = dctx.tableRows.ranges;
            int maxC = row.endOffset - 1;
            TableCellStyles rowStyle = row.properties;
            TableCellStyles tableStyle = null;
            int low = 0, high = ranges.size() - 1;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                PropertyNode range = (TableRange) ranges.get(mid);
                if (maxC < range.start) high = mid - 1;
                else if (maxC >= range.end) low = mid + 1;
                else {
                    tableStyle = TableStyleLookup.parse((SprmBuffer) range.data);
                    break;
                }
            }

            xml.append("<w:tr><w:trPr>");
            if (rowStyle.header) xml.append("<w:tblHeader/>");
            xml.append("</w:trPr>");

            for (int c = 0; ; c++) {
                row.ensureLoaded();
                if (c >= row.cells.length) break;
                row.ensureLoaded();
                TableCell cell = row.cells[c];
                xml.append("<w:tc><w:tcPr>");
                xml.append("<w:tcW w:w=\"").append(Math.max(1, cell.width)).append("\" w:type=\"dxa\"/>");

                // vMerge support
                TableCellProps scp = cell.cellProps;
                boolean hasScp = scp != null;
                if (hasScp && TableCellProps.VERTICAL_MERGE.isSet(scp.flags)) {
                    boolean isRestart = hasScp && TableCellProps.MERGE_RESTART.isSet(scp.flags);
                    xml.append(isRestart ? "<w:vMerge w:val=\"restart\"/>" : "<w:vMerge/>");
                }

                ShadingSpec cellShading = hasScp ? scp.shading : null; // Try the cell's own shading first
                if (cellShading == null || cellShading.pattern == 0) {
                    // Otherwise use the table style's shading for this column
                    if (tableStyle != null && tableStyle.shadings != null && c < tableStyle.shadings.length) {
                        cellShading = tableStyle.shadings[c];
                    }
                }
                
                if (cellShading != null && cellShading.pattern != 0 && cellShading.background.value != -1) {
                    int bgr = cellShading.background.value;
                    xml.append("<w:shd w:fill=\"").append(XmlHelper.toHex(bgrToRgb(bgr))).append("\"/>");
                }

                xml.append("<w:tcBorders>");
                BorderSpec topBorder = hasScp ? scp.topBorder : null;
                BorderSpec defaultTop = r == 0 ? rowStyle.topBorder : rowStyle.horizontalBorder;
                if (topBorder == null || topBorder.isEmpty())
                    topBorder = defaultTop;
                appendBorder(xml, "top", topBorder);

                BorderSpec bottomBorder = hasScp ? scp.bottomBorder : null;
                table.ensureLoaded();
                BorderSpec defaultBottom = r == table.rows.size() - 1 ? rowStyle.bottomBorder : rowStyle.horizontalBorder;
                if (bottomBorder == null || bottomBorder.isEmpty())
                    bottomBorder = defaultBottom;
                appendBorder(xml, "bottom", bottomBorder);

                BorderSpec leftBorder = hasScp ? scp.leftBorder : null;
                BorderSpec defaultLeft = c == 0 ? rowStyle.leftBorder : rowStyle.verticalBorder;
                if (leftBorder == null || leftBorder.isEmpty())
                    leftBorder = defaultLeft;
                appendBorder(xml, "left", leftBorder);

                BorderSpec rightBorder = hasScp ? scp.rightBorder : null;
                row.ensureLoaded();
                BorderSpec defaultRight = c == row.cells.length - 1 ? rowStyle.rightBorder : rowStyle.verticalBorder;
                if (rightBorder == null || rightBorder.isEmpty())
                    rightBorder = defaultRight;
                appendBorder(xml, "right", rightBorder);

                xml.append("</w:tcBorders></w:tcPr>");
                for (int p = 0; p < cell.paragraphCount(); p++) {
                    xml.append(paragraphToXml(cell.paragraph(p), dctx, helper));
                }
                if (cell.paragraphCount() == 0) xml.append("<w:p/>");
                xml.append("</w:tc>");
            }
            xml.append("</w:tr>");
        }
        xml.append("</w:tbl>");
        return xml.toString();
    }

    public static int toAlignmentIndex(int dtoVal) {
        switch (dtoVal) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return 0;
        }
    }

    public static FlagSource getHermeticOverrides(Context targetContext) {
        FlagSource flagSource = overrideProvider;
        if (flagSource != null) {
            return flagSource;
        }
        synchronized (WordmlConverter.class) {
            FlagSource provider = overrideProvider;
            if (provider != null) {
                return provider;
            }
            final String buildType = Build.TYPE;
            final String buildTags = Build.TAGS;
            final BuildFlags buildFlags = BuildInfo.CURRENT;
            if ((!buildType.equals("eng") && !buildType.equals("userdebug")) || (!buildTags.contains("dev-keys") && !buildTags.contains(
                "test-keys"))) {
                provider = NoOpFlags.INSTANCE;
            } else {
                Context storageContext = targetContext;
                if (!targetContext.isDeviceProtectedStorage()) {
                    storageContext = targetContext.createDeviceProtectedStorageContext();
                }
                final StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
                try {
                    StrictMode.allowThreadDiskWrites();
                    File overridesFile = null;
                    try {
                        overridesFile = new File(storageContext.getDir("phenotype_hermetic",
                            Context.MODE_PRIVATE), "overrides.txt");
                    }
                    catch (final RuntimeException ex) {
                        Log.e("HermeticFileOverrides", "no data dir", ex);
                    }
                    FlagSource fileSource;
                    if (overridesFile == null) {
                        fileSource = NoOpFlags.INSTANCE;
                    } else if (overridesFile.exists()) {
                        fileSource = new PresentValue(overridesFile);
                    } else {
                        fileSource = NoOpFlags.INSTANCE;
                    }
                    if (!fileSource.isPresent()) {
                        provider = NoOpFlags.INSTANCE;
                    } else {
                        final File file = (File) fileSource.get();
                        HermeticConfig config;
                        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(
                            file)))) {
                            StringMap stringMap = new StringMap(0);
                            HashMap<String, String> map =
                                new HashMap<>();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                final String[] split = line.split(" ", 3);
                                if (split.length != 3) {
                                    Log.e("HermeticFileOverrides", "Invalid: ".concat(
                                        line));
                                } else {
                                    final String packageKey = new String(split[0]);
                                    final String flagName = Uri.decode(new String(split[1]));
                                    String value = map.get(split[2]);
                                    if (value == null) {
                                        final String rawValue = new String(split[2]);
                                        value = Uri.decode(rawValue);
                                        if (value.length() < 1024 || value == rawValue) {
                                            map.put(rawValue, value);
                                        }
                                    }
                                    StringMap packageFlags = (StringMap) stringMap.get(packageKey);
                                    if (packageFlags == null) {
                                        packageFlags = new StringMap(0);
                                        stringMap.put(packageKey, packageFlags);
                                    }
                                    packageFlags.put(flagName, value);
                                }
                            }
                            final String filePath = file.toString();
                            final String packageName = storageContext.getPackageName();
                            Log.w("HermeticFileOverrides", "Parsed " + filePath + " for Android package " + packageName);
                            config = new HermeticConfig(stringMap);
                        }
                        catch (final IOException cause) {
                            throw new RuntimeException(cause);
                        }
                        provider = new PresentValue(config);
                    }
                }
                finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
            }
            overrideProvider = provider;
            return provider;
        }
    }
    
    public static Object getUninterruptibly(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                }
                catch (final InterruptedException ex) {
                    interrupted = true;
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Scans prefix SEI NAL units (type 39) and marks each payload of type 4 as 0xFE,
     * unless the payload is accepted by {@link SeiFilter} while {@code isHevc} is set.
     */
    public static void removeEmulationPrevention(ByteBuffer buffer, boolean isHevc) {
        int position = buffer.position();
        int limit = buffer.limit();
        if (limit - position >= 4) {
            while (position < limit) {
                int nalStart = findNalStart(buffer, position, limit);
                if (nalStart == limit) {
                    return;
                }
                position = nalStart + 3;
                if (position >= limit) {
                    return;
                }
                int nalType = (buffer.get(position) & 0x7E) >> 1;
                if (nalType <= 31) {
                    return;
                }
                if (nalType == 39) {
                    int offset = nalStart + 5;
                    position = findNalStart(buffer, offset, limit);
                    int zeroCount = 0;
                    while (offset < position) {
                        // Payload type, skipping emulation prevention bytes
                        int payloadType = 0;
                        int typeIndex;
                        while (true) {
                            if (offset >= position) {
                                typeIndex = -1;
                                break;
                            }
                            int next = offset + 1;
                            int value = buffer.get(offset) & 0xFF;
                            if (value == 3 && zeroCount >= 2) {
                                zeroCount = 0;
                                offset = next;
                                continue;
                            }
                            if (value == 0) {
                                zeroCount++;
                            } else {
                                zeroCount = 0;
                            }
                            payloadType += value;
                            if (value != 255) {
                                typeIndex = payloadType == 4 ? offset : -1;
                                offset = next;
                                break;
                            }
                            offset = next;
                        }
                        if (offset >= position) {
                            if (typeIndex != -1) {
                                buffer.put(typeIndex, (byte) -2);
                            }
                            break;
                        }
                        // Payload size
                        int payloadSize = 0;
                        while (offset < position) {
                            int value = buffer.get(offset) & 0xFF;
                            offset++;
                            if (value == 3 && zeroCount >= 2) {
                                zeroCount = 0;
                                continue;
                            }
                            if (value == 0) {
                                zeroCount++;
                            } else {
                                zeroCount = 0;
                            }
                            payloadSize += value;
                            if (value != 255) {
                                break;
                            }
                        }
                        if (typeIndex != -1 && (!isHevc || !SeiFilter.accepts(buffer, offset, Math.min(offset + payloadSize, position)))) {
                            buffer.put(typeIndex, (byte) -2);
                        }
                        // Skip the payload
                        for (int skipped = 0; skipped < payloadSize && offset < position; skipped++) {
                            int value = buffer.get(offset) & 0xFF;
                            offset++;
                            if (value == 3) {
                                if (zeroCount >= 2) {
                                    skipped--;
                                }
                            } else if (value == 0) {
                                zeroCount++;
                                continue;
                            }
                            zeroCount = 0;
                        }
                    }
                }
            }
        }
    }

    public static int findNalStart(ByteBuffer buffer, int fromIndex, int limit) {
        int zeroCount = 0;
        while (fromIndex < limit) {
            final int current = buffer.get(fromIndex) & 0xFF;
            if (zeroCount >= 2 && current == 1) {
                return fromIndex - 2;
            }
            if (current == 0) {
                ++zeroCount;
            }
            else {
                zeroCount = 0;
            }
            ++fromIndex;
        }
        return limit;
    }
    
    public abstract boolean matchesValue(NodeVisitor nv, Object a0, Object a1);
    
    public abstract void copyState(TreeState a0, TreeState a1);
    
    public abstract boolean matchesPair(NodeVisitor nv, TreeState a0, TreeState a1);
    
    public abstract boolean matchesNode(NodeVisitor nv, NodeMatcher a0, NodeMatcher a1);
    
    public abstract void attachThread(TreeState a0, Thread a1);
    
    public static void checkElementIndex(final int index, final int size) {
        if (index < 0 || index >= size) {
            String message;
            if (index < 0) {
                message = FormatUtil.format("%s (%s) must not be negative", "index", index);
            }
            else if (size < 0) {
                ArgumentChecks.illegalArgument(StringHelpers.concat("negative size: ", size));
                return;
            }
            else {
                message = FormatUtil.format("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static String badPositionIndex(final String desc, final int index, final int size) {
        if (index < 0) {
            return FormatUtil.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            ArgumentChecks.illegalArgument(StringHelpers.concat("negative size: ", size));
            return null;
        }
        return FormatUtil.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    public static void logVerbose(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void checkPositionIndex(int currentIndex, int totalAmount) {
        if (currentIndex < 0 || currentIndex > totalAmount) {
            String message = badPositionIndex("index", currentIndex, totalAmount);
            BoundsErrors.raise(message);
        }
    }

    public static String toUpperCaseAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            if (ch >= 'a' && ch <= 'z') {
                char[] charArray = text.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    public static boolean comparatorMatches(Comparator comp, Collection col) {
        comp.getClass();
        col.getClass();
        Comparator own;
        if (col instanceof SortedSet) {
            own = ((SortedSet) col).comparator();
            if (own == null) {
                own = NaturalOrder.INSTANCE;
            }
        } else if (col instanceof ComparatorView) {
            own = ((ComparatorView) col).comparator;
        } else {
            return false;
        }
        return comp.equals(own);
    }

    public static boolean equalsIgnoreCaseAscii(final String s, final CharSequence charSequence) {
        final int length = s.length();
        if (s != charSequence) {
            if (length == charSequence.length()) {
                for (int i = 0; i < length; ++i) {
                    final char char1 = s.charAt(i);
                    final char char2 = charSequence.charAt(i);
                    if (char1 != char2) {
                        final char c = (char)((char)(char1 | ' ') - 'a');
                        if (c >= '\u001a' || c != (char)((char)(char2 | ' ') - 'a')) {
                            return false;
                        }
                    }
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public static String toLowerCaseAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(text.charAt(i))) {
                char[] charArray = text.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    public static void checkRangeBounds(int startIndex, int endIndex, int size) {
        if (startIndex < 0 || endIndex < startIndex || endIndex > size) {
            String message;
            if (startIndex < 0 || startIndex > size) {
                message = badPositionIndex("start index", startIndex, size);
            } else if (endIndex < 0 || endIndex > size) {
                message = badPositionIndex("end index", endIndex, size);
            } else {
                message = FormatUtil.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(endIndex), Integer.valueOf(startIndex));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
