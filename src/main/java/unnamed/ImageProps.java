package unnamed;

import org.apache.poi.hwpf.usermodel.Picture;

/** An inline picture of a .doc at an offset of its data stream, read by POI's Picture. */
public final class ImageProps {
    public final int offset;
    public final byte[] data;
    public ImageData header;
    public byte[] content;

    public ImageProps(int offset, byte[] data) {
        this.offset = offset;
        this.data = data;
    }

    /** A picture POI cannot read gives no content (and is skipped). */
    public void load() {
        try {
            Picture picture = new Picture(offset, data, true);
            header = new ImageData(picture.getDxaGoal(), picture.getDyaGoal(),
                    picture.getHorizontalScalingFactor(), picture.getVerticalScalingFactor());
            content = picture.getContent();
        } catch (RuntimeException e) {
            header = new ImageData(0, 0, 1000, 1000);
        }
        if (content == null) content = new byte[0];
    }
}
