/*
 * Parses a Format: line into the column positions of the layer, start, end, style and text fields
 * plus the total number of fields.
 */
package unnamed;

import android.text.TextUtils;

public final class EventFormat {
    public final int layerIndex;
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    public final int fieldCount;

    public EventFormat(int layerIndex, int startIndex, int endIndex, int styleIndex, int textIndex, int fieldCount) {
        this.layerIndex = layerIndex;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }

    public static EventFormat parse(String format) {
        // Throws unless the line starts with Format:; the text after those 7 characters is split
        // on commas.
        Preconditions.checkArgument(format.startsWith("Format:"));
        String[] fields = TextUtils.split(format.substring(7), ",");
        int layerIdx = -1, startIdx = -1, endIdx = -1, styleIdx = -1, textIdx = -1;

        for (int i = 0; i < fields.length; i++) {
            String field = fields[i].trim();
            // Names are trimmed and matched as lowercase ASCII; unknown names are ignored, and a
            // repeated name keeps its last position.
            switch (WordmlConverter.toLowerCaseAscii(field)) {
                case "start":
                    startIdx = i;
                    break;
                case "end":
                    endIdx = i;
                    break;
                case "style":
                    styleIdx = i;
                    break;
                case "text":
                    textIdx = i;
                    break;
                case "layer":
                    layerIdx = i;
                    break;
            }
        }

        // Returns null if start, end or text is missing, while layer and style stay -1 when
        // absent. For example, Format: Layer, Start, End, Text gives layer 0, start 1, end 2, text
        // 3, style -1 and count 4.
        return (startIdx == -1 || endIdx == -1 || textIdx == -1) ? null : 
            new EventFormat(layerIdx, startIdx, endIdx, styleIdx, textIdx, fields.length);
    }
}
