// Stand-in for the media player library's metadata list: holds the frames it is given.
package unnamed;

import java.util.List;

public final class MetadataList {
    public final List<TagFrame> entries;

    public MetadataList(List<TagFrame> entries) {
        this.entries = entries;
    }
}
